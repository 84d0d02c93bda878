// Stand-in for the B4A runtime (not served by any registry): the activity's root panel and its layout loader.
// LoadLayout inflates res/layout/<name>.xml, binds each view (android:tag = designer name) to the field
// _<name> and wires its events, then runs the designer script designerscripts.LS_<name>.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String name) {
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		String name = layout.toLowerCase(BA.cul);
		BALayout vg = getObject();
		int first = vg.getChildCount();
		// Inflates an Android XML layout from res/layout, looked up by the lower-cased name; the
		// B4A runtime reads the designer's layout file from the assets instead.
		LayoutInflater.from(ba.context).inflate(
				ba.context.getResources().getIdentifier(name, "layout", ba.packageName), vg, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < vg.getChildCount(); i++)
			bind(vg.getChildAt(i), ba, views);
		Class.forName(ba.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, vg.getWidth(), vg.getHeight(), Common.Density);
	}

	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getTag() != null) {
			String name = v.getTag().toString().toLowerCase(BA.cul);
			Field f = null;
			try {
				f = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
			}
			Object w = f == null ? null : f.get(ba.activity);
			ViewWrapper<View> vw = (ViewWrapper<View>) (w != null ? w
					: f != null ? f.getType().newInstance() : new ConcreteViewWrapper());
			vw.setObject(v);
			vw.innerInitialize(ba, name);
			if (f != null)
				f.set(ba.activity, vw);
			views.put(name, new ViewWrapperAndAnchor(vw));
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public void Finish() {
		ba.activity.finish();
	}
}
