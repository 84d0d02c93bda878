// Stand-in for the B4A PreferenceActivity library (not served by any registry): a real Android PreferenceActivity
// that shows the screen built by the app, and the access to the default SharedPreferences.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class preferenceactivity extends PreferenceActivity {
	static PreferenceScreenWrapper screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		ps.setTitle(screen.title);
		for (PreferenceCategoryWrapper c : screen.categories) {
			PreferenceCategory pc = new PreferenceCategory(this);
			pc.setTitle(c.title);
			ps.addPreference(pc);
			for (Object[] item : c.items) {
				Preference p;
				if (item[0] == EditTextPreference.class)
					p = new EditTextPreference(this);
				else if (item[0] == CheckBoxPreference.class)
					p = new CheckBoxPreference(this);
				else {
					ListPreference lp = new ListPreference(this);
					List values = (List) item[5];
					CharSequence[] entries = new CharSequence[values.getSize()];
					for (int i = 0; i < entries.length; i++)
						entries[i] = String.valueOf(values.Get(i));
					lp.setEntries(entries);
					lp.setEntryValues(entries);
					p = lp;
				}
				p.setKey((String) item[1]);
				p.setTitle((String) item[2]);
				p.setSummary((String) item[3]);
				p.setDefaultValue(item[4]);
				pc.addPreference(p);
			}
		}
		setPreferenceScreen(ps);
	}

	public static class PreferenceScreenWrapper {
		String title;
		final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

		/**
		 * The summary is ignored here, unlike the B4A library, which keeps it for the screen.
		 */
		public void Initialize(String title, String summary) {
			this.title = title;
			categories.clear();
		}

		public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
			categories.add(category);
		}

		public Intent CreateIntent() {
			screen = this;
			return new Intent(BA.applicationContext, preferenceactivity.class);
		}
	}

	public static class PreferenceCategoryWrapper {
		String title;
		final ArrayList<Object[]> items = new ArrayList<Object[]>();

		public void Initialize(String title) {
			this.title = title;
		}

		public void AddEditText(String key, String title, String summary, String defaultValue) {
			items.add(new Object[] { EditTextPreference.class, key, title, summary, defaultValue });
		}

		public void AddList(String key, String title, String summary, String defaultValue, List values) {
			items.add(new Object[] { ListPreference.class, key, title, summary, defaultValue, values });
		}

		public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
			items.add(new Object[] { CheckBoxPreference.class, key, title, summary, defaultValue });
		}
	}

	/** Reads and writes the default SharedPreferences; GetUpdatedKeys lists the keys changed since its last call. */
	public static class PreferenceManager {
		private java.util.Map<String, ?> last = prefs().getAll();

		private static SharedPreferences prefs() {
			return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
		}

		public String GetString(String key) {
			return prefs().getString(key, "");
		}

		public void SetString(String key, String value) {
			prefs().edit().putString(key, value).commit();
		}

		public boolean GetBoolean(String key) {
			return prefs().getBoolean(key, false);
		}

		public Map GetAll() {
			Map m = new Map();
			m.Initialize();
			m.getObject().putAll(prefs().getAll());
			return m;
		}

		public List GetUpdatedKeys() {
			java.util.Map<String, ?> now = new HashMap<String, Object>(prefs().getAll());
			HashSet<String> keys = new HashSet<String>(now.keySet());
			keys.addAll(last.keySet());
			List l = new List();
			l.Initialize();
			for (String k : keys)
				if (now.get(k) == null ? last.get(k) != null : !now.get(k).equals(last.get(k)))
					l.Add(k);
			last = now;
			return l;
		}
	}
}
