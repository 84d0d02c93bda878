/*
 * Sizes the edit screen's views: a scroll view below a header strip, with a label and two square
 * buttons placed in that strip.
 */
package garvador.projets.adresses3b.designerscripts;

public class LS_layoutedition {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The header strip height and every header size scale with the width, not the height.
views.get("scrollview1").vw.setTop((int)((0.12*width)));
views.get("scrollview1").vw.setWidth((int)((width)*(1.0)));
// Depends on the top assigned above, so the scroll view fills the height below the strip.
views.get("scrollview1").vw.setHeight((int)((height)*(1.0)-views.get("scrollview1").vw.getTop()));
views.get("label1").vw.setLeft((int)((0.05*width)));
views.get("label1").vw.setTop((int)((width)*(0.01)));
views.get("label1").vw.setHeight((int)((width)*(0.1)));
views.get("label1").vw.setWidth((int)((0.5)*(width)));
views.get("buttonok").vw.setTop((int)((width)*(0.01)));
// The buttons are squares of 10% of the width placed at 65% and 85%; for width 400 that gives 40
// px at x 260 and 340.
views.get("buttonok").vw.setLeft((int)((0.65)*(width)));
views.get("buttonok").vw.setWidth((int)((width)*(0.1)));
views.get("buttonok").vw.setHeight((int)((width)*(0.1)));
views.get("buttonannuler").vw.setTop((int)((width)*(0.01)));
views.get("buttonannuler").vw.setLeft((int)((0.85)*(width)));
views.get("buttonannuler").vw.setWidth((int)((width)*(0.1)));
views.get("buttonannuler").vw.setHeight((int)((width)*(0.1)));
}
}
