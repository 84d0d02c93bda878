// Stand-in for the B4A runtime (not served by any registry): the core keywords that the generated code calls.
// Dialogs and toasts are real Android ones; dialog answers come back as msgbox_result / inputlist_result events.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;

	public static Object Sender(BA ba) {
		return ba.sender();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	/** The end of a sub that its caller awaits (Wait For (sub) Complete): raises complete, the sub as sender, once
	 * the caller waits and the activity runs. */
	public static void ReturnFromResumableSub(BA ba, BA.ResumableSub rs, Object value) {
		ba.raiseEventFromDifferentThread(rs, null, 0, "complete", false, new Object[] { value });
	}

	public static Exception LastException(BA ba) {
		Exception e = ba.getLastException();
		return e == null ? new Exception("") : e;
	}

	/**
	 * id and color are ignored and every message goes to logcat at info level under the tag B4A;
	 * the B4A runtime also passes the color to the IDE's log view.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			b.setObject(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Starts an Intent, or an activity of the app given by its module name. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context c = ba.activityBA().context;
		Intent i = activity instanceof Intent ? (Intent) activity
				: new Intent(c, Class.forName(ba.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	private static AlertDialog.Builder dialog(CharSequence message, CharSequence title, BA ba, boolean cancelable,
			final Object[] sender) {
		final BA target = ba;
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activityBA().context).setTitle(title).setCancelable(cancelable);
		if (message != null)
			b.setMessage(message);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				target.raiseEvent(sender[0], sender[1].toString(), DialogResponse.CANCEL);
			}
		});
		return b;
	}

	private static DialogInterface.OnClickListener answer(final BA ba, final Object[] sender) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent(sender[0], sender[1].toString(), which);
			}
		};
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		Object[] sender = { null, "msgbox_result" };
		AlertDialog.Builder b = dialog(message, title, ba, cancelable, sender);
		DialogInterface.OnClickListener l = answer(ba, sender);
		// icon is never used, unlike the B4A runtime, which shows it in the dialog's title.
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		return sender[0] = b.show();
	}

	public static Object InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
		Object[] sender = { null, "inputlist_result" };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		// checkedItem is ignored and the dialog shows plain items; the B4A runtime shows a
		// single-choice list with that item checked, or none for -1.
		return sender[0] = dialog(null, title, ba, cancelable, sender).setItems(texts, answer(ba, sender)).show();
	}
}
