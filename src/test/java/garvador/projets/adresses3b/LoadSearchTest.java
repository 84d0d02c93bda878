/*
 * Robolectric tests of how main loads, reloads and searches its list against the served host
 * files. They cover the password check, reloading with a local copy, a download that ends while
 * main is paused, the outdated-data question, and search by name or across all fields. keep saves
 * the host's data and timestamp text before each test. restore first waits until no transfer is
 * pending, then writes both files back.
 */
package garvador.projets.adresses3b;

import static garvador.projets.adresses3b.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadSearchTest {
	/**
	 * A timestamp unlike the one main has stored; written to the host's timestamp file, it makes
	 * main treat its data as outdated.
	 */
	static final String NEW = "#2027-01-02 03:04:05#";
	String dat, last;

	@Before
	public void keep() throws Exception {
		dat = read(DAT);
		last = read(LAST);
	}

	@After
	public void restore() throws Exception {
		quiet();
		put(DAT, dat);
		put(LAST, last);
	}

	static void put(Path p, String s) throws Exception {
		// Uses the same charset as read, so accented characters round-trip byte for byte.
		Files.write(p, s.getBytes("ISO-8859-1"));
	}

	static File local(String f) {
		// A file in the app's own files directory, where main keeps its local copy.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), f);
	}

	static void type(String s) {
		main.mostCurrent._txtrecherche.getObject().setText(s);
	}

	static void search(String type) {
		prefs().edit().putString("prefTypeRecherche", type).commit();
	}

	/** The first start takes the password that it reads from the host; a wrong one is refused. */
	@Test
	public void passwordIsCheckedOnceRead() throws Exception {
		ActivityController<main> c = startLoaded();
		none("Mot de passe incorrect");
		quiet();
		c.pause();
		login(USER, "wrong");
		// Resuming reads the saved credentials again; the wrong password must bring up the error
		// and leave the list empty.
		c.resume();
		quiet();
		dialog("Mot de passe incorrect\nTestez");
		assertTrue(rows().isEmpty());
	}

	@Test
	public void reloadKeepsFieldsSavesLocallyAndShowsHttpError() throws Exception {
		ActivityController<main> c = startLoaded();
		quiet();
		put(DAT, dat.replace("Dupont", "Durand"));
		put(LAST, NEW);
		logo("Recharger depuis internet");
		quiet();
		List<String> r = rows();
		assertEquals(4, r.size());
		assertTrue(r.get(0).startsWith("Durand Élodie | "));
		assertEquals(NEW, prefs().getString("prefLast", ""));
		// A reload also saves the data locally as adresses-8.dat.
		assertTrue(local("adresses-8.dat").exists());
		// With the host file gone, a fresh start must still show the same rows from the local
		// copy, and a reload then shows the HTTP 404 text with the file's path.
		Files.delete(DAT);
		c.pause().stop().destroy();
		start();
		quiet();
		assertEquals(r, rows());
		assertEquals("Amie d'enfanceµAnniversaire en mai", main._champ[8].Get(0));
		logo("Recharger depuis internet");
		quiet();
		String t = ShadowToast.getTextOfLatestToast();
		assertTrue(t, t.startsWith("404") && t.endsWith("/donnees/adresses-martin-10573.dat"));
	}

	@Test
	public void reloadEndingWhilePausedShowsOnResume() throws Exception {
		ActivityController<main> c = startLoaded();
		quiet();
		put(DAT, dat.replace("Dupont", "Durand"));
		main._mnurecharger_click();
		// Pausing right after the download starts lets it end while paused. Its event waits in the
		// queued list until resume delivers it.
		c.pause();
		List<Runnable> q = shared("queued");
		pump(() -> !q.isEmpty(), "download ended while paused");
		c.resume();
		quiet();
		assertTrue(rows().get(0).startsWith("Durand Élodie"));
	}

	/** An edit not yet saved: both questions show, and oui to the later one reloads without uploading. */
	@Test
	public void outdatedDataIsReloadedOnOui() throws Exception {
		ActivityController<main> c = startLoaded();
		quiet();
		String host = dat.replace("Dupont", "Durand");
		put(DAT, host);
		put(LAST, NEW);
		main._champmodifie[1].Set(0, "Martin");
		main._modif = true;
		c.pause().resume();
		quiet();
		assertTrue(rows().get(0).startsWith("Martin"));
		dialog("Vos données ont été modifiées");
		click(dialog("Vos données ne sont pas à jour"), AlertDialog.BUTTON_POSITIVE);
		quiet();
		assertTrue(rows().get(0).startsWith("Durand Élodie"));
		// The host files are unchanged, so the local edit was not uploaded.
		assertEquals(host, read(DAT));
		assertEquals(NEW, read(LAST));
	}

	@Test
	public void searchByNameAccentBlindOrGlobally() throws Exception {
		startLoaded();
		quiet();
		search("sur le nom");
		prefs().edit().putString("prefLigne", "adresses").commit();
		type("elodie");
		// Name search ignores accents and case: "elodie" matches the accented name.
		assertEquals(List.of("Dupont Élodie | 12 rue de la Paix - 75001 Paris - France"), rows());
		prefs().edit().putString("prefLigne", "téléphone").commit();
		// A trailing space still matches, and the second line now follows prefLigne.
		type("Élodie ");
		assertEquals(List.of("Dupont Élodie | 01 45 67 89 10 - 06 12 34 56 78"), rows());
		type("lyon");
		assertTrue(rows().isEmpty());
		search("globale");
		// A global search also matches fields that a name search ignores, here the city, which
		// appears in neither displayed line.
		type("lyon ");
		assertEquals(List.of("Lefèvre François - Boulangerie Lefèvre | 04 78 00 00 00"), rows());
	}

	@Test
	public void changerRechercheFlipsTypeAndList() throws Exception {
		startLoaded();
		quiet();
		search("sur le nom");
		type("lyon");
		assertTrue(rows().isEmpty());
		// Each call switches prefTypeRecherche to the other type and filters the current search
		// text again.
		main._mnu_changer_recherche();
		quiet();
		assertEquals("globale", prefs().getString("prefTypeRecherche", ""));
		assertEquals(1, rows().size());
		main._mnu_changer_recherche();
		quiet();
		assertEquals("sur le nom", prefs().getString("prefTypeRecherche", ""));
		assertTrue(rows().isEmpty());
	}
}
