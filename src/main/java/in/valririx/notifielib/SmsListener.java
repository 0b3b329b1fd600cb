/*
 * Receives incoming SMS broadcasts and stores messages from configured senders. Each PDU is
 * decoded and its sender matched by suffix against the configured SMS addresses. A match is saved
 * as an "SMS Alerts" message with any matching tag, merged, and followed three seconds later by a
 * notification unless the company is muted. Separately, a sender ending in "notifi" whose body
 * contains "App Code" has part of its body passed to PhonePinActivity.fillInAppCode. Each PDU has
 * its own try block, so a failure on one doesn't stop the rest.
 */
package in.valririx.notifielib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

public class SmsListener extends BroadcastReceiver {
    DatabaseHelper database;
    Context mContext;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any other broadcast action is ignored.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            database = DatabaseHelper.getInstance(context);
            // Unlike SmsImport, this is called without a company id; the company for a matched
            // address is found afterwards through getSmsCompanyId.
            List<String> addresses = database.getSmsAddresses();
            final Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;

            if (bundle != null) {
                try {
                    // The "pdus" extra holds one raw byte array per message part. Each part is
                    // decoded and stored as its own message.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {
                        try {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String msg_from = msgs[i].getOriginatingAddress();
                        for (final String address : addresses) {
                            // The configured address is trimmed before the case-insensitive suffix
                            // match.
                            if (msg_from.toLowerCase().endsWith(address.toLowerCase().trim())) {
                                Long companyId = database.getSmsCompanyId(address);
                                String msgBody = msgs[i].getMessageBody();
                                Message message = new Message();
                                message.setCompanyId(companyId);
                                message.setMessageTextString(msgBody);
                                message.setGroup("SMS Alerts");
                                // The timestamp from the SMS itself becomes the message timestamp
                                // and the key passed to mergeSMS.
                                message.setTimestamp(msgs[i].getTimestampMillis());
                                final Company company = database.getCompany(companyId);

                                List<String> tags = database.getSmsTags(companyId);
                                // As in SmsImport, when several tags occur in the body, the last
                                // matching one is kept.
                                if((tags != null) && (tags.size() > 0) ){
                                    for(String tag : tags){
                                        if((msgBody.toLowerCase().contains(tag.toLowerCase()))){
                                            Log.d("SMSListener", "Tag matched: " +tag);
                                            message.setTag(tag);
                                        }

                                    }
                                }

                                database.saveMessage(message);
                                database.mergeSMS(message.getTimestamp());

                                // Messages from muted companies are still saved; they just don't
                                // trigger a notification.
                                if (!database.isMute(companyId)) {
                                    Handler handler = new Handler();
                                    // The notification appears 3000 ms later. The runnable
                                    // captures context, company and address from this pass.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
                                            nBuilder.setSmallIcon(R.drawable.ic_notification);
                                            nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                                            nBuilder.setAutoCancel(true);
                                            Intent mainIntent = new Intent(context, MainActivity.class);
                                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                            nBuilder.setContentIntent(pendingIntent);
                                            nBuilder.setContentTitle("Notifie");
                                            if (company.getShortName().contains("TMB")) {
                                                nBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tmb));
                                            } else {
                                                nBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tone));
                                            }
                                            nBuilder.setContentText("You have SMS from " + address);
                                            nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                                            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            // Id -100 matches SmsImport, so each new notification
                                            // replaces the one already showing.
                                            mNotifyMgr.notify(-100, nBuilder.build());

                                        }
                                    }, 3000);
                                }
                                // Only the first matching address handles a part, so the message
                                // is stored once.
                                break;
                            }
                        }

                        // The app-code check runs for every part, whether or not its sender
                        // matched an address above.
                        String msgBody = msgs[i].getMessageBody();
                        if (msg_from.toLowerCase().endsWith("notifi")) {
                            if (msgBody.contains("App Code")) {
                                // Passes the four characters at indices 50 to 53. A body shorter
                                // than 54 characters throws here, and the inner catch handles it.
                                PhonePinActivity.fillInAppCode(msgBody.substring(50, 54));
                            }
                        }
                        } catch (Exception e) {
                            // Catches errors for this part only; the loop goes on to the next
                            // part.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Catches failures outside the per-part loop, such as a missing "pdus" extra.
                    e.printStackTrace();
                }
            }
        }
    }
}
