/*
 * Handles push messages from Google Cloud Messaging on the service's worker thread. onHandleIntent
 * reads the NOTIFIE_DATA_TYPE extra and dispatches on it: it stores company records, fetches full
 * messages from the backend and posts notifications, reconciles subscriptions, cancels or
 * suppresses notifications, and asks the sync adapter to run. Notifications use the company id as
 * their id, so each company has at most one notification, which later posts replace. Helper
 * methods download images into the app's external files directory, and the notification code later
 * reads them back by the same paths. The fields database, dataOps and sharedPreferences are set at
 * the start of every onHandleIntent call, and the helpers rely on that order.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifie.backend.apiSubscriber.model.CredentialsCollection;
import in.valririx.notifielib.data.DataOperations;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * IntentService queues each start intent and handles them one at a time on a single worker thread,
 * so onHandleIntent calls never overlap and blocking network calls are allowed inside them.
 */
public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    String userAccount;
    NotificationCompat.Builder builder;
    String accountName;
    /**
     * Reassigned at the top of every onHandleIntent call; helpers such as fetchMessage,
     * downloadIcon and syncSubscriptions read these fields and must only run after that setup.
     */
    DatabaseHelper database;
    DataOperations dataOps;
    SharedPreferences sharedPreferences;
    /**
     * Field initializers run while the service is being constructed, so this is the service object
     * itself; it is passed to ApiHelper and Constants wherever a Context is needed.
     */
    Context context = this;
    /**
     * Returned from onBind, so a client in the same process can bind and get the service instance
     * through MyBinder.getService.
     */
    private final IBinder mBinder = new MyBinder();
    private GoogleAccountCredential credential;
    private NotificationManager notificationManager;

    /**
     * The string passed to the IntentService constructor only names the worker thread.
     */
    public GcmIntentService() {
        super("YOUR_PROJECT_NUMBER");
    }

    /**
     * Every branch below runs synchronously on the worker thread, and the service stops itself
     * once its queue is empty.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // New helper objects are built for each intent, and the stored account name is read from
        // the private PREFS preferences; a null value means no user account has been saved.
        dataOps = new DataOperations(this);
        database = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        credential = GoogleAccountCredential.usingAudience(this, "server:client_id:YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);
        // With no saved account, nothing in the intent is processed and the service asks to stop.
        if (accountName == null) {
            stopSelf();
        } else {
            Log.d("User Account", accountName);

            // An empty extras bundle skips all handling but still reaches the wake lock release
            // below.
            if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                /**
                 * Filter messages based on message type. Since it is likely that GCM will be
                 * extended in the future with new message types, just ignore any message types you're
                 * not interested in, or that you don't recognize.
                 *
                 */
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {

                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    // Only regular data messages are handled; send-error and deleted notices fall
                    // through empty branches.
                    Log.d("Received: ", extras.toString());
                    // The dispatch key must be present; without it the intent is ignored. Each
                    // branch compares the value with equals, so matching is case-sensitive.
                    if (extras.containsKey("NOTIFIE_DATA_TYPE")) {
                        Log.d("Data type:", extras.getString("NOTIFIE_DATA_TYPE"));
                        if (extras.getString("NOTIFIE_DATA_TYPE").equals("COMPANY")) {
                            // Every push value arrives as a string, so the numeric and boolean
                            // fields are parsed here; for example COMPANY_ID "42" becomes 42L.
                            // Fields whose keys are missing are left at the model's defaults.
                            Company company = new Company();
                            if (extras.containsKey("COMPANY_NAME")) {
                                company.setCompanyName(extras.getString("COMPANY_NAME"));
                                Log.d("Company Name:", extras.getString("COMPANY_NAME"));
                            }

                            if (extras.containsKey("COMPANY_ID")) {
                                company.setCompanyId(Long.parseLong(extras.getString("COMPANY_ID")));
                                Log.d("Company Id", extras.getString("COMPANY_ID"));
                            }

                            if (extras.containsKey("COMPANY_TAG_LINE"))
                                company.setTagLine(extras.getString("COMPANY_TAG_LINE"));

                            if (extras.containsKey("COMPANY_BRAND_COLOR_1"))
                                company.setBrandColor1(extras.getString("COMPANY_BRAND_COLOR_1"));

                            if (extras.containsKey("COMPANY_BRAND_COLOR_2"))
                                company.setBrandColor2(extras.getString("COMPANY_BRAND_COLOR_2"));

                            // Boolean.valueOf gives true only for "true" in any letter case; any
                            // other text, such as "1" or "yes", gives false.
                            if (extras.containsKey("COMPANY_PIN_ENABLED"))
                                company.setPinEnabled(Boolean.valueOf(extras.getString("COMPANY_PIN_ENABLED")));

                            if (extras.containsKey("COMPANY_USER_ID_LABEL"))
                                company.setUserIdLabel(extras.getString("COMPANY_USER_ID_LABEL"));

                            if (extras.containsKey("COMPANY_USER_ID_TYPE"))
                                company.setUserIdType(Integer.parseInt(extras.getString("COMPANY_USER_ID_TYPE")));

                            // Only the key's presence matters: any value, even "false", marks the
                            // company active.
                            if (extras.containsKey("COMPANY_ACTIVE"))
                                company.setActive(true);

                            // The company row is written before the icon download, and the
                            // download then records its local file URI against the same id through
                            // saveLogo.
                            dataOps.insertCompany(company);

                            // The company id is passed as both the file name and the id to store
                            // against, so the icon for company 42 is saved as notifie_logos/42.
                            if (extras.containsKey("COMPANY_ICON_URL"))
                                downloadIcon(extras.getString("COMPANY_ICON_URL"), String.valueOf(company.getCompanyId()), String.valueOf(company.getCompanyId()));


                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("MESSAGE")) {
                            // The push carries only the message id; the body, attachments and
                            // company id come from the backend in fetchMessage.
                            long messageId = Long.parseLong(extras.getString("MESSAGE_ID"));
                            fetchMessage(messageId, extras);
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("SUBSCRIPTION")) {
                            // Brings local subscription state in line with the credentials the
                            // backend holds for this user.
                            syncSubscriptions();
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("CLEAR_NOTIFICATION")) {
                            Log.d("GCM", "Clear Notification");
                            if (extras.containsKey("MESSAGE_ID")) {
                                Log.d("GCM", extras.getString("MESSAGE_ID"));
                                // Notification ids are company ids, so clearing one message
                                // cancels the whole notification of the company that owns it and
                                // marks that company's messages read.
                                Long companyId = database.getMessageCompanyId(extras.getString("MESSAGE_ID"));
                                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                Log.d("Cancelling Notification", "Id " + companyId.intValue());
                                mNotifyMgr.cancel(companyId.intValue());
                                database.markAsRead(companyId);
                            }
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("MUTE_NOTIFICATIONS")) {
                            // Mute requests are only logged here.
                            Log.d("Mute", extras.getString("MUTE_FLAG"));
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("COMPANY_REMOVED")) {
                            if (extras.containsKey("COMPANY_ID")) {
                                Long companyId = Long.parseLong(extras.getString("COMPANY_ID"));
                                // Removal keeps the company row and only flags it inactive.
                                database.setCompanyActive(companyId, false);
                            }
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("COMPANY_NOTIFICATION")) {
                            // Posts a plain one-line notice for a company already in the database;
                            // both keys are required, and unknown company ids are ignored.
                            if (extras.containsKey("COMPANY_ID") && extras.containsKey("MESSAGE_TEXT")) {
                                Long companyId = Long.parseLong(extras.getString("COMPANY_ID"));

                                if (database.companyExists(companyId)) {
                                    String msg = extras.getString("MESSAGE_TEXT");
                                    Company company = database.getCompany(companyId);
                                    Intent intent1 = new Intent(this, NotifierAuth.class);
                                    intent1.putExtra("NOTIFIER_ID", company.getCompanyId());
                                    // Using the company id as the request code gives each company
                                    // its own PendingIntent; FLAG_CANCEL_CURRENT drops an older
                                    // one so the NOTIFIER_ID extra is always the current one.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(this, company.getCompanyId().intValue(), intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                                    // Failures from parsing the brand color or decoding the icon
                                    // are caught here, so that notice is skipped while the rest of
                                    // the intent handling continues.
                                    try {
                                        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
                                        nBuilder.setSmallIcon(R.drawable.ic_notification);
                                        nBuilder.setAutoCancel(true);
                                        // Color.parseColor accepts forms such as "#RRGGBB" and
                                        // "#AARRGGBB" and throws IllegalArgumentException for
                                        // anything it cannot parse.
                                        nBuilder.setColor(Color.parseColor(company.getBrandColor1()));
                                        nBuilder.setContentIntent(pendingIntent);
                                        nBuilder.setContentText(msg);
                                        nBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                                        if (company.getIconImgUrl() != null) {
                                            Uri imageUri = Uri.parse(company.getIconImgUrl());
                                            // The icon is downsampled toward the launcher's large
                                            // icon size before it is attached.
                                            Bitmap bitmap = decodeUri(this, imageUri, getIconSize());
                                            nBuilder.setLargeIcon(bitmap);
                                        }

                                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                        // Builds the notification and issues it.
                                        mNotifyMgr.notify(company.getCompanyId().intValue(), nBuilder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("SYNC_COMPANY")) {
                            // Asks the sync adapter to run for a single company, passing SYNC_TYPE
                            // 3 and the company id as the sync extras.
                            String companyIdString = extras.getString("COMPANY_ID", null);
                            if (companyIdString != null) {
                                long companyId = Long.parseLong(companyIdString);
                                Bundle syncSettings = new Bundle();
                                syncSettings.putInt("SYNC_TYPE", 3);
                                syncSettings.putLong("COMPANY_ID", companyId);
                                AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
                                // Only the first account of this type is used; when none exists,
                                // no sync is requested.
                                Account[] accounts = accountManager.getAccountsByType("net.sollatec");
                                if (accounts.length > 0)
                                    ContentResolver.requestSync(accounts[0], getResources().getString(R.string.package_name), syncSettings);
                            }
                        } else if (extras.getString("NOTIFIE_DATA_TYPE").equals("SYNC_COMPANY_ICON")) {
                            // Same request as SYNC_COMPANY above, but with SYNC_TYPE 4.
                            String companyIdString = extras.getString("COMPANY_ID", null);
                            if (companyIdString != null) {
                                long companyId = Long.parseLong(companyIdString);
                                Bundle syncSettings = new Bundle();
                                syncSettings.putInt("SYNC_TYPE", 4);
                                syncSettings.putLong("COMPANY_ID", companyId);
                                AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
                                Account[] accounts = accountManager.getAccountsByType("net.sollatec");
                                if (accounts.length > 0)
                                    ContentResolver.requestSync(accounts[0], getResources().getString(R.string.package_name), syncSettings);
                            }
                        }
                    }
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmReceiver.completeWakefulIntent(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // IntentService returns null from onBind by default; returning the binder lets clients
        // bind. Binding does not put anything on the work queue, so onHandleIntent is not called.
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The parent implementation queues the intent for the worker thread; removing this
        // override would not change behavior.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Adds a launcher shortcut that opens PinActivity for the company, named by its short name or,
     * failing that, its full name, with the company icon plus a colored badge. It then brings up
     * the home screen so the new shortcut can be seen. Any failure, such as a missing icon URI or
     * an unparsable brand color, is logged and the shortcut is skipped.
     */
    private void shortcutIcon(Company company) {
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(company.getIconImgUrl()));
            Bitmap iconBitmap = overlayNotifieIcon(bm, Color.parseColor(company.getBrandColor1()));
            String s;
            if (company.getShortName() != null) {
                s = company.getShortName();
            } else {
                s = company.getCompanyName();
            }

            // FLAG_ACTIVITY_NEW_TASK is needed because launcher shortcuts start the activity
            // outside any existing task; CLEAR_TOP reuses an existing PinActivity instead of
            // stacking another copy.
            Intent shortcutIntent = new Intent(getApplicationContext(), PinActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, s);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
            // Launchers that listen for this broadcast action create the shortcut; the broadcast
            // returns no result, so success is not confirmed.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            getApplicationContext().sendBroadcast(addIntent);
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK, set on
            // the next lines.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
        }
    }

    /**
     * Scales the icon to 118x118 and draws it at the top-left of a 128x128 canvas. A badge circle
     * of radius 20 is centered at (108,108), so it touches the right and bottom edges and covers
     * 88 to 128 on both axes. The 25px notification icon drawn at (95,95) spans 95 to 120, which
     * centers it near 107.5, inside the circle. The shadow's negative offsets cast it up and to
     * the left.
     */
    Bitmap overlayNotifieIcon(Bitmap bitmap, int color) {
        float radius = 20;
        int iconSize = 118;
        int notifieIconSize = 25;
        int bitmapSize = iconSize + 10;
        bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        // The extra 10 pixels on the right and bottom leave room for the part of the badge that
        // extends past the icon.
        Bitmap result = Bitmap.createBitmap(bitmapSize, bitmapSize, bitmap.getConfig());
        Bitmap notifieIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification), notifieIconSize, notifieIconSize, true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Paint cpaint = new Paint();
        cpaint.setAntiAlias(true);
        cpaint.setColor(color);
        cpaint.setShadowLayer(2, -2, -2, Color.BLACK);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Badge circle in the bottom right corner with the notifie icon on top
        canvas.drawCircle(bitmapSize - radius, bitmapSize - radius, radius, cpaint);
        canvas.drawBitmap(notifieIcon, 95, 95, paint);
        return result;
    }

    /**
     * Decodes in two passes. The first pass reads only the image bounds. The loop then halves both
     * dimensions while each halved value is still at least requiredSize. For a 1000x800 image and
     * requiredSize 192 it goes 500x400 (scale 2), 250x200 (scale 4), then stops because 125 is
     * less than 192, so the result is 250x200. An image smaller than twice requiredSize keeps
     * scale 1. If the bounds cannot be read, outWidth is -1, the loop breaks at once, and the
     * image is decoded at full size.
     */
    public Bitmap decodeUri(Context c, Uri uri, final int requiredSize)
            throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The first decode reads the stream, so a fresh stream is opened for the real decode
        // below.
        BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o);
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o2);
    }

    /**
     * Returns the launcher's large icon size in pixels, used as the target size for notification
     * large icons.
     */
    private int getIconSize() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        return am.getLauncherLargeIconSize();
    }

    String downloadMessageImage(String downloadUrl, long messageId) {
        String fname = messageId + ".jpg";
        try {
            String imageQualityPostfix = Constants.getImageQualityPostfix(context);
            downloadUrl = downloadUrl + imageQualityPostfix;
            // getExternalFilesDir(null) is the app's own directory on external storage, so no
            // extra storage permission is needed on recent API levels.
            File directory = new File(getExternalFilesDir(null), "notifie_message_images");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            URL url = new URL(downloadUrl);
            File file = new File(directory, fname);

            //Open a connection to that URL.
            URLConnection ucon = url.openConnection();

            //Define InputStreams to read from the URLConnection.
            InputStream is = ucon.getInputStream();
            BufferedInputStream bufferinstream = new BufferedInputStream(is);

            // The buffer starts at 5000 bytes and grows as needed; the whole download is held in
            // memory and written in one call only after the stream ends.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current = 0;
            while ((current = bufferinstream.read()) != -1) {
                baf.append((byte) current);
            }

            /* Save the downloaded file to location*/
            FileOutputStream fos = new FileOutputStream(file);
            // FileOutputStream truncates an existing file, so a second delivery of the same
            // message id replaces the earlier image.
            fos.write(baf.toByteArray());

            fos.flush();
            fos.close();

            Uri fileUri = Uri.fromFile(file);
            Log.d("Image Downloaded: ", fileUri.toString());

            return fileUri.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The attachment value is used as a YouTube video id, not as a full URL. The method first
     * tries the high-resolution thumbnail and, after any exception, the smaller 1.jpg. Both
     * attempts write notifie_message_video_thumbnails/<messageId>.jpg. Nothing is returned;
     * callers check success through checkIfThumbnailExists.
     */
    void downloadYoutubeThumbnail(String videoUrl, long messageId) {
        String fname = messageId + ".jpg";
        String downUrl = "http://img.youtube.com/vi/" + videoUrl + "/maxresdefault.jpg";

        File file;
        File directory;
        URLConnection ucon;
        try {
            directory = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            URL url = new URL(downUrl);
            file = new File(directory, fname);

            /* Open a connection to that URL. */
            ucon = url.openConnection();
            //Define InputStreams to read from the URLConnection.
            InputStream is = ucon.getInputStream();
            BufferedInputStream bufferinstream = new BufferedInputStream(is);

            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current;
            while ((current = bufferinstream.read()) != -1) {
                baf.append((byte) current);
            }

            /* Save the downloaded file to location*/
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baf.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the smaller thumbnail when the high resolution one is unavailable
            try {
                // The file is only opened after the first download has been read completely, so a
                // failed first attempt leaves no partial file, and the fallback writes to the same
                // path.
                downUrl = "http://img.youtube.com/vi/" + videoUrl + "/1.jpg";
                directory = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                URL url = new URL(downUrl);
                file = new File(directory, fname);

                /* Open a connection to that URL. */
                ucon = url.openConnection();
                //Define InputStreams to read from the URLConnection.
                InputStream is = ucon.getInputStream();
                BufferedInputStream bufferinstream = new BufferedInputStream(is);

                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current;
                while ((current = bufferinstream.read()) != -1) {
                    baf.append((byte) current);
                }

                /* Save the downloaded file to location*/
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baf.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the full message, saves any attachments, and stores or replaces the message row. It
     * then builds one notification for the company that sums up its unread messages, posts it
     * unless it is suppressed, and finally reports delivery to the backend. Any exception on the
     * way is printed and ends the method, and the delivery report is skipped.
     */
    private void fetchMessage(long messageId, Bundle extras) {
        ApiMessage messageApi = ApiHelper.getApiMessage(this.context);
        try {
            // execute() makes a blocking network call, which is allowed here because the method
            // runs on the worker thread.
            Message message = messageApi.apiMessage().getMessage(messageId).execute();
            Log.d("MESSAGE_", message.toPrettyString());

            // For type 5, the attachment URL is swapped for the local file URI (null if the
            // download failed). For type 8, the URL stays as it is and only a thumbnail file is
            // written.
            if (message.getAttachmentType() == 5) {
                message.setAttachmentUrl(downloadMessageImage(message.getAttachmentUrl(), messageId));
            } else if (message.getAttachmentType() == 8) {
                downloadYoutubeThumbnail(message.getAttachmentUrl(), messageId);
            }

            // Messages without a group are filed under "Inbox".
            if (message.getGroup() == null)
                message.setGroup("Inbox");


            // A new message is inserted. An existing message that carries query text is deleted
            // and inserted again, and counts as new so it can notify. Any other existing message
            // is left as it is, and messageExists stays true, which blocks the notification
            // further down.
            boolean messageExists = database.messageExists(message.getMessageId());
            if (!messageExists) {
                dataOps.insertMessage(message);
            } else {
                if (message.getQueryMessageTextString() != null) {
                    database.deleteMessage(message.getMessageId());
                    dataOps.insertMessage(message);
                    messageExists = false;
                }
            }


            Company company = database.getCompany(message.getCompanyId());
            Log.d("Company company ID", "" + company.getCompanyId());
            // The PendingIntent opens PinActivity for the company; FLAG_UPDATE_CURRENT keeps the
            // one PendingIntent per company id and refreshes its extras.
            Intent intent = new Intent(this, PinActivity.class);

            intent.putExtra("COMPANY_ID", company.getCompanyId());
            Log.d("Put intent", intent.getExtras().toString());

            PendingIntent pendingIntent = PendingIntent.getActivity(this, company.getCompanyId().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A tone stored for the company takes priority; otherwise the bundled raw tone is used
            // through an android.resource URI.
            Uri notiUri = database.getNotificationTone(company.getCompanyId());

            // Read after the insert above, so its size decides between the single-message style
            // and the inbox summary.
            List<Message> messageList = database.getUnreadMessageList(company.getCompanyId());

            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
            nBuilder.setSmallIcon(R.drawable.ic_notification);
            nBuilder.setAutoCancel(true);

            nBuilder.setColor(Color.parseColor(company.getBrandColor1()));
            nBuilder.setContentIntent(pendingIntent);
            nBuilder.setWhen(message.getTimestamp());

            if (notiUri != null) {
                nBuilder.setSound(notiUri);
            } else {
                nBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.tone));
            }

            if (company.getIconImgUrl() != null) {
                Uri imageUri = Uri.parse(company.getIconImgUrl());
                try {
                    // A failed icon decode only drops the large icon; the notification is still
                    // built.
                    Bitmap bitmap = decodeUri(this, imageUri, getIconSize());
                    nBuilder.setLargeIcon(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            nBuilder.setContentTitle(company.getCompanyName());


            // MESSAGE_PRIORITY defaults to 0 and is parsed even when the branch below ignores it,
            // because a value of 1 also suppresses posting at the end.
            int noti_priority = 0;
            if (extras.containsKey("MESSAGE_PRIORITY")) {
                noti_priority = Integer.parseInt(extras.getString("MESSAGE_PRIORITY"));
            }
            // Below Jelly Bean, or when there is no MESSAGE_TAG, every message gets high priority
            // and lights blinking 1000 ms on and 1000 ms off. Otherwise 1 maps to minimum priority
            // with no lights, 2 to low with 1000/2000 ms, 3 to high with 500/1000 ms, and 4 to max
            // with 500/500 ms. 0 and any other value set nothing.
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN || !extras.containsKey("MESSAGE_TAG")) {
                nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                nBuilder.setLights(Color.parseColor(company.getBrandColor1()), 1000, 1000);
            } else {
                switch (noti_priority) {
                    case 0:
                        break;
                    case 1:
                        nBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
                        break;
                    case 2:
                        nBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                        nBuilder.setLights(Color.parseColor(company.getBrandColor1()), 1000, 2000);
                        break;
                    case 3:
                        nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        nBuilder.setLights(Color.parseColor(company.getBrandColor1()), 500, 1000);
                        break;
                    case 4:
                        nBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        nBuilder.setLights(Color.parseColor(company.getBrandColor1()), 500, 500);
                        break;
                }
            }


            // Action 1 adds a copy button that sends text to ClipboardService. The text comes from
            // ATTACHMENT_TEXT if present, then PRIMARY_NUMBER, then MESSAGE_TEXT. Other action
            // values add no button.
            switch (message.getAction()) {
                case 1:
                    String data;
                    if (extras.containsKey("ATTACHMENT_TEXT")) {
                        data = extras.getString("ATTACHMENT_TEXT");
                    } else if (extras.containsKey("PRIMARY_NUMBER")) {
                        data = extras.getString("PRIMARY_NUMBER");
                    } else {
                        data = extras.getString("MESSAGE_TEXT");
                    }
                    Intent clipboardIntent = new Intent(this, ClipboardService.class);
                    clipboardIntent.putExtra("clipboard_text", data);
                    // The request code is the company id, and FLAG_CANCEL_CURRENT replaces that
                    // company's earlier PendingIntent so the button carries the latest text.
                    PendingIntent pIntent = PendingIntent.getService(this, message.getCompanyId().intValue(), clipboardIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    nBuilder.addAction(R.drawable.ic_action_copy, "Copy to clipboard", pIntent);
                    break;
            }

            // A message whose main text is null or empty but that has query text is shown by its
            // query text; in all other cases the main text is shown.
            boolean isQueryMessage = false;
            if (message.getMessageTextString() == null || message.getMessageTextString().length() == 0) {
                if (message.getQueryMessageTextString() != null) {
                    isQueryMessage = true;
                }
            }

            String notificationDisplayText;
            if (isQueryMessage) {
                notificationDisplayText = message.getQueryMessageTextString();
            } else {
                notificationDisplayText = message.getMessageTextString();
            }
            // With exactly one unread message, the style depends on the attachment. A local type 5
            // image gets a big picture. A type 8 thumbnail gets a big picture with a play overlay,
            // or big text if it cannot be loaded. Other positive types set no style, and no
            // attachment gives big text. With any other count the inbox style is used.
            if (messageList.size() == 1) {
                if (message.getAttachmentType() > 0) {
                    if (message.getAttachmentType() == 5) {
                        if (message.getAttachmentUrl().contains("file://")) {
                            try {
                                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(message.getAttachmentUrl()));
                                nBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bm).setSummaryText(truncate(notificationDisplayText)));
                            } catch (Exception e) {

                            }
                        }
                    } else if (message.getAttachmentType() == 8) {
                        if (checkIfThumbnailExists(message.getMessageId())) {
                            Bitmap bm = getYoutubeThumbnail(message.getMessageId());
                            if (bm != null) {
                                nBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bm).setSummaryText(truncate(notificationDisplayText)));
                            } else {
                                nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationDisplayText));
                            }
                        } else {
                            nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationDisplayText));
                        }
                    }
                } else {
                    nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationDisplayText));
                }
                nBuilder.setContentText(notificationDisplayText);
                nBuilder.setTicker(truncate(notificationDisplayText));
            } else {
                // With 3 unread messages the text reads "3 new messages", the number badge is 3,
                // and each message with main or query text adds one line.
                nBuilder.setContentText(messageList.size() + " new messages");
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(company.getCompanyName());
                for (Message m : messageList) {
                    if (m.getMessageTextString() != null && m.getMessageTextString().length() > 0) {
                        inboxStyle.addLine(m.getMessageTextString());
                    } else {
                        if (m.getQueryMessageTextString() != null && m.getQueryMessageTextString().length() > 0) {
                            inboxStyle.addLine(m.getQueryMessageTextString());
                        }
                    }
                }
                nBuilder.setNumber(messageList.size());
                nBuilder.setStyle(inboxStyle);
            }

            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotifieApp app = (NotifieApp) getApplicationContext();
            // The notification is posted only if the company is not muted, the priority is not 1,
            // the app is not in the foreground, and the message was not a plain duplicate. Because
            // the id is the company id, it replaces that company's earlier notification.
            if (!database.isMute(company.getCompanyId()) && !(noti_priority == 1) && !app.ismIsAppInForeground() && !messageExists) {
                mNotifyMgr.notify(message.getCompanyId().intValue(), nBuilder.build());
            }
            Log.d("Message Received: ", extras.getString("MESSAGE_TEXT"));

            // Every step above has to succeed before the delivery report below runs; an exception
            // earlier jumps to the catch and the message is not reported as delivered.
            Log.d("Created Notification ", "ID " + message.getCompanyId().intValue());

            // MESSAGE MARKED DELIVERED - ASYNC TASK
            new markDelivered().execute(message.getMessageId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strings longer than 50 characters become their first 50 characters plus "...", 53 in all;
     * for example, a 60-character text becomes 53 characters. The argument must not be null,
     * because length() is called on it.
     */
    String truncate(String str) {
        if (str.length() > 50) {
            return str.substring(0, 50) + "...";
        } else {
            return str;
        }
    }

    /**
     * Checks the same path downloadYoutubeThumbnail writes to; returns false when the directory
     * does not exist.
     */
    boolean checkIfThumbnailExists(long messageId) {
        boolean exists = false;
        File directory = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");

        if (directory.exists()) {
            File imageFile = new File(directory, messageId + ".jpg");
            exists = imageFile.exists();
        }
        return exists;
    }

    /**
     * Loads the saved thumbnail and draws the play icon at its center using integer halves; a
     * 1280x720 thumbnail with a 96px icon puts the icon at (592,312). Returns null on any failure,
     * and fetchMessage then falls back to big text.
     */
    Bitmap getYoutubeThumbnail(long messageId) {
        try {
            File directory = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");
            File imageFile = new File(directory, messageId + ".jpg");
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFile));
            // Decoded bitmaps are immutable; drawing on them needs a mutable copy
            bm = bm.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap play_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_action_play_over_video);
            float x, y;


            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            x = bm.getWidth() / 2 - play_icon.getWidth() / 2;
            y = bm.getHeight() / 2 - play_icon.getHeight() / 2;
            canvas.drawBitmap(play_icon, x, y, paint);
            return bm;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void downloadIcon(String downloadUrl, String fileName, String companyId) {

        try {

            File directory = new File(getExternalFilesDir(null), "notifie_logos");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            URL url = new URL(downloadUrl);
            File file = new File(directory, fileName);

            //Open a connection to that URL.
            URLConnection ucon = url.openConnection();

            //Define InputStreams to read from the URLConnection.
            InputStream is = ucon.getInputStream();
            BufferedInputStream bufferinstream = new BufferedInputStream(is);

            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current = 0;
            while ((current = bufferinstream.read()) != -1) {
                baf.append((byte) current);
            }

            /* Save the downloaded file to location*/
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baf.toByteArray());

            fos.flush();
            fos.close();

            Uri fileUri = Uri.fromFile(file);
            Log.d("LOGO URI ", fileUri.toString());
            database.saveLogo(Long.parseLong(companyId), fileUri.toString());
        } catch (IOException e) {
            Log.d("DownloadManager", "Error:" + e);
        }
    }

    /**
     * Runs two passes against the backend credentials. First, each locally subscribed company is
     * checked: a matching credential with a different user id is subscribed again, categories are
     * updated or cleared, and a company with no match is unsubscribed. Second, each company in the
     * local unsubscribed list that has a credential is subscribed, gets a shortcut, and has a sync
     * with SYNC_TYPE 2 requested. A null item list is treated as empty, so the first pass then
     * unsubscribes every local company.
     */
    void syncSubscriptions() {
        ApiSubscriber subscriberService = ApiHelper.getApiSubscriber(this.context);
        try {
            List<Company> subscribedCompanies = database.getSubscribedCompanies();
            CredentialsCollection credentialsCollection = subscriberService.apiSubscriber().getCredentials().execute();
            List<Credentials> credentialsList = credentialsCollection.getItems();
            if (credentialsList == null) {
                credentialsList = new ArrayList<Credentials>();
            }
            for (Company c : subscribedCompanies) {
                boolean subscribed = false;
                for (Credentials cr : credentialsList) {
                    // Company ids are boxed Longs compared with equals. The inner loop does not
                    // stop at the first match, so several credentials for one company are each
                    // applied in order.
                    if (cr.getCompanyId().equals(c.getCompanyId())) {
                        subscribed = true;
                        if (!cr.getUserId().equals(c.getUserId())) {
                            Log.d("Credentials ", "Changed for " + c.getCompanyName());
                            database.unsubscribe(c.getCompanyId());
                            database.subscribe(c, cr.getSubscriberName(), cr.getUserId());
                        }
                        if (cr.getSubscribedCategories() != null) {
                            Log.d("Subscribed Categories:", cr.getSubscribedCategories().toString());
                            database.updateSubscribedCategories(cr.getCompanyId(), cr.getSubscribedCategories());
                        } else {
                            database.clearSubscribedCategories(cr.getCompanyId());
                        }
                    }
                }
                if (!subscribed) {
                    Log.d("Credentials", "Unsubscribed " + c.getCompanyName());
                    database.unsubscribe(c.getCompanyId());
                }
            }

            // Companies unsubscribed in the first pass had no matching credential, so the second
            // pass finds none for them either.
            List<Company> unsubscribedCompanies = database.getUnsubscribedCompanies_no_showNotifier();
            AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
            Account[] accounts = accountManager.getAccountsByType("net.sollatec");

            for (Company c : unsubscribedCompanies) {
                for (Credentials cr : credentialsList) {
                    if (c.getCompanyId().equals(cr.getCompanyId())) {
                        database.subscribe(c, cr.getSubscriberName(), cr.getUserId());
                        // The company is read again after subscribe so the shortcut uses the
                        // updated row.
                        shortcutIcon(database.getCompany(c.getCompanyId()));

                        Bundle syncSettings = new Bundle();
                        syncSettings.putInt("SYNC_TYPE", 2);
                        syncSettings.putLong("COMPANY_ID", c.getCompanyId());
                        if (accounts.length > 0)
                            ContentResolver.requestSync(accounts[0], getResources().getString(R.string.package_name), syncSettings);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a bound client in the same process a direct reference to this service instance.
     */
    public class MyBinder extends Binder {
        GcmIntentService getService() {
            return GcmIntentService.this;
        }
    }

    /**
     * Reports delivery of one message id, params[0], off the calling thread. Failures are printed
     * and not retried.
     */
    public class markDelivered extends AsyncTask<Long, Void, Void> {

        @Override
        protected Void doInBackground(Long... params) {
            ApiMessage messageApi = ApiHelper.getApiMessage(GcmIntentService.this.context);
            try {
                Log.d("MessageID", "" + params[0]);
                messageApi.apiMessage().markDelivered(params[0]).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
