/*
 * Robolectric tests of editing, deleting and uploading records through main and module_edition
 * against the served host files. keep reads the host's data and timestamp files once, and put
 * writes them back after every test, so each test starts from the same host state. edit opens the
 * edit screen from the row menu, checks what it shows and changes field 1. upload answers a
 * question and waits for two toasts, one for each uploaded file. ftpDown stops the FTP server
 * through its pid file and restarts it in finally.
 */
package garvador.projets.adresses3b;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static garvador.projets.adresses3b.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Modify, delete, save to internet. */
@RunWith(RobolectricTestRunner.class)
public class EditSaveTest {
	/**
	 * The host files' bytes as they were before the tests, restored exactly after each one.
	 */
	static byte[] dat, last;
	ActivityController<main> c;

	@BeforeClass
	public static void keep() throws Exception {
		dat = Files.readAllBytes(DAT);
		last = Files.readAllBytes(LAST);
	}

	@After
	public void put() throws Exception {
		Files.write(DAT, dat);
		Files.write(LAST, last);
	}

	/**
	 * r is a child position, so the row must be visible; then the named popup item is tapped.
	 */
	static void row(int r, String item) {
		ListView l = main.mostCurrent._lstadresses.getObject();
		l.performItemClick(l.getChildAt(r), r, r);
		popup(item);
	}

	static void settle() throws Exception {
		// The waiting label shows while main loads or uploads, and its disappearance marks the end
		// of that work.
		pump(() -> main.mostCurrent._lblattente.getObject().getVisibility() != View.VISIBLE, "idle");
	}

	static String toast(int i) {
		// Reads the i-th shown toast's text by reflection from its shadow, counting in the order
		// the toasts were shown.
		return ReflectionHelpers.getField(Shadow.extract(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(i)), "text");
	}

	/** Answers oui, waits for both upload toasts; their texts. */
	static String upload(AlertDialog d) throws Exception {
		// Counts the toasts already shown, e.g. 3, so toasts 3 and 4 are this upload's dat and
		// last results.
		int n = ShadowToast.shownToastCount();
		click(d, BUTTON_POSITIVE);
		pump(() -> ShadowToast.shownToastCount() >= n + 2, "upload");
		settle();
		return toast(n) + "|" + toast(n + 1);
	}

	void resume() throws Exception {
		c.resume();
		settle();
	}

	module_edition edit() throws Exception {
		row(0, "Modifier");
		// Robolectric does not launch the intent, so after pausing main the started intent is used
		// to build module_edition by hand.
		c.pause();
		module_edition e = Robolectric.buildActivity(module_edition.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		pump(() -> module_edition.afterFirstLayout, "edit screen");
		assertEquals("Dupont Élodie", e._label1.getText());
		View sv = e._scrollview1.getObject();
		// The scroll view's bottom must meet its parent's bottom, so the editors fill the screen
		// height.
		assertEquals(((View) sv.getParent()).getHeight(), sv.getBottom());
		assertEquals(16, ((ViewGroup) e._scrollview1.getObject().getChildAt(0)).getChildCount());
		// Field 8 is stored with a µ separator and must show with a real line break.
		assertEquals("Amie d'enfance\nAnniversaire en mai", field(e, 8).getText().toString());
		field(e, 1).setText("Durand");
		return e;
	}

	static EditText field(module_edition e, int j) {
		// Editor j is panel child j-1, because the create loop adds fields 1 to 16 in order.
		return (EditText) ((ViewGroup) e._scrollview1.getObject().getChildAt(0)).getChildAt(j - 1);
	}

	@Test
	public void modifyUploadReload() throws Exception {
		c = startLoaded();
		module_edition e = edit();
		// Cancel first: the value must stay unchanged, _modif stays false and no modified-data
		// question may appear.
		e._buttonannuler.getObject().performClick();
		assertTrue(e.isFinishing());
		resume();
		none("modifiées");
		assertEquals("Dupont", main._champmodifie[1].Get(0));
		assertFalse(main._modif);
		e = edit();
		e._buttonok.getObject().performClick();
		assertTrue(e.isFinishing() && main._modif);
		assertEquals("Durand", main._champmodifie[1].Get(0));
		// OK turns the editor's line break back into µ.
		assertEquals("Amie d'enfanceµAnniversaire en mai", main._champmodifie[8].Get(0));
		resume();
		String edited = rows().toString();
		assertTrue(edited, edited.startsWith("[Durand Élodie | 01 45"));
		// Compares only the first 14 characters, the fixed start of the dat toast.
		assertEquals("Envoi OK (dat)", upload(dialog("Vos données ont été modifiées")).substring(0, 14));
		// The host file stores one quoted field per line, with CRLF separators, read as
		// ISO-8859-1.
		assertTrue(read(DAT).contains("\"Durand\"\r\n\"Élodie\""));
		// A pause and resume must leave the list as it is, and a reload from the host must give
		// the uploaded data back.
		c.pause();
		resume();
		assertEquals(edited, rows().toString());
		logo("Recharger depuis internet");
		pump(() -> rows().size() == 4 && ShadowToast.getTextOfLatestToast().endsWith(".last"), "reload");
		settle();
		assertEquals(edited, rows().toString());
		// The reload replaces the data instead of appending to it: still 4 entries, and the µ
		// separator survives the round trip into _champ.
		assertEquals(4, main._champmodifie[1].getSize());
		assertEquals("Amie d'enfanceµAnniversaire en mai", main._champ[8].Get(0));
	}

	@Test
	public void delete() throws Exception {
		c = startLoaded();
		row(1, "Supprimer");
		settle();
		assertEquals(3, rows().size());
		assertTrue(rows().get(0).startsWith("Dupont") && rows().get(1).startsWith("Société Générale")
				&& rows().get(2).startsWith("Bernard Anaïs | 07 98"));
		upload(dialog("Vos données ont été modifiées"));
		String s = read(DAT);
		// The uploaded file starts with the version line and the new count 3, and the deleted
		// record is gone.
		assertTrue(s, s.startsWith("\"Version 8\"\r\n3\r\n\"Dupont\"") && !s.contains("Lef") && s.contains("\"Bernard\""));
		c.pause();
		resume();
		assertEquals(3, rows().size());
	}

	@Test
	public void saveFromLogoMenu() throws Exception {
		c = startLoaded();
		String before = prefs().getString("prefLast", "");
		// With the host file deleted, the upload must recreate it byte for byte from memory.
		Files.delete(DAT);
		logo("Enregistrer sur internet");
		String t = upload(dialog("Voulez-vous enregistrer"));
		assertTrue(t, t.startsWith("Envoi OK (dat)") && t.contains("|Envoi OK (last)"));
		assertArrayEquals(dat, Files.readAllBytes(DAT));
		String l = read(LAST).trim();
		assertEquals(l, prefs().getString("prefLast", "").trim());
		assertNotEquals(before.trim(), l);
		// The new timestamp is written between # signs as yyyy-MM-dd HH:mm:ss and must differ from
		// the one before.
		assertTrue(l.matches("#\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d#"));
		c.pause();
		resume();
		// After a successful save, resuming must not ask about outdated data.
		none("pas à jour");
	}

	@Test
	public void ftpDown() throws Exception {
		c = startLoaded();
		String before = prefs().getString("prefLast", "");
		Path pid = host("ftp.pid");
		// Stops the FTP server by the pid its launcher wrote, and waits for it to exit before
		// trying the upload.
		ProcessHandle.of(Long.parseLong(read(pid).trim())).ifPresent(h -> {
			h.destroy();
			h.onExit().join();
		});
		try {
			logo("Enregistrer sur internet");
			String t = upload(dialog("Voulez-vous enregistrer"));
			assertTrue(t, t.startsWith("ERREUR FTP (dat)") && t.contains("|ERREUR FTP (last)"));
			// A failed upload leaves the timestamp, the modified flag and the host file unchanged,
			// and editing can still be started.
			assertEquals(before, prefs().getString("prefLast", ""));
			assertFalse(main._modif);
			assertArrayEquals(dat, Files.readAllBytes(DAT));
			row(0, "Modifier");
			assertNotNull(shadowOf(c.get()).getNextStartedActivity());
		} finally {
			// Restarted in finally so later tests find the server even when an assertion fails;
			// the new pid is written for the next stop.
			Process p = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", "21", "-u",
					"ftp@carnet-web.example", "-P", "FTP_PASSWORD", "-d", host("donnees").toString(), "-w")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			Files.write(pid, (p.pid() + "\n").getBytes());
			// Polls port 21 every 100 ms and rethrows after 102 failed tries, about 10 s.
			for (int i = 0;; i++)
				try (Socket s = new Socket("127.0.0.1", 21)) {
					break;
				} catch (IOException x) {
					if (i > 100)
						throw x;
					Thread.sleep(100);
				}
		}
	}
}
