package uistore.fieldsystem.pleasant_day_free;

import android.os.Bundle;
import android.preference.PreferenceActivity;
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
