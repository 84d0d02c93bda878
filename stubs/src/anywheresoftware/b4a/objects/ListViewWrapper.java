// Stand-in for the B4A runtime: a ListView of two-line rows laid out after the TwoLinesLayout templates;
// a tap raises <name>_itemclick(position, value) with the list view as sender.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
	public static class TwoLinesLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		int itemHeight;

		TwoLinesLayout(Context context) {
			float d = context.getResources().getDisplayMetrics().density;
			Label.setObject(new TextView(context));
			SecondLabel.setObject(new TextView(context));
			Label.setHeight((int) (30 * d));
			SecondLabel.setTop((int) (30 * d));
			SecondLabel.setHeight((int) (30 * d));
			itemHeight = (int) (60 * d);
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public static class SimpleListView extends ListView {
		final ArrayList<CharSequence[]> items = new ArrayList<CharSequence[]>();
		final TwoLinesLayout twoLines;
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position)[0];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				BALayout row = new BALayout(getContext());
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
				row.addView(line(twoLines.Label, items.get(position)[0]));
				row.addView(line(twoLines.SecondLabel, items.get(position)[1]));
				return row;
			}
		};

		public SimpleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			twoLines = new TwoLinesLayout(context);
			setAdapter(adapter);
		}

		private TextView line(LabelWrapper template, CharSequence text) {
			TextView t = template.getObject(), v = new TextView(getContext());
			v.setGravity(t.getGravity());
			v.setTextColor(t.getTextColors());
			v.setTypeface(t.getTypeface());
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
			v.setText(text);
			v.setLayoutParams(new BALayout.LayoutParams(template.getLeft(), template.getTop(),
					ViewGroup.LayoutParams.MATCH_PARENT, template.getHeight()));
			return v;
		}
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		// Only the _itemclick event is wired; the B4A ListView also raises ItemLongClick, which
		// this stub never does.
		if (ba.subExists(eventName + "_itemclick"))
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(parent, eventName + "_itemclick", position, parent.getItemAtPosition(position));
				}
			});
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return getObject().twoLines;
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		getObject().items.add(new CharSequence[] { text1, text2 });
		getObject().adapter.notifyDataSetChanged();
	}

	public void Clear() {
		getObject().items.clear();
		getObject().adapter.notifyDataSetChanged();
	}
}
