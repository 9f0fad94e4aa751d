/*
 * Drives the wallpaper service under Robolectric the way the system would, so that tests reach the
 * engine and its GL output directly. attach sets the screen size, turns the default display on,
 * binds the service and asks it through its binder interface for an engine. The connection
 * callback captures the engine wrapper, and idling the main looper lets the engine be created
 * before it is read back by reflection. run, offset and tap each feed one input and then idle the
 * looper, so the engine's posted work is done before a test looks.
 */
package uistore.fieldsystem.pleasant_day_free;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.IWindow;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.ShadowGLSurfaceView;
import stubs.StandInGL;

/**
 * Does the system's part for the wallpaper and no more: binds Action and attaches an engine to a
 * surface of the display's size, as Android's wallpaper manager would.
 */
class WallpaperHost {

	Action service;
	/**
	 * The wrapper the service hands to the connection; touches and visibility are sent through it,
	 * as the system would send them.
	 */
	IWallpaperEngine wrapper;
	/**
	 * Read from the wrapper's mEngine field once attach has idled the looper.
	 */
	Action.ActionEngine engine;
	StandInGL gl;

	/** Attaches an engine to a width x height (pixels) surface and makes it visible. */
	static WallpaperHost attach(int width, int height, boolean preview) throws Exception {
		// At mdpi one dp is one pixel, so the configured screen is width x height pixels.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		// Robolectric's display is off; the wallpaper shows only on a display that is on.
		DisplayInfo on = new DisplayInfo();
		// Starts from the current info, so only the state fields change.
		ShadowDisplay.getDefaultDisplay().getDisplayInfo(on);
		on.state = on.committedState = Display.STATE_ON;
		// changeDisplay is reached by reflection on the shadow of DisplayManagerGlobal and
		// replaces the default display's info with this one, which is on.
		ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()),
				"changeDisplay", ClassParameter.from(int.class, Display.DEFAULT_DISPLAY),
				ClassParameter.from(DisplayInfo.class, on));
		WallpaperHost host = new WallpaperHost();
		host.service = Robolectric.setupService(Action.class);
		// The action is the wallpaper service interface, the one WallpaperService answers on bind.
		IBinder binder = host.service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE));
		// Only attachEngine is overridden; every other connection callback keeps the default.
		IWallpaperConnection connection = new IWallpaperConnection.Default() {
			@Override
			public void attachEngine(IWallpaperEngine wrapper, int displayId) {
				host.wrapper = wrapper;
			}
		};
		// preview is passed on as the preview flag, and width and height as the requested surface
		// size.
		IWallpaperService.Stub.asInterface(binder).attach(connection, new Binder(),
				WindowManager.LayoutParams.TYPE_WALLPAPER, preview, width, height, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		ShadowLooper.idleMainLooper();
		// host.wrapper is set only by the callback above, so this read needs the idle before it.
		host.engine = ReflectionHelpers.getField(host.wrapper, "mEngine");
		host.gl = ShadowGLSurfaceView.latest.standIn;
		// The second idle lets the visibility change reach the engine before the host is returned.
		host.wrapper.setVisibility(true);
		ShadowLooper.idleMainLooper();
		return host;
	}

	/** Lets Robolectric's clock run, drawing a frame every 33 ms. */
	void run(long millis) {
		// Runs every task due within millis; at 33 ms per frame, 1000 ms gives 30 frames.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** The launcher's scroll position, 0 (left) to 1 (right). */
	void offset(float x) throws Exception {
		IWindow window = ReflectionHelpers.getField(engine, "mWindow");
		// y is held at 0.5; x steps of 0.25 mean five pages and a y step of 0 means no vertical
		// paging; zoom is 1 and sync is false, so no reply is awaited.
		window.dispatchWallpaperOffsets(x, 0.5f, 0.25f, 0f, 1f, false);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Opens the FreeVerDialog that the engine started and presses a button of its dialog, or
	 * back where button is 0.
	 */
	static FreeVerDialog pressDialog(Intent started, int button) {
		// setup() takes the activity through create, start and resume, so its dialog is already
		// shown when the latest one is read.
		FreeVerDialog activity = Robolectric.buildActivity(FreeVerDialog.class, started).setup()
				.get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The DialogInterface button constants are negative, so 0 cannot clash with them.
		if (button == 0) {
			// cancel goes to the cancel path, not to any button's click.
			dialog.cancel();
		} else {
			dialog.getButton(button).performClick();
		}
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** A finger down and up at a surface pixel. */
	void tap(int x, int y) throws Exception {
		// Both events share one timestamp, so the tap has no duration.
		long now = SystemClock.uptimeMillis();
		wrapper.dispatchPointer(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wrapper.dispatchPointer(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Idles so that the touch handling has run before the test checks it.
		ShadowLooper.idleMainLooper();
	}
}
