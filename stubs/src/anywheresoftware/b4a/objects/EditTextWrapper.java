// Stand-in for the B4A runtime: an EditText; raises &lt;name&gt;_textchanged(old, new).
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		// Only the _textchanged event is wired here; the B4A EditText also raises EnterPressed and
		// FocusChanged, which this stub never does.
		if (ba.subExists(eventName + "_textchanged"))
			getObject().addTextChangedListener(new TextWatcher() {
				private String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(getObject(), eventName + "_textchanged", old, s.toString());
				}
			});
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}
}
