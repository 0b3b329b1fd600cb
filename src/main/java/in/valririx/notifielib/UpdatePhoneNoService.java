/*
 * Reads PHONE_KEY from the "PREFS" preferences on the service's worker thread and sends it through
 * the subscriber API. If no number is stored, nothing is sent. A failed call is only logged and is
 * not retried, and the service stops itself after each intent either way.
 */
package in.valririx.notifielib;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Tells the backend the user's phone number, the primary one that PhoneNumberActivity stored
 * under PHONE_KEY.
 */
public class UpdatePhoneNoService extends IntentService {

    public UpdatePhoneNoService() {
        super("UpdatePhoneNoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String phoneNo = getSharedPreferences("PREFS", 0).getString("PHONE_KEY", null);
        if (phoneNo != null) {
            try {
                ApiHelper.getApiSubscriber(this).apiSubscriber().setPhoneNo(phoneNo).execute();
                Log.d("UpdatePhoneNo", "Phone number updated");
            } catch (Exception e) {
                Log.e("UpdatePhoneNo", "Phone number not updated", e);
            }
        }
        stopSelf();
    }
}
