package in.valririx.notifielib;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Sends the last login time and the last known location ("lat,long") to the backend. Started on
 * every resume of the home and message screens, so errors are only logged.
 */
public class UpdateUserInfoService extends IntentService {

    public UpdateUserInfoService() {
        super("UpdateUserInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", 0);
        try {
            Long lastLogin = Long.parseLong(sharedPreferences.getString("LAST_LOGIN_TIME",
                    String.valueOf(System.currentTimeMillis())));
            String userLocation = sharedPreferences.getString("USER_LOCATION_LATLONG", "Not Available");
            ApiHelper.getApiSubscriber(this).apiSubscriber().setUserInfo(lastLogin, userLocation).execute();
            Log.d("UpdateUserInfo", "User info updated");
        } catch (Exception e) {
            Log.e("UpdateUserInfo", "User info not updated", e);
        }
        stopSelf();
    }
}
