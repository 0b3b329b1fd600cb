/*
 * Background task that imports one company's earlier SMS from the inbox into the app's message
 * store. It scans every inbox row and matches each sender by suffix against the company's
 * configured addresses. A row is skipped if a message with the same company and timestamp is
 * already stored, and the rest are tagged, saved and merged. When the scan finishes it posts a
 * notification; if the inbox query returns null, it shows a toast instead.
 */
package in.valririx.notifielib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

public class SmsImport extends AsyncTask<Void,Void,Void> {
    Context context;
    /**
     * Boxed id, passed to every database lookup and copied into each saved message.
     */
    Long companyId;


    public SmsImport(Context context, Long companyId)
    {
        this.context = context;
        this.companyId = companyId;

    }

    @Override
    protected Void doInBackground(Void... params) {
        DatabaseHelper database = DatabaseHelper.getInstance(context);
        Log.d("SMS Import Company Id", ""+companyId);
        List<String> addresses = database.getSmsAddresses(companyId);
        List<String> tags = database.getSmsTags(companyId);

        Uri inboxURI = Uri.parse("content://sms/inbox");
        String[] reqCols = new String[]{ "address","body", "date" };
        Cursor cursor = context.getContentResolver().query(inboxURI, reqCols, null, null, null);

        if(cursor != null){
        // For an empty inbox, isAfterLast is true straight away, so the loop is skipped and the
        // success notification is still posted.
        cursor.moveToFirst();
        while( !cursor.isAfterLast() ){
            String address = cursor.getString(cursor.getColumnIndex("address"));
            for(String smsAddress : addresses){
            // Case-insensitive suffix match, so a sender "VM-ABCDEF" matches the configured
            // address "abcdef".
            if(address.toLowerCase().endsWith(smsAddress.toLowerCase())){
                // The duplicate check uses company id and the SMS date string. If a message
                // already exists, break skips this inbox row, so re-running the import doesn't
                // store it twice.
                if(DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "message_table", "company_id=? AND message_timestamp=?", new String[]{String.valueOf(companyId), cursor.getString(cursor.getColumnIndex("date"))}) > 0) break;
                String msgString = cursor.getString(cursor.getColumnIndex("body"));
                Message message = new Message();
                message.setCompanyId(companyId);
                message.setMessageTextString(msgString);
                message.setGroup("SMS Alerts");
                message.setTimestamp(cursor.getLong(cursor.getColumnIndex("date")));

                // The last matching tag wins: if tags [a, b] both occur in the body, the message
                // is tagged b.
                if((tags != null) && (tags.size() > 0) ){
                    for(String tag : tags){
                        if(msgString.toLowerCase().contains(tag.toLowerCase())){
                            message.setTag(tag);
                        }
                    }
                }

                database.saveMessage(message);
                // Called after saveMessage with the timestamp of the message just stored.
                database.mergeSMS(message.getTimestamp());
                // Stops checking further addresses, so each inbox row is saved at most once.
                break;
            }// end of address endsWith if

            } //end of for ends here

            cursor.moveToNext();
        }// end of cursor while loop for messages
        cursor.close();

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
        nBuilder.setSmallIcon(R.drawable.ic_notification);
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        nBuilder.setAutoCancel(true);
        Intent mainIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(pendingIntent);
        nBuilder.setContentTitle("Notifie");
        Company company = database.getCompany(companyId);
        // The company's short name selects the notification sound, tmb or tone.
        if(company.getShortName().contains("TMB"))
        {
            nBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tmb));
        }
        else
        {
            nBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tone));
        }
        // The address list prints in List.toString form, for example "[abc, def]".
        nBuilder.setContentText("SMS Imported successfully from "+addresses);
        nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id, -100, as SmsListener, so each new notification replaces the previous
        // one.
        mNotifyMgr.notify(-100, nBuilder.build());

}
    else
    {
        // doInBackground runs off the main thread, so the Toast is posted through a handler on the
        // main looper.
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable(){
            @Override
            public void run() {
            Toast.makeText(context.getApplicationContext(), "No SMS Messages to Import", Toast.LENGTH_SHORT).show();
            }
        };
        mainHandler.post(myRunnable);
    }

        return null;
    }
}
