/*
 * Robolectric tests of the popup menu that a list row opens: which items each record allows, the
 * details text, the phone, SMS, map, mail and web intents, the contact written to the contacts
 * provider, and the copy panel. load starts main logged in and discards intents already started.
 * tap clicks a row and returns the popup's item views, pick clicks one item, choose also answers
 * the number list, and started gives the next intent as action and data.
 */
package garvador.projets.adresses3b;

import static garvador.projets.adresses3b.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {
	/**
	 * Item labels: in every menu checked, the details item comes first and END's four items close
	 * it.
	 */
	static final String A = "[Afficher les détails, ", T = "Téléphoner", S = "Envoyer un SMS", G = "Lancer le G.P.S.", M = "Envoyer un mail",
			W = "Voir le site web", END = "Ajouter aux contacts, Copier un mot, Modifier, Supprimer]";
	/**
	 * Row 0's full details text, with the µ-separated phone and note fields split into lines.
	 */
	static final String TEXT = "Dupont Élodie\n\n\n12 rue de la Paix\n75001 Paris\nFrance\n\nTéléphones :\n--------------------\n"
			+ "01 45 67 89 10\n06 12 34 56 78\n\nRemarques :\n-------------------\nAmie d'enfance\nAnniversaire en mai\n\n"
			+ "Web:www.dupont.example\nMail :elodie@dupont.example\n\n";

	@Before
	public void load() throws Exception {
		startLoaded();
		// Discards intents started during loading, so started() sees only the one the tested item
		// starts.
		while (shadowOf(main.mostCurrent).getNextStartedActivity() != null)
			;
	}

	static List<TextView> tap(int row) {
		ListView l = main.mostCurrent._lstadresses.getObject();
		// Child views exist only for visible rows, so the adapter position is shifted by the first
		// visible one.
		View v = l.getChildAt(row - l.getFirstVisiblePosition());
		l.performItemClick(v, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// The popup must be anchored on the tapped row's view.
		assertSame(v, ReflectionHelpers.callInstanceMethod(p, "getAnchor"));
		android.view.ViewGroup g = (android.view.ViewGroup) p.getContentView();
		List<TextView> items = new ArrayList<>();
		for (int i = 0; i < g.getChildCount(); i++)
			items.add((TextView) g.getChildAt(i));
		return items;
	}

	static String menu(int row) {
		List<String> t = new ArrayList<>();
		Set<Object> icons = new HashSet<>();
		for (TextView v : tap(row)) {
			t.add(v.getText().toString());
			icons.add(((BitmapDrawable) v.getCompoundDrawables()[0]).getBitmap());
		}
		// Each item must carry a different icon bitmap.
		assertEquals(t.size(), icons.size());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		return t.toString();
	}

	static void pick(int row, String item) {
		for (TextView v : tap(row))
			if (v.getText().toString().startsWith(item)) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("no item " + item);
	}

	static String started() {
		Intent i = shadowOf(main.mostCurrent).getNextStartedActivity();
		return i.getAction() + " " + i.getDataString();
	}

	/** Picks the item, checks the number list offered and chooses one: what starts. */
	static String choose(int row, String item, String offered, int n) {
		pick(row, item);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The list offers the numbers as stored; the started intent carries a cleaned one.
		assertEquals(offered, Arrays.toString(shadowOf(d).getItems()));
		shadowOf(d).clickOnItem(n);
		shadowOf(Looper.getMainLooper()).idle();
		return started();
	}

	static void phones(String p) {
		// Field 7 holds record 0's phone numbers, separated by µ.
		main._champ[7].Set(0, p);
	}

	@Test
	public void menuListsWhatTheRecordAllows() throws Exception {
		assertEquals(A + T + ", " + S + ", " + G + ", " + M + ", " + W + ", " + END,
				menu(0));
		assertEquals(A + T + ", " + S + ", " + G + ", " + END, menu(1));
		assertEquals(A + M + ", " + END, menu(2));
		// Disabling phone links removes the call and SMS items and keeps the rest.
		prefs().edit().putBoolean("prefTelephone", true).commit();
		assertEquals(A + G + ", " + M + ", " + W + ", " + END, menu(0));
		main.mostCurrent._txtrecherche.setText("bernard");
		assertEquals(1, rows().size());
		// Row 0 is now the only match of the search, and that record offers no mail item.
		assertEquals(A + G + ", " + W + ", " + END, menu(0));
		pick(0, "Afficher");
		dialog("Bernard Anaïs\n");
	}

	@Test
	public void detailsShowTheRecord() {
		pick(0, "Afficher");
		AlertDialog d = dialog("Dupont Élodie");
		assertEquals(TEXT, shadowOf(d).getMessage().toString());
		assertEquals("Détail", shadowOf(d).getTitle().toString());
	}

	@Test
	public void callDialsThePickedNumberCleaned() {
		phones("01 45 67 89 10µ06.12.34 56-78(port)");
		// The second number loses its dots, dash and bracketed note: "06.12.34 56-78(port)"
		// becomes "061234 5678", keeping its space.
		assertEquals(Intent.ACTION_CALL + " tel:061234 5678", choose(0, T, "[01 45 67 89 10, 06.12.34 56-78(port)]", 1));
	}

	@Test
	public void smsOffersMobilesOnly() {
		phones("01 45 67 89 10µ06 12 34 56 78µ07.98.76(pro)");
		// Only numbers starting with 06 or 07 are offered; the landline is left out.
		assertEquals(Intent.ACTION_VIEW + " sms:06 12 34 56 78", choose(0, S, "[06 12 34 56 78, 07.98.76(pro)]", 0));
		assertEquals(Intent.ACTION_VIEW + " sms:079876", choose(0, S, "[06 12 34 56 78, 07.98.76(pro)]", 1));
		// Row 1 has no mobile number, so a message shows and nothing starts.
		pick(1, S);
		dialog("Pas de numéros en 06 ou 07");
		assertNull(shadowOf(main.mostCurrent).getNextStartedActivity());
	}

	@Test
	public void mapMailAndWebStartTheirApps() {
		pick(0, G);
		// The map query joins the street and the postcode-city line with a comma and leaves out
		// the country.
		assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=12 rue de la Paix, 75001 Paris", started());
		pick(0, M);
		Intent i = shadowOf(main.mostCurrent).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertArrayEquals(new String[] { "elodie@dupont.example" }, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
		pick(0, W);
		assertEquals(Intent.ACTION_VIEW + " http://www.dupont.example", started());
		pick(3, W);
		assertEquals(Intent.ACTION_VIEW + " https://anais.example", started());
	}

	/** The rows of the contact that the item writes, after its raw contact. */
	static String contact(int row) {
		pick(row, "Ajouter");
		dialog("Contact ajouté");
		List<ContentProviderOperation> ops = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.getContentProviderOperations(ContactsContract.AUTHORITY);
		assertEquals(RawContacts.CONTENT_URI, ops.get(0).getUri());
		// A fake result for the raw-contact insert with id 9, so the later rows' back references
		// resolve to 9.
		ContentProviderResult[] raw = { new ContentProviderResult(Uri.withAppendedPath(RawContacts.CONTENT_URI, "9")) };
		List<String> got = new ArrayList<>();
		for (ContentProviderOperation o : ops.subList(1, ops.size())) {
			ContentValues v = o.resolveValueBackReferences(raw, 1);
			assertEquals(9L, (long) v.getAsLong("raw_contact_id"));
			// Keeps only the mimetype's last segment, e.g. phone_v2, followed by the non-null data
			// columns in the order listed.
			String s = v.getAsString("mimetype").replaceAll(".*/", "");
			for (String c : new String[] { "data1", "data2", "data4", "data9", "data7", "data10" })
				if (v.get(c) != null)
					s += "|" + v.get(c);
			got.add(s);
		}
		return got.toString();
	}

	@Test
	public void addToContactsWritesOneContact() {
		phones("01 45 67 89 10µ06.12(port)µ03 33µ07 98");
		// The phone type follows the prefix here: 01 gives 1 (home), 06 gives 2 (mobile), 03 gives
		// 3 (work) and 07 gives 7 (other); "06.12(port)" is cleaned to 0612.
		assertEquals("[name|Dupont Élodie, phone_v2|01 45 67 89 10|1, phone_v2|0612|2, phone_v2|03 33|3, phone_v2|07 98|7, "
				+ "email_v2|elodie@dupont.example|1, postal-address_v2|12 rue de la Paix|75001|Paris|France]", contact(0));
		// A record with no phones or address writes only its name and email rows.
		assertEquals("[name|Société Générale de Réparations, email_v2|contact@sgr.example|1]", contact(2));
		main._champ[5].Set(0, "91000 Évry");
		// A leading postcode gets its own column and the rest becomes the city; without a postcode
		// that column is an empty string.
		assertTrue(contact(0).endsWith("postal-address_v2|12 rue de la Paix|91000|Évry|France]"));
		main._champ[5].Set(0, "Évry");
		assertTrue(contact(0).endsWith("postal-address_v2|12 rue de la Paix||Évry|France]"));
	}

	@Test
	public void copyPanelShowsTheTextAndCloses() {
		main m = main.mostCurrent;
		// Both the close button and the panel itself must hide the panel and its scroll view.
		for (View closer : new View[] { m._btncopier.getObject(), m._pnlcopier.getObject() }) {
			pick(0, "Copier");
			assertEquals(View.VISIBLE, m._pnlcopier.getObject().getVisibility());
			assertEquals(View.VISIBLE, m._scrollview1.getObject().getVisibility());
			TextView t = m._txtcopier.getObject();
			// The same as the details text, except that one separator line is one dash longer.
			assertEquals(TEXT.replace("-\nAmie", "--\nAmie"), t.getText().toString());
			// The text's grandparent is the scroll view, so long text can scroll.
			assertSame(m._scrollview1.getObject(), t.getParent().getParent());
			assertTrue(t.isTextSelectable());
			closer.performClick();
			assertEquals(View.INVISIBLE, m._pnlcopier.getObject().getVisibility());
			assertEquals(View.INVISIBLE, m._scrollview1.getObject().getVisibility());
		}
	}
}
