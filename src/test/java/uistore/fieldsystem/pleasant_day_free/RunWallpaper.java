/*
 * Runs the wallpaper headless under Robolectric through WallpaperHost and prints what it does. It
 * reports engine state and posted notifications, then draw counts per texture for each simulated
 * second. It also prints how taps convert to scene units, what each trial-dialog button opens, and
 * the settings tree. Input comes from system properties read at the start.
 */
package uistore.fieldsystem.pleasant_day_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs the wallpaper as Android would, and prints what happens. Input as -D
 * properties: size (1080x1920), preview (false), seconds (3), offset (0 to 1), taps ("x,y;x,y"
 * in surface pixels, sent after the first second).
 */
@RunWith(RobolectricTestRunner.class)
public class RunWallpaper {

	private static final String[] TEXTURES = { "bg_map01", "bg_map02", "obj_map", "cloud" };

	@Test
	public void run() throws Exception {
		// A size without an "x" leaves one element, and parsing the height then throws.
		String[] size = System.getProperty("size", "1080x1920").split("x");
		boolean preview = Boolean.parseBoolean(System.getProperty("preview", "false"));
		int seconds = Integer.parseInt(System.getProperty("seconds", "3"));
		String offset = System.getProperty("offset");
		String taps = System.getProperty("taps");

		WallpaperHost host = WallpaperHost.attach(Integer.parseInt(size[0]),
				Integer.parseInt(size[1]), preview);
		Action.ActionEngine engine = host.engine;
		System.out.println("engine " + engine.getClass().getName() + ", preview "
				+ engine.isPreview() + ", trial " + engine.trialFlg + ", surface "
				+ engine.mWidth + "x" + engine.mHeight + ", uiPer " + engine.getUiPer()
				+ ", offWidth " + engine.getOffWidth());
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> "
					+ shadowOf(n.contentIntent).getSavedIntent().getData());
		}
		System.out.println("textures loaded: " + host.gl.textures.size());
		if (offset != null) {
			host.offset(Float.parseFloat(offset));
		}

		for (int s = 1; s <= seconds; s++) {
			// Marks where this second's draws begin in the growing record.
			int from = host.gl.draws.size();
			host.run(1000);
			Map<String, Integer> perTexture = new TreeMap<String, Integer>();
			for (int[] draw : host.gl.draws.subList(from, host.gl.draws.size())) {
				// Counts this second's draws per texture, sorted by name through the TreeMap.
				perTexture.merge(TEXTURES[draw[0] - 1], 1, Integer::sum);
			}
			// The cloud texture's draw count is what gets printed as the frame count.
			System.out.println("second " + s + ": frames " + perTexture.get("cloud")
					+ ", eased scroll " + engine.texList.get(0).easeX + ", butterfly x "
					+ engine.cho.nowX + " y " + engine.texList.get(3).posY[3] + ", draws "
					+ perTexture);
			// Taps are sent once, right after the first second.
			if (s == 1 && taps != null) {
				for (String tap : taps.split(";")) {
					String[] xy = tap.split(",");
					host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
					// Converts the pixel the engine recorded for the tap into scene units.
					System.out.println("tap " + tap + " -> scene " + engine.getMoveTypeX(engine.mTapX)
							+ "," + engine.getMoveTypeY(engine.mTapY));
				}
			}
		}

		Intent started;
		Intent dialogIntent = null;
		// Drains every started activity and keeps the last dialog launch, so later reads start
		// empty.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("started activity " + started.getComponent().getClassName());
			if (started.getComponent().getClassName().endsWith(".FreeVerDialog")) {
				dialogIntent = started;
			}
		}
		if (dialogIntent != null) {
			int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
					DialogInterface.BUTTON_NEGATIVE };
			for (int button : buttons) {
				// Each button is pressed on a fresh dialog activity launched from the same intent.
				FreeVerDialog activity = WallpaperHost.pressDialog(dialogIntent, button);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (button == DialogInterface.BUTTON_POSITIVE) {
					System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
							+ shadowOf(dialog).getMessage());
				}
				// Whatever the button started, or null when it started nothing.
				Intent opened = shadowOf(app).getNextStartedActivity();
				System.out.println("button " + dialog.getButton(button).getText() + " opens "
						+ (opened == null ? "nothing" : opened.getData()) + ", finishes "
						+ activity.isFinishing());
			}
		}

		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		System.out.println("settings, stored in " + setting.getPreferenceManager()
				.getSharedPreferencesName());
		print(setting.getPreferenceScreen(), "");
	}

	/**
	 * Screens are walked without being printed, and every printed group indents its children two
	 * more spaces.
	 */
	private static void print(Preference preference, String indent) {
		if (!(preference instanceof PreferenceScreen)) {
			Intent intent = preference.getIntent();
			System.out.println(indent + preference.getTitle()
					+ (preference.getSummary() == null ? "" : ": " + preference.getSummary())
					+ (intent == null ? "" : " -> " + intent.getData()));
			indent += "  ";
		}
		if (preference instanceof PreferenceGroup) {
			PreferenceGroup group = (PreferenceGroup) preference;
			for (int i = 0; i < group.getPreferenceCount(); i++) {
				print(group.getPreference(i), indent);
			}
		}
	}
}
