package in.valririx.notifielib;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * Sends this device's id, name, Android version and the app version to the backend. Only after
 * that succeeds is APP_VERSION_KEY stored, which MainActivity checks before starting this again.
 */
public class UpdateDeviceInfoService extends IntentService {

    public UpdateDeviceInfoService() {
        super("UpdateDeviceInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String appVersion = "4.3.4";
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        try {
            ApiHelper.getApiSubscriber(this).apiSubscriber()
                    .setDeviceInfo(deviceId != null ? deviceId : "unknown", deviceName, Build.VERSION.RELEASE, appVersion)
                    .execute();
            SharedPreferences.Editor editor = getSharedPreferences("PREFS", 0).edit();
            editor.putString("APP_VERSION_KEY", appVersion);
            editor.commit();
            Log.d("UpdateDeviceInfo", "Device info updated");
        } catch (Exception e) {
            Log.e("UpdateDeviceInfo", "Device info not updated", e);
        }
        stopSelf();
    }
}
