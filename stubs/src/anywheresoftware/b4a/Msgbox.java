// Stand-in for the B4A runtime: state of the modal message boxes (the app only uses the async dialogs of Common).
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean onPause) {
	}
}
