package uistore.fieldsystem.pleasant_day_free;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;

public class Setting extends PreferenceActivity implements
		View.OnClickListener {

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name must be set before addPreferencesFromResource, or the settings bind to the
		// default preferences file instead of Action.SHARED_PREFS_NAME.
		getPreferenceManager()
				.setSharedPreferencesName(Action.SHARED_PREFS_NAME);

		// リソースからPreferenceを追加
		addPreferencesFromResource(R.xml.settings_trial);

	}



	/*
	 * A preference's page opens here, so that where no app opens market: links the tap opens
	 * nothing instead of crashing.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference.getIntent() == null) {
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		try {
			startActivity(preference.getIntent());
		} catch (ActivityNotFoundException e) {
		}
		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
