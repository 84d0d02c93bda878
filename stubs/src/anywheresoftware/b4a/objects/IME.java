// Stand-in for the B4A IME library: shows and hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	/**
	 * The event name is ignored here; the B4A IME library uses it for its HeightChanged and
	 * HandleAction events.
	 */
	public void Initialize(String eventName) {
	}

	private static InputMethodManager imm() {
		return (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public void HideKeyboard(BA ba) {
		imm().hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
	}
}
