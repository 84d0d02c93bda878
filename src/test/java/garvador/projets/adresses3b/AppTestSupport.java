package garvador.projets.adresses3b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives main as a user would: the sample account of the stand-in host (stubs/host), the looper pumped. */
public class AppTestSupport {
	public static final String USER = "martin", PASSWORD = "secret";

	/** The copy of stubs/host/www that serve.sh serves (CARNET_WEB_DIR). */
	public static Path host(String file) {
		return Paths.get(System.getenv("CARNET_WEB_DIR"), file);
	}

	public static final Path DAT = host("donnees/adresses-martin-10573.dat"), LAST = host("donnees/adresses-martin-10573.last");

	/** A new process: the generated classes keep their state in statics. */
	public static void resetStatics() throws Exception {
		for (Class<?> c : new Class<?>[] { main.class, module_edition.class })
			for (String f : new String[] { "mostCurrent", "processBA", "previousOne", "afterFirstLayout", "isFirst",
					"processGlobalsRun" }) {
				try {
					Field field = c.getDeclaredField(f);
					field.setAccessible(true);
					field.set(null, f.equals("isFirst") ? Boolean.TRUE : field.getType() == boolean.class ? Boolean.FALSE : null);
				} catch (NoSuchFieldException e) {
				}
			}
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The name and password as the Preferences screen saves them. */
	public static void login(String user, String password) {
		prefs().edit().putString("prefNom", user).putString("prefMdp", password).commit();
	}

	public static void pump(BooleanSupplier done, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}

	public static ActivityController<main> start() throws Exception {
		resetStatics();
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		pump(() -> main.mostCurrent != null && main.mostCurrent._activity != null, "main created");
		return c;
	}

	/** Logs in as the sample account and starts main: the password is read from the host, then the list loads. */
	public static ActivityController<main> startLoaded() throws Exception {
		login(USER, PASSWORD);
		ActivityController<main> c = start();
		pump(() -> rows().size() == 4 && !prefs().getString("prefLast", "").isEmpty(), "list loaded");
		return c;
	}

	/** Taps the row titled item in the popup menu shown last. */
	public static void popup(String item) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup g = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < g.getChildCount(); i++)
			if (((TextView) g.getChildAt(i)).getText().toString().equals(item)) {
				g.getChildAt(i).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail(item);
	}

	/** Taps the logo, then the item of its menu. */
	public static void logo(String item) {
		main.mostCurrent.getWindow().getDecorView().findViewWithTag("imglogo").performClick();
		popup(item);
	}

	/** A list that main's runtime keeps: "waiting" (subs in Wait For), "queued" (events held while paused). */
	@SuppressWarnings("unchecked")
	public static <T> List<T> shared(String list) throws Exception {
		Field f = BA.SharedProcessBA.class.getDeclaredField(list);
		f.setAccessible(true);
		return (List<T>) f.get(main.processBA.sharedProcessBA);
	}

	/** Pumps until no download or FTP transfer is awaited. */
	public static void quiet() throws Exception {
		if (main.processBA == null)
			return;
		List<Object[]> w = shared("waiting");
		pump(() -> w.stream().allMatch(o -> o[0].equals("msgbox_result")), "transfers done");
	}

	/** The open dialog whose message contains text. */
	public static AlertDialog dialog(String text) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof AlertDialog
					&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
				return (AlertDialog) d;
		fail("no dialog showing " + text);
		return null;
	}

	/** Fails if a dialog whose message contains t is open. */
	public static void none(String t) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(t, d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(t));
	}

	public static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows the list shows, each "first line | second line". */
	public static ArrayList<String> rows() {
		ArrayList<String> rows = new ArrayList<String>();
		ListView l = main.mostCurrent._lstadresses.getObject();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) l.getAdapter().getView(i, null, l);
			rows.add(((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}

	public static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), "ISO-8859-1");
	}
}
