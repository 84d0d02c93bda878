// Stand-in for the B4A Phone library (not served by any registry): the intents of calls, browser and mail.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static class PhoneCalls {
		public static Intent Call(String number) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		}
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}

	public static class Email {
		public final List To = new List();

		public Email() {
			To.Initialize();
		}

		public Intent GetIntent() {
			String[] to = new String[To.getSize()];
			for (int i = 0; i < to.length; i++)
				to[i] = String.valueOf(To.Get(i));
			return new Intent(Intent.ACTION_SEND).setType("message/rfc822").putExtra(Intent.EXTRA_EMAIL, to);
		}
	}
}
