// Stand-in for the QuickAction library (not served by any registry): one item of a popup menu.
package de.amberhome.quickaction;

import android.graphics.drawable.Drawable;

public class ActionItem {
	int id;
	String title;
	Drawable icon;

	public void Initialize(int id, String title, Drawable icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}
}
