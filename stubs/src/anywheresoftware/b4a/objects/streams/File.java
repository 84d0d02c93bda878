// Stand-in for the B4A runtime (not served by any registry): files of the app's folders and its assets.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static boolean Exists(String dir, String fileName) {
		// This checks only the file system, so a name under DirAssets is never found. B4A's
		// File.Exists also looks in the assets.
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static AbsObjectWrapper<InputStream> OpenInput(String dir, String fileName) throws IOException {
		AbsObjectWrapper<InputStream> w = new AbsObjectWrapper<InputStream>();
		w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}

	public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String fileName, boolean append)
			throws IOException {
		AbsObjectWrapper<OutputStream> w = new AbsObjectWrapper<OutputStream>();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		TextWriterWrapper w = new TextWriterWrapper();
		w.Initialize2(OpenOutput(dir, fileName, false).getObject(), "UTF-8");
		w.writer.write(text);
		w.Close();
	}

	public static List ReadList(String dir, String fileName) throws IOException {
		TextReaderWrapper r = new TextReaderWrapper();
		r.Initialize(OpenInput(dir, fileName).getObject());
		List l = r.ReadList();
		r.Close();
		return l;
	}

	public static void WriteList(String dir, String fileName, List list) throws IOException {
		TextWriterWrapper w = new TextWriterWrapper();
		w.Initialize2(OpenOutput(dir, fileName, false).getObject(), "UTF-8");
		for (int i = 0; i < list.getSize(); i++)
			w.WriteLine(String.valueOf(list.Get(i)));
		w.Close();
	}

	public static class TextWriterWrapper {
		Writer writer;

		public void Initialize2(OutputStream out, String encoding) throws IOException {
			writer = new OutputStreamWriter(out, encoding);
		}

		public void WriteLine(String line) throws IOException {
			writer.write(line + "\n");
		}

		public void Close() throws IOException {
			writer.close();
		}
	}

	public static class TextReaderWrapper {
		private BufferedReader reader;

		public void Initialize(InputStream in) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		}

		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = reader.read(buf)) > 0;)
				sb.append(buf, 0, n);
			return sb.toString();
		}

		public List ReadList() throws IOException {
			List l = new List();
			l.Initialize();
			for (String s; (s = reader.readLine()) != null;)
				l.Add(s);
			return l;
		}

		public void Close() throws IOException {
			reader.close();
		}
	}
}
