package tr.com.alvorio.lighting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<main> app;

	/** Starts main with cameras of these facings (orientation 90) and creates the preview surface, as a device would. */
	main start(int... facings) {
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
		SurfaceView v = (SurfaceView) m._panel1.getObject().getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(v.getHolder());
	}

	Camera camera(main m) { return (Camera) m._cam._cameraobject; }

	@Test
	public void startLoadsScaledLayoutAndRunsBackCameraPreview() {
		main m = start(1, 0);
		assertEquals(1, m._cam._cameraid);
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
		app.pause();
		assertEquals("off", c.getParameters().getFlashMode());
		assertFalse(shadowOf(c).isPreviewing());
		assertTrue(shadowOf(c).isReleased());
		app.resume();
		assertEquals(1, m._panel1.getObject().getChildCount());
		createSurface(m);
		m._button1.getObject().performClick();
		assertEquals("torch", camera(m).getParameters().getFlashMode());
	}
}
