/*
 * Robolectric tests of main and cameraplus. start registers fake camera infos, runs the activity
 * through create and resume, and fires the preview surface callbacks by hand so the camera opens
 * and Cam_Ready starts the preview. start also sets the controller app that pause and resume use,
 * so each test calls it first.
 */
package tr.com.alvorio.lighting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<main> app;

	/** Starts main with cameras of these facings (orientation 90) and creates the preview surface, as a device would. */
	main start(int... facings) {
		// Index i becomes the camera id; facing 0 is back and 1 is front, so start(1, 0) puts the
		// back camera at id 1.
		for (int i = 0; i < facings.length; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facings[i];
			info.orientation = 90;
			ShadowCamera.addCameraInfo(i, info);
		}
		app = Robolectric.buildActivity(main.class).setup();
		createSurface(app.get());
		return app.get();
	}

	void createSurface(main m) {
		// The preview SurfaceView is taken as panel1's first child; its surfaceCreated callbacks
		// open the camera and raise Cam_Ready.
		SurfaceView v = (SurfaceView) m._panel1.getObject().getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(v.getHolder());
	}

	Camera camera(main m) { return (Camera) m._cam._cameraobject; }

	@Test
	public void startLoadsScaledLayoutAndRunsBackCameraPreview() {
		main m = start(1, 0);
		assertEquals(1, m._cam._cameraid);
		// Here the factor is 1.016, and the (int) cast in scaleAll truncates 101.6 to 101.
		assertEquals(101, m._button1.getWidth()); // 100 * (1 + 0.3 * ((320 + 470) / 750 - 1))
		ShadowCamera c = shadowOf(camera(m));
		assertTrue(c.isPreviewing());
		assertEquals(90, c.getDisplayOrientation());
		assertEquals(90, camera(m).getParameters().getInt("rotation"));
	}

	@Test
	public void buttonSwitchesTheLight() {
		main m = start(0);
		m._button1.getObject().performClick();
		assertEquals("torch", camera(m).getParameters().getFlashMode());
		assertEquals("infinity", camera(m).getParameters().getFocusMode());
		m._button1.getObject().performClick();
		assertEquals("off", camera(m).getParameters().getFlashMode());
		assertEquals("auto", camera(m).getParameters().getFocusMode());
	}

	@Test
	public void cameraPickMatchesFacing() throws Exception {
		main m = start(0, 1);
		cameraplus p = new cameraplus();
		// Facing names match in any case, side gives id 0 here, and with no cameras initialize
		// fails with id -1.
		assertTrue(p._initialize(m.activityBA, "FRONT"));
		assertEquals(1, p._cameraid);
		assertTrue(p._initialize(m.activityBA, "side"));
		assertEquals(0, p._cameraid);
		ShadowCamera.clearCameraInfo();
		assertFalse(p._initialize(m.activityBA, "back"));
		assertEquals(-1, p._cameraid);
	}

	@Test
	public void pauseTurnsOffStopsAndReleases() {
		main m = start(0);
		m._button1.getObject().performClick();
		Camera c = camera(m);
		// Pause must turn the flash off, stop the preview and release the camera.
		app.pause();
		assertEquals("off", c.getParameters().getFlashMode());
		assertFalse(shadowOf(c).isPreviewing());
		assertTrue(shadowOf(c).isReleased());
		app.resume();
		// One child means release removed the old preview view; the camera reopens only once the
		// new surface is created.
		assertEquals(1, m._panel1.getObject().getChildCount());
		createSurface(m);
		m._button1.getObject().performClick();
		assertEquals("torch", camera(m).getParameters().getFlashMode());
	}

	@Test
	public void zoomClampsToMaxAndIsLeftWhenUnsupported() throws Exception {
		cameraplus c = start(0)._cam;
		// Without zoom support max zoom is 0, and zoom(7) returns 7 but leaves the parameter at 0.
		assertEquals(0, c._getmaxzoom());
		assertEquals(7, c._zoom(7));
		Camera.Parameters p = (Camera.Parameters) c._cameraparameters;
		assertEquals(0, p.getZoom());
		// This is the Parameters object cameraplus holds, so these keys enable zoom: 9 clamps to
		// 5, -2 to 0.
		p.set("zoom-supported", "true");
		p.set("max-zoom", "5");
		assertEquals(5, c._getmaxzoom());
		assertEquals(5, c._zoom(9));
		assertEquals(0, c._zoom(-2));
		assertEquals(0, p.getZoom());
	}

	@Test
	public void previewSizesByIndexAndPastTheEnd() throws Exception {
		main m = start(0);
		cameraplus c = m._cam;
		assertEquals(java.util.Arrays.asList(640, 480), java.util.Arrays.asList(c._getpreviewsize(1).Get(0), c._getpreviewsize(1).Get(1)));
		// Index 9 is past the end of the sizes, yet the result is 640 wide with ratio 640/480.
		c._setpreviewsize(9);
		assertEquals(640, camera(m).getParameters().getPreviewSize().width);
		assertEquals(640 / 480.0, c._previewratio, 1e-9);
	}

	@Test
	public void scaleSizesAndCentresPreviewWithinOneToTen() throws Exception {
		main m = start(0);
		((Camera.Parameters) m._cam._cameraparameters).set("preview-size-values", "1920x1080");
		m._cam._cameraplus_ready(true);
		m._panel1.setWidth(1080);
		m._panel1.setHeight(1920);
		anywheresoftware.b4a.objects.ConcreteViewWrapper v = m._panel1.GetView(0);
		v.setHeight(1920);
		m._cam._setscale(2);
		// At scale 2 on the 1080x1920 panel the view centres at (1080 - 2160) / 2 = -540 and (1920
		// - 3840) / 2 = -960.
		assertArrayEquals(new int[] {-540, -960, 2160, 3840}, new int[] {v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()});
		// Scales are clamped to 1..10: 0 gives width 1080, 20 gives 10800.
		m._cam._setscale(0);
		assertEquals(1080, v.getWidth());
		m._cam._setscale(20);
		assertEquals(10800, v.getWidth());
	}

	@Test
	public void framesAndPicturesPassOnlyToSubsMainHas() throws Exception {
		main m = start(0);
		// Frame and picture must pass without error though main lacks Cam_Preview; lookup
		// lowercases names, so Cam_Ready is found.
		shadowOf(camera(m)).invokePreviewCallback(new byte[] {1});
		m._cam._camera_picturetaken(new byte[] {1});
		assertTrue(Common.SubExists(m._cam.ba, main.getObject(), "Cam_Ready"));
		assertFalse(Common.SubExists(m._cam.ba, main.getObject(), "Cam_Preview"));
	}

	@Implements(Camera.class)
	public static class RefusingCamera extends ShadowCamera {
		@Implementation
		protected void setParameters(Camera.Parameters p) { throw new RuntimeException("refused"); }
	}

	@Test
	@Config(shadows = RefusingCamera.class)
	public void refusedParametersAreLoggedNotThrown() throws Exception {
		main m = start(0);
		m._cam.ba.lastException = null;
		m._cam._setflashlight(true);
		assertEquals("refused", ((Exception) Common.LastException(m._cam.ba)).getMessage());
		assertEquals("java.lang.RuntimeException: refused", ShadowLog.getLogsForTag("B4A").get(0).msg);
	}
}
