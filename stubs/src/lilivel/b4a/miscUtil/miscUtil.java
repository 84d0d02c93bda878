// Stand-in for the miscUtil library (not served by any registry): writes one phone contact through
// ContactsContract; empty phones, mails and addresses are left out. Map keys: phones by Phone.TYPE_*, mails by
// Email.TYPE_*, address 0 city, 1 postcode, 2 street, 3 third line (country).
package lilivel.b4a.miscUtil;

import android.content.ContentProviderOperation;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class miscUtil {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	private static ContentProviderOperation.Builder data(String mimeType) {
		return ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mimeType);
	}

	private static String text(Map m, int key) {
		Object o = m.getObject().get(key);
		return o == null ? "" : String.valueOf(o).trim();
	}

	/** The photo, the three strings and the last map are not used by the app (null / empty): nothing is written for them. */
	public void createContactEntry2(String name, Bitmap photo, Map phones, Map mails, String s1, String s2, String s3,
			Map address, Map unused) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		ops.add(data(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
		for (Object type : phones.getObject().keySet())
			if (text(phones, (Integer) type).length() > 0)
				ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, text(phones, (Integer) type))
						.withValue(Phone.TYPE, type).build());
		for (Object type : mails.getObject().keySet())
			if (text(mails, (Integer) type).length() > 0)
				ops.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, text(mails, (Integer) type))
						.withValue(Email.TYPE, type).build());
		if ((text(address, 0) + text(address, 1) + text(address, 2) + text(address, 3)).length() > 0)
			ops.add(data(StructuredPostal.CONTENT_ITEM_TYPE).withValue(StructuredPostal.CITY, text(address, 0))
					.withValue(StructuredPostal.POSTCODE, text(address, 1)).withValue(StructuredPostal.STREET, text(address, 2))
					.withValue(StructuredPostal.COUNTRY, text(address, 3)).build());
		ba.context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}
}
