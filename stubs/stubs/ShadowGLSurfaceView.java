// Stand-in for Android's GL thread: a shadow of GLSurfaceView that starts no thread. It hands the
// renderer the stand-in GL10 (StandInGL) when the surface comes and changes, and, while resumed,
// draws a frame every 33 ms on the main looper, so that Robolectric's clock drives the frames.
package stubs;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

	public static final long FRAME_MILLIS = 33;
	/** The view whose renderer was set last. */
	public static ShadowGLSurfaceView latest;

	public final StandInGL standIn = new StandInGL();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GLSurfaceView.Renderer renderer;
	private boolean surface, resumed;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			renderer.onDrawFrame(standIn.gl);
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		latest = this;
	}

	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
		surface = true;
		renderer.onSurfaceCreated(standIn.gl, null);
		loop();
	}

	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		renderer.onSurfaceChanged(standIn.gl, w, h);
	}

	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
		surface = false;
		loop();
	}

	@Implementation
	protected void onResume() {
		resumed = true;
		loop();
	}

	@Implementation
	protected void onPause() {
		resumed = false;
		loop();
	}

	/**
	 * Ignored, unlike Android's, where RENDERMODE_WHEN_DIRTY draws only on request; here frames
	 * run every 33 ms regardless.
	 */
	@Implementation
	protected void setRenderMode(int mode) {
	}

	/**
	 * Does nothing, unlike Android's, which asks the GL thread for a frame.
	 */
	@Implementation
	protected void requestRender() {
	}

	// frames run while the surface exists and the view is resumed
	private void loop() {
		handler.removeCallbacks(frame);
		if (surface && resumed) {
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}
}
