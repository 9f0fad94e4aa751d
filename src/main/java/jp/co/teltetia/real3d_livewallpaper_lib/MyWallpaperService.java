/*
 * Runs a live wallpaper whose engine renders through a GLSurfaceView redirected onto the
 * wallpaper's own surface holder. The engine is also the renderer, so GL callbacks run on the GL
 * thread while touch and offset callbacks run on the main thread; the started flag hands the built
 * scene from one to the other. Each frame advances every content, eases the horizontal scroll
 * toward the launcher offset, then calls the subclass hooks roopAction, custom3DAction and
 * custom2DAction in that order. Subclasses override the hooks and call setViewSize, then
 * sizeExecute, to fit their scene to the surface.
 */
package jp.co.teltetia.real3d_livewallpaper_lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper service drawn with OpenGL ES 1.x. The engine draws each frame: the 3D pass,
 * then the 2D pass in scene units of a view that covers the surface.
 */
public abstract class MyWallpaperService extends WallpaperService {

	/**
	 * The same id names the channel and is passed to the builder, so the notification lands in
	 * that channel.
	 */
	private static final String CHANNEL_ID = "trial";
	private static final int NOTIFICATION_ID = 1;

	public class MyEngine extends Engine implements GLSurfaceView.Renderer {

		public Context myContext;

		private WallpaperGLSurfaceView glView;
		// whether startAction has built the scene on the GL thread; taps wait for it
		private volatile boolean started;
		/**
		 * Set by setTrial during startAction and read just after it.
		 */
		private boolean trial;

		private HashMap<String, MyContent> contents = new HashMap<String, MyContent>();

		// surface in pixels, and the view drawn on it
		private int surfaceWidth, surfaceHeight;
		private int viewWidth, viewHeight;
		/**
		 * Scales the spare height into viewY: 0 aligns the view's top with the surface, 1 its
		 * bottom and 0.5 centres it.
		 */
		private float viewOffset;
		/**
		 * Surface pixels per scene unit. It stays 1 until sizeExecute runs.
		 */
		private float uiPer = 1f;
		// where the view's top lies on the surface, in pixels
		private float viewY;

		private float xOffset, yOffset;
		private float previewX;
		/**
		 * Divisor of each frame's step toward the target scroll; 1 jumps straight there.
		 */
		private int easing = 1;
		private float easeX, easeNow;

		private float bgRed, bgGreen, bgBlue;
		/**
		 * -1 means no frame yet, so the first oneTime is 0.
		 */
		private long lastTime = -1;

		/**
		 * A GLSurfaceView drawing on the engine's surface.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView builds its EGL surface on the holder it gets here, so drawing
				// lands on the wallpaper's surface.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// onDetachedFromWindow ends GLSurfaceView's render thread. A wallpaper engine has
				// no window to detach it, so this calls it directly.
				onDetachedFromWindow();
			}
		}

		public MyEngine(Context context) {
			myContext = context;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			glView = new WallpaperGLSurfaceView(MyWallpaperService.this);
			// Asks GL to keep the context while paused so a hidden wallpaper need not rebuild. If
			// the context is lost anyway, onSurfaceCreated rebuilds everything.
			glView.setPreserveEGLContextOnPause(true);
			// setRenderer starts the GL thread, so it comes after the other setup.
			glView.setRenderer(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				glView.onResume();
			} else {
				glView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glView.onDestroy();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep,
				int xPixels, int yPixels) {
			this.xOffset = xOffset;
			this.yOffset = yOffset;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (started) {
				// Coordinates are truncated to whole surface pixels; getMoveTypeX and getMoveTypeY
				// turn them into scene units.
				touchAction(event.getAction(), (int) event.getX(), (int) event.getY());
			}
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// a new GL context, the first or one after a lost one: textures and scene are built
			// anew, and the rebuilt layers start unscrolled
			started = false;
			easeX = 0;
			startAction(gl);
			// startAction calls setTrial before it builds the sprites that trialFunc hides
			if (trial) {
				trialFunc();
			}
			started = true;
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
			surfaceWidth = width;
			surfaceHeight = height;
			// Runs after the size is stored, so the hook can call sizeExecute with the new
			// surface.
			reStartAction(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			long nowTime = SystemClock.uptimeMillis();
			long oneTime = (lastTime < 0) ? 0 : nowTime - lastTime;
			lastTime = nowTime;
			for (MyContent content : contents.values()) {
				content.update(nowTime);
			}

			// In preview, previewX is used in place of the launcher's xOffset.
			float offX = isPreview() ? previewX : xOffset;
			// Each frame closes 1/easing of the gap to the target. With a target of 300 and easing
			// 4, easeX goes 0, 75, 131.25 and so on.
			easeNow = (offX * getOffWidth() - easeX) / easing;
			easeX += easeNow;
			float offW = -easeX;

			roopAction(nowTime, oneTime, offX, yOffset);

			gl.glClearColor(bgRed, bgGreen, bgBlue, 1f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			custom3DAction(gl, nowTime, oneTime, offX, yOffset, offW);

			// 2D: the surface in pixels, y down, from the view's origin
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Bottom = surfaceHeight and top = 0 put the origin at the top-left, with y growing
			// downward.
			gl.glOrthof(0, surfaceWidth, surfaceHeight, 0, -1, 1);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glTranslatef(0, viewY, 0);
			custom2DAction(gl, nowTime, oneTime, offX, yOffset, offW);
		}

		public void startAction(GL10 gl) {
		}

		public void reStartAction(int width, int height) {
		}

		public void roopAction(long nowTime, long oneTime, float xOffset, float yOffset) {
		}

		public void touchAction(int action, int x, int y) {
		}

		public void custom2DAction(GL10 gl, long nowTime, long oneTime, float offX, float offY,
				float offW) {
		}

		public void custom3DAction(GL10 gl, long nowTime, long oneTime, float offX, float offY,
				float offW) {
		}

		public void trialFunc() {
		}

		/**
		 * The free build's trial: trialFunc runs after startAction.
		 */
		public void setTrial() {
			trial = true;
		}

		public void setAllEasing(int n) {
			easing = n;
		}

		/**
		 * This frame's move of the eased scroll, in scene units.
		 */
		public float getEaseNow() {
			return easeNow;
		}

		/**
		 * How far the view reaches past the surface's width, in scene units.
		 */
		public float getOffWidth() {
			// With a view 1440 wide, a surface 1080 px wide and uiPer 1, this gives 360. It gives
			// 0 when the scaled view is no wider than the surface.
			return Math.max(0f, viewWidth - surfaceWidth / uiPer);
		}

		public void setPreviewX(float x) {
			previewX = x;
		}

		/**
		 * The view (in scene units) to cover the surface with; offset places it vertically
		 * where it is taller than the surface.
		 */
		public void setViewSize(int width, int height, float offset) {
			viewWidth = width;
			viewHeight = height;
			viewOffset = offset;
		}

		public void sizeExecute() {
			// The larger ratio makes the view cover both sides. For example, a 1080x1920 surface
			// with a 1440x1280 view gives max(0.75, 1.5) = 1.5, so the view spans 2160 px across.
			// It needs setViewSize first, because a zero view size divides by zero.
			uiPer = Math.max((float) surfaceWidth / viewWidth, (float) surfaceHeight / viewHeight);
			viewY = (surfaceHeight - viewHeight * uiPer) * viewOffset;
		}

		public float getUiPer() {
			return uiPer;
		}

		// a surface pixel in scene units
		public int getMoveTypeX(int x) {
			// Divides by uiPer; at 1.5, pixel 300 becomes scene x 200.
			return (int) (x / uiPer);
		}

		public int getMoveTypeY(int y) {
			// Removes viewY before scaling, since the view may start above the surface's top.
			return (int) ((y - viewY) / uiPer);
		}

		public void set(String name) {
			contents.put(name, new MyContent());
		}

		public MyContent get(String name) {
			return contents.get(name);
		}

		public void unsetAll() {
			contents.clear();
		}

		/**
		 * Whether the scene point lies in the content's box, turned by nowDegrees about its base
		 * point.
		 */
		public boolean isTouch(String name, int x, int y) {
			MyContent c = get(name);
			// Turns the tap back by -nowDegrees about the base point, then runs an axis-aligned
			// test against the scaled box. For example, with the box at (100, 100), sized 10x20,
			// at 90 degrees and base (0, 0), the tap (85, 105) maps to (105, 115), which is
			// inside. An unknown name throws NullPointerException.
			double r = Math.toRadians(-c.nowDegrees);
			float px = c.nowX + c.getBasePointX();
			float py = c.nowY + c.getBasePointY();
			double tx = px + (x - px) * Math.cos(r) - (y - py) * Math.sin(r);
			double ty = py + (x - px) * Math.sin(r) + (y - py) * Math.cos(r);
			return c.nowX <= tx && tx <= c.nowX + c.getWidth() * c.nowScaleX
					&& c.nowY <= ty && ty <= c.nowY + c.getHeight() * c.nowScaleY;
		}

		public void setBgColor(int color, boolean flag) {
			// Channels are scaled to GL's 0 to 1 range; the clear below always uses alpha 1.
			bgRed = Color.red(color) / 255f;
			bgGreen = Color.green(color) / 255f;
			bgBlue = Color.blue(color) / 255f;
		}

		/**
		 * Posts a status-bar notification that opens url.
		 */
		public void setTaskBarMessage(int icon, String ticker, String title, String text,
				String url) {
			NotificationManager manager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			// Creating a channel that already exists with this id does not add another one.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ticker,
					NotificationManager.IMPORTANCE_DEFAULT));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
			PendingIntent pending = PendingIntent.getActivity(MyWallpaperService.this, 0, intent,
					PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(MyWallpaperService.this,
					CHANNEL_ID).setSmallIcon(icon).setTicker(ticker).setContentTitle(title)
					.setContentText(text).setContentIntent(pending).setAutoCancel(true).build();
			// Because the id is fixed, posting again replaces the earlier notification.
			manager.notify(NOTIFICATION_ID, notification);
		}
	}
}
