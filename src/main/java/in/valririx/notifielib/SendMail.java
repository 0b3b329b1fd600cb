package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import net.sollatec.backend.apiSend.ApiSend;
import net.sollatec.backend.apiSend.model.SMSlog;

public class SendMail {

    /**
     * Sends the reset PIN that the caller has just stored in PREFS "PIN" to the user's phone
     * (PHONE_KEY) and, when the account name is an address, to that email too. Failures are only
     * logged: the callers have already moved on to ChangePinActivity.
     */
    public static class pinEmail extends AsyncTask<Void, Void, Void> {

        private Context context;

        public pinEmail(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
            String phoneNo = sharedPreferences.getString("PHONE_KEY", null);
            String email = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
            try {
                String pin = Crypto.decryptIt(sharedPreferences.getString("PIN", null));
                ApiSend.Builder builder = new ApiSend.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
                builder.setApplicationName("notifie-prod");
                builder.setRootUrl(ApiHelper.rootUrl("https://notifie-prod.appspot.com/_ah/api"));
                ApiSend service = builder.build();

                SMSlog result;
                if (email != null && email.contains("@")) {
                    result = service.apiSend().sendPinWithEmail(phoneNo, pin, email).execute();
                } else {
                    result = service.apiSend().sendPin(phoneNo, pin).execute();
                }
                Log.d("SendMail", "Reset PIN " + result.getMsgstatus());
            } catch (Exception e) {
                Log.e("SendMail", "Reset PIN not sent", e);
            }
            return null;
        }
    }
}
