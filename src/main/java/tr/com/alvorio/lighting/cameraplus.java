/*
 * Wraps an Android camera for a B4A app: it picks a camera by facing, opens it into a panel, reads
 * and changes its Parameters object through reflection, and forwards picture, preview and ready
 * events to the main module. The usual order is _initialize to choose _cameraid, then _initcamera
 * to open it. The CameraPlus_Ready event then fills _cameraobject, _cameraparameters and
 * _previewsizes, and _startpreview sets orientation and starts. Flash, zoom, preview size and
 * rotation are all written to the shared _cameraparameters object and take effect only when
 * _applyparameters pushes it back to the camera. One _reflector is shared, so each method sets its
 * Target before using it.
 */
package tr.com.alvorio.lighting;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cameraplus
extends B4AClass.ImplB4AClass
implements BA.SubDelegator {
    /**
     * Static, so all instances share the sub table, which is loaded only by the first instance to
     * initialize.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, but runs class_globals on every call, so each
     * _initialize resets every field below to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "tr.com.alvorio.lighting.cameraplus");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", cameraplus.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public tr.com.alvorio.lighting.main _main = null;
public tr.com.alvorio.lighting.starter _starter = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
public anywheresoftware.b4a.objects.PanelWrapper _surfaceholder = null;
public anywheresoftware.b4a.objects.CameraW _camera = null;
public Object _cameraobject = null;
public Object _camerainfo = null;
public Object _cameraparameters = null;
public int _cameraid = 0;
public int _previewwidth = 0;
public int _previewheight = 0;
public double _previewratio = 0;
public anywheresoftware.b4a.objects.collections.List _previewsizes = null;
public String _eventname = "";
public String _facing = "";
public String  _camera_picturetaken(byte[] _data) throws Exception{
// Forwards only when the main module has a sub named after _eventname, e.g. "Cam_PictureTaken" for
// the event name "Cam".
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_main.getObject(),_eventname+"_PictureTaken")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_main.getObject(),_eventname+"_PictureTaken",(Object)(_data));
 };
return "";
}
public String  _cameraplus_preview(byte[] _data) throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_main.getObject(),_eventname+"_Preview")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_main.getObject(),_eventname+"_Preview",(Object)(_data));};
return "";
}
/**
 * On failure nothing is set and no Ready event is forwarded. On success the parameters and size
 * list must be loaded before the size and scale calls that follow, since both read them.
 */
public String  _cameraplus_ready(boolean _success) throws Exception{
if (_success) { 
_reflector.Target = (Object)(_camera);
_cameraobject = _reflector.GetField("camera");
_reflector.Target = _cameraobject;
_cameraparameters = _reflector.RunMethod("getParameters");
_reflector.Target = _cameraparameters;
_previewsizes.setObject((java.util.List)(_reflector.RunMethod("getSupportedPreviewSizes")));
// Index 0 selects the first entry of the supported preview size list.
_setpreviewsize((int) (0));
_setviewscale((int) (1));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_main.getObject(),_eventname+"_Ready")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_main.getObject(),_eventname+"_Ready",(Object)(_success));
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_surfaceholder = new anywheresoftware.b4a.objects.PanelWrapper();
_camera = new anywheresoftware.b4a.objects.CameraW();
_cameraobject = new Object();
_camerainfo = new Object();
_cameraparameters = new Object();
_cameraid = (int) (0);
_previewwidth = (int) (0);
_previewheight = (int) (0);
_previewratio = 0;
_previewsizes = new anywheresoftware.b4a.objects.collections.List();
_eventname = "";
_facing = "";
return "";
}
public String  _initcamera(anywheresoftware.b4a.objects.PanelWrapper _holder,String _eventname) throws Exception{
_surfaceholder = _holder;
this._eventname = _eventname;
// The "CameraPlus" prefix routes the library's callbacks to the _cameraplus_ subs of this class;
// _cameraid comes from the last _initialize.
_camera.Initialize2(ba,_holder.getObject(),"CameraPlus",_cameraid);
return "";
}
public String  _release() throws Exception{
_camera.Release();
_reflector.Target = (Object)(_camera);
_reflector.RunMethod2("releaseCameras",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
return "";
}
/**
 * Turning on sets the flash mode to on and then torch, with fixed focus at infinity; turning off
 * restores flash off and auto focus.
 */
public String  _setflashlight(boolean _on) throws Exception{
if (_on) { 
_reflector.Target = _cameraparameters;
_reflector.RunMethod2("setFlashMode","on","java.lang.String");
_reflector.RunMethod2("setFocusMode","infinity","java.lang.String");
_reflector.RunMethod2("setFlashMode","torch","java.lang.String");
_applyparameters();
 }else {
_reflector.Target = _cameraparameters;
_reflector.RunMethod2("setFlashMode","off","java.lang.String");
_reflector.RunMethod2("setFocusMode","auto","java.lang.String");
_applyparameters();
 };
return "";
}
public int  _getmaxzoom() throws Exception{
_reflector.Target = _cameraparameters;
// Returns 0 when the camera reports no zoom support.
return (BA.ObjectToBoolean(_reflector.RunMethod("isZoomSupported"))?(int) (BA.ObjectToNumber(_reflector.RunMethod("getMaxZoom"))):0);
}
/**
 * Returns a two-item list of width then height for the size at the index; unlike _setpreviewsize,
 * the index is not clamped.
 */
public anywheresoftware.b4a.objects.collections.List  _getpreviewsize(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _r = null;
_reflector.Target = _previewsizes.Get(_index);
_r = new anywheresoftware.b4a.objects.collections.List();
_r.Add(_reflector.GetField("width"));
_r.Add(_reflector.GetField("height"));
return _r;
}
public boolean  _initialize(anywheresoftware.b4a.BA _ba,String _cameraface) throws Exception{
innerInitialize(_ba);
boolean _r = false;
// Lower-casing makes "Front" and "FRONT" match; any other text searches for a back camera.
_facing = _cameraface.toLowerCase();
// CameraInfo.facing value to look for: 1 = front, 0 = back
int _wantedfacing = _facing.equals("front") ? 1 : 0;
_camerainfo = _reflector.CreateObject("android.hardware.Camera$CameraInfo");
{
final int step4 = 1;
// The limit is the camera count minus one, so with no cameras it is -1, the loop body never runs
// and the result stays false.
final int limit4 = (int) (BA.ObjectToNumber(_reflector.RunStaticMethod("android.hardware.Camera","getNumberOfCameras",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null)))-1);
for (int i = (int) (0) ;(step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4) ;i = ((int)(0 + i + step4))  ) {
_reflector.RunStaticMethod("android.hardware.Camera","getCameraInfo",new Object[]{(Object)(i),_camerainfo},new String[]{"java.lang.int","android.hardware.Camera$CameraInfo"});
_reflector.Target = _camerainfo;
// Compares the boxed facing field with the boxed wanted value; the first matching camera index
// wins.
if ((_reflector.GetField("facing")).equals((Object)(_wantedfacing))) { 
_cameraid = (int) (i);
_r = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
// No match leaves _cameraid at -1 and returns false.
if (anywheresoftware.b4a.keywords.Common.Not(_r)) { 
_cameraid = (int) (-1);};
return _r;
}
/**
 * Failures are logged rather than thrown, so callers carry on with the parameters left unapplied
 * on the camera.
 */
public String  _applyparameters() throws Exception{
try {
_reflector.Target = _cameraobject;
_reflector.RunMethod4("setParameters",new Object[]{_cameraparameters},new String[]{"android.hardware.Camera$Parameters"});
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
return "";
}
public String  _setviewscale(int _scale) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
float _zoomout = 0f;
float _zoomin = 0f;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// The first child of the holder panel is taken as the preview view to resize.
_v = _surfaceholder.GetView((int) (0));
// The holder height divided by the ratio gives the preview width at full holder height. For a
// 1080x1920 holder, a 1920-high view and ratio 1.778: 1920/1.778 = 1080, the scale is
// max(1080/1080, 1920/1920)*scale, and with scale=2 the view is 2160x3840 at left -540, top -960.
_zoomout = (float) (_surfaceholder.getHeight()/(double)_previewratio);
_zoomin = (float) (anywheresoftware.b4a.keywords.Common.Max(_surfaceholder.getWidth()/(double)_zoomout,_surfaceholder.getHeight()/(double)_v.getHeight())*_scale);
_zoomout = (float) (_zoomout*_zoomin);
_zoomin = (float) (_zoomin*_v.getHeight());
// centre the scaled preview view inside the holder panel
_v.setLeft((int) ((_surfaceholder.getWidth()-_zoomout)/(double)2));
_v.setTop((int) ((_surfaceholder.getHeight()-_zoomin)/(double)2));
_v.setWidth((int) (_zoomout));
_v.setHeight((int) (_zoomin));
return "";
}
public String  _updatedisplayorientation() throws Exception{
int _rotation = 0;
int _degrees = 0;
int _result = 0;
_reflector.Target = _reflector.GetActivity(ba);
_reflector.Target = _reflector.RunMethod("getWindowManager");
_reflector.Target = _reflector.RunMethod("getDefaultDisplay");
_reflector.Target = _reflector.RunMethod("getRotation");
// Display rotation is a quarter-turn count from 0 to 3, so multiplying by 90 gives degrees.
_rotation = (int) ((BA.ObjectToNumber(_reflector.Target))*90);
_reflector.Target = _camerainfo;
_degrees = (int) (BA.ObjectToNumber(_reflector.GetField("orientation")));
_result = 0;
// A facing other than front or back returns without touching the camera.
switch (BA.switchObjectToInt(_facing,"front","back")) {
case 0: {
// front camera preview is mirrored
_result = (int) ((_degrees+_rotation)%360);
// Example: sensor orientation 270 and rotation 90 give result 0, so the display orientation is 0.
_degrees = (int) ((360-_result)%360);
 break; }
case 1: {
// Example: sensor orientation 90 and rotation 90 give (90-90+360)%360 = 0.
_result = (int) ((_degrees-_rotation+360)%360);
_degrees = _result;
 break; }
default: {
return ""; }
}
;
_reflector.Target = _cameraobject;
// The display orientation uses _degrees, while the picture rotation set below uses _result; they
// differ only for the front camera.
_reflector.RunMethod2("setDisplayOrientation",BA.NumberToString(_degrees),"java.lang.int");
_reflector.Target = _cameraparameters;
_reflector.RunMethod2("setRotation",BA.NumberToString(_result),"java.lang.int");
_applyparameters();
return "";
}
public String  _setpreviewsize(int _index) throws Exception{
// Indexes past the end fall back to the last size, e.g. index 9 with four sizes uses index 3.
if (_index>_previewsizes.getSize()-1) { 
_index = (int) (_previewsizes.getSize()-1);};
_reflector.Target = _previewsizes.Get(_index);
_previewwidth = (int) (BA.ObjectToNumber(_reflector.GetField("width")));
_previewheight = (int) (BA.ObjectToNumber(_reflector.GetField("height")));
// Width over height, e.g. 1920x1080 gives about 1.778; _setviewscale depends on this value.
_previewratio = _previewwidth/(double)_previewheight;
_reflector.Target = _cameraparameters;
_reflector.RunMethod3("setPreviewSize",BA.NumberToString(_previewwidth),"java.lang.int",BA.NumberToString(_previewheight),"java.lang.int");
_applyparameters();
return "";
}
public String  _startpreview() throws Exception{
// Orientation is applied before the preview starts so the first frames are already rotated.
_updatedisplayorientation();
_camera.StartPreview();
return "";
}
public String  _stoppreview(boolean _entirerelease) throws Exception{
// The flash is switched off before stopping so the torch does not stay lit; a full release is
// optional.
_setflashlight(anywheresoftware.b4a.keywords.Common.False);
_camera.StopPreview();
if (_entirerelease) { 
_camera.Release();};
return "";
}
/**
 * The level is clamped to 0 through the maximum and the applied value is returned. When zoom is
 * unsupported, the input comes back unchanged and nothing is set.
 */
public int  _zoom(int _level) throws Exception{
int _max = 0;
_reflector.Target = _cameraparameters;
if (BA.ObjectToBoolean(_reflector.RunMethod("isZoomSupported"))) { 
if (_level<0) { 
_level = (int) (0);};
_max = (int) (BA.ObjectToNumber(_reflector.RunMethod("getMaxZoom")));
if (_level>_max) { 
_level = _max;};
_reflector.RunMethod2("setZoom",BA.NumberToString(_level),"java.lang.int");
_applyparameters();
 };
return _level;
}
public String  _setscale(int _scale) throws Exception{
// The scale is held to 1 through 10, e.g. 15 becomes 10 and 0 becomes 1.
_setviewscale((int) ((_scale<1?1:(_scale>10?10:_scale))));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found, so no subs are dispatched through
// this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
