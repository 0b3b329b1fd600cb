/*
 * Both methods walk the database's subscribed companies and use each company id, as an int, as the
 * notification id, so each company has at most one notification here and a new post replaces the
 * old one. clearUnread only cancels those ids. notifyUnread rebuilds each notification from the
 * database's unread list and skips muted companies and those with no unread messages. The builder
 * sets no sound, vibration or defaults.
 */
package in.valririx.notifielib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

/**
 * The message notifications GcmIntentService posts, one per company with the company id as the
 * notification id: cleared while a message screen is open and posted again, silently, for what is
 * still unread once it is gone. Read state in the database is left alone.
 */
public class UnreadNotification {

    Context context;
    DatabaseHelper database;
    NotificationManager notificationManager;

    public UnreadNotification(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void clearUnread() {
        for (Company company : database.getSubscribedCompanies()) {
            notificationManager.cancel(company.getCompanyId().intValue());
        }
    }

    public void notifyUnread() {
        for (Company company : database.getSubscribedCompanies()) {
            Long companyId = company.getCompanyId();
            try {
                // A muted or fully read company gets no post, and any notification it already has
                // is not cancelled here.
                if (database.isMute(companyId) || database.getUnreadCount(companyId) == 0) {
                    continue;
                }
                List<Message> messageList = database.getUnreadMessageList(companyId);

                Intent intent = new Intent(context, PinActivity.class);
                intent.putExtra("COMPANY_ID", companyId);
                // The company id as request code gives each company its own PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes the extra on one that already exists.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, companyId.intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
                nBuilder.setSmallIcon(R.drawable.ic_notification);
                // A tap dismisses it and opens PinActivity with the company's COMPANY_ID.
                nBuilder.setAutoCancel(true);
                nBuilder.setContentIntent(pendingIntent);
                nBuilder.setContentTitle(company.getCompanyName());
                if (company.getBrandColor1() != null) {
                    nBuilder.setColor(Color.parseColor(company.getBrandColor1()));
                }

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(company.getCompanyName());
                for (Message m : messageList) {
                    // Messages with null or empty text add no inbox line, but they still count
                    // toward the number and summary.
                    if (m.getMessageTextString() != null && m.getMessageTextString().length() > 0) {
                        inboxStyle.addLine(m.getMessageTextString());
                    }
                }
                // Example: one unread message with text shows that text; three unread show "3 new
                // messages", as does a single message whose text is null.
                nBuilder.setContentText(messageList.size() == 1 && messageList.get(0).getMessageTextString() != null
                        ? messageList.get(0).getMessageTextString() : messageList.size() + " new messages");
                nBuilder.setNumber(messageList.size());
                nBuilder.setStyle(inboxStyle);

                notificationManager.notify(companyId.intValue(), nBuilder.build());
            } catch (Exception e) {
                // A failure for one company is logged with its id, and the loop goes on to the
                // next company.
                Log.e("UnreadNotification", "Company " + companyId, e);
            }
        }
    }
}
