/*
 * An Android activity that edits the 16 text fields of the record that main._no_modif selects. It
 * adds one multi-line EditText per field to a scroll view and shows stored µ separators as line
 * breaks. On OK it writes the text back with the line breaks turned into µ and sets main._modif.
 * The lifecycle code keeps the process BA in statics and waits until the layout has a size. It
 * then raises globals, activity_create and activity_resume in that order, and passes pause and
 * resume on as events while mostCurrent names the visible instance.
 */
package garvador.projets.adresses3b;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.ref.WeakReference;

public class module_edition extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static event subs reach their views
	 * only through it, so they need a current instance.
	 */
	public static module_edition mostCurrent;
	/**
	 * False until WaitForLayout has seen a non-zero width and run afterFirstLayout; EditSaveTest
	 * polls it to know that the edit screen is built.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create, so _activity_create gets true once per process
	 * unless the static is reset.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
public ScrollViewWrapper _scrollview1 = null;
public LabelWrapper _label1 = null;
public LabelWrapper _buttonok = null;
public LabelWrapper _buttonannuler = null;
/**
 * Used at indices 1 to 16 by the create and OK loops; slot 0 is allocated in _globals but never
 * bound to a view.
 */
public EditTextWrapper[] _edt = null;
public static void initializeProcessGlobals() {
        main.initializeProcessGlobals();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Created once per process with its event subs loaded from this class; later instances
        // reuse it.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "garvador.projets.adresses3b", "garvador.projets.adresses3b.module_edition");
		    processBA.loadHtSubs(this.getClass());
        }
		// Stays paused until afterFirstLayout or a ResumeMessage unpauses it, since views and
		// activityBA don't exist yet.
		processBA.setActivityPaused(true);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The new layout has no size yet; WaitForLayout checks again every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means no layout pass has run yet, so it posts itself again instead of
            // creating the views at zero size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured size into the layout params as fixed pixel values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
   private void afterFirstLayout() {
       // An instance that stopped being current before this ran skips creation. globals must come
       // before activity_create, because it allocates the wrappers that _activity_create fills.
       if (this == mostCurrent) {
    	   activityBA = new BA(this, layout, processBA, "garvador.projets.adresses3b", "garvador.projets.adresses3b.module_edition");
		   processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
           _activity = new ActivityWrapper(activityBA, "activity");
           initializeProcessGlobals();
           processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
           processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
           isFirst = false;
		}
		if (this != mostCurrent)
			return;
        // Unpauses the BA and raises activity_resume only for the current instance.
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return module_edition.class;
	}
	@Override
	public void onPause() {
		super.onPause();
        // Nothing to report if creation never finished or another instance is current. userClosed
        // is isFinishing(), and clearing mostCurrent makes pending ResumeMessage runs do nothing.
        if (_activity == null || this != mostCurrent)
            return;
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // Before the first layout, activityBA is null and afterFirstLayout raises activity_resume
        // itself. Later resumes are posted to run after the framework's own onResume.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * A weak reference, so a queued message does not keep a destroyed activity reachable; run
    	 * acts only if that activity is still mostCurrent.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
/**
 * Loads LayoutEdition and titles it with the record's name from main._nomprenomentreprise. It then
 * stacks editors for fields 1 to 16 at full width in the scroll view's panel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _j = 0;
int _top = 0;
int _w = 0;
EditText _e = null;
mostCurrent._activity.LoadLayout("LayoutEdition",mostCurrent.activityBA);
mostCurrent._label1.setText(BA.ObjectToCharSequence(main._nomprenomentreprise.Get(main._no_modif)));
_w = Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
{
final int step5 = 1;
final int limit5 = (int) (16);
_j = (int) (1) ;
// _j runs from 1 to 16 inclusive, so 16 editors are added in field order, the order EditSaveTest
// relies on to find field j as child j-1.
for ( ;(step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5) ;_j = ((int)(0 + _j + step5)) ) {
_e = new EditText(mostCurrent);
// Binds the wrapper to the new view, so _buttonok_click can later read this field's text through
// _edt[_j].
mostCurrent._edt[_j].setObject(_e);
// Multi-line, so the line breaks restored from µ just below show as separate lines.
_e.setSingleLine(Common.False);
// Stored values use µ in place of newlines (Chr(10)); e.g. "AµB" shows as A and B on two lines.
mostCurrent._edt[_j].setText(BA.ObjectToCharSequence(BA.ObjectToString(main._champmodifie[_j].Get(main._no_modif)).replace("µ",BA.ObjectToString(Common.Chr((int) (10))))));
// Measured at exactly the full width with free height, so wrapped or multi-line text reports its
// real height.
_e.measure(View.MeasureSpec.makeMeasureSpec(_w,View.MeasureSpec.EXACTLY),View.MeasureSpec.UNSPECIFIED);
// Each editor is at least 50 dip high (50 × Density, 150 px at density 3), even when empty, and
// taller when its text needs more.
mostCurrent._scrollview1.getPanel().AddView((View)(_e),(int) (0),_top,_w,(int) Common.Max(50*Common.Density,_e.getMeasuredHeight()));
_top = _top+mostCurrent._edt[_j].getHeight();
 }
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _buttonannuler_click() throws Exception{
// Cancel writes nothing back to main and leaves main._modif as it was.
mostCurrent._activity.Finish();
return "";
}
public static String  _buttonok_click() throws Exception{
int _j = 0;
{
final int step2 = 1;
final int limit2 = (int) (16);
_j = (int) (1) ;
for ( ;(step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2) ;_j = ((int)(0 + _j + step2)) ) {
// The reverse of the create step: every newline becomes µ, so "A\nB" is stored as "AµB" in
// main._champmodifie[_j] at the edited record's index.
main._champmodifie[_j].Set(main._no_modif,(Object)(mostCurrent._edt[_j].getText().replace(BA.ObjectToString(Common.Chr((int) (10))),"µ")));
 }
};
// Flags main that data changed; EditSaveTest expects main to ask about the modified data when it
// resumes.
main._modif = Common.True;
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._buttonok = new LabelWrapper();
mostCurrent._buttonannuler = new LabelWrapper();
// 17 slots, so field numbers 1 to 16 can index it directly.
mostCurrent._edt = new EditTextWrapper[(int) (17)];
for (int i0 = 0;i0 < 17;i0++) {
mostCurrent._edt[i0] = new EditTextWrapper();
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
