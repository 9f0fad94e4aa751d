/*
 * Robolectric tests that pin down behaviour the wallpaper relies on. They cover the quad geometry
 * from Action.ActionEngine.draw2D, captured through a proxy GL10, and the trial-dialog gate. They
 * also cover MyContent's frames and tweens, the engine's rotated hit test, and a check that every
 * resource name the code looks up resolves to that same entry. Engines come from a service set up
 * by Robolectric, so no GL context exists and GL calls only reach the proxy. Robolectric's clock
 * stands still unless advanced, so start stamps equal the t read in each test and update times are
 * exact offsets from it.
 */
package uistore.fieldsystem.pleasant_day_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.co.teltetia.real3d_livewallpaper_lib.MyContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the wallpaper rests on: drawing, the dialog gate, animation and the resources. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Action.ActionEngine engine() {
		// setupService runs the service's creation; the engine never gets a surface, so its GL
		// callbacks never run here.
		return (Action.ActionEngine) Robolectric.setupService(Action.class).onCreateEngine();
	}

	/** Draws one quad and returns its six vertices (x, y pairs). */
	private static float[] drawQuad(Action.ActionEngine engine, float r, float[] pivot) {
		// A one-slot holder, because the lambda can only capture effectively final locals.
		float[][] vertices = new float[1][];
		// Records the buffer handed to glVertexPointer and returns null for every call.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					if (method.getName().equals("glVertexPointer")) {
						// Copies what remains from the buffer's current position, so the capture
						// starts wherever draw2D left that position.
						FloatBuffer buffer = (FloatBuffer) args[3];
						vertices[0] = new float[buffer.remaining()];
						buffer.get(vertices[0]);
					}
					return null;
				});
		float[] x = { 10 }, y = { 20 }, w = { 4 }, h = { 2 }, rs = { r }, a = { 1 };
		float[] cord = { 0, 0, 1, 1 };
		if (pivot == null) {
			engine.draw2D(gl, x, y, w, h, rs, a, cord, 1, 1);
		} else {
			engine.draw2D(gl, x, y, w, h, rs, a, cord, 1, 1, new float[] { pivot[0] },
					new float[] { pivot[1] });
		}
		return vertices[0];
	}

	@Test
	public void draw2DKeepsTheLeftTopAndTurnsAboutThePivot() {
		Action.ActionEngine engine = engine();
		// left top, left bottom, right top, right top, left bottom, right bottom
		assertArrayEquals(new float[] { 10, 20, 10, 22, 14, 20, 14, 20, 10, 22, 14, 22 },
				drawQuad(engine, 0, null), 1e-4f);
		// A pivot with no turn leaves the corners unchanged, so the pivot only matters once the
		// quad rotates.
		assertArrayEquals(new float[] { 10, 20, 10, 22, 14, 20, 14, 20, 10, 22, 14, 22 },
				drawQuad(engine, 0, new float[] { 3, 1 }), 1e-4f);
		// a half turn about the centre (12, 21) swaps the corners
		assertArrayEquals(new float[] { 14, 22, 14, 20, 10, 22, 10, 22, 14, 20, 10, 20 },
				drawQuad(engine, 180, null), 1e-4f);
		// a quarter turn about the left top
		assertArrayEquals(new float[] { 10, 20, 8, 20, 10, 24, 10, 24, 8, 20, 8, 24 },
				drawQuad(engine, 90, new float[] { 0, 0 }), 1e-4f);
	}

	@Test
	public void startDialogOpensOnceOnlyInTrialPastTenFrames() {
		Action.ActionEngine engine = engine();
		// Outside trial, calls only raise the count and open nothing.
		for (int i = 0; i < 20; i++) {
			engine.startDialog(true);
		}
		assertEquals(20, engine.dialogCount);
		assertNull(shadowOf(app).getNextStartedActivity());

		engine.trialFlg = true;
		// Passing false opens nothing, even in trial.
		engine.startDialog(false);
		assertNull(shadowOf(app).getNextStartedActivity());
		engine.startDialog(true);
		assertTrue(engine.dialogFlg);
		assertEquals(20, engine.dialogCount);
		Intent started = shadowOf(app).getNextStartedActivity();
		// An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Once dialogFlg is set, further calls count again but open nothing.
		engine.startDialog(true);
		assertEquals(21, engine.dialogCount);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void framesRunOnceOrLoopAndStop() {
		MyContent content = new MyContent();
		// A null bitmap is accepted; only the durations, 100 and 200 ms, are stored.
		content.addImage(null, 7, 100);
		content.addImage(null, 7, 200);
		long t = SystemClock.uptimeMillis();
		content.startImage(false);
		content.update(t + 99);
		assertEquals(0, content.nowImage);
		content.update(t + 100);
		assertEquals(1, content.nowImage);
		// At +300 the 200 ms frame ends; without a loop, frames stop on the last one.
		content.update(t + 300);
		assertFalse(content.imageStartFlag);
		assertEquals(1, content.nowImage);

		content.startImage(true);
		// From the restart, the frames end at 100 and 300, so +350 wraps back to frame 0 with 50
		// ms used.
		content.update(t + 300 + 50);
		assertEquals(0, content.nowImage);
		assertTrue(content.imageStartFlag);
		content.stopImage();
		content.update(t + 1000);
		assertFalse(content.imageStartFlag);
		assertEquals(0, content.nowImage);
	}

	@Test
	public void tweensMoveTurnWaitAndEndOnTheirValues() {
		MyContent content = new MyContent();
		// Three steps: move to (10, -20) linearly over 100 ms, wait 100 ms, then turn to -30 with
		// ease out over 200 ms.
		content.addAnim(100);
		content.addAnim(100);
		content.addAnim(200);
		content.getAnim(0).toMove(10, -20, 0);
		content.getAnim(2).toRotate(-30, 2);
		long t = SystemClock.uptimeMillis();
		content.startAnim();
		content.update(t + 50);
		assertEquals(5, content.nowX, 1e-4);
		assertEquals(-10, content.nowY, 1e-4);
		// The waiting step holds x at exactly 10, because the move's per was clamped to 1.
		content.update(t + 150);
		assertEquals(10, content.nowX, 0);
		assertEquals(0, content.nowDegrees, 0);
		// The turn began at 200, so per is 0.5, ease out gives 0.75, and the angle is -30 * 0.75 =
		// -22.5.
		content.update(t + 300);
		assertEquals(-22.5f, content.nowDegrees, 1e-4);
		content.update(t + 400);
		assertEquals(-30, content.nowDegrees, 0);
		assertFalse(content.animStartFlag);

		content.getAnim(0).toMove(0, 0, 1);
		content.startAnim(true);
		content.update(t + 50);
		// The second run starts from x = 10 with ease in: per 0.5 gives 0.25, and 10 - 10 * 0.25 =
		// 7.5.
		assertEquals(7.5f, content.nowX, 1e-4);
		// The loop lasts 400 ms, so +450 is back in the first step, which now heads for 0.
		content.update(t + 450);
		assertTrue(content.animStartFlag);
		assertEquals(0, content.nowX, 0);
		content.stopAnim();
		content.nowX = 5;
		// After stopAnim, update no longer writes nowX, so the hand-set 5 stays.
		content.update(t + 470);
		assertFalse(content.animStartFlag);
		assertEquals(5, content.nowX, 0);
	}

	@Test
	public void isTouchTurnsTheBoxAboutItsBasePoint() {
		Action.ActionEngine engine = engine();
		MyContent box = engine.setget("box");
		box.nowX = 100;
		box.nowY = 100;
		box.setWidth(10);
		box.setHeight(20);
		assertTrue(engine.isTouchCustom("box", 105, 115, 0, 0, 0, 0));
		assertFalse(engine.isTouchCustom("box", 105, 115, 0, 0, -6, 0));
		box.nowDegrees = 90;
		// A 90 degree turn about the box's top-left moves (105, 115) outside it, while (85, 105)
		// maps inside.
		assertFalse(engine.isTouch("box", 105, 115));
		assertTrue(engine.isTouch("box", 85, 105));
		box.setBasePoint(5, 10);
		// With base point (5, 10) the pivot is the box's centre (105, 110), and (105, 115) maps to
		// (110, 110), which sits on the inclusive edge.
		assertTrue(engine.isTouch("box", 105, 115));
		assertTrue(engine.isTouch("box", 110, 112));
		box.nowScaleX = 0.5f;
		// At scale 0.5 the box is 5 wide, and the mapped x of 107 falls past it.
		assertFalse(engine.isTouch("box", 110, 112));
	}

	@Test
	public void everyIdTheCodeUsesIsPackagedUnderItsName() throws Exception {
		Resources res = app.getResources();
		String[][] used = {
				{ "drawable", "bg_map01", "bg_map02", "obj_map", "cloud", "icon", "thumbs" },
				{ "string", "app_name", "description", "author", "trial_title", "trial_message",
						"trial_url", "trial_cpurl", "dialog_message", "dialog_paid", "dialog_dev",
						"dialog_cancel", "category_trial", "settings_title_trial",
						"settings_summary_trial", "settings_title2_trial", "settings_summary2_trial" },
				{ "xml", "settings_trial", "wallpaper" } };
		for (String[] type : used) {
			// Each type's ids live in a nested class of R. A missing field throws
			// NoSuchFieldException, and a wrong value fails the name check.
			Class<?> ids = Class.forName(R.class.getName() + "$" + type[0]);
			for (int i = 1; i < type.length; i++) {
				int id = ids.getField(type[i]).getInt(null);
				assertEquals(type[0] + "/" + type[i], res.getResourceTypeName(id) + "/"
						+ res.getResourceEntryName(id));
			}
		}
	}
}
