/*
 * Shows a fixed version string on the about screen and closes the screen on the first touch it
 * receives.
 */
package in.valririx.notifielib;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shows the app version; any touch closes the screen.
 */
public class AboutActivity extends ActionBarActivity {
	TextView versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		versionName = (TextView) findViewById(R.id.about_version);
		// The Sandbox suffix is added only when the first literal contains the second; with these
		// two literals the else branch runs.
		if ("notifie-prod"
				.contains("notifie-sandbox")) {
			versionName.setText("Version: 4.3.4"
					+ " Sandbox");
		} else {
			versionName.setText("Version: 4.3.4");

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity finishes before the event is passed on, so any touch, such as the initial
		// press, closes the screen.
		finish();

		return super.onTouchEvent(event);
	}

}
