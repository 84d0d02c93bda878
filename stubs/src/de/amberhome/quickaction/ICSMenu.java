// Stand-in for the QuickAction library (not served by any registry): a popup menu anchored at a view; each
// row shows an item's icon and title, and a tap raises <event>_click(position, actionItemId).
package de.amberhome.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ICSMenu {
	private BA ba;
	private String eventName;
	private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		items.clear();
	}

	/** Adds a copy, so that an ActionItem initialized again adds a distinct item. */
	public void AddActionItem(ActionItem item) {
		ActionItem copy = new ActionItem();
		copy.Initialize(item.id, item.title, item.icon);
		items.add(copy);
	}

	public void setAnimStyle(int style) {
	}

	public void Show(View anchor) {
		Context c = anchor.getContext();
		LinearLayout list = new LinearLayout(c);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xFF303030);
		final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		for (int i = 0; i < items.size(); i++) {
			final ActionItem item = items.get(i);
			final int position = i;
			TextView row = new TextView(c);
			row.setText(item.title);
			row.setTextColor(Color.WHITE);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(16, 8, 16, 8);
			row.setCompoundDrawablePadding(16);
			row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popup.dismiss();
					ba.raiseEvent(v, eventName + "_click", position, item.id);
				}
			});
			list.addView(row);
		}
		popup.showAsDropDown(anchor);
	}
}
