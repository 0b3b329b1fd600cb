package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;

/**
 * Gets the current GCM registration id and brings the backend up to date: registers it when none
 * was stored, or swaps the stored one for it when it changed. GCM_REG_ID is stored only after the
 * backend accepted it.
 */
public class UpdateGcmId extends AsyncTask<Void, Void, Void> {

    private Context context;

    public UpdateGcmId(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        String oldId = sharedPreferences.getString("GCM_REG_ID", null);
        try {
            String gcmRegId = GoogleCloudMessaging.getInstance(context).register("YOUR_GCM_SENDER_ID");
            if (gcmRegId.equals(oldId)) {
                return null;
            }
            ApiSubscriber service = ApiHelper.getApiSubscriber(context);
            if (oldId == null) {
                service.apiSubscriber().registerGCM(gcmRegId).execute();
            } else {
                service.apiSubscriber().updateGCMId(gcmRegId, oldId).execute();
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("GCM_REG_ID", gcmRegId);
            editor.commit();
            Log.d("GCM ID", gcmRegId);
        } catch (Exception e) {
            Log.e("UpdateGcmId", "GCM id not updated", e);
        }
        return null;
    }
}
