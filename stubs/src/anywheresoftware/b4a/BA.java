// Stand-in for the B4A runtime (not served by any registry): the event hub of an activity's generated code.
// Subs are the class's static _xxx methods; raised events call them, or resume a sub waiting in WaitFor.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String packageName;
	public final SharedProcessBA sharedProcessBA;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		final HashMap<String, Method> htSubs = new HashMap<String, Method>();
		final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
		final ArrayList<Runnable> queued = new ArrayList<Runnable>();
		boolean paused;
		Object sender;
		Exception lastException;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				sharedProcessBA.htSubs.put(m.getName().toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.htSubs.containsKey("_" + sub.toLowerCase(cul));
	}

	/** The activity BA when the activity is alive, else this one. */
	public BA activityBA() {
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? this : a;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause is ignored and the paused state is never checked here, so the event runs
	 * even while the activity is paused; the B4A runtime skips such an event, logging that it
	 * ignores it, unless allowDuringPause is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		event = event.toLowerCase(cul);
		Object old = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			for (Object[] w : sharedProcessBA.waiting) {
				if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
					sharedProcessBA.waiting.remove(w);
					((ResumableSub) w[1]).resume(this, params);
					return null;
				}
			}
			Method m = sharedProcessBA.htSubs.get("_" + event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Error in sub " + event, e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("Error in sub " + event, e);
		} finally {
			sharedProcessBA.sender = old;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	/** Raised on the UI thread; while the activity is paused it waits in a queue until the next resume. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			boolean throwErrorIfMissingSub, final Object[] params) {
		// container, taskId and throwErrorIfMissingSub are not used, and false is always passed
		// on, so a missing sub is skipped silently; the B4A runtime passes throwErrorIfMissingSub
		// through to raiseEvent2.
		handler.post(new Runnable() {
			public void run() {
				if (sharedProcessBA.paused)
					sharedProcessBA.queued.add(this);
				else
					raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	/** Common.WaitFor: the next raise of event whose sender is senderFilter (null: any) resumes rs. A later wait on
	 * the same event and filter replaces the earlier one. */
	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		event = event.toLowerCase(cul);
		for (Object[] w : sharedProcessBA.waiting)
			if (w[0].equals(event) && w[2] == senderFilter) {
				sharedProcessBA.waiting.remove(w);
				break;
			}
		sharedProcessBA.waiting.add(new Object[] { event, rs, senderFilter });
	}

	public Object sender() {
		return sharedProcessBA.sender;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** A resume first raises the events queued while paused. */
	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
		while (!value && !sharedProcessBA.queued.isEmpty())
			sharedProcessBA.queued.remove(0).run();
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/**
	 * Empty in this stub, so activity results are dropped; the B4A runtime hands them to the
	 * callback registered when the activity was started for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * Always false here; the B4A runtime reports true when the app runs inside the debugger's
	 * shell.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}
}
