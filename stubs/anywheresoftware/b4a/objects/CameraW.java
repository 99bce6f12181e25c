// Stand-in for B4A's Camera library object: a preview SurfaceView in a panel, driving android.hardware.Camera.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class CameraW {
	public Camera camera;
	SurfaceView preview;

	/** Adds the preview view to the panel; once its surface exists, opens camera id and raises eventName_Ready. */
	public void Initialize2(BA ba, ViewGroup panel, String eventName, int id) {
		preview = new SurfaceView(panel.getContext());
		panel.addView(preview, new AbsoluteLayout.LayoutParams(panel.getLayoutParams().width, panel.getLayoutParams().height, 0, 0));
		preview.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				boolean ok = true;
				try {
					camera = Camera.open(id);
					camera.setPreviewDisplay(holder);
					camera.setPreviewCallback((data, c) -> ba.raiseEvent2(null, false, eventName + "_Preview", false, data));
				} catch (Exception e) {
					ok = false;
				}
				ba.raiseEvent2(null, false, eventName + "_Ready", false, ok);
			}
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
			public void surfaceDestroyed(SurfaceHolder holder) {}
		});
	}

	public void StartPreview() { camera.startPreview(); }
	public void StopPreview() { camera.stopPreview(); }

	/** Releases the camera and takes the preview view out of its panel. */
	public void Release() {
		releaseCameras(true);
		if (preview != null && preview.getParent() != null) ((ViewGroup) preview.getParent()).removeView(preview);
	}

	public void releaseCameras(boolean all) {
		if (camera != null) camera.release();
		camera = null;
	}
}
