// Stand-in for agraham's Reflection library (not served by any registry): calls public methods of Target.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	/** Calls a method of one parameter, given as a string with its type (java.lang.int for an int). */
	public Object RunMethod2(String method, String param, String type) throws Exception {
		if (type.equals("java.lang.int"))
			return Target.getClass().getMethod(method, int.class).invoke(Target, Integer.parseInt(param));
		return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, param);
	}
}
