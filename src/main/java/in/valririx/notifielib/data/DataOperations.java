/*
 * Turns backend Message and Company objects into ContentValues and writes them through the
 * ContentResolver to the library's content provider, using the package_name resource as the
 * authority. Message text, attachment text and phone numbers pass through DatabaseHelper.encrypt
 * before storage, while the other fields are stored as given. Messages go to the message path,
 * where the provider does a plain insert. Companies and company icons go to the company path,
 * where the provider updates an existing row with the same company_id or else inserts a new row
 * marked unsubscribed.
 */
package in.valririx.notifielib.data;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.R;

public class DataOperations {

    /**
     * Supplies the ContentResolver and the package_name string that every write needs to build its
     * URI.
     */
    Context context;
    /**
     * Used here only to encrypt text and phone number values before they are stored.
     */
    DatabaseHelper databaseHelper;

    public DataOperations(Context context) {
        this.context = context;
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }


    /**
     * Builds one message row and inserts it through the message path. Optional fields that are
     * null, blank or out of range are left out of the values rather than written as null.
     */
    public void insertMessage(Message message) {
        Log.d("Insert Message", message.getMessageText().toString());


        // A null text becomes "" so encrypt always receives a string and MESSAGE_TEXT is always
        // set.
        if(message.getMessageTextString() == null) message.setMessageTextString("");

        ContentValues contentValuesForDB = new ContentValues();

        contentValuesForDB.put(DataContract.MessageTable._ID, message.getMessageId());
        contentValuesForDB.put(DataContract.MessageTable.MESSAGE_TEXT, databaseHelper.encrypt(message.getMessageTextString()));
        contentValuesForDB.put(DataContract.MessageTable.COMPANY_ID, message.getCompanyId());
        // New rows start unread and not trashed, so they appear in the provider's list query,
        // which keeps only TRASH=0.
        contentValuesForDB.put(DataContract.MessageTable.READ, false);
        contentValuesForDB.put(DataContract.MessageTable.TRASH, false);
        Log.d("Message Sender ", String.valueOf(message.getSenderUserId()));
        // The sender, query text, group and tag are added only when non-null. Otherwise the insert
        // omits those columns.
        if (message.getSenderUserId() != null) {
            contentValuesForDB.put(DataContract.MessageTable.QUERY_SENDER, message.getSenderUserId());
        }
        if (message.getQueryMessageTextString() != null) {
            contentValuesForDB.put(DataContract.MessageTable.QUERY_MESSAGE, message.getQueryMessageTextString());
        }
        if (message.getGroup() != null) {
            contentValuesForDB.put(DataContract.MessageTable.MESSAGE_GROUP, message.getGroup());
        }
        if (message.getTag() != null) {
            contentValuesForDB.put(DataContract.MessageTable.MESSAGE_TAG, message.getTag());
        }
        // Attachment fields are considered only for a type above 0. With type 0, any attachment
        // text or URL on the message is dropped.
        if (message.getAttachmentType() > 0) {
            contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_TYPE, message.getAttachmentType());
            if (message.getAttachmentText() != null) {
                // Only the attachment text is encrypted. The URL, content type, extension and size
                // are stored as given.
                contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_TEXT, databaseHelper.encrypt(message.getAttachmentText()));
            }
            if (message.getAttachmentUrl() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_URL, message.getAttachmentUrl());
            }

            if (message.getAttachmentFileContentType() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_FILE_CONTENT_TYPE, message.getAttachmentFileContentType());
            }

            if (message.getAttachmentFileExtension() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_FILE_EXTENSION, message.getAttachmentFileExtension());
            }

            if (message.getAttachmentFileSize() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ATTACHMENT_FILE_SIZE, message.getAttachmentFileSize());
            }
        }
        if (message.getShareable()) {
            contentValuesForDB.put(DataContract.MessageTable.SHAREABLE, true);
        }
        // Blank numbers are skipped. For example, "  " trims to length 0, so no primary number
        // column is written.
        if (message.getPrimaryNumber() != null && message.getPrimaryNumber().trim().length() > 0) {
            contentValuesForDB.put(DataContract.MessageTable.MESSAGE_PRIMARY_NUMBER, databaseHelper.encrypt(message.getPrimaryNumber()));
        }
        if (message.getSecondaryNumber() != null && message.getSecondaryNumber().trim().length() > 0) {
            contentValuesForDB.put(DataContract.MessageTable.MESSAGE_SECONDARY_NUMBER, databaseHelper.encrypt(message.getSecondaryNumber()));
        }

        // With an action set, the data and success message are added when present.
        if(message.getAction() != null) {
            contentValuesForDB.put(DataContract.MessageTable.ACTION, message.getAction());
            if(message.getActionData() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ACTION_DATA, message.getActionData());
            }
            if(message.getActionSuccessMessage() != null) {
                contentValuesForDB.put(DataContract.MessageTable.ACTION_SUCCESS_MESSAGE, message.getActionSuccessMessage());
            }
            // An amount is stored only for action codes 10, 11 and 12, so for any other code a
            // non-null amount is dropped.
            if(message.getAction() == 10 && message.getPaymentAmount() != null) {
                contentValuesForDB.put(DataContract.MessageTable.PAYMENT_AMOUNT, message.getPaymentAmount());
            }
            if(message.getAction() == 11 && message.getPaymentAmount() != null) {
                contentValuesForDB.put(DataContract.MessageTable.PAYMENT_AMOUNT, message.getPaymentAmount());
            }
            if(message.getAction() == 12 && message.getPaymentAmount() != null) {
                contentValuesForDB.put(DataContract.MessageTable.PAYMENT_AMOUNT, message.getPaymentAmount());
            }
        }
        else {
            // A missing action is stored as 0, so the ACTION column is never left empty by this
            // method.
            contentValuesForDB.put(DataContract.MessageTable.ACTION, 0);
        }



        // save timestamp
        contentValuesForDB.put(DataContract.MessageTable.MESSAGE_TIMESTAMP, message.getTimestamp());

        // insert ContentValues into ContentProvider Database
        context.getContentResolver().insert(
                DataContract.MessageTable.getContentUri(context.getResources().getString(R.string.package_name)),
                contentValuesForDB
        );
    }

    /**
     * Maps a Company onto company_table columns and sends it to the company path, where the
     * provider updates the row with this company_id or inserts it. The company id must be present,
     * because the provider reads it with getAsLong to find the row.
     */
    public void insertCompany(Company company) {

        ContentValues contentValuesForDB = new ContentValues();

        contentValuesForDB.put(DataContract.CompanyTable._ID, company.getCompanyId());
        contentValuesForDB.put(DataContract.CompanyTable.COMPANY_NAME, company.getCompanyName());
        contentValuesForDB.put(DataContract.CompanyTable.TAG_LINE, company.getTagLine());
        contentValuesForDB.put(DataContract.CompanyTable.COLOR1, company.getBrandColor1());
        contentValuesForDB.put(DataContract.CompanyTable.COLOR2, company.getBrandColor2());
        contentValuesForDB.put(DataContract.CompanyTable.USER_ID_LABEL, company.getUserIdLabel());
        contentValuesForDB.put(DataContract.CompanyTable.USER_ID_TYPE, company.getUserIdType());
        contentValuesForDB.put(DataContract.CompanyTable.COMPANY_SHORT_NAME, company.getShortName());
        contentValuesForDB.put(DataContract.CompanyTable.ACTIVE, company.getActive());
        contentValuesForDB.put(DataContract.CompanyTable.LOCATION_REQUIRED, company.getLocationRequired());
        contentValuesForDB.put(DataContract.CompanyTable.AUTHORIZED_USER, company.getAuthorizedUser());
        contentValuesForDB.put(DataContract.CompanyTable.SHOW_NOTIFIER, company.getShowNotifier());
        contentValuesForDB.put(DataContract.CompanyTable.ABOUT_US, company.getAboutUs());
        contentValuesForDB.put(DataContract.CompanyTable.COMPANY_TIMESTAMP, company.getTimestamp());
        contentValuesForDB.put(DataContract.CompanyTable.COMPANY_LOCATIONS_URL, company.getCompanyLocationsUrl());
        contentValuesForDB.put(DataContract.CompanyTable.APP_PACKAGE, company.getAppPackage());
        // A null preference is written as false. Because false is not null, the cleanup loop below
        // keeps it, so an update without this preference stores false over the previous value.
        if(company.getNotificationPreferenceCompanyApp() != null) {
            contentValuesForDB.put(DataContract.CompanyTable.NOTIFICATION_PREFERENCE_COMPANY_APP, company.getNotificationPreferenceCompanyApp());
        }
        else {
            contentValuesForDB.put(DataContract.CompanyTable.NOTIFICATION_PREFERENCE_COMPANY_APP, false);
        }
        // Payment enabled is added only when the company carries it, so an update leaves the
        // stored value untouched otherwise.
        if(company.getPaymentEnabled() != null) {
            contentValuesForDB.put(DataContract.CompanyTable.PAYMENT_ENABLED, company.getPaymentEnabled());
        }
        contentValuesForDB.put(DataContract.CompanyTable.PIN_ENABLED, company.getPinEnabled());
        // Values the company does not carry (a partial COMPANY push) are left out, so the upsert keeps the stored ones.
        for (String key : new ArrayList<>(contentValuesForDB.keySet())) if (contentValuesForDB.get(key) == null) contentValuesForDB.remove(key);

        // insert ContentValues into ContentProvider Database
        context.getContentResolver().insert(
                DataContract.CompanyTable.getContentUri(context.getResources().getString(R.string.package_name)),
                contentValuesForDB
        );
    }

    /**
     * Stores only the id and icon, so on an existing company the provider's update changes just
     * the ICON column. If no row exists yet, the provider inserts one holding only the id, the
     * icon and SUBSCRIBED false. A null icon makes no write at all.
     */
    public void insertCompanyIcon(long companyId, String icon) {
        ContentValues contentValuesForDB = new ContentValues();

        if(icon != null) {
            contentValuesForDB.put(DataContract.CompanyTable._ID, companyId);
            contentValuesForDB.put(DataContract.CompanyTable.ICON, icon);

            // insert ContentValues into ContentProvider Database
            context.getContentResolver().insert(
                    DataContract.CompanyTable.getContentUri(context.getResources().getString(R.string.package_name)),
                    contentValuesForDB
            );
        }

    }
}
