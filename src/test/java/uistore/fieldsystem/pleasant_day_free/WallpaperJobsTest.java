package uistore.fieldsystem.pleasant_day_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the wallpaper does, through Action attached as Android would. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

	/**
	 * The market page that the notification, the dialog's positive button and the first trial
	 * preference all open.
	 */
	private static final String TRIAL_URL = "market://details?id=uistore.fieldsystem.pleasant_day";
	/**
	 * A market search, opened by the dialog's neutral button and the second trial preference.
	 */
	private static final String CP_URL = "market://search?q=uistore.fieldsystem";

	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps the surface pixel that shows the scene point (x, y). */
	private static void tapScene(WallpaperHost host, float x, float y) throws Exception {
		// per is surface pixels per scene unit. On 1080x1920, per is 1.875 and mHeight - 1024 *
		// 1.875 is 0, so the scene point (150, 800) lands on pixel (281, 1500).
		float per = host.engine.getUiPer();
		host.tap(Math.round(x * per),
				Math.round(y * per + (host.engine.mHeight - 1024 * per) * 0.5f));
	}

	@Test
	public void framesDrawCloudsThenTheTrialGroups() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1080, 1920, false);
		Action.ActionEngine engine = host.engine;
		// attach has already generated 4 texture names.
		assertEquals(4, host.gl.textures.size());
		// a lost GL context: the GL thread calls both again, and the scene is built anew
		engine.onSurfaceCreated(host.gl.gl, null);
		engine.onSurfaceChanged(host.gl.gl, 1080, 1920);
		assertEquals(8, host.gl.textures.size());
		assertEquals(8, engine.texList.size());
		assertTrue(engine.trialFlg);
		assertArrayEquals(new float[4], java.util.Arrays.copyOfRange(engine.texList.get(0).cord, 24, 28), 0);
		assertEquals(0, engine.texList.get(2).mapW[15], 0);
		assertEquals(0.271f, engine.texList.get(2).mapW[12], 0);

		host.run(1000);
		int cloud = ReflectionHelpers.getField(host.service, "mCloud");
		int[][] frame = { { cloud, 24 }, { engine.bg01Texture, 48 }, { engine.bg02Texture, 18 },
				{ engine.objTexture, 96 }, { engine.bg02Texture, 6 }, { engine.bg02Texture, 24 } };
		int n = host.gl.draws.size();
		// 1000 ms at 33 ms per frame is 30 frames of 6 draws each: 30 x 6 = 180.
		assertEquals(180, n);
		for (int i = 0; i < 6; i++) {
			// The last six draws are the final frame.
			assertArrayEquals(frame[i], host.gl.draws.get(n - 6 + i));
		}
		assertEquals(30, engine.cho.nowX, 0);
		assertTrue(engine.texList.get(3).posW[3] > 0);
		float[] clouds = ReflectionHelpers.getField(host.service, "cord");
		assertTrue(clouds[1] > 0 && clouds[13] > 0.3f);

		// past the right edge the butterfly turns and mirrors
		engine.cho.nowX = 1024 + 101;
		host.run(33);
		assertTrue(engine.choFlag);
		// Starting one unit past 1024 + 100, a single frame puts nowX back to 1124 and sets layer
		// 3's width entry to -84; a negative width draws the sprite mirrored.
		assertEquals(1024 + 100, engine.cho.nowX, 0);
		assertEquals(-84, engine.texList.get(3).posW[3], 0);
	}

	@Test
	public void scrollEasesAndStaticLayersFollow() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1080, 1920, false);
		texContent shop = host.engine.texList.get(1);
		// Offset 1 is the rightmost page.
		host.offset(1f);
		host.run(33);
		float before = shop.easeX;
		host.run(33);
		float after = shop.easeX;
		assertTrue(before < 0);
		// Each frame moves easeX a 30th of the way left to -448. For example, from -15 it goes to
		// -15 + (-433) / 30 ≈ -29.43, and the shop layer's x is 0.8 of that.
		assertEquals(before + (-448 - before) / 30, after, 1e-3);
		assertEquals(0.8f * after, shop.posX[0], 1e-3);

		// the layers built anew on a lost GL context ease back to the same place
		host.run(10000);
		host.engine.onSurfaceCreated(host.gl.gl, null);
		host.engine.onSurfaceChanged(host.gl.gl, 1080, 1920);
		host.run(10000);
		// 0.8 x -448 = -358.4, allowed within half a unit.
		assertEquals(0.8f * -448, host.engine.texList.get(1).posX[0], 0.5f);
	}

	@Test
	public void previewScrollsToTheMiddleAndTrialIgnoresTaps() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1080, 1920, true);
		host.offset(1f);
		host.run(10000);
		// In preview the full offset only reaches -224, half the -448 of the non-preview case.
		assertEquals(-224, host.engine.texList.get(1).easeX, 0.5f);
		// 150 is the man's x from tapOnTheManTiltsHim, moved by the layer's shift of 224 x 0.8 =
		// 179.2 to -29.2.
		tapScene(host, 150 - 224 * 0.8f, 800);
		assertFalse(host.engine.man.animStartFlag);
	}

	@Test
	public void surfaceSizeSetsTheView() throws Exception {
		Action.ActionEngine portrait = WallpaperHost.attach(1080, 1920, false).engine;
		// 1920 / 1024 = 1.875; the landscape surface below gives the same factor.
		assertEquals(1.875f, portrait.getUiPer(), 1e-6);
		assertEquals(448, portrait.getOffWidth(), 1e-3);
		// The asserted values turn pixels into scene units: 1080 / 1.875 = 576 and 1920 / 1.875 =
		// 1024, and 448 = 1024 - 576.
		assertEquals(576, portrait.getMoveTypeX(1080));
		assertEquals(1024, portrait.getMoveTypeY(1920));
		assertEquals(0, portrait.mAdjustY);

		Action.ActionEngine landscape = WallpaperHost.attach(1920, 1080, false).engine;
		assertEquals(1.875f, landscape.getUiPer(), 1e-6);
		assertEquals(0, landscape.getOffWidth(), 0);
		// Here the margin is (1080 - 1920 x 1.875 / 1.875) / 2 = -420, so pixel 0 is 420 / 1.875 =
		// 224 and pixel 1080 is 1500 / 1.875 = 800.
		assertEquals(224, landscape.getMoveTypeY(0));
		assertEquals(800, landscape.getMoveTypeY(1080));
		assertEquals(-100, landscape.mAdjustY);
	}

	@Test
	public void trialNoticeOpensThePaidPage() throws Exception {
		WallpaperHost.attach(1080, 1920, false);
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// attach alone posts the notification; the first one posted is read.
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Free version", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.trial_message),
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The saved intent is the one inside the notification's PendingIntent.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(TRIAL_URL, open.getDataString());
	}

	@Test
	public void freeVersionDialogStartsOnceAndEachButtonFinishes() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1080, 1920, false);
		// 363 ms is 11 frames and starts nothing; the twelfth frame starts FreeVerDialog, and a
		// further 1000 ms starts no second one.
		host.run(33 * 11);
		assertNull(shadowOf(app).getNextStartedActivity());
		host.run(33);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getPackageName() + ".FreeVerDialog", started.getComponent().getClassName());
		host.run(1000);
		assertNull(shadowOf(app).getNextStartedActivity());

		// By index: positive opens the trial page, neutral opens the search, and negative and back
		// open nothing; all four finish the activity.
		String[] opens = { TRIAL_URL, CP_URL, null, null };
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_NEGATIVE, 0 };
		for (int i = 0; i < 4; i++) {
			FreeVerDialog activity = WallpaperHost.pressDialog(started, buttons[i]);
			// getNextStartedActivity also takes the intent off the queue, so each pass sees only
			// what its own press started.
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(opens[i], opened == null ? null : opened.getDataString());
			assertTrue(activity.isFinishing());
		}
		// where no app opens market: links, the two pages open nothing and still finish
		shadowOf(app).checkActivities(true);
		for (int i = 0; i < 2; i++) {
			assertTrue(WallpaperHost.pressDialog(started, buttons[i]).isFinishing());
		}
	}

	@Test
	public void settingsShowTheTrialPagesInThePackagePrefs() throws Exception {
		WallpaperHost.attach(1080, 1920, false);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The preferences are kept under the package name.
		assertEquals(app.getPackageName(),
				setting.getPreferenceManager().getSharedPreferencesName());
		PreferenceGroup trial = (PreferenceGroup) setting.getPreferenceScreen().getPreference(0);
		assertEquals(app.getString(R.string.category_trial), trial.getTitle());
		assertEquals(TRIAL_URL, trial.getPreference(0).getIntent().getDataString());
		assertEquals(CP_URL, trial.getPreference(1).getIntent().getDataString());

		// a tap opens the page; where no app opens market: links, it opens nothing
		setting.getListView().performItemClick(null, 1, 0);
		assertEquals(TRIAL_URL, shadowOf(app).getNextStartedActivity().getDataString());
		shadowOf(app).checkActivities(true);
		setting.getListView().performItemClick(null, 2, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void tapOnTheManTiltsHim() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1080, 1920, false);
		tapScene(host, 150, 800);
		assertTrue(host.engine.man.animStartFlag);
		host.run(500);
		assertEquals(-15, host.engine.man.nowDegrees, 1);
	}

	@Test
	public void behindTheTrialTheSceneMoves() throws Exception {
		WallpaperHost host = WallpaperHost.attach(1920, 1080, false);
		Action.ActionEngine engine = host.engine;
		// Cleared by hand so that the non-trial scene runs, here on the landscape surface.
		engine.trialFlg = false;
		host.run(1000);
		// Over 30 frames, 207 + 30 x 1.5 = 252.
		assertEquals(207 + 30 * 1.5f, engine.texList.get(0).posX[6], 1e-2);
		assertTrue(engine.texList.get(0).posW[6] > 0);

		float speed = engine.hatoXspeed[0];
		// The offsets 21 and 27 aim inside the sprite at layer 7, entry 0; the hit multiplies
		// hatoXspeed[0] by 3.5.
		tapScene(host, engine.texList.get(7).posX[0] + 21, engine.texList.get(7).posY[0] + 27);
		assertEquals(speed * 3.5f, engine.hatoXspeed[0], 0);

		// On 1920x1080 the margin is (1080 - 1920) / 2 = -420, so (660, 478) maps to pixel (1238,
		// 476).
		tapScene(host, 660, 478);
		assertTrue(engine.madokirin.animStartFlag);
		float y = engine.fusenY[0];
		host.run(33);
		assertEquals(1, engine.texList.get(0).posA[3], 0);
		assertTrue(engine.fusenY[0] < y);
		host.run(60000);
		assertFalse(engine.madokirin.animStartFlag);
		// highest starts at 0 and keeps the minimum, so the check needs some fusenY below -500.
		float highest = 0;
		for (int i = 0; i < 6; i++) {
			highest = Math.min(highest, engine.fusenY[i]);
		}
		assertTrue(highest < -500);
		assertEquals(0, engine.texList.get(0).posA[3], 0);
	}
}
