// Stand-in for the B4A runtime: the app has no starter service, so activities go on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStart, boolean b) {
			return true;
		}
	}
}
