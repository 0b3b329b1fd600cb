/*
 * Lets the user pick a country and enter a postal code, looks up matching locations through the
 * subscriber API on a background task, and lists them, each with a save button. checkLocation
 * validates the input, hides the add form and starts CheckLocationTask. The task's onPostExecute
 * fills locationItemsLayout and shows the check layout. Saving a row writes that Location to the
 * local DatabaseHelper and closes the activity. changeLocation reverses the view switch so the
 * user can search again. onCreate also sends a screen view to the analytics tracker and builds a
 * Google account credential from the stored account name.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Location;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

public class AddLocationActivity extends ActionBarActivity {
	private Spinner countrySpinner;
	Button cancel;
	EditText postalCode;
	TextView previewPostalCode;
	Button faqButton;
	SharedPreferences sharedPreferences;
	DatabaseHelper database;
	LinearLayout locationItemsLayout;
	private GoogleAccountCredential credential;
	Toolbar toolbar;
	View addLayout, checkLayout;
	String phonewithcountrycode;

	/**
	 * Holds the most recently created instance, assigned in onCreate and
	 * cleared in onDestroy.
	 */
	public static ActionBarActivity activity;
	Typeface fontAwesome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_location);
		// The screen view is reported under this class's simple name.
		Tracker t = ((NotifieApp) getApplication())
				.getTracker(NotifieApp.TrackerName.APP_TRACKER);
		t.setScreenName(this.getClass().getSimpleName());
		t.send(new HitBuilders.AppViewBuilder().build());
		addLayout = findViewById(R.id.location_add_layout);
		checkLayout = findViewById(R.id.location_check_layout);
		sharedPreferences = getSharedPreferences("PREFS", 0);
		database = DatabaseHelper.getInstance(AddLocationActivity.this);
		postalCode = (EditText) findViewById(R.id.location_postal_code);
		previewPostalCode = (TextView) findViewById(R.id.location_preview_postal_code);
		cancel = (Button) findViewById(R.id.location_change);
		locationItemsLayout = (LinearLayout) findViewById(R.id.add_location_items_layout);
		activity = AddLocationActivity.this;
		toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);

		fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
		toolbar.setTitle("Location");
		
		faqButton = (Button) findViewById(R.id.location_faq_button);
		faqButton.setTypeface(fontAwesome);
		faqButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AddLocationActivity.this)
						.setTitle("Why Should I enter my location?")
						.setMessage(
								"By entering your location, you can subscribe"
										+ " to alerts relevant to your location")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								}).show();

			}
		});

		countrySpinner = (Spinner) findViewById(R.id.location_spinner);

		// Preselects position 8; checkLocation treats position 0 as no country chosen.
		countrySpinner.setSelection(8);
		// accountName is null when USER_ACCOUNT_KEY was never stored, and it is passed to the
		// credential as it is.
		String accountName = sharedPreferences.getString("USER_ACCOUNT_KEY",
				null);
		credential = GoogleAccountCredential.usingAudience(this,
				"server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
		credential.setSelectedAccountName(accountName);

	}

	/**
	 * Looks up the locations for a country and postal code and lists them so
	 * one can be saved.
	 */
	public class CheckLocationTask extends AsyncTask<String, Void, Void> {
		/**
		 * Stays null when the API call throws, and may also be an empty list on success.
		 */
		List<Location> locationList;
		/**
		 * Shadows the activity's EditText of the same name inside this task; it holds the typed
		 * code for the not-found message.
		 */
		String postalCode = "";
		ProgressDialog progressDialog;
		/**
		 * Separates a failed call from a successful call that found nothing, so onPostExecute can
		 * pick the right message.
		 */
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Old results are hidden and cleared before the new ones arrive.
			locationItemsLayout.setVisibility(View.GONE);
			locationItemsLayout.removeAllViews();
			progressDialog = new ProgressDialog(AddLocationActivity.this);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			// A non-cancelable dialog blocks input until onPostExecute dismisses it in both
			// branches.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {
			// The order is country then postal code, matching the execute call in checkLocation.
			postalCode = params[1];
			String country = params[0];
			ApiSubscriber service = ApiHelper
					.getApiSubscriber(AddLocationActivity.this);
			try {
				// Any failure is logged and flagged. locationList stays null and a load error is
				// shown.
				locationList = service.apiSubscriber()
						.getLocationByPostalCode(country, postalCode).execute()
						.getItems();
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			locationItemsLayout.setVisibility(View.VISIBLE);
			if (locationList != null && locationList.size() > 0) {
				// The preview shows the postal code as the server returned it, taken from the
				// first result.
				previewPostalCode.setText(locationList.get(0).getPostalCode());
				locationItemsLayout.removeAllViews();
				for (final Location location : locationList) {
					View v = getLayoutInflater().inflate(
							R.layout.add_location_item, null);
					TextView previewAddress = (TextView) v
							.findViewById(R.id.location_preview_address);
					Button save = (Button) v.findViewById(R.id.location_save);
					previewAddress.setText(location.getLocality() + ", "
							+ location.getCity() + ", " + location.getState());
					save.setVisibility(View.VISIBLE);
					// Each listener captures its own final location, so each row saves the
					// location shown on it.
					save.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							database.saveLocation(location);
							AddLocationActivity.this.finish();

						}
					});
					locationItemsLayout.addView(v);
				}

			} else {
				// Reached on failure and also on a null or empty result: failed true shows the
				// load error, otherwise "Postal Code Not Found" appears, with no save button.
				previewPostalCode.setText(postalCode);
				View v = getLayoutInflater().inflate(
						R.layout.add_location_item, null);
				TextView previewAddress = (TextView) v
						.findViewById(R.id.location_preview_address);
				Button save = (Button) v.findViewById(R.id.location_save);
				previewAddress.setText(failed ? "Could not load locations, please try again"
						: "Postal Code Not Found");
				save.setVisibility(View.GONE);
				locationItemsLayout.addView(v);
			}
			// Shown in both branches, so the user can always return to the form through
			// changeLocation.
			checkLayout.setVisibility(View.VISIBLE);
			progressDialog.dismiss();
		}

	}

	public void checkLocation(View v) {
		// Position 0 counts as no country selected.
		if (countrySpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(AddLocationActivity.this, "Please select a country",
					Toast.LENGTH_SHORT).show();
		} else if (postalCode.getText().length() < 5) {
			Toast.makeText(AddLocationActivity.this,
					"Please enter a valid postal code", Toast.LENGTH_SHORT)
					.show();

		} else {
			addLayout.setVisibility(View.GONE);
			String country = countrySpinner.getSelectedItem().toString();
			String pincode = postalCode.getText().toString();
			// The country is the spinner item's text, which is sent to the API as given.
			new CheckLocationTask().execute(country, pincode);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard so the results and progress dialog are not covered.
			imm.hideSoftInputFromWindow(postalCode.getWindowToken(), 0);
		}
	}

	public void changeLocation(View v) {
		// Restores the input form and discards any listed results.
		checkLayout.setVisibility(View.GONE);
		addLayout.setVisibility(View.VISIBLE);
		locationItemsLayout.removeAllViews();
		locationItemsLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only while it still points to this instance, so a newer instance
		// assigned in its own onCreate is kept.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
}
