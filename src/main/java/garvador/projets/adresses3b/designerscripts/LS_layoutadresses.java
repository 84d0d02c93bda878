/*
 * Lays out the address screen's named views from the width and height passed in: a search row with
 * the logo and keyboard button, a list filling the space below, a centered waiting label, and a
 * full-screen copy panel holding a text area and a button.
 */
package garvador.projets.adresses3b.designerscripts;

public class LS_layoutadresses {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The search field takes the width left over after the logo and keyboard button, e.g. 480 - 60 -
// 60 = 360.
views.get("txtrecherche").vw.setWidth((int)((1.0*width)-views.get("imglogo").vw.getWidth()-views.get("btnclavier").vw.getWidth()));
views.get("btnclavier").vw.setLeft((int)((1.0*width)-views.get("btnclavier").vw.getWidth()));
views.get("lstadresses").vw.setTop((int)((views.get("imglogo").vw.getHeight())));
// Reads the top set just above, so the list runs from below the logo to the bottom edge.
views.get("lstadresses").vw.setHeight((int)((1.0*height)-views.get("lstadresses").vw.getTop()));
views.get("lstadresses").vw.setWidth((int)((1.0*width)));
views.get("lblattente").vw.setTop((int)((0.40*height)));
views.get("lblattente").vw.setLeft((int)((0.20*width)));
views.get("lblattente").vw.setWidth((int)((0.60*width)));
views.get("pnlcopier").vw.setTop((int)((0)));
views.get("pnlcopier").vw.setHeight((int)((1.0*height)));
views.get("pnlcopier").vw.setLeft((int)((0)));
views.get("pnlcopier").vw.setWidth((int)((1.0*width)));
views.get("txtcopier").vw.setTop((int)((0.08*height)));
views.get("txtcopier").vw.setHeight((int)((0.85*height)));
views.get("txtcopier").vw.setLeft((int)((0)));
views.get("txtcopier").vw.setWidth((int)((1.0*width)));
views.get("btncopier").vw.setTop((int)((0)));
views.get("btncopier").vw.setHeight((int)((0.07*height)));
views.get("btncopier").vw.setLeft((int)((0.30*width)));
views.get("btncopier").vw.setWidth((int)((0.40*width)));
}
}
