/*
 * Robolectric tests of main's screen: where its views sit at a fixed screen size, the logo menu's
 * items, the preferences screen and how its values change the list, the keyboard button, and the
 * help, add and quit items. v finds views by tag under the activity, menu opens the logo popup,
 * and started drains the started-activity queue and returns the last intent.
 */
package garvador.projets.adresses3b;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static garvador.projets.adresses3b.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.*;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import anywheresoftware.b4a.objects.preferenceactivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static View v(String tag) {
		return main.mostCurrent._activity.getObject().findViewWithTag(tag);
	}

	static LinearLayout menu() {
		v("imglogo").performClick();
		return (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static Intent started() {
		Intent i = null, n;
		// Drains the whole queue, so intents from earlier steps don't carry into the next call;
		// null when none was started.
		while ((n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			i = n;
		return i;
	}

	static int rowHeight() {
		ListView l = main.mostCurrent._lstadresses.getObject();
		// Taken from the first row's layout params, so it reflects the size and row-height
		// preferences.
		return l.getAdapter().getView(0, null, l).getLayoutParams().height;
	}

	@Test
	@Config(qualifiers = "w411dp-h731dp")
	public void startPlacesViewsBuildsMenuAndOpensPreferences() throws Exception {
		start();
		// Without a saved user, start opens the preferences activity first.
		assertEquals(preferenceactivity.class.getName(), started().getComponent().getClassName());
		View a = main.mostCurrent._activity.getObject(), l = v("imglogo"), b = v("btnclavier"), s = v("lstadresses");
		// The search box takes the width left between the logo and the keyboard button, and the
		// list runs from below the logo to the bottom.
		assertEquals(a.getWidth() - l.getWidth() - b.getWidth(), v("txtrecherche").getWidth());
		assertEquals(a.getWidth(), b.getRight());
		assertEquals(l.getHeight(), s.getTop());
		assertEquals(a.getHeight(), s.getBottom());
		LinearLayout m = menu();
		String t = "";
		for (int k = 0; k < m.getChildCount(); k++)
			t += ((TextView) m.getChildAt(k)).getText() + ";";
		assertEquals("Préférences;Recharger depuis internet;Ajouter un contact;Enregistrer sur internet;Aide;Quitter Adresses;", t);
		quiet();
	}

	@Test
	public void preferencesSetWhatMainShows() throws Exception {
		ActivityController<main> c = startLoaded();
		quiet();
		logo("Préférences");
		quiet();
		PreferenceScreen ps = Robolectric.buildActivity(preferenceactivity.class, started()).setup().get().getPreferenceScreen();
		String t = "";
		for (int k = 0; k < ps.getPreferenceCount(); k++) {
			PreferenceGroup g = (PreferenceGroup) ps.getPreference(k);
			t += g.getTitle() + ":";
			for (int j = 0; j < g.getPreferenceCount(); j++)
				t += g.getPreference(j).getTitle() + ",";
		}
		assertEquals("Utilisateur:Nom d'utilisateur,Mot de passe,Options:Type de recherche,Affichage 2ème ligne,"
				+ "Taille de l'affichage,Ajustement de hauteur des lignes,Téléphonie:Désactiver les liens vers le téléphone,", t);
		int h = 0;
		// Each step sets size, second line and row height. Rows must grow each time, and row 0
		// must show the expected start of its second line.
		for (String[] s : new String[][] { { "petite", "téléphone", "normale", "01 45 67" },
				{ "grande", "adresses", "normale", "12 rue de la" }, { "grande", "adresses", "très grande", "12 rue" } }) {
			((ListPreference) ps.findPreference("prefTaille")).setValue(s[0]);
			((ListPreference) ps.findPreference("prefLigne")).setValue(s[1]);
			((ListPreference) ps.findPreference("hauteurLigne")).setValue(s[2]);
			View old = v("txtrecherche");
			// Pausing and resuming rebuilds the views, shown by a new search box object.
			c.pause().resume();
			quiet();
			assertNotSame(old, v("txtrecherche"));
			assertTrue(rowHeight() > h);
			h = rowHeight();
			assertTrue(rows().get(0).contains(s[3]));
		}
	}

	@Test
	public void keyboardButtonTogglesKeyboardAndLabel() throws Exception {
		start();
		TextView b = (TextView) v("btnclavier");
		InputMethodManager im = (InputMethodManager) main.mostCurrent.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int k = 0; k < 2; k++) {
			// The arrows show the next action: up arrows mean a click opens the keyboard, after
			// which the label shows down arrows.
			boolean up = b.getText().toString().equals("clavier\n ^  ^ ");
			b.performClick();
			assertEquals(up, shadowOf(im).isSoftInputVisible());
			assertEquals(up ? "clavier\n v  v " : "clavier\n ^  ^ ", b.getText().toString());
		}
		quiet();
	}

	@Test
	public void logoMenuHelpAddAndQuit() throws Exception {
		startLoaded();
		quiet();
		logo("Aide");
		quiet();
		AlertDialog d = dialog("Pour rechercher un contact");
		assertEquals("ADRESSES - Aide", shadowOf(d).getTitle());
		click(d, BUTTON_POSITIVE);
		logo("Ajouter un contact");
		quiet();
		click(dialog("Fonctionnalité non programmée"), BUTTON_POSITIVE);
		logo("Quitter Adresses");
		quiet();
		// Quit finishes main.
		assertTrue(main.mostCurrent.isFinishing());
	}
}
