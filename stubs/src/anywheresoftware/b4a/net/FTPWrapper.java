// Stand-in for the FTP part of the B4A Net library (not served by any registry); the transfers are done by
// commons-net off the main thread, then <event>_uploadcompleted / _downloadcompleted(serverPath, success) is
// raised with the object that UploadFile / DownloadFile returned as sender (a failure also sets LastException).
package anywheresoftware.b4a.net;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class FTPWrapper {
	private static final ExecutorService pool = Executors.newSingleThreadExecutor();
	private String eventName, host, user, password;
	private int port;
	private boolean passive;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public boolean IsInitialized() {
		return host != null;
	}

	public void setPassiveMode(boolean passive) {
		this.passive = passive;
	}

	public Object UploadFile(BA ba, String dir, String fileName, boolean asciiFile, String serverPath) {
		return transfer(ba, "_uploadcompleted", true, new java.io.File(dir, fileName), asciiFile, serverPath);
	}

	public Object DownloadFile(BA ba, String serverPath, boolean asciiFile, String dir, String fileName) {
		return transfer(ba, "_downloadcompleted", false, new java.io.File(dir, fileName), asciiFile, serverPath);
	}

	private Object transfer(final BA ba, final String event, final boolean upload, final java.io.File file,
			final boolean ascii, final String serverPath) {
		final Object task = new Object();
		// Each transfer opens its own connection, logs in and disconnects, with fixed 10-second
		// timeouts, and transfers run one after another on a single thread; the Net library's FTP
		// object keeps its connection open across transfers until Close.
		pool.execute(new Runnable() {
			public void run() {
				boolean ok = false;
				FTPClient ftp = new FTPClient();
				try {
					ftp.setConnectTimeout(10000);
					ftp.connect(host, port);
					ftp.setSoTimeout(10000);
					if (!ftp.login(user, password))
						throw new IOException("login refused: " + ftp.getReplyString());
					if (passive)
						ftp.enterLocalPassiveMode();
					ftp.setFileType(ascii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
					if (upload) {
						InputStream in = new FileInputStream(file);
						try {
							ok = ftp.storeFile(serverPath, in);
						} finally {
							in.close();
						}
					} else {
						OutputStream out = new FileOutputStream(file);
						try {
							ok = ftp.retrieveFile(serverPath, out);
						} finally {
							out.close();
						}
					}
					if (!ok)
						throw new IOException(ftp.getReplyString());
					ftp.logout();
				} catch (Exception e) {
					ok = false;
					ba.setLastException(e);
				} finally {
					try {
						if (ftp.isConnected())
							ftp.disconnect();
					} catch (IOException e) {
					}
				}
				ba.raiseEventFromDifferentThread(task, null, 0, eventName + event, false,
						new Object[] { serverPath, ok });
			}
		});
		return task;
	}
}
