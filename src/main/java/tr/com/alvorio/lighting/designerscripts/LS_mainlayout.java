package tr.com.alvorio.lighting.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainlayout {

    // Designer script for the main layout: scales every view with a fixed rate.
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views, int _width, int _height, float _scale) {
    // Set the rate first, because scaleAll then resizes every view in the map using it.
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
}
}
