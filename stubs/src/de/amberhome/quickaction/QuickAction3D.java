// Stand-in for the QuickAction library: the row menu, shown like ICSMenu.
package de.amberhome.quickaction;

import anywheresoftware.b4a.BA;

public class QuickAction3D extends ICSMenu {
	public void Initialize(BA ba, String eventName, int orientation) {
		Initialize(ba, eventName);
	}
}
