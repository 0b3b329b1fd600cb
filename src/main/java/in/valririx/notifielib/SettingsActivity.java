/*
 * Shows and edits the user's settings. Stored phone numbers and saved locations come from
 * DatabaseHelper as rows with delete buttons, and each delete asks for confirmation first. Other
 * buttons open separate activities. The barcode switch, image quality and regional language are
 * stored in the private "PREFS" SharedPreferences. Phone rows are built once in onCreate, but
 * location rows are rebuilt in onResume, so a location added in AddLocationActivity shows up on
 * return. A language choice is saved locally before the setRegionalLanguage task sends it to the
 * backend, and the task rolls the value back if the call fails.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Location;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

/**
 * Settings Activity
 */
public class SettingsActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Shared DatabaseHelper instance, used by the delete callbacks and by onResume.
     */
    DatabaseHelper database;
    LinearLayout phoneNoLayout;
    List<String> phoneNumbers;
    LinearLayout locationsLayout;
    Button addPhone;
    Button changePin;
    Button addLocation;
    Button imageQualityBtn;
    Button regionalLanguageBtn;
    /**
     * Reloaded on every onResume, so it always matches the rows in locationsLayout.
     */
    List<Location> locations;
    SharedPreferences sharedPreferences;
    /**
     * A single editor serves the switch, both dialogs and the background task, so all writes to
     * "PREFS" go through it.
     */
    SharedPreferences.Editor editor;
    SwitchCompat barcodeSwitch;
    /**
     * Loaded in onCreate, which runs before onResume, so the location rows built there can already
     * use it for their delete glyph.
     */
    Typeface fontAwesome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The cast requires the application class to be NotifieApp, otherwise this line throws
        // ClassCastException.
        Tracker t = ((NotifieApp) getApplication()).getTracker(
                NotifieApp.TrackerName.APP_TRACKER);
        t.setScreenName(getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());

        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = DatabaseHelper.getInstance(this);
        phoneNumbers = database.getPhoneNoList();
        // Reassigned on each pass of the loop below; each listener captures only its own row's
        // phoneNumber and view.
        Button deletePhone;
        phoneNoLayout = (LinearLayout) findViewById(R.id.settings_phone_no_layout);
        barcodeSwitch = (SwitchCompat) findViewById(R.id.barcodeScannerSwitch);
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

        for (int i = 0; i < phoneNumbers.size(); i++) {
            final String phoneNumber = phoneNumbers.get(i);
            final View v = getLayoutInflater().inflate(R.layout.settings_phone_no, null);
            TextView phoneNoView = (TextView) v.findViewById(R.id.settings_phone_item);
            deletePhone = (Button) v.findViewById(R.id.phone_item_delete);
            // The first number never gets a delete button, so it can't be removed from this
            // screen. With three numbers, only the second and third rows can be deleted.
            if (i == 0) {
                deletePhone.setVisibility(View.GONE);
            }
            // The number is displayed with a leading "+" added in front of the stored value.
            phoneNoView.setText("+" + phoneNumber);
            deletePhone.setTypeface(fontAwesome);
            deletePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(SettingsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Are you sure you want to delete this number?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Removes the number from the database, then hides the row
                                    // instead of removing it. The phoneNumbers list is left as it
                                    // was until the activity is created again.
                                    database.deletePhoneNo(phoneNumber);
                                    v.setVisibility(View.GONE);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null).show();
                }
            });

            phoneNoLayout.addView(v);
        }
        locationsLayout = (LinearLayout) findViewById(R.id.settings_locations_layout);

        addPhone = (Button) findViewById(R.id.settings_add_phone);
        changePin = (Button) findViewById(R.id.settings_pin);
        addLocation = (Button) findViewById(R.id.settings_add_location);
        imageQualityBtn = (Button) findViewById(R.id.settings_image_quality);
        regionalLanguageBtn = (Button) findViewById(R.id.settings_regional_Language);

        imageQualityBtn.setOnClickListener(this);
        regionalLanguageBtn.setOnClickListener(this);
        addPhone.setOnClickListener(this);
        changePin.setOnClickListener(this);
        addLocation.setOnClickListener(this);

        // When the key has never been written, the switch starts on.
        boolean barcodeEnabled = sharedPreferences.getBoolean("BARCODE_ENABLED", true);
        barcodeSwitch.setChecked(barcodeEnabled);
        barcodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("BARCODE_ENABLED", isChecked);
                // commit writes synchronously on each toggle, so the new value is on disk before
                // the listener returns.
                editor.commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        locations = database.getUserLocations();
        // Clearing first keeps rows from piling up, since onResume runs again after each return
        // from another activity.
        locationsLayout.removeAllViews();
        for (final Location location : locations) {
            // Location rows reuse the phone-row layout and its view ids.
            final View v = getLayoutInflater().inflate(R.layout.settings_phone_no, null);
            TextView LocationView = (TextView) v.findViewById(R.id.settings_phone_item);
            Button deleteLocation = (Button) v.findViewById(R.id.phone_item_delete);
            // Shown as "locality, city".
            LocationView.setText(location.getLocality() + ", " + location.getCity());

            deleteLocation.setTypeface(fontAwesome);
            deleteLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(SettingsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Are you sure you want to delete this location?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Deletes by the location's id; the row stays hidden only
                                    // until the next onResume rebuilds the list.
                                    database.deleteLocation(location.getId());
                                    v.setVisibility(View.GONE);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null).show();
                }
            });

            locationsLayout.addView(v);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        int inputSelection;
        // library R ids are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.settings_add_phone) {
            intent = new Intent(this, PhoneNumberActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings_pin) {
            intent = new Intent(this, ChangePinActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings_add_location) {
            intent = new Intent(this, AddLocationActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings_image_quality) {
            // The stored index, or 1 when unset, is the row preselected from
            // R.array.image_quality.
            inputSelection = sharedPreferences.getInt("IMAGE_QUALITY", 1);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Image Quality")
                    .setSingleChoiceItems(R.array.image_quality, inputSelection, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Stores the checked row's index; apply updates the in-memory value at
                            // once and writes to disk in the background.
                            editor.putInt("IMAGE_QUALITY", ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition()).apply();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);

            builder.create().show();

        } else if (id == R.id.settings_regional_Language) {
            inputSelection = sharedPreferences.getInt("REGIONAL_LANGUAGE", 1);
            // Captured before the dialog opens so the task can restore it if the backend call
            // fails.
            final int previousLang = inputSelection;
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Language Selection")
                    .setSingleChoiceItems(R.array.regional_language, inputSelection, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Saved before the task starts, because doInBackground reads the value
                            // from the preferences rather than from the dialog.
                            editor.putInt("REGIONAL_LANGUAGE", ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition()).apply();
                            setRegionalLanguage task = new setRegionalLanguage();
                            task.previousLang = previousLang;
                            task.execute();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);

            builder.create().show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Public with a single View parameter, the signature that android:onClick in a layout
     * requires.
     */
    public void gotoBackup(View view) {
        Intent intent = new Intent(SettingsActivity.this, GoogleDriveBackup.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics tracks when this activity is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    public void gotoRestore(View view) {
        Intent intent = new Intent(SettingsActivity.this, GoogleDriveRestore.class);
        startActivity(intent);
    }


    /**
     * An inner class, so it reads and writes the activity's sharedPreferences and editor directly.
     */
    public class setRegionalLanguage extends AsyncTask<Void, Void, Void> {
        /**
         * -1 means there is no value to restore, and onPostExecute then skips the rollback.
         */
        int previousLang = -1;
        /**
         * Records the value actually sent, so a rollback happens only if no newer choice was saved
         * in the meantime.
         */
        int sentLang;
        boolean failed;

        @Override
        protected Void doInBackground(Void... params) {
            ApiSubscriber service = ApiHelper.getApiSubscriber(SettingsActivity.this);
            // apply has already updated the in-memory preferences, so this reads the value just
            // chosen.
            int regLang = sharedPreferences.getInt("REGIONAL_LANGUAGE", 1);
            sentLang = regLang;
            try {
                // A blocking network call on the background thread; any exception counts as a
                // failure.
                service.apiSubscriber().setRegionalLanguage(regLang).execute();
                Log.i("Setting Reg lang ", String.valueOf(regLang) + "Success");
            } catch (Exception e) {
                Log.w("Setting Reg lang ", String.valueOf(regLang) + "failed");
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (failed) {
                // Example: the user changes from 1 to 2, then picks 3 before the first call fails.
                // The stored 3 differs from sentLang 2, so the preference is not reverted to 1.
                if (previousLang >= 0 && sharedPreferences.getInt("REGIONAL_LANGUAGE", 1) == sentLang) {
                    editor.putInt("REGIONAL_LANGUAGE", previousLang).apply();
                }
                // onPostExecute runs on the main thread, so the Toast can be shown directly.
                Toast.makeText(SettingsActivity.this, "Could not update language, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

}
