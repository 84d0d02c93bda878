/*
 * Holds one HTTP GET request and its outcome. _download stores the URL and hands the job to
 * httputils2service, which fills _response, _success and _errormessage before jobdone reaches
 * _target's module.
 */
package garvador.projets.adresses3b;

import anywheresoftware.b4a.BA;

public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public byte[] _response = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
httputils2service._submitjob(this);
return "";
}
/**
 * Decodes _response with the given charset; _response is set only when the reply had a 2xx status.
 */
public String  _getstring2(String _encoding) throws Exception{
return new String(_response,_encoding);
}
public String  _release() throws Exception{
_response = null;
return "";
}
}
