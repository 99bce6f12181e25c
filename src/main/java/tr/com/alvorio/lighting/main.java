/*
 * Works the camera light as a torch. onCreate builds the BA context, fills its sub table from the
 * underscore-prefixed methods here and raises activity_create, which loads mainlayout and makes a
 * cameraplus for the back camera. Each resume hands panel1 to the camera under the event prefix
 * Cam. cam_ready then starts the preview, clicks flip _light and the flash with it, and pause
 * stops the preview and clears _light.
 */
package tr.com.alvorio.lighting;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
public BA activityBA;
public anywheresoftware.b4a.objects.PanelWrapper _activity = null;
/**
 * LayoutBuilder sets these by reflection on the public field named _ plus the lowercased view id,
 * so renaming one unbinds its view.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _button1 = null;
public tr.com.alvorio.lighting.cameraplus _cam = null;
public boolean _light = false;
public static Class<?> getObject() {
return main.class;
}
@Override
protected void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
android.widget.AbsoluteLayout root = new android.widget.AbsoluteLayout(this);
setContentView(root);
_activity = new anywheresoftware.b4a.objects.PanelWrapper();
_activity.setObject(root);
activityBA = new BA(null, this, null, "tr.com.alvorio.lighting.main");
activityBA.loadHtSubs(main.class);
activityBA.raiseEvent2(null, true, "activity_create", false, true);
}
@Override
protected void onResume() {
super.onResume();
activityBA.raiseEvent2(null, true, "activity_resume", false);
}
@Override
protected void onPause() {
super.onPause();
activityBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
}
public String  _activity_create(boolean _firsttime) throws Exception{
_activity.LoadLayout("mainlayout",activityBA);
_cam = new tr.com.alvorio.lighting.cameraplus();
_cam._initialize(activityBA,"back");
return "";
}
public String  _activity_resume() throws Exception{
_cam._initcamera(_panel1,"Cam");
return "";
}
public String  _activity_pause(boolean _userclosed) throws Exception{
// stoppreview turns the light off
_cam._stoppreview(anywheresoftware.b4a.keywords.Common.True);
_light = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _cam_ready(boolean _success) throws Exception{
if (_success) { 
_cam._startpreview();
 };
return "";
}
public String  _button1_click() throws Exception{
_light = anywheresoftware.b4a.keywords.Common.Not(_light);
_cam._setflashlight(_light);
return "";
}
}
