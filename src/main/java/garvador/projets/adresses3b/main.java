/*
 * Main screen of an address-book client: it keeps every contact as 17 parallel per-field lists,
 * filters them into a two-line list view as the user types, and offers per-contact actions
 * (details, call, SMS, map, mail, web, add to phone contacts, copy, edit, delete). Data arrives as
 * a quoted-line .dat file downloaded over HTTP. _lire_fichier_adresses parses it into _champ,
 * _remplit_listes flattens it into display and search lists, and _sauver_listes caches it as
 * per-field files so _lire_listes can reload it offline. Changes are uploaded by FTP as a .dat
 * file plus a .last timestamp, and _tester_fichier_internet compares the remote .last with the
 * stored prefLast to offer a refresh. The lifecycle methods forward to the BA event runtime, while
 * the asynchronous steps run as ResumableSub state machines that return at each WaitFor and
 * continue when resume is called with the awaited result; all contact data lives in static fields
 * shared across activity instances.
 */
package garvador.projets.adresses3b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.quickaction.ActionItem;
import de.amberhome.quickaction.ICSMenu;
import de.amberhome.quickaction.QuickAction3D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lilivel.b4a.miscUtil.miscUtil;

public class main extends Activity implements B4AActivity{
	/**
	 * Activity instance currently in front; set in onCreate and onResume, cleared in onPause
	 * unless dontPause is set, and read by every static sub to reach the views.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; static, so each onCreate resets
	 * it to false before polling starts again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; passed as the
	 * first-time flag so one-time setup runs once.
	 */
	static boolean isFirst = true;
    /**
     * Set before the three _process_globals calls, so they run once per process even when several
     * instances are created, and a failing call is not retried.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built by the first onCreate and reused by later instances;
	 * the static subs raise events and start activities through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last paused instance that was not finishing, so a later onCreate can
     * finish it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the activity
     * marked as running.
     */
    public static boolean dontPause;
        public Common __c = null;
public static preferenceactivity.PreferenceManager _prefsmanager = null;
public static preferenceactivity.PreferenceScreenWrapper _prefsscreen = null;
/**
 * Number of contacts in use; loops run from 0 to _nbadresses-1, so the field lists may hold extra
 * entries past this count (after a delete) that are neither shown nor saved.
 */
public static int _nbadresses = 0;
public static List _listetotale = null;
/**
 * Slots 1 to 17 hold one list per field with one entry per contact; slot 0 is allocated but never
 * read. A line feed inside a field is stored as µ. With the layout written by
 * ResumableSub_Ecrire_Fichier_Adresses, slot 17 receives each record's separator line.
 */
public static List[] _champ = null;
/**
 * Working copy that deletions write to; while _modif is false it is a separate list read from the
 * same cache files, and once _lire_listes runs with _modif true, _champ refers to these same
 * lists.
 */
public static List[] _champmodifie = null;
/**
 * This list and the four below are derived by _remplit_listes, one entry per contact in record
 * order: address line, phone line, display name, accent-free lowercase name, and all fields
 * joined.
 */
public static List _adresseuneligne = null;
public static List _teluneligne = null;
public static List _nomprenomentreprise = null;
public static List _nomprenomentrepriserecherche = null;
public static List _tout = null;
/**
 * Record index handed over by _mnu_modifier before opening the edit screen; _mnu_supprimer sets it
 * to the deleted index.
 */
public static int _no_modif = 0;
/**
 * True while the working copy holds changes not yet uploaded; makes _lire_listes rebuild from
 * _champmodifie and makes activity_resume offer an upload.
 */
public static boolean _modif = false;
/**
 * Maps each visible row of the list view to its record index, filled by _afficheradresses; sized
 * 20000 in _process_globals, so that is the most rows it can map.
 */
public static int[] _recherche = null;
/**
 * Last search text, put back into the search box on each resume.
 */
public static String _sauve_recherche = "";
public static FTPWrapper _ftp = null;
public ListViewWrapper _lstadresses = null;
public EditTextWrapper _txtrecherche = null;
public IME _ime1 = null;
public LabelWrapper _btnclavier = null;
public LabelWrapper _lblattente = null;
public EditTextWrapper _txtcopier = null;
public PanelWrapper _pnlcopier = null;
public ScrollViewWrapper _scrollview1 = null;
public LabelWrapper _btncopier = null;
/**
 * Record index (not list row) chosen by the last item click; every context-menu action is applied
 * to it.
 */
public static int _lstpos = 0;
public ICSMenu _popmenu = null;
public module_edition _module_edition = null;
public httputils2service _httputils2service = null;
/**
 * Runs the process globals of main, module_edition and httputils2service in that order; any
 * exception is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                module_edition._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads its sub table; later
        // instances reuse it and instead finish a stale previous instance.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "garvador.projets.adresses3b", "garvador.projets.adresses3b.main");
		    processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
		// Events stay paused until afterFirstLayout or ResumeMessage marks the activity as
		// running.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the old activity-level BA, so nothing targets the previous instance's views until
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; the direct 5 ms post happens only when the
        // helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
            }
    /**
     * Polls every 5 ms until the root layout has a width, then pins its size and runs
     * afterFirstLayout once; it stops early if that has already happened or no instance is
     * current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is copied into the layout params before any view is loaded into
            // the layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
   /**
    * Creates the activity-level BA, resets view ids, runs the globals sub and then
    * activity_create, and finally raises activity_resume; both parts are skipped for an instance
    * that is no longer mostCurrent.
    */
   private void afterFirstLayout() {
       if (this == mostCurrent) {
    	   activityBA = new BA(this, layout, processBA, "garvador.projets.adresses3b", "garvador.projets.adresses3b.main");
		   processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
           ViewWrapper.lastId = 0;
           _activity = new ActivityWrapper(activityBA, "activity");
           Msgbox.isDismissing = false;
           if (BA.isShellModeRuntimeCheck(processBA)) {
			   if (isFirst)
				   processBA.raiseEvent2(null, true, "SHELL", false);
			   processBA.raiseEvent2(null, true, "CREATE", true, "garvador.projets.adresses3b.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			   _activity.reinitializeForShell(activityBA, "activity");
           }
           // The globals must exist before activity_create, because LoadLayout binds the view
           // wrappers that _globals allocates.
           initializeProcessGlobals();		
           initializeGlobals();
           
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
		}
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and above; a failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items gathered here become real menu entries in onCreateOptionsMenu; while the list is null
	 * that method returns false and no menu is shown.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection is used so older API levels still load the class.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each click raises <eventname>_click with the item title as sender; the name is
			// lower-cased with the runtime's culture to match the handler table.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is routed to activity_actionbarhomeclick; other items go through the
    // per-item click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	/**
	 * Does nothing for an instance that never finished its first layout or is no longer current.
	 * Otherwise it dismisses any message box, raises activity_pause with whether the activity is
	 * finishing, and, unless dontPause is set, marks the activity paused and clears mostCurrent.
	 */
	@Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
		if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered so a new instance can finish this one in onCreate; finishing instances are
        // not remembered.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so activity_resume is raised after the framework call has returned, and
     * only if the instance that posted it is still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// The result goes to processBA first; the hook then receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_keypress; a handler result of true or null consumes the key, and false for
     * Back finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
		int keyCode;
        public void run() {
            runDirectly(keyCode);
		}
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
	}	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The subExists lookup is cached in a Boolean whose null means not checked yet.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above Back is handled in a posted runnable and reported as consumed at
            // once; the handler's answer then only decides whether to finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
         if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
             return true;
         // Same caching as onKeySubExist, for activity_keyup.
         if (onKeyUpSubExist == null)
             onKeyUpSubExist = processBA.subExists("activity_keyup");
         if (onKeyUpSubExist) {
             Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
             if (res == null || res == true)
                 return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission with a granted flag;
        // grantResults is indexed in step with permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * True when either this activity or module_edition has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (module_edition.mostCurrent != null);
return vis;}
    /**
     * Null until the first key event has checked whether the handler exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Loads the layout, prepares the shared lists and builds the six-entry header menu whose item ids
 * 1 to 6 are matched in ResumableSub_MnuAdresses_Click. FTP setup and the preference screen are
 * built only on the first create of the process, and an empty preference store opens the
 * preference screen straight away.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
ActionItem _item = null;
BitmapDrawable _b = null;
String _title = "";
String _icon = "";
mostCurrent._activity.LoadLayout("LayoutAdresses",mostCurrent.activityBA);
if (_firsttime) {
_initialisationftpstrato();
 };
mostCurrent._ime1.Initialize("IME1");
{
final int step9 = 1;
final int limit9 = (int) (17);
_i = (int) (1) ;
for ( ;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
// Field lists 1 to 17 are initialised; slot 0 is left as it is.
_champ[_i].Initialize();
_champmodifie[_i].Initialize();
 }
};
_adresseuneligne.Initialize();
_teluneligne.Initialize();
_nomprenomentreprise.Initialize();
_nomprenomentrepriserecherche.Initialize();
_tout.Initialize();
_listetotale.Initialize();
mostCurrent._popmenu.Initialize(processBA,"MnuAdresses");
{
final int step36 = 1;
final int limit36 = (int) (6);
_i = (int) (1) ;
for ( ;(step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36) ;_i = ((int)(0 + _i + step36)) ) {
_item = new ActionItem();
_b = new BitmapDrawable();
_title = "";
_icon = "";
// switchObjectToInt maps _i values 1 to 6 onto cases 0 to 5, so _i=1 yields the preferences entry
// and _i=6 the quit entry; the item id passed below is _i itself.
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
_icon = "mnuPrefs2.png";
_title = "Préférences";
 break; }
case 1: {
_icon = "mnuActualiser2.png";
_title = "Recharger depuis internet";
 break; }
case 2: {
_icon = "ajouter2.png";
_title = "Ajouter un contact";
 break; }
case 3: {
_icon = "mnuSauv2.png";
_title = "Enregistrer sur internet";
 break; }
case 4: {
_icon = "mnuAide2.png";
_title = "Aide";
 break; }
case 5: {
_icon = "mnuQuit2.png";
_title = "Quitter Adresses";
 break; }
default: {
_icon = "";
_title = "";
 break; }
}
;
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),_icon).getObject()));
_item.Initialize(_i,_title,(android.graphics.drawable.Drawable)(_b.getObject()));
mostCurrent._popmenu.AddActionItem(_item);
 }
};
mostCurrent._popmenu.setAnimStyle(1);
// The preference screen is process-global, so building it once also serves later activity
// instances.
if (_firsttime==Common.True) { 
_creerpreferencescreen();
// A store with no preferences at all sends the user to enter a name and password first.
if (_prefsmanager.GetAll().getSize()==0) { 
_mnuprefs_click();};
 };
// Reset on every create, so _lire_listes next reloads _champ from the cache files rather than from
// the working copy.
_modif = Common.False;
return "";
}
/**
 * Starts the resume state machine; it returns at the first WaitFor, so a caller continues before
 * the password check has finished.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Rebuilds and styles the list, waits for the password download, then loads cached or remote data,
 * refreshes the list and offers to upload pending changes. Each case is one step and state names
 * the next; a WaitFor step returns and the runtime calls resume again with the awaited values, and
 * catchState names the step that receives an exception (0 rethrows it).
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
float _coef = 0f;
List _l = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
return;
}
case 0:
this.state = 1;
_coef = (float) (0);
_l = new List();
// Only preferences changed since the last check cause the layout to be reloaded.
_l = parent._prefsmanager.GetUpdatedKeys();
if (true) break;

case 1:
this.state = 4;
if (_l.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._activity.RemoveAllViews();
parent.mostCurrent._activity.LoadLayout("LayoutAdresses",mostCurrent.activityBA);
 if (true) break;

case 4:
this.state = 5;
// The styling goes to the list's shared two-line item layout, so it affects every row added
// afterwards.
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setGravity(Gravity.TOP);
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setGravity(Gravity.TOP);
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTextColor(-4144960);
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTypeface(TypefaceWrapper.SANS_SERIF);
if (true) break;

case 5:
this.state = 24;
// Steps 7 to 21 run under a handler at step 23 that logs the error and goes on with sizing; an
// error in step 7 leaves _coef at 0, which makes every height below 0.
this.catchState = 23;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 23;
// Scales row sizes to the larger screen dimension; a 1080 by 2340 pixel screen gives
// max(2340,1080)/2560*1.1 ≈ 1.005, so the middle size set gives a row height of
// (int)(110*1.005)=110.
_coef = (float) (Common.Max(Common.PerYToCurrent((float) (100),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA))/(double)2560*1.1);
if (true) break;

case 8:
this.state = 21;
// hauteurLigne multiplies _coef by 0.5, 0.75, 0.9, 1.1, 1.5 or 2 for the six named choices;
// "normale" or any other value leaves it unchanged. With _coef 1.005 and "très petite", the middle
// row height becomes (int)(110*0.503)=55.
if (parent._prefsmanager.GetString("hauteurLigne").equals("très petite")) { 
this.state = 10;
}else 
{
if (parent._prefsmanager.GetString("hauteurLigne").equals("plus petite")) { 
this.state = 12;
}else 
{
if (parent._prefsmanager.GetString("hauteurLigne").equals("un peu plus petite")) { 
this.state = 14;
}else 
{
if (parent._prefsmanager.GetString("hauteurLigne").equals("un peu plus grande")) { 
this.state = 16;
}else 
{
if (parent._prefsmanager.GetString("hauteurLigne").equals("plus grande")) { 
this.state = 18;
}else 
{
if (parent._prefsmanager.GetString("hauteurLigne").equals("très grande")) { 
this.state = 20;
}}}}}}
if (true) break;

case 10:
this.state = 21;
_coef = (float) (_coef*0.5);
 if (true) break;

case 12:
this.state = 21;
_coef = (float) (_coef*0.75);
 if (true) break;

case 14:
this.state = 21;
_coef = (float) (_coef*0.9);
 if (true) break;

case 16:
this.state = 21;
_coef = (float) (_coef*1.1);
 if (true) break;

case 18:
this.state = 21;
_coef = (float) (_coef*1.5);
 if (true) break;

case 20:
this.state = 21;
_coef = (float) (_coef*2);
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("4196643",Common.LastException(mostCurrent.activityBA).getMessage(),0);
if (true) break;

case 24:
this.state = 31;
this.catchState = 0;
// prefTaille picks fixed text sizes and coefficient-scaled heights; "petite" and "grande" have
// their own sets, and any other value, including the default "moyenne", uses the middle set.
if (parent._prefsmanager.GetString("prefTaille").equals("petite")) { 
this.state = 26;
}else 
{
if (parent._prefsmanager.GetString("prefTaille").equals("grande")) { 
this.state = 28;
}else {
this.state = 30;
}}
if (true) break;

// The second label starts at 40*_coef, inside the first label's 50*_coef height, and the whole row
// is 90*_coef tall.
case 26:
this.state = 31;
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setHeight((int) (50*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setTextSize((float) (10));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTop((int) (40*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setHeight((int) (40*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTextSize((float) (9));
parent.mostCurrent._lstadresses.getTwoLinesLayout().setItemHeight((int) (90*_coef));
 if (true) break;

case 28:
this.state = 31;
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setHeight((int) (70*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setTextSize((float) (16));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTop((int) (60*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setHeight((int) (60*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTextSize((float) (14));
parent.mostCurrent._lstadresses.getTwoLinesLayout().setItemHeight((int) (130*_coef));
 if (true) break;

case 30:
this.state = 31;
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setHeight((int) (60*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().Label.setTextSize((float) (13));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTop((int) (50*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setHeight((int) (50*_coef));
parent.mostCurrent._lstadresses.getTwoLinesLayout().SecondLabel.setTextSize((float) (11));
parent.mostCurrent._lstadresses.getTwoLinesLayout().setItemHeight((int) (110*_coef));
 if (true) break;

case 31:
this.state = 32;
// Waits until _lire_mot_passe has finished, so prefPassPrevu holds the downloaded password when it
// is compared; execution continues at step 32 through step 54.
Common.WaitFor("complete", processBA, this, _lire_mot_passe());
this.state = 54;
return;

case 32:
this.state = 43;
// Stored and expected passwords are compared trimmed and lower-cased, so case and surrounding
// spaces are ignored. With a match, cached data is used only when adresses-adr.dat exists;
// otherwise the data is fetched from the internet.
if (parent._prefsmanager.GetString("prefMdp").toLowerCase().trim().equals(parent._prefsmanager.GetString("prefPassPrevu").toLowerCase().trim())==Common.False) { 
this.state = 34;
}else if (File.Exists(File.getDirInternal(),"adresses-adr.dat")) {
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 34:
this.state = 35;
// The dialog answer arrives at step 52, which copies result[0] into _result.
Common.MsgboxAsync(BA.ObjectToCharSequence("Mot de passe incorrect"+Common.Chr((int) (10))+"Testez : "+Common.Chr((int) (10))+"-votre connexion internet"+Common.Chr((int) (10))+"- vos identifiants"+Common.Chr((int) (10))+"- avez-vous un compte adresse sur carnet-web.example ?"+Common.Chr((int) (10))+Common.Chr((int) (10))+"Si c'est votre première utilisation, recommencez simplement..."),BA.ObjectToCharSequence("erreur..."),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 52;
return;

case 35:
this.state = 38;
// Only a positive answer opens the preference screen.
if (_result==DialogResponse.POSITIVE) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
Common.StartActivity(processBA,parent._prefsscreen.CreateIntent());
 if (true) break;

case 38:
this.state = 43;
 if (true) break;

case 40:
this.state = 43;
_lire_listes();
parent.mostCurrent._txtrecherche.setHint("mot à chercher...");
parent.mostCurrent._txtrecherche.setText(BA.ObjectToCharSequence(_sauve_recherche));
// _btnclavier_click toggles according to the label text, so it may hide the keyboard; the next
// line shows it again in any case.
_btnclavier_click();
parent.mostCurrent._ime1.ShowKeyboard((View)(parent.mostCurrent._txtrecherche.getObject()));
// Starts the .last comparison without waiting for it; this step goes straight on.
_tester_fichier_internet();
 if (true) break;

case 42:
this.state = 43;
// The download is started without waiting, so the no-data message appears while it runs.
_mnurecharger_click();
Common.MsgboxAsync(BA.ObjectToCharSequence("Il n'y a pas de données..."+Common.Chr((int) (10))+"Testez : "+Common.Chr((int) (10))+"-votre connexion internet"+Common.Chr((int) (10))+"- vos identifiants"+Common.Chr((int) (10))+"- avez-vous un compte adresse sur carnet-web.example ?"+Common.Chr((int) (10))+Common.Chr((int) (10))+"Si c'est votre première utilisation, patientez quelques instants, ou tentez de recharger vos données..."),BA.ObjectToCharSequence("ERREUR"),processBA);
 if (true) break;

case 43:
this.state = 44;
// Runs on every path; on the wrong-password path _afficheradresses shows its own message and
// leaves the list as it is.
_afficheradresses();
if (true) break;

case 44:
this.state = 51;
// Pending changes prompt an upload; only a positive answer calls _ecrire_fichier_adresses.
if (parent._modif) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
Common.Msgbox2Async(BA.ObjectToCharSequence("Vos données ont été modifiées..."+Common.Chr((int) (10))+"Voulez-vous les enregistrer maintenant ?"),BA.ObjectToCharSequence("Enregistrement internet"),"oui","","non",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 53;
return;

case 47:
this.state = 50;
if (_result==DialogResponse.POSITIVE) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_ecrire_fichier_adresses();
 if (true) break;

case 50:
this.state = 51;
 if (true) break;

case 51:
this.state = -1;
if (true) break;

case 52:
this.state = 35;
_result = (Integer) result[0];
if (true) break;

case 53:
this.state = 47;
_result = (Integer) result[0];
if (true) break;

case 54:
this.state = 32;
;
if (true) break;

            }
        }
        catch (Exception e) {
            // An exception with catchState 0 escapes to the caller; otherwise it is stored as the
            // last exception and the loop continues at the handler step.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e); }
        }
    }
}
}
/**
 * Body is empty; dialog answers reach the waiting subs through the result array passed to resume.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Refills the list view with the contacts whose search text contains the trimmed, accent-free
 * lowercase query; an empty query matches every contact. _recherche records the record index of
 * each shown row in row order.
 */
public static String  _afficheradresses() throws Exception{
int _j = 0;
int _i = 0;
String _cherche = "";
// Same case- and space-insensitive password comparison as in activity_resume; on a mismatch the
// list is not touched.
if (_prefsmanager.GetString("prefMdp").toLowerCase().trim().equals(_prefsmanager.GetString("prefPassPrevu").toLowerCase().trim())==Common.False) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Mot de passe incorrect"),BA.ObjectToCharSequence("erreur..."),processBA);
 }else {
mostCurrent._lstadresses.Clear();
_cherche = _suppraccents(mostCurrent._txtrecherche.getText()).trim();
_j = 0;
{
final int step6 = 1;
final int limit6 = (int) (_nbadresses-1);
_i = (int) (0) ;
for ( ;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
// "sur le nom" searches only the name list, any other value searches _tout, the join of all
// fields; the query "remi" matches a name stored as "Rémi X" because both pass through
// _suppraccents.
if (_prefsmanager.GetString("prefTypeRecherche").equals("sur le nom")) { 
if (BA.ObjectToString(_nomprenomentrepriserecherche.Get(_i)).contains(_cherche)==Common.False) { 
if (true) continue;
 };
 }else {
if (BA.ObjectToString(_tout.Get(_i)).contains(_cherche)==Common.False) { 
if (true) continue;
 };
 };
// Row _j of the view shows record _i, so an item click can map its position back to the record.
_recherche[_j] = _i;
_j = (int) (_j+1);
// "adresses" puts the joined address line under the name; any other value puts the joined phone
// line there.
if (_prefsmanager.GetString("prefLigne").equals("adresses")) { 
mostCurrent._lstadresses.AddTwoLines(BA.ObjectToCharSequence(_nomprenomentreprise.Get(_i)),BA.ObjectToCharSequence(_adresseuneligne.Get(_i)));
 }else {
mostCurrent._lstadresses.AddTwoLines(BA.ObjectToCharSequence(_nomprenomentreprise.Get(_i)),BA.ObjectToCharSequence(_teluneligne.Get(_i)));
 };
 }
};
 };
return "";
}
/**
 * The label text doubles as the keyboard state: the "^ ^" text means hidden, so a click shows the
 * keyboard and switches to "v v"; any other text hides it and switches back.
 */
public static String  _btnclavier_click() throws Exception{
if (mostCurrent._btnclavier.getText().equals("clavier"+BA.ObjectToString(Common.Chr((int) (10)))+" ^  ^ ")) { 
mostCurrent._ime1.ShowKeyboard((View)(mostCurrent._txtrecherche.getObject()));
mostCurrent._btnclavier.setText(BA.ObjectToCharSequence("clavier"+BA.ObjectToString(Common.Chr((int) (10)))+" v  v "));
 }else {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._btnclavier.setText(BA.ObjectToCharSequence("clavier"+BA.ObjectToString(Common.Chr((int) (10)))+" ^  ^ "));
 };
return "";
}
/**
 * Hides the copy panel and its scroll view; the copied text stays in the field.
 */
public static String  _btncopier_click() throws Exception{
mostCurrent._pnlcopier.setVisible(Common.False);
mostCurrent._scrollview1.setVisible(Common.False);
return "";
}
/**
 * Builds the three preference categories; the keys defined here are the ones the rest of this
 * class reads, and the list values must match the strings it compares against, such as "sur le
 * nom", "adresses" and "petite".
 */
public static String  _creerpreferencescreen() throws Exception{
List _l = null;
List _r = null;
List _taille = null;
List _hauteur = null;
preferenceactivity.PreferenceCategoryWrapper _pcu = null;
preferenceactivity.PreferenceCategoryWrapper _pclin = null;
preferenceactivity.PreferenceCategoryWrapper _pc = null;
_l = new List();
_r = new List();
_taille = new List();
_hauteur = new List();
_l.Initialize();
_l.Clear();
_l.Add((Object)("téléphone"));
_l.Add((Object)("adresses"));
_r.Initialize();
_r.Clear();
_r.Add((Object)("sur le nom"));
_r.Add((Object)("globale"));
_taille.Initialize();
_taille.Clear();
_taille.Add((Object)("petite"));
_taille.Add((Object)("moyenne"));
_taille.Add((Object)("grande"));
_hauteur.Initialize();
_hauteur.Clear();
_hauteur.Add((Object)("très petite"));
_hauteur.Add((Object)("plus petite"));
_hauteur.Add((Object)("un peu plus petite"));
_hauteur.Add((Object)("normale"));
_hauteur.Add((Object)("un peu plus grande"));
_hauteur.Add((Object)("plus grande"));
_hauteur.Add((Object)("très grande"));
_prefsscreen.Initialize("Préférences","");
_pcu = new preferenceactivity.PreferenceCategoryWrapper();
_pclin = new preferenceactivity.PreferenceCategoryWrapper();
_pc = new preferenceactivity.PreferenceCategoryWrapper();
_pcu.Initialize("Utilisateur");
_pcu.AddEditText("prefNom","Nom d'utilisateur","Entrez votre nom d'utilisateur","");
_pcu.AddEditText("prefMdp","Mot de passe","Entrez votre mot de passe","");
_pclin.Initialize("Options");
// The fourth argument of each list is its default, taken from the list's own values.
_pclin.AddList("prefTypeRecherche","Type de recherche","sur le nom ou globale","sur le nom",_r);
_pclin.AddList("prefLigne","Affichage 2ème ligne","adresse ou téléphones","adresses",_l);
_pclin.AddList("prefTaille","Taille de l'affichage","","moyenne",_taille);
_pclin.AddList("hauteurLigne","Ajustement de hauteur des lignes","","normale",_hauteur);
_pc.Initialize("Téléphonie");
_pc.AddCheckBox("prefTelephone","Désactiver les liens vers le téléphone","",Common.False);
_prefsscreen.AddPreferenceCategory(_pcu);
_prefsscreen.AddPreferenceCategory(_pclin);
_prefsscreen.AddPreferenceCategory(_pc);
return "";
}
/**
 * Starts the upload sequence; the caller goes on as soon as the first FTP WaitFor is reached.
 */
public static void  _ecrire_fichier_adresses() throws Exception{
ResumableSub_Ecrire_Fichier_Adresses rsub = new ResumableSub_Ecrire_Fichier_Adresses(null);
rsub.resume(processBA, null);
}
/**
 * Writes the local .last timestamp file and the full .dat file, uploads both by FTP one after the
 * other, then caches the lists locally and clears _modif. A failure writing either file shows a
 * message and the sequence still continues, and the final step runs whether or not the uploads
 * succeed.
 */
public static class ResumableSub_Ecrire_Fichier_Adresses extends BA.ResumableSub {
public ResumableSub_Ecrire_Fichier_Adresses(main parent) {
this.parent = parent;
}
main parent;
String _s = "";
int _i = 0;
int _j = 0;
String _c = "";
String _nom = "";
String _f = "";
String _f2 = "";
Object _sf1 = null;
Object _sf2 = null;
File.TextWriterWrapper _writer = null;
String _serverpath = "";
boolean _success = false;
int step9;
int limit9;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_s = "";
_i = 0;
_j = 0;
_c = "";
_nom = "";
_f = "";
_f2 = "";
_sf1 = new Object();
_sf2 = new Object();
// Remote file names are derived from the trimmed lowercase user name.
_nom = parent._prefsmanager.GetString("prefNom").trim().toLowerCase();
if (true) break;

case 1:
this.state = 6;
if (_nom.length()>=2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// The first two character codes of the name are multiplied into the file name; "ab" gives 97*98 =
// 9506 and "adresses-ab-9506.dat". With fewer than two characters _f and _f2 stay empty.
_f = "adresses-"+_nom+"-"+BA.NumberToString(Common.Asc(BA.ObjectToChar(_nom.substring((int) (0),(int) (1))))*Common.Asc(BA.ObjectToChar(_nom.substring((int) (1),(int) (2)))))+".dat";
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_nom.length()>=2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_f2 = "adresses-"+_nom+"-"+BA.NumberToString(Common.Asc(BA.ObjectToChar(_nom.substring((int) (0),(int) (1))))*Common.Asc(BA.ObjectToChar(_nom.substring((int) (1),(int) (2)))))+".last";
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 18;
this.catchState = 17;
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_writer = new File.TextWriterWrapper();
// Sets the runtime's shared date format, which later DateTime.Date calls also use.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// The timestamp wrapped in # signs is both the content of the .last file and, after a successful
// upload, the new prefLast value.
_s = "#"+DateTime.Date(DateTime.getNow())+"#";
// Overwrites the file (append is false) in ISO-8859-1, the charset also used when the server copy
// is read back.
_writer.Initialize2(File.OpenOutput(File.getDirInternal(),_f2,Common.False).getObject(),"ISO-8859-1");
// The CR added here comes before the writer's own line break, so lines end in CR LF.
_writer.WriteLine(_s+BA.ObjectToString(Common.Chr((int) (13))));
_writer.Close();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("erreur fichier last"),BA.ObjectToCharSequence("erreur"),processBA);
 if (true) break;

case 18:
this.state = 31;
this.catchState = 0;
this.catchState = 30;
this.state = 20;
if (true) break;

case 20:
this.state = 21;
this.catchState = 30;
_writer = new File.TextWriterWrapper();
_writer.Initialize2(File.OpenOutput(File.getDirInternal(),_f,Common.False).getObject(),"ISO-8859-1");
// Header: a quoted version line, then the contact count on its own line; the reader takes the
// count from entry 1 and the first field from entry 2.
_writer.WriteLine(BA.ObjectToString(Common.Chr((int) (34)))+"Version 8"+BA.ObjectToString(Common.Chr((int) (34)))+BA.ObjectToString(Common.Chr((int) (13))));
_writer.WriteLine(BA.NumberToString(parent._nbadresses)+BA.ObjectToString(Common.Chr((int) (13))));
if (true) break;

case 21:
this.state = 28;
step9 = 1;
// Only the first _nbadresses records are written, so entries left past that count after a delete
// do not reach the file.
limit9 = (int) (parent._nbadresses-1);
_i = (int) (0) ;
this.state = 60;
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
// fields 1 to 16 of each record, followed by the separator line
this.state = 27;
step18 = 1;
limit18 = (int) (16);
_j = (int) (1) ;
this.state = 62;
if (true) break;

case 26:
this.state = 63;
_c = BA.ObjectToString(parent._champ[_j].Get(_i));
// µ placeholders become CR LF again, so a multi-line field spans several physical lines inside its
// quotes, which _lire_fichier_adresses joins back together.
_c = _c.replace("µ",BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))));
_writer.WriteLine(BA.ObjectToString(Common.Chr((int) (34)))+_c+BA.ObjectToString(Common.Chr((int) (34)))+BA.ObjectToString(Common.Chr((int) (13))));
 if (true) break;

case 27:
this.state = 61;
_writer.WriteLine(BA.ObjectToString(Common.Chr((int) (34)))+"------------------------"+BA.ObjectToString(Common.Chr((int) (34)))+BA.ObjectToString(Common.Chr((int) (13))));
 if (true) break;

case 28:
this.state = 31;
_writer.Close();
if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// Reports the record and field indexes reached when writing stopped.
Common.MsgboxAsync(BA.ObjectToCharSequence("erreur s - "+BA.NumberToString(_i)+" - "+BA.NumberToString(_j)),BA.ObjectToCharSequence("erreur"),processBA);
 if (true) break;

case 31:
this.state = 36;
this.catchState = 0;
// The FTP client is configured here if activity_create has not done so in this process.
if (!parent._ftp.IsInitialized()) {
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
_initialisationftpstrato();
 if (true) break;

case 36:
this.state = 37;
parent.mostCurrent._lblattente.setVisible(Common.True);
if (true) break;

case 37:
this.state = 48;
this.catchState = 47;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 47;
// Uploads the .dat file under the same name; step 64 copies the server path and success flag from
// the awaited event.
_sf1 = parent._ftp.UploadFile(processBA,File.getDirInternal(),_f,Common.False,_f);
Common.WaitFor("ftp_uploadcompleted", processBA, this, _sf1);
this.state = 64;
return;

case 40:
this.state = 45;
if (_success) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
Common.ToastMessageShow(BA.ObjectToCharSequence("Envoi OK (dat) - "+_f),Common.True);
 if (true) break;

case 44:
this.state = 45;
// The failure text comes from the runtime's last stored exception.
Common.ToastMessageShow(BA.ObjectToCharSequence("ERREUR FTP (dat) - "+_f+"\n"+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
 if (true) break;

case 45:
this.state = 48;
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERREUR ENVOI FICHIER (dat) - "+_f),Common.True);
 if (true) break;

case 48:
this.state = 59;
this.catchState = 0;
this.catchState = 58;
this.state = 50;
if (true) break;

case 50:
this.state = 51;
this.catchState = 58;
_sf2 = new Object();
// The .last file is uploaded only after the .dat upload has finished, whatever its outcome.
_sf2 = parent._ftp.UploadFile(processBA,File.getDirInternal(),_f2,Common.False,_f2);
Common.WaitFor("ftp_uploadcompleted", processBA, this, _sf2);
this.state = 65;
return;

case 51:
this.state = 56;
if (_success) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
this.state = 56;
Common.ToastMessageShow(BA.ObjectToCharSequence("Envoi OK (last) - "+_f),Common.True);
// Only a successful .last upload updates prefLast, so a later _tester_fichier_internet finds the
// local and remote timestamps equal.
parent._prefsmanager.SetString("prefLast",_s);
 if (true) break;

case 55:
this.state = 56;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERREUR FTP (last) - "+_f),Common.True);
 if (true) break;

case 56:
this.state = 59;
parent.mostCurrent._lblattente.setVisible(Common.False);
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERREUR ENVOI FICHIER (last) - "+_f),Common.True);
 if (true) break;

case 59:
this.state = -1;
this.catchState = 0;
// Reached on every path: hides the wait label, caches the lists as per-field files and clears
// _modif.
parent.mostCurrent._lblattente.setVisible(Common.False);
_sauver_listes();
parent._modif = Common.False;
 if (true) break;

// Outer record loop: step 60 tests _i against the limit and step 61 advances it; the field loop
// uses steps 62 and 63 in the same way.
case 60:
this.state = 28;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 23;
if (true) break;

case 61:
this.state = 60;
_i = ((int)(0 + _i + step9));
if (true) break;

case 62:
this.state = 27;
if ((step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18)) this.state = 26;
if (true) break;

case 63:
this.state = 62;
_j = ((int)(0 + _j + step18));
if (true) break;

case 64:
this.state = 40;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

case 65:
this.state = 51;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e); }
        }
    }
}
}
/**
 * Empty; the upload outcome reaches the waiting sub as result[0] and result[1].
 */
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _egaliser_fichier_last_internet() throws Exception{
ResumableSub_Egaliser_Fichier_Last_Internet rsub = new ResumableSub_Egaliser_Fichier_Last_Internet(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the user's .last file by FTP into adresses.last, stores its whole text as prefLast and
 * shows it in a toast; a failure shows only an error toast. The wait label is hidden at the end
 * either way.
 */
public static class ResumableSub_Egaliser_Fichier_Last_Internet extends BA.ResumableSub {
public ResumableSub_Egaliser_Fichier_Last_Internet(main parent) {
this.parent = parent;
}
main parent;
String _f = "";
String _nom = "";
String _s = "";
Object _sf = null;
String _serverpath = "";
boolean _success = false;
File.TextReaderWrapper _reader = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_f = "";
_nom = "";
_s = "";
_sf = new Object();
_nom = parent._prefsmanager.GetString("prefNom").trim().toLowerCase();
if (true) break;

case 1:
this.state = 6;
if (_nom.length()>=2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// Same naming rule as the upload: for "ab" the file is adresses-ab-9506.last.
_f = "adresses-"+_nom+"-"+BA.NumberToString(Common.Asc(BA.ObjectToChar(_nom.substring((int) (0),(int) (1))))*Common.Asc(BA.ObjectToChar(_nom.substring((int) (1),(int) (2)))))+".last";
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._lblattente.setVisible(Common.True);
if (true) break;

case 7:
this.state = 12;
if (!parent._ftp.IsInitialized()) {
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_initialisationftpstrato();
 if (true) break;

case 12:
this.state = 13;
_sf = parent._ftp.DownloadFile(processBA,_f,Common.False,File.getDirInternal(),"adresses.last");
Common.WaitFor("ftp_downloadcompleted", processBA, this, _sf);
this.state = 19;
return;

case 13:
this.state = 18;
if (_success) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_reader = new File.TextReaderWrapper();
_reader.Initialize(File.OpenInput(File.getDirInternal(),"adresses.last").getObject());
_s = _reader.ReadAll();
_reader.Close();
// The text keeps its line ending; _tester_fichier_internet trims both sides before comparing.
parent._prefsmanager.SetString("prefLast",_s);
Common.ToastMessageShow(BA.ObjectToCharSequence(_s+" - "+_f),Common.True);
 if (true) break;

case 17:
this.state = 18;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERREUR Téléchargement (last) - "+_f),Common.True);
 if (true) break;

case 18:
this.state = -1;
parent.mostCurrent._lblattente.setVisible(Common.False);
 if (true) break;

case 19:
this.state = 13;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

            }
        }
    }
}
/**
 * Empty; the download outcome reaches the waiting sub as result[0] and result[1].
 */
public static void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Returns the row view shown for list position _pos, found by reflection on the underlying list
 * view.
 */
public static ConcreteViewWrapper  _getviewatpos(ListViewWrapper _lst,int _pos) throws Exception{
Reflection _r1 = null;
int _top = 0;
ConcreteViewWrapper _item = null;
_r1 = new Reflection();
_top = 0;
_item = new ConcreteViewWrapper();
_r1.Target = (Object)(_lst.getObject());
_top = (int)(BA.ObjectToNumber(_r1.RunMethod("getFirstVisiblePosition")));
// Child views exist only for visible rows, so the child index is the position minus the first
// visible position; position 12 with first visible 9 gives child 3.
_item = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_r1.RunMethod2("getChildAt",BA.NumberToString(_pos-_top),"java.lang.int")));
if (true) return _item;
return null;
}
/**
 * Allocates this instance's view wrappers; runs through the globals event before activity_create,
 * whose LoadLayout binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._lstadresses = new ListViewWrapper();
mostCurrent._txtrecherche = new EditTextWrapper();
mostCurrent._ime1 = new IME();
mostCurrent._btnclavier = new LabelWrapper();
mostCurrent._lblattente = new LabelWrapper();
mostCurrent._txtcopier = new EditTextWrapper();
mostCurrent._pnlcopier = new PanelWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._btncopier = new LabelWrapper();
_lstpos = 0;
mostCurrent._popmenu = new ICSMenu();
return "";
}
/**
 * Opens the header menu anchored on the view that raised the click.
 */
public static String  _imglogo_click() throws Exception{
mostCurrent._popmenu.Show((View)(Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * Configures the process-wide FTP client with fixed server, port 21 and account settings, in
 * passive mode.
 */
public static String  _initialisationftpstrato() throws Exception{
_ftp.Initialize(processBA,"FTP","ftp.strato.com",(int) (21),"ftp@carnet-web.example","FTP_PASSWORD");
_ftp.setPassiveMode(Common.True);
return "";
}
/**
 * Parses adresses.dat into _champ and _champmodifie, rebuilds the derived lists and caches
 * everything. The file is read as a list of lines: entry 1 holds the contact count, and each
 * contact then takes 17 consecutive entries, field _j of contact _i at index _i*17+_j+1 (contact
 * 1, field 1 is entry 19).
 */
public static String  _lire_fichier_adresses() throws Exception{
File.TextReaderWrapper _r = null;
String _s = "";
int _i = 0;
int _j = 0;
_r = new File.TextReaderWrapper();
_r.Initialize(File.OpenInput(File.getDirInternal(),"adresses.dat").getObject());
_listetotale.Clear();
_listetotale = _r.ReadList();
_r.Close();
// The count comes from the header line, not from the number of lines, so it has to agree with the
// records that follow.
_nbadresses = (int)(BA.ObjectToNumber(_listetotale.Get((int) (1))));
_i = 0;
_i = (int) (2);
// a quoted field spread over several lines is joined back into one entry
while (_i<_listetotale.getSize()-1) {
_s = BA.ObjectToString(_listetotale.Get(_i));
// An entry is complete when it ends with a quote and is not a lone quote; otherwise it is merged
// with the next one through a line feed and checked again at the same index, so "\"line one" and
// "line two\"" become one entry. An empty entry would make substring(-1,0) throw.
if (_s.substring((int) (_s.length()-1),_s.length()).equals(BA.ObjectToString(Common.Chr((int) (34)))) && !_s.equals(BA.ObjectToString(Common.Chr((int) (34))))) { 
_i = (int) (_i+1);
if (true) continue;
 };
_s = BA.ObjectToString(_listetotale.Get(_i))+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(_listetotale.Get((int) (_i+1)));
_listetotale.RemoveAt(_i);
_listetotale.RemoveAt(_i);
_listetotale.InsertAt(_i,(Object)(_s));
 }
;
{
final int step20 = 1;
final int limit20 = (int) (_listetotale.getSize()-1);
_i = (int) (0) ;
for ( ;(step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20) ;_i = ((int)(0 + _i + step20)) ) {
_s = BA.ObjectToString(_listetotale.Get(_i));
// Every quote character is removed, including any inside a field.
_s = _s.replace(BA.ObjectToString(Common.Chr((int) (34))),"");
_listetotale.RemoveAt(_i);
_listetotale.InsertAt(_i,(Object)(_s));
 }
};
mostCurrent._lstadresses.Clear();
{
final int step29 = 1;
final int limit29 = (int) (17);
_i = (int) (1) ;
for ( ;(step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29) ;_i = ((int)(0 + _i + step29)) ) {
_champ[_i].Clear();
// _champmodifie gets fresh lists here, so it no longer shares objects with _champ.
_champmodifie[_i] = new List();
_champmodifie[_i].Initialize();
 }
};
_j = 0;
{
final int step31 = 1;
final int limit31 = (int) (_nbadresses-1);
_i = (int) (0) ;
for ( ;(step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31) ;_i = ((int)(0 + _i + step31)) ) {
{
final int step32 = 1;
final int limit32 = (int) (17);
_j = (int) (1) ;
for ( ;(step32 > 0 && _j <= limit32) || (step32 < 0 && _j >= limit32) ;_j = ((int)(0 + _j + step32)) ) {
// Both copies receive the same value with line feeds turned into µ, the single-line form the rest
// of the class expects.
_champ[_j].Add((Object)(BA.ObjectToString(_listetotale.Get((int) (_i*17+_j+1))).replace(BA.ObjectToString(Common.Chr((int) (10))),"µ")));
_champmodifie[_j].Add((Object)(BA.ObjectToString(_listetotale.Get((int) (_i*17+_j+1))).replace(BA.ObjectToString(Common.Chr((int) (10))),"µ")));
 }
};
 }
};
// The derived lists are built before saving because _sauver_listes writes them as well.
_remplit_listes();
_sauver_listes();
return "";
}
/**
 * Starts the HTTP refresh; the caller continues while the download runs.
 */
public static void  _lire_fichier_dat_internet() throws Exception{
ResumableSub_Lire_Fichier_Dat_Internet rsub = new ResumableSub_Lire_Fichier_Dat_Internet(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the user's .dat file over HTTP, replaces adresses.dat with it, parses and displays it,
 * then fetches the matching .last timestamp. The list is cleared and _modif reset before the
 * download starts, so pending changes are dropped.
 */
public static class ResumableSub_Lire_Fichier_Dat_Internet extends BA.ResumableSub {
public ResumableSub_Lire_Fichier_Dat_Internet(main parent) {
this.parent = parent;
}
main parent;
String _f = "";
String _nom = "";
String _s = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_f = "";
_nom = "";
_s = "";
_job = new httpjob();
_nom = parent._prefsmanager.GetString("prefNom").trim().toLowerCase();
parent.mostCurrent._lstadresses.Clear();
parent._modif = Common.False;
if (true) break;

case 1:
this.state = 6;
if (_nom.length()>=2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// Same name-derived file as the FTP upload, read back over HTTP.
_f = "http://www.carnet-web.example/donnees/adresses-"+_nom+"-"+BA.NumberToString(Common.Asc(BA.ObjectToChar(_nom.substring((int) (0),(int) (1))))*Common.Asc(BA.ObjectToChar(_nom.substring((int) (1),(int) (2)))))+".dat";
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._lblattente.setVisible(Common.True);
// The job reports to this activity through the jobdone event, whose job step 13 copies from
// result[0].
_job._initialize(processBA,"",main.getObject());
_job._download(_f);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 13;
return;

case 13:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 12;
if (_job._success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// Decoded as ISO-8859-1, the charset the upload writes.
_s = _job._getstring2("ISO-8859-1");
File.Delete(File.getDirInternal(),"adresses.dat");
File.WriteString(File.getDirInternal(),"adresses.dat",_s);
_lire_fichier_adresses();
_afficheradresses();
// Brings prefLast up to the server timestamp, so the next check does not report the data as stale.
_egaliser_fichier_last_internet();
Common.ToastMessageShow(BA.ObjectToCharSequence("Données mises à jour..."),Common.True);
 if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence(_job._errormessage),Common.True);
 if (true) break;

case 12:
this.state = -1;
// Runs after both outcomes: the job is released and the wait label hidden.
_job._release();
parent.mostCurrent._lblattente.setVisible(Common.False);
if (true) break;

            }
        }
    }
}
/**
 * Empty; finished jobs reach the waiting subs as result[0].
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Loads the per-field lists from the local cache, or, when _modif is set, points _champ at the
 * working copy and rebuilds the derived lists from it. The derived lists are read from cache in
 * both cases and then overwritten by _remplit_listes when _modif is true.
 */
public static String  _lire_listes() throws Exception{
int _i = 0;
_i = 0;
{
final int step4 = 1;
final int limit4 = (int) (17);
_i = (int) (1) ;
for ( ;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4)) ) {
if (_modif==Common.False) { 
// Reading the same file twice gives two separate lists, so changes to _champmodifie leave _champ
// as it was.
_champ[_i] = File.ReadList(File.getDirInternal(),"adresses-"+BA.NumberToString(_i)+".dat");
_champmodifie[_i] = File.ReadList(File.getDirInternal(),"adresses-"+BA.NumberToString(_i)+".dat");
 }else {
// From here on both arrays refer to the same lists.
_champ[_i] = _champmodifie[_i];
 };
 }
};
_adresseuneligne = File.ReadList(File.getDirInternal(),"adresses-adr.dat");
_teluneligne = File.ReadList(File.getDirInternal(),"adresses-tel.dat");
_nomprenomentreprise = File.ReadList(File.getDirInternal(),"adresses-nom.dat");
_nomprenomentrepriserecherche = File.ReadList(File.getDirInternal(),"adresses-nomr.dat");
_tout = File.ReadList(File.getDirInternal(),"adresses-tout.dat");
if (_modif==Common.True) { 
_remplit_listes();};
// The contact count is taken from the phone-line list, which has one entry per contact.
_nbadresses = _teluneligne.getSize();
return "";
}
/**
 * Returns the running sub so activity_resume can wait for its completion.
 */
public static BA.ResumableSub  _lire_mot_passe() throws Exception{
ResumableSub_Lire_Mot_Passe rsub = new ResumableSub_Lire_Mot_Passe(null);
rsub.resume(processBA, null);
return rsub;
}
/**
 * Downloads the user's expected password over HTTP and stores it as prefPassPrevu when the body is
 * not empty; a failed download only shows a toast and keeps the stored value.
 */
public static class ResumableSub_Lire_Mot_Passe extends BA.ResumableSub {
public ResumableSub_Lire_Mot_Passe(main parent) {
this.parent = parent;
}
main parent;
String _f = "";
String _nom = "";
String _s = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_f = "";
_nom = "";
_s = "";
_job = new httpjob();
_nom = parent._prefsmanager.GetString("prefNom").trim().toLowerCase();
if (true) break;

case 1:
this.state = 6;
// An empty expected password becomes "xx" before the download, so a failed download leaves a value
// that an empty prefMdp does not match.
if (parent._prefsmanager.GetString("prefPassPrevu").equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._prefsmanager.SetString("prefPassPrevu","xx");
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_nom.length()>=2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
// The password file is named after the trimmed lowercase user name; with fewer than two characters
// _f stays empty.
_f = "http://www.carnet-web.example/pass/"+_nom+".cpte";
 if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._lblattente.setVisible(Common.True);
_job._initialize(processBA,"",main.getObject());
_job._download(_f);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 25;
return;
case 25:
this.state = 13;
_job = (httpjob) result[0];
if (true) break;

case 13:
this.state = 24;
if (_job._success) { 
this.state = 15;
}else {
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
_s = _job._getstring2("ISO-8859-1");
if (true) break;

case 16:
this.state = 21;
// An empty response keeps the previous expected password.
if (_s.equals("")==Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
parent._prefsmanager.SetString("prefPassPrevu",_s);
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
Common.ToastMessageShow(BA.ObjectToCharSequence("Erreur lecture mot de passe - "+_job._errormessage),Common.True);
 if (true) break;

case 24:
this.state = -1;
_job._release();
parent.mostCurrent._lblattente.setVisible(Common.False);
// Signals completion to the sub waiting in activity_resume, after success and failure alike.
Common.ReturnFromResumableSub(processBA,this,null);
if (true) break;

            }
        }
    }
}
/**
 * Builds the per-contact action menu for the clicked row and anchors it on that row. Ids 1 to 10
 * are matched in _mnucontextuel_click; ids 2 to 6 appear only when their field has content, so a
 * contact with no phone, address, mail or web shows ids 1, 7, 8, 9 and 10.
 */
public static String  _lstadresses_itemclick(int _position,Object _value) throws Exception{
QuickAction3D _qa = null;
ActionItem _item = null;
BitmapDrawable _b = null;
int _j = 0;
_qa = new QuickAction3D();
_item = new ActionItem();
_b = new BitmapDrawable();
_j = 0;
_qa.Initialize(processBA,"MnuContextuel",(int) (1));
// Converts the list row into the record index through _recherche.
_j = _recherche[_position];
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"details2.png").getObject()));
_item.Initialize((int) (1),"Afficher les détails",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
// Phone and SMS need field 7 filled and the prefTelephone box unchecked.
if ((_champ[7].Get(_j).equals("")==Common.False) && (_prefsmanager.GetBoolean("prefTelephone")==Common.False)) { 
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"tel2.png").getObject()));
_item.Initialize((int) (2),"Téléphoner",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
 };
if ((_champ[7].Get(_j).equals("")==Common.False) && (_prefsmanager.GetBoolean("prefTelephone")==Common.False)) { 
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"sms2.png").getObject()));
_item.Initialize((int) (3),"Envoyer un SMS",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
 };
if ((_adresseuneligne.Get(_j).equals("")==Common.False)) { 
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"gps2.png").getObject()));
_item.Initialize((int) (4),"Lancer le G.P.S.",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
 };
if ((_champ[11].Get(_j).equals("")==Common.False)) { 
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"mail2.png").getObject()));
_item.Initialize((int) (5),"Envoyer un mail",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
 };
if ((_champ[10].Get(_j).equals("")==Common.False)) { 
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"web2.png").getObject()));
_item.Initialize((int) (6),"Voir le site web",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
 };
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"ajouter2.png").getObject()));
_item.Initialize((int) (7),"Ajouter aux contacts",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"copier2.png").getObject()));
_item.Initialize((int) (8),"Copier un mot",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"modifier2.png").getObject()));
_item.Initialize((int) (9),"Modifier",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
_b.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"supprimer.png").getObject()));
_item.Initialize((int) (10),"Supprimer",(android.graphics.drawable.Drawable)(_b.getObject()));
_qa.AddActionItem(_item);
// The sender is the list view that raised the click; its row at _position is the anchor.
_qa.Show((View)(_getviewatpos((ListViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ListViewWrapper(), (ListViewWrapper.SimpleListView)(Common.Sender(mostCurrent.activityBA)))),_position).getObject()));
// Kept for the menu callback, which receives only the item id.
_lstpos = _j;
return "";
}
/**
 * Shows a contact as text: fields 1 and 2, then 3, then 4 to 6, then titled blocks for phones,
 * remarks and details, web and mail, and finally fields 14 to 16. Empty fields other than 1 to 3
 * are skipped, and µ becomes a line feed.
 */
public static String  _mnu_affiche_details(int _j) throws Exception{
String _s1 = "";
int _i = 0;
_s1 = "";
_s1 = BA.ObjectToString(_champ[(int) (1)].Get(_j))+" "+BA.ObjectToString(_champ[(int) (2)].Get(_j))+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (3)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));
if ((_champ[(int) (4)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (4)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (5)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (5)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (6)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (6)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (7)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+Common.Chr((int) (10))+"Téléphones :"+Common.Chr((int) (10))+"--------------------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (7)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (8)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Remarques :"+Common.Chr((int) (10))+"-------------------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (8)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (9)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Détails :"+Common.Chr((int) (10))+"------------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (9)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (10)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Web:"+BA.ObjectToString(_champ[(int) (10)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (11)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Mail :"+BA.ObjectToString(_champ[(int) (11)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
{
final int step12 = 1;
final int limit12 = (int) (16);
_i = (int) (14) ;
for ( ;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12)) ) {
if ((_champ[_i].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[_i].Get(_j))+Common.Chr((int) (10));};
 }
};
_s1 = _s1.replace("µ",BA.ObjectToString(Common.Chr((int) (10))));
Common.MsgboxAsync(BA.ObjectToCharSequence(_s1),BA.ObjectToCharSequence("Détail"),processBA);
return "";
}
/**
 * Creates a phone contact from the record through miscUtil: up to four phone numbers and two mail
 * addresses split on µ, plus postal parts from fields 4 to 6. The contact name is the display name
 * built by _remplit_listes.
 */
public static String  _mnu_ajout_contacts(int _index) throws Exception{
List _l = null;
List _l2 = null;
miscUtil _misc = null;
ContactsWrapper.Contact _c = null;
Map _m1 = null;
Map _m2 = null;
String _nom = "";
String _s1 = "";
String _s2 = "";
String _s3 = "";
String _s = "";
Map _m = null;
Map _m3 = null;
_l = new List();
_l2 = new List();
_s = "";
_s1 = "";
_s2 = "";
_misc = new miscUtil();
_c = new ContactsWrapper.Contact();
_m1 = new Map();
_m2 = new Map();
_misc.Initialize(mostCurrent.activityBA);
_nom = BA.ObjectToString(_nomprenomentreprise.Get(_index));
// Padding with " µ µ µ µ" guarantees at least four parts after the split, so the reads up to index
// 3 stay in range even for an empty field.
_s = BA.ObjectToString(_champ[(int) (7)].Get(_index))+" µ µ µ µ";
_l = Common.ArrayToList(Regex.Split("µ",_s));
_m1.Initialize();
_s = _supplettres(BA.ObjectToString(_l.Get((int) (0))));
// Each number is cut to digits and spaces by _supplettres and trimmed; keys 1, 2, 3 and 7 go to
// miscUtil as they are.
_m1.Put((Object)(1),(Object)(_s.trim()));
_s = _supplettres(BA.ObjectToString(_l.Get((int) (1))));
_m1.Put((Object)(2),(Object)(_s.trim()));
_s = _supplettres(BA.ObjectToString(_l.Get((int) (2))));
_m1.Put((Object)(3),(Object)(_s.trim()));
_s = _supplettres(BA.ObjectToString(_l.Get((int) (3))));
_m1.Put((Object)(7),(Object)(_s.trim()));
// The two-part padding does the same for the mail field, so indexes 0 and 1 always exist.
_s = BA.ObjectToString(_champ[(int) (11)].Get(_index))+" µ µ";
_l2 = Common.ArrayToList(Regex.Split("µ",_s));
_m2.Initialize();
_s = BA.ObjectToString(_l2.Get((int) (0)));
_m2.Put((Object)(1),(Object)(_s.trim()));
_s = BA.ObjectToString(_l2.Get((int) (1)));
_m2.Put((Object)(2),(Object)(_s.trim()));
_m = new Map();
_m.Initialize();
// Field 5 is split into its digits-and-spaces part (_s3) and the text after it (_s1); for "75001
// Paris", _s3 is "75001 " and _s1 is "Paris".
_s3 = _supplettres(BA.ObjectToString(_champ[(int) (5)].Get(_index)));
_s2 = BA.ObjectToString(_champ[(int) (5)].Get(_index));
_s1 = _s2.substring((int) (_s2.indexOf(_s3)+_s3.length())).trim();
_m.Put((Object)(0),(Object)(_s1));
_m.Put((Object)(1),(Object)(_s3));
_m.Put((Object)(2),(Object)(_champ[(int) (4)].Get(_index)));
_m.Put((Object)(3),(Object)(_champ[(int) (6)].Get(_index)));
_m3 = new Map();
_m3.Initialize();
_m3.Put((Object)(0),(Object)(""));
_m3.Put((Object)(1),(Object)(""));
_m3.Put((Object)(2),(Object)(""));
_m3.Put((Object)(3),(Object)(""));
_misc.createContactEntry2(_nom,(Bitmap)(Common.Null),_m1,_m2,"","","",_m,_m3);
Common.MsgboxAsync(BA.ObjectToCharSequence("Contact ajouté"),BA.ObjectToCharSequence("Ajout de contact"),processBA);
return "";
}
/**
 * Opens a map search on fields 4 and 5, only when the contact's joined address line is not blank.
 */
public static String  _mnu_carte(int _j) throws Exception{
IntentWrapper _intent1 = null;
_intent1 = new IntentWrapper();
if (!BA.ObjectToString(_adresseuneligne.Get(_j)).trim().equals("")) { 
_intent1.Initialize("android.intent.action.VIEW","geo:0,0?q="+BA.ObjectToString(_champ[(int) (4)].Get(_j))+", "+BA.ObjectToString(_champ[(int) (5)].Get(_j)));
Common.StartActivity(processBA,(Intent)(_intent1.getObject()));
 };
return "";
}
/**
 * Switches between name-only and full-text search, then re-runs the resume sequence so the list is
 * rebuilt.
 */
public static String  _mnu_changer_recherche() throws Exception{
if (_prefsmanager.GetString("prefTypeRecherche").equals("sur le nom")) { 
_prefsmanager.SetString("prefTypeRecherche","globale");
 }else {
_prefsmanager.SetString("prefTypeRecherche","sur le nom");
 };
// This also repeats the password download and the .last check.
_activity_resume();
return "";
}
/**
 * Builds the same text as _mnu_affiche_details and shows it in the copy panel's editable field
 * inside a scroll view.
 */
public static String  _mnu_copier(int _j) throws Exception{
String _s1 = "";
int _i = 0;
_s1 = "";
_s1 = BA.ObjectToString(_champ[(int) (1)].Get(_j))+" "+BA.ObjectToString(_champ[(int) (2)].Get(_j))+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (3)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));
if ((_champ[(int) (4)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (4)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (5)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (5)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (6)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[(int) (6)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (7)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+Common.Chr((int) (10))+"Téléphones :"+Common.Chr((int) (10))+"--------------------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (7)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (8)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Remarques :"+Common.Chr((int) (10))+"--------------------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (8)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (9)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Détails :"+Common.Chr((int) (10))+"----------"+Common.Chr((int) (10))+BA.ObjectToString(_champ[(int) (9)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
if ((_champ[(int) (10)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Web:"+BA.ObjectToString(_champ[(int) (10)].Get(_j))+Common.Chr((int) (10));};
if ((_champ[(int) (11)].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+"Mail :"+BA.ObjectToString(_champ[(int) (11)].Get(_j))+Common.Chr((int) (10))+Common.Chr((int) (10));};
{
final int step12 = 1;
final int limit12 = (int) (16);
_i = (int) (14) ;
for ( ;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12)) ) {
if ((_champ[_i].Get(_j).equals("")==Common.False)) { 
_s1 = _s1+BA.ObjectToString(_champ[_i].Get(_j))+Common.Chr((int) (10));};
 }
};
_s1 = _s1.replace("µ",BA.ObjectToString(Common.Chr((int) (10))));
mostCurrent._txtcopier.setText(BA.ObjectToCharSequence(_s1));
mostCurrent._pnlcopier.setVisible(Common.True);
// The scroll view starts 5 pixels below the close button and takes the panel height divided by
// 2.1, while the field is twice the panel height; a 1000 pixel panel gives 476 and 2000.
mostCurrent._scrollview1.setTop((int) (mostCurrent._btncopier.getHeight()+5));
mostCurrent._scrollview1.setWidth(mostCurrent._pnlcopier.getWidth());
mostCurrent._scrollview1.setHeight((int) (mostCurrent._pnlcopier.getHeight()/(double)2.1));
mostCurrent._txtcopier.setHeight((int) (mostCurrent._pnlcopier.getHeight()*2));
// The field is detached from its current parent before being added to the scroll view's inner
// panel, as a view can have only one parent.
mostCurrent._txtcopier.RemoveView();
mostCurrent._scrollview1.getPanel().AddView((View)(mostCurrent._txtcopier.getObject()),(int) (0),(int) (0),mostCurrent._pnlcopier.getWidth(),(int) (mostCurrent._pnlcopier.getHeight()*2));
mostCurrent._scrollview1.setVisible(Common.True);
return "";
}
/**
 * Opens a mail composer addressed to field 11, trimmed; an empty field does nothing.
 */
public static String  _mnu_mail(int _j) throws Exception{
Phone.Email _e = null;
String _s1 = "";
_e = new Phone.Email();
_s1 = "";
_s1 = BA.ObjectToString(_champ[(int) (11)].Get(_j));
_s1 = _s1.trim();
if ((_s1).equals("")) { 
if (true) return "";};
_e.To.Add((Object)(_s1));
Common.StartActivity(processBA,_e.GetIntent());
return "";
}
/**
 * Passes the record index through _no_modif and opens the edit activity by module name.
 */
public static String  _mnu_modifier(int _index) throws Exception{
_no_modif = _index;
Common.StartActivity(processBA,(Object)("Module_Edition"));
return "";
}
public static void  _mnu_sms(int _index) throws Exception{
ResumableSub_Mnu_Sms rsub = new ResumableSub_Mnu_Sms(null,_index);
rsub.resume(processBA, null);
}
/**
 * Splits field 7 on µ, keeps the entries whose digits start with 06 or 07, lets the user pick one
 * and opens the messaging app with its cleaned number; an empty field or no matching number ends
 * with a message.
 */
public static class ResumableSub_Mnu_Sms extends BA.ResumableSub {
public ResumableSub_Mnu_Sms(main parent,int _index) {
this.parent = parent;
this._index = _index;
}
main parent;
int _index;
String _s = "";
List _l = null;
List _l2 = null;
int _p = 0;
String _no = "";
int _i = 0;
IntentWrapper _intent1 = null;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_s = "";
_l = new List();
_l2 = new List();
_p = 0;
_no = "";
_i = 0;
_s = BA.ObjectToString(parent._champ[(int) (7)].Get(_index));
_l = Common.ArrayToList(Regex.Split("µ",_s));
if (true) break;

case 1:
this.state = 29;
if ((_s).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 29;
Common.MsgboxAsync(BA.ObjectToCharSequence("Pas de numéros de téléphone dans la liste..."),BA.ObjectToCharSequence("envoi SMS"),processBA);
 if (true) break;

case 5:
this.state = 6;
_l2.Initialize();
if (true) break;

case 6:
this.state = 15;
step7 = 1;
limit7 = (int) (_l.getSize()-1);
_i = (int) (0) ;
this.state = 30;
if (true) break;

case 30:
this.state = 15;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 8;
if (true) break;

case 31:
this.state = 30;
_i = ((int)(0 + _i + step7));
if (true) break;

case 8:
this.state = 9;
_no = BA.ObjectToString(_l.Get(_i));
// Appending "xx" keeps substring(0,2) in range for an entry that cleans to fewer than two
// characters; "6" becomes "6xx" and is rejected.
_no = _supplettres(_no).trim()+"xx";
if (true) break;

case 9:
this.state = 14;
if (_no.substring((int) (0),(int) (2)).equals("06") || _no.substring((int) (0),(int) (2)).equals("07")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
// The raw entry is listed; it is cleaned again once picked.
_l2.Add(_l.Get(_i));
 if (true) break;

case 14:
this.state = 31;
 if (true) break;

case 15:
this.state = 28;
if (_l2.getSize()==0) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 28;
Common.MsgboxAsync(BA.ObjectToCharSequence("Pas de numéros en 06 ou 07 dans la liste..."),BA.ObjectToCharSequence("envoi SMS"),processBA);
 if (true) break;

case 19:
this.state = 20;
Common.InputListAsync(_l2,BA.ObjectToCharSequence("Envoyer SMS..."),(int) (0),processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 32;
return;
case 32:
this.state = 20;
_p = (Integer) result[0];
if (true) break;

case 20:
this.state = 27;
// A negative result from the list dialog sends nothing.
if (_p>-1) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_no = BA.ObjectToString(_l2.Get(_p));
// Only digits and spaces are kept; "06 12-34.56" becomes the sms: target "06 123456".
_no = _supplettres(_no).trim();
if (true) break;

case 23:
this.state = 26;
if ((_no).equals("") == false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_intent1 = new IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW","sms:"+_no);
Common.StartActivity(processBA,(Intent)(_intent1.getObject()));
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _inputlist_result(int _p) throws Exception{
}
/**
 * Removes record _index from the working copy by shifting every later record down one slot in all
 * 17 field lists, then lowers the count and re-runs the resume sequence, which rebuilds the list
 * from _champmodifie and offers an upload.
 */
public static String  _mnu_supprimer(int _index) throws Exception{
int _j = 0;
int _i = 0;
_j = 0;
_i = 0;
_no_modif = _index;
{
final int step3 = 1;
// Reads _champ at _i+1 and writes _champmodifie at _i; with 5 records and _index 1, slots 1 to 3
// take records 2 to 4 and slot 4 keeps its old value beyond the new count of 4.
final int limit3 = (int) (_nbadresses-2);
_i = _index ;
for ( ;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3)) ) {
{
final int step4 = 1;
final int limit4 = (int) (17);
_j = (int) (1) ;
for ( ;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4)) ) {
_champmodifie[_j].Set(_i,(Object)(BA.ObjectToString(_champ[_j].Get((int) (_i+1)))));
 }
};
 }
};
_nbadresses = (int) (_nbadresses-1);
_modif = Common.True;
// With _modif now true, _lire_listes points _champ at the working copy.
_activity_resume();
return "";
}
public static void  _mnu_telephone(int _index) throws Exception{
ResumableSub_Mnu_Telephone rsub = new ResumableSub_Mnu_Telephone(null,_index);
rsub.resume(processBA, null);
}
/**
 * Splits field 7 on µ, lets the user pick an entry and starts a call to it after cutting it to
 * digits and spaces; an empty field shows a message instead.
 */
public static class ResumableSub_Mnu_Telephone extends BA.ResumableSub {
public ResumableSub_Mnu_Telephone(main parent,int _index) {
this.parent = parent;
this._index = _index;
}
main parent;
int _index;
String _s = "";
List _tel = null;
List _tel2 = null;
int _p = 0;
String _no = "";
Phone.PhoneCalls _t = null;
int _i = 0;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_s = "";
_tel = new List();
_tel2 = new List();
_p = 0;
_no = "";
_t = new Phone.PhoneCalls();
_s = BA.ObjectToString(parent._champ[(int) (7)].Get(_index));
if (true) break;

case 1:
this.state = 20;
if ((_s).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence("Pas de numéros de téléphone dans la liste..."),BA.ObjectToCharSequence("envoi SMS"),processBA);
 if (true) break;

case 5:
this.state = 6;
_tel = Common.ArrayToList(Regex.Split("µ",_s));
_tel2.Initialize();
if (true) break;

case 6:
this.state = 9;
step5 = 1;
limit5 = (int) (_tel.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 21:
this.state = 9;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 8;
if (true) break;

case 22:
this.state = 21;
_i = ((int)(0 + _i + step5));
if (true) break;

case 8:
this.state = 22;
_tel2.Add(_tel.Get(_i));
 if (true) break;

case 9:
this.state = 10;
Common.InputListAsync(_tel,BA.ObjectToCharSequence("Quel numéro ?"),(int) (0),processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 10;
_p = (Integer) result[0];
if (true) break;

case 10:
this.state = 19;
// A negative result from the list dialog places no call.
if (_p>-1) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_no = BA.ObjectToString(_tel2.Get(_p));
// Unlike the SMS path, the number is not trimmed.
_no = _supplettres(_no);
if (true) break;

case 13:
this.state = 18;
if ((_no).equals("") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
Common.StartActivity(processBA,Phone.PhoneCalls.Call(_no));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _mnu_web(int _j) throws Exception{
Phone.PhoneIntents _p = null;
String _s1 = "";
_p = new Phone.PhoneIntents();
_s1 = "";
_s1 = BA.ObjectToString(_champ[(int) (10)].Get(_j));
if (_s1.length()>4) { 
if ((_s1.substring((int) (0),(int) (4)).equals("http")==Common.False)) { 
_s1 = "http://"+_s1.trim();};};
if ((_s1).equals("")) { 
if (true) return "";};
Common.StartActivity(processBA,(Intent)(_p.OpenBrowser(_s1)));
return "";
}
public static void  _mnuadresses_click(int _position,int _actionitemid) throws Exception{
ResumableSub_MnuAdresses_Click rsub = new ResumableSub_MnuAdresses_Click(null,_position,_actionitemid);
rsub.resume(processBA, null);
}
/**
 * Checks the item id against 1 to 6 in turn: preferences, reload, a placeholder message for adding
 * a contact, upload after a yes/no prompt, help, and finishing the activity.
 */
public static class ResumableSub_MnuAdresses_Click extends BA.ResumableSub {
public ResumableSub_MnuAdresses_Click(main parent,int _position,int _actionitemid) {
this.parent = parent;
this._position = _position;
this._actionitemid = _actionitemid;
}
main parent;
int _position;
int _actionitemid;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_actionitemid==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_mnuprefs_click();
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_actionitemid==2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_mnurecharger_click();
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_actionitemid==3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
Common.MsgboxAsync(BA.ObjectToCharSequence("Fonctionnalité non programmée"),BA.ObjectToCharSequence("Ajouter un contact"),processBA);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 26;
if (_actionitemid==4) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Step 38 copies the answer; only a positive one leads to the upload.
Common.Msgbox2Async(BA.ObjectToCharSequence("Voulez-vous enregistrer vos données sur internet maintenant ?"),BA.ObjectToCharSequence("Enregistrement internet"),"oui","","non",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 22;
_result = (Integer) result[0];
if (true) break;

case 22:
this.state = 25;
if (_result==DialogResponse.POSITIVE) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_ecrire_fichier_adresses();
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
if (_actionitemid==5) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
_mnuaide_click();
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_actionitemid==6) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 37:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _mnuaide_click() throws Exception{
String _s = "";
_s = "";
_s = "ADRESSES"+Common.Chr((int) (10))+"--------"+Common.Chr((int) (10))+Common.Chr((int) (10));
_s = _s+"- Pour rechercher un contact, tapez quelques lettres"+Common.Chr((int) (10))+Common.Chr((int) (10));
_s = _s+"- Pour téléphoner, lancer le GPS, envoyer un SMS, etc... tapez simplement sur la ligne"+Common.Chr((int) (10))+Common.Chr((int) (10));
_s = _s+"- Les données sont automatiquement mises à jour au démarrage si une connection internet est disponible..."+Common.Chr((int) (10))+Common.Chr((int) (10))+Common.Chr((int) (10));
_s = _s+"Ce client fonctionne avec le logiciel Adresses disponible sur www.carnet-web.example. Un compte web, gratuit est indispensable";
Common.MsgboxAsync(BA.ObjectToCharSequence(_s),BA.ObjectToCharSequence("ADRESSES - Aide"),processBA);
return "";
}
/**
 * Context-menu callback: the id set in _lstadresses_itemclick chooses the action, always applied
 * to _lstpos.
 */
public static String  _mnucontextuel_click(int _position,int _actionitemid) throws Exception{
if (_actionitemid==1) { 
_mnu_affiche_details(_lstpos);};
if (_actionitemid==2) { 
_mnu_telephone(_lstpos);};
if (_actionitemid==3) { 
_mnu_sms(_lstpos);};
if (_actionitemid==4) { 
_mnu_carte(_lstpos);};
if (_actionitemid==5) { 
_mnu_mail(_lstpos);};
if (_actionitemid==6) { 
_mnu_web(_lstpos);};
if (_actionitemid==7) { 
_mnu_ajout_contacts(_lstpos);};
if (_actionitemid==8) { 
_mnu_copier(_lstpos);};
if (_actionitemid==9) { 
_mnu_modifier(_lstpos);};
if (_actionitemid==10) { 
_mnu_supprimer(_lstpos);};
return "";
}
/**
 * Opens the preference screen; the keys changed there make the next activity_resume reload the
 * layout.
 */
public static String  _mnuprefs_click() throws Exception{
Common.StartActivity(processBA,(Object)(_prefsscreen.CreateIntent()));
return "";
}
/**
 * Shows the wait label and starts the HTTP refresh, which hides it when done.
 */
public static String  _mnurecharger_click() throws Exception{
mostCurrent._lblattente.setVisible(Common.True);
_lire_fichier_dat_internet();
return "";
}
public static String  _pnlcopier_click() throws Exception{
_btncopier_click();
return "";
}
/**
 * Creates the shared state once per process; the field arrays have 18 slots so index 17 is valid,
 * and _recherche has room for 20000 rows.
 */
public static String  _process_globals() throws Exception{
main._prefsmanager = new preferenceactivity.PreferenceManager();
main._prefsscreen = new preferenceactivity.PreferenceScreenWrapper();
main._nbadresses = 0;
main._listetotale = new List();
main._champ = new List[(int) (18)];
{
int d0 = main._champ.length;
for (int i0 = 0;i0 < d0;i0++) {
main._champ[i0] = new List();
}
}
;
main._champmodifie = new List[(int) (18)];
{
int d0 = main._champmodifie.length;
for (int i0 = 0;i0 < d0;i0++) {
main._champmodifie[i0] = new List();
}
}
;
main._adresseuneligne = new List();
main._teluneligne = new List();
main._nomprenomentreprise = new List();
main._nomprenomentrepriserecherche = new List();
main._tout = new List();
main._no_modif = 0;
main._modif = false;
main._recherche = new int[(int) (20000)];
main._sauve_recherche = "";
main._ftp = new FTPWrapper();
return "";
}
/**
 * Rebuilds the five derived lists for the first _nbadresses records. The name is fields 1 and 2
 * joined by a space, or field 3 alone when both are empty, otherwise with " - " and a non-empty
 * field 3 appended; "A","B","C" gives "A B - C" and "","","C" gives "C".
 */
public static String  _remplit_listes() throws Exception{
int _i = 0;
int _j = 0;
String _s1 = "";
String _s2 = "";
String _s3 = "";
_i = 0;
_j = 0;
_s1 = "";
_s2 = "";
_s3 = "";
_adresseuneligne.Clear();
_teluneligne.Clear();
_nomprenomentreprise.Clear();
_nomprenomentrepriserecherche.Clear();
_tout.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_nbadresses-1);
_i = (int) (0) ;
for ( ;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_s1 = (BA.ObjectToString(_champ[(int) (1)].Get(_i))+" "+BA.ObjectToString(_champ[(int) (2)].Get(_i))).trim();
if ((_s1).equals("")) { 
_s1 = BA.ObjectToString(_champ[(int) (3)].Get(_i));}
else {
if ((_champ[(int) (3)].Get(_i).equals("")==Common.False)) { 
_s1 = _s1+" - "+BA.ObjectToString(_champ[(int) (3)].Get(_i));};
};
_nomprenomentreprise.Add((Object)(_s1));
_s2 = _suppraccents(_s1);
_nomprenomentrepriserecherche.Add((Object)(_s2));
// The address is the non-empty fields 4, 5 and 6 joined by " - "; µ breaks inside them also become
// " - ".
_s1 = BA.ObjectToString(_champ[(int) (4)].Get(_i));
if ((_champ[(int) (5)].Get(_i).equals("")==Common.False)) { 
if ((_s1).equals("") == false) { 
_s1 = _s1+" - "+BA.ObjectToString(_champ[(int) (5)].Get(_i));}
else {
_s1 = BA.ObjectToString(_champ[(int) (5)].Get(_i));
};
 };
if ((_champ[(int) (6)].Get(_i).equals("")==Common.False)) { 
if ((_s1).equals("") == false) { 
_s1 = _s1+" - "+BA.ObjectToString(_champ[(int) (6)].Get(_i));}
else {
_s1 = BA.ObjectToString(_champ[(int) (6)].Get(_i));
};
 };
_adresseuneligne.Add((Object)(_s1.replace("µ"," - ")));
_s1 = BA.ObjectToString(_champ[(int) (7)].Get(_i));
_teluneligne.Add((Object)(_s1.replace("µ"," - ")));
_s3 = "";
{
final int step22 = 1;
final int limit22 = (int) (17);
_j = (int) (1) ;
// Every field, empty ones included, is appended after " - ", so each full-text entry starts with "
// - ".
for ( ;(step22 > 0 && _j <= limit22) || (step22 < 0 && _j >= limit22) ;_j = ((int)(0 + _j + step22)) ) {
_s3 = _s3+" - "+BA.ObjectToString(_champ[_j].Get(_i));
 }
};
// Lower-cased and accent-stripped so it matches the normalised query in _afficheradresses.
_s2 = _suppraccents(_s3);
_tout.Add((Object)(_s2.replace("µ"," - ")));
 }
};
return "";
}
/**
 * Replaces the local cache, one file per field list plus the five derived lists, each deleted then
 * rewritten, so _lire_listes can reload without network access.
 */
public static String  _sauver_listes() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (17);
_i = (int) (1) ;
for ( ;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
File.Delete(File.getDirInternal(),"adresses-"+BA.NumberToString(_i)+".dat");
File.WriteList(File.getDirInternal(),"adresses-"+BA.NumberToString(_i)+".dat",_champ[_i]);
 }
};
File.Delete(File.getDirInternal(),"adresses-adr.dat");
File.WriteList(File.getDirInternal(),"adresses-adr.dat",_adresseuneligne);
File.Delete(File.getDirInternal(),"adresses-tel.dat");
File.WriteList(File.getDirInternal(),"adresses-tel.dat",_teluneligne);
File.Delete(File.getDirInternal(),"adresses-nom.dat");
File.WriteList(File.getDirInternal(),"adresses-nom.dat",_nomprenomentreprise);
File.Delete(File.getDirInternal(),"adresses-nomr.dat");
File.WriteList(File.getDirInternal(),"adresses-nomr.dat",_nomprenomentrepriserecherche);
File.Delete(File.getDirInternal(),"adresses-tout.dat");
File.WriteList(File.getDirInternal(),"adresses-tout.dat",_tout);
return "";
}
/**
 * Removes characters with codes 33 to 47 and 58 to 255, which keeps digits, spaces and control
 * characters; "(06) 12.34" becomes "06 1234".
 */
public static String  _supplettres(String _s) throws Exception{
String _s1 = "";
int _j = 0;
_s1 = "";
_s1 = _s;
_j = 0;
{
final int step3 = 1;
final int limit3 = (int) (47);
_j = (int) (33) ;
for ( ;(step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3) ;_j = ((int)(0 + _j + step3)) ) {
_s1 = _s1.replace(BA.ObjectToString(Common.Chr(_j)),"");
 }
};
{
final int step5 = 1;
final int limit5 = (int) (255);
_j = (int) (58) ;
for ( ;(step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5) ;_j = ((int)(0 + _j + step5)) ) {
_s1 = _s1.replace(BA.ObjectToString(Common.Chr(_j)),"");
 }
};
if (true) return _s1;
return "";
}
/**
 * Lower-cases first, so capital accented letters are covered too, then maps nine accented letters
 * to plain ones; "Été" becomes "ete", while letters such as â or ù are kept.
 */
public static String  _suppraccents(String _s) throws Exception{
String _s1 = "";
_s1 = "";
_s1 = _s.toLowerCase();
_s1 = _s1.replace("é","e");
_s1 = _s1.replace("è","e");
_s1 = _s1.replace("ê","e");
_s1 = _s1.replace("ë","e");
_s1 = _s1.replace("à","a");
_s1 = _s1.replace("ç","c");
_s1 = _s1.replace("ï","i");
_s1 = _s1.replace("ô","o");
_s1 = _s1.replace("û","u");
if (true) return _s1;
return "";
}
/**
 * Starts the freshness check; the caller continues while the download runs.
 */
public static void  _tester_fichier_internet() throws Exception{
ResumableSub_Tester_Fichier_Internet rsub = new ResumableSub_Tester_Fichier_Internet(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the server .last file over HTTP and compares it, trimmed, with the stored prefLast; on
 * a difference it shows both values and, on a yes, starts _lire_fichier_dat_internet. A failed
 * download only shows a toast.
 */
public static class ResumableSub_Tester_Fichier_Internet extends BA.ResumableSub {
public ResumableSub_Tester_Fichier_Internet(main parent) {
this.parent = parent;
}
main parent;
String _f = "";
String _nom = "";
httpjob _job = null;
String _s = "";
String _s2 = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_f = "";
_nom = "";
_job = new httpjob();
_s = "";
_s2 = "";
_nom = parent._prefsmanager.GetString("prefNom").trim().toLowerCase();
if (true) break;

case 1:
this.state = 6;
if (_nom.length()>=2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_f = "http://www.carnet-web.example/donnees/adresses-"+_nom+"-"+BA.NumberToString(Common.Asc(BA.ObjectToChar(_nom.substring((int) (0),(int) (1))))*Common.Asc(BA.ObjectToChar(_nom.substring((int) (1),(int) (2)))))+".last";
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._lblattente.setVisible(Common.True);
_job._initialize(processBA,"",main.getObject());
_job._download(_f);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 21;
return;
case 21:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 20;
if (_job._success) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
_s = _job._getstring2("ISO-8859-1");
_s2 = parent._prefsmanager.GetString("prefLast");
if (true) break;

case 10:
this.state = 17;
if ((_s.trim().equals(_s2.trim())==Common.False)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.Msgbox2Async(BA.ObjectToCharSequence(_s2+"    v     "+Common.Chr((int) (10))+_s+Common.Chr((int) (10))+"Vos données ne sont pas à jour..."+Common.Chr((int) (10))+"Voulez-vous les mettre à jour maintenant ?"),BA.ObjectToCharSequence("Vérification internet"),"oui","","non",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 13;
_result = (Integer) result[0];
if (true) break;

case 13:
this.state = 16;
if (_result==DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._lblattente.setVisible(Common.True);
// The refresh is not awaited, so step 20 hides the wait label right after it starts.
_lire_fichier_dat_internet();
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
Common.ToastMessageShow(BA.ObjectToCharSequence("Erreur lecture fichier last sur internet - "+_job._errormessage),Common.True);
 if (true) break;

case 20:
this.state = -1;
_job._release();
parent.mostCurrent._lblattente.setVisible(Common.False);
if (true) break;

            }
        }
    }
}
/**
 * Each change of the search text is stored for the next resume and refilters the list.
 */
public static String  _txtrecherche_textchanged(String _old,String _new) throws Exception{
_sauve_recherche = _new;
_afficheradresses();
return "";
}
}
