/*
 * Runs each httpjob's GET on a shared cached thread pool and reports back through the job's BA as
 * a jobdone event. _process_globals must run before _submitjob, because it creates the executor
 * that _submitjob hands work to.
 */
package garvador.projets.adresses3b;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httputils2service {
public static ExecutorService _executor = null;
public static String  _process_globals() throws Exception{
_executor = Executors.newCachedThreadPool();
return "";
}
// the GET runs off the main thread; the job goes back to its module as jobdone(job), sender the job
public static String  _submitjob(final httpjob _job) throws Exception{
_executor.execute(new Runnable() {
public void run() {
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_job._link).openConnection();
_c.setConnectTimeout(10000);
_c.setReadTimeout(10000);
int _code = _c.getResponseCode();
// Only 2xx replies read the body; any other status leaves _response untouched and records the
// status, message and URL, e.g. "404 Not Found - " followed by the link.
if (_code >= 200 && _code < 300) {
InputStream _in = _c.getInputStream();
ByteArrayOutputStream _out = new ByteArrayOutputStream();
byte[] _buf = new byte[8192];
// Copies the body in 8 KB chunks. With a non-empty buffer, read never returns 0, so the > 0 test
// stops only at end of stream (-1).
for (int _n; (_n = _in.read(_buf)) > 0;) _out.write(_buf, 0, _n);
_in.close();
_job._response = _out.toByteArray();
_job._success = true;
} else {
_job._errormessage = _code + " " + _c.getResponseMessage() + " - " + _job._link;
_job._success = false;
}
_c.disconnect();
} catch (Exception e) {
// Connection errors and the 10 s connect or read timeouts end up here as the exception's text.
_job._errormessage = e.toString();
_job._success = false;
}
// Raised on success and failure alike, so the receiver must check _success before it uses
// _response.
_job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
}
});
return "";
}
}
