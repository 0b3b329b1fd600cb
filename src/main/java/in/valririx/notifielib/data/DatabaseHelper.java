/*
 * Keeps the app's local SQLite store for companies the user can subscribe to and their messages,
 * plus SMS sender addresses and tags, enquiries, locations, categories, query recipients, payment
 * gateway data, saved cards and action buttons. One process-wide instance, reached through
 * getInstance, owns the database, and its methods fetch a readable or writable handle from
 * SQLiteOpenHelper as they need one. Company data arrives through updateCompany, which upserts the
 * company row and then replaces or reconciles its child rows; messages enter through saveMessage
 * or checkSaveMessage and leave through the many list readers. Message text, attachment text,
 * phone numbers and gateway attribute values are written through encrypt and read back through
 * decrypt, so any new reader or writer of those columns must do the same. onCreate builds the
 * current schema in one go, while onUpgrade walks an older stored schema forward one step at a
 * time.
 */
package in.valririx.notifielib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.citrus.sdk.payment.NetbankingOption;

import in.valririx.notifie.backend.apiCompany.model.ActionButton;
import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.CompanyAuthorizedUser;
import in.valririx.notifie.backend.apiCompany.model.Enquiry;
import in.valririx.notifie.backend.apiCompany.model.PaymentGatewayInfo;
import in.valririx.notifie.backend.apiCompany.model.SavedCard;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiSubscriber.model.Location;
import in.valririx.notifielib.Crypto;
import in.valririx.notifielib.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name SQLiteOpenHelper opens or creates in the app's database directory; changing it
     * starts an empty database and leaves the old file in place.
     */
    public final static String DATABASE_NAME = "notifie.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade with
     * the stored value as oldVersion, so raising it needs a matching new block in onUpgrade and
     * the same change in onCreate, because fresh installs run only onCreate.
     */
    public final static int DATABASE_VERSION = 23;
    /**
     * Single shared helper, created lazily by getInstance; the class lock on that method keeps two
     * threads from creating it twice.
     */
    private static DatabaseHelper databaseInstance;
    /**
     * Used by subscribe to reach the ContentResolver and a string resource; when built through
     * getInstance it is the application context, so it does not hold on to an Activity.
     */
    Context context;

    /**
     * Private so that callers go through getInstance and share one helper, and with it one open
     * connection.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The context passed on the first call decides the stored application context; later calls
     * return the existing helper and ignore their argument.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (databaseInstance == null) {
            databaseInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return databaseInstance;
    }


    /**
     * Runs only when the database file has no schema yet and creates every table at its latest
     * shape. BOOLEAN columns are stored by SQLite as integers, which is why the readers below turn
     * them back into booleans with getInt(...) > 0.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // company_id is the server's id, not an autoincrement key, so inserts in updateCompany
        // must supply it. Columns such as subscribed, subscriber_name, user_id, mute,
        // notification_tone, icon and categories_selected are written only by the local setters,
        // not by the server sync.
        database.execSQL("CREATE TABLE company_table " +
                "(company_id INTEGER PRIMARY KEY, " +
                "company_name TEXT NOT NULL, " +
                "short_name TEXT, " +
                "tag_line TEXT, " +
                "icon TEXT, " +
                "third_party_logo TEXT, " +
                "color_1 TEXT, " +
                "color_2 TEXT, " +
                "sms_tags TEXT, " +
                "user_id_label TEXT, " +
                "user_id_type INTEGER, " +
                "pin_enabled BOOLEAN," +
                "subscribed BOOLEAN, " +
                "subscriber_name TEXT, " +
                "notification_tone TEXT, " +
                "mute BOOLEAN, " +
                "is_active BOOLEAN, " +
                "app_package TEXT, " +
                "user_id TEXT, " +
                "location_required BOOLEAN, " +
                "show_notifier BOOLEAN, " +
                "about_us TEXT, " +
                "company_timestamp INTEGER, " +
                "company_locations_url TEXT, " +
                "notification_pref_company_app BOOLEAN, " +
                "payment_enabled BOOLEAN, " +
                "authorized_user BOOLEAN," +
                "categories_selected BOOLEAN);");

        // message_id also comes from the caller. message_read, marked_read_on_cloud and shareable
        // default to 0, but trash and star have no default, so both save paths write trash
        // explicitly; a NULL trash would match neither trash=1 nor trash!=1 in the filters below.
        database.execSQL("CREATE TABLE message_table " +
                "(message_id INTEGER PRIMARY KEY, " +
                "message_text TEXT, " +
                "primary_number TEXT, " +
                "secondary_number TEXT, " +
                "attachment_type INTEGER, " +
                "attachment_text TEXT, " +
                "company_id INTEGER, " +
                "message_timestamp INTEGER, " +
                "message_group TEXT, " +
                "message_tag TEXT, " +
                "message_read BOOLEAN NOT NULL DEFAULT 0, " +
                "trash BOOLEAN," +
                "star BOOLEAN," +
                "action INTEGER, " +
                "action_data TEXT, " +
                "action_user_response TEXT, " +
                "action_success_message TEXT, " +
                "attachment_url TEXT, " +
                "marked_read_on_cloud BOOLEAN NOT NULL DEFAULT 0, " +
                "shareable BOOLEAN NOT NULL DEFAULT 0, " +
                "query_message TEXT, " +
                "query_sender TEXT, " +
                "payment_amount REAL, " +
                "attachment_file_content_type TEXT, " +
                "attachment_file_extension TEXT, " +
                "attachment_file_size INTEGER, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id)); ");

        // No uniqueness on sender_address, so updateCompany deletes a company's rows before
        // re-inserting them rather than upserting.
        database.execSQL("CREATE TABLE sms_addresses " +
                "(sms_address_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "company_id INTEGER, " +
                "sender_address TEXT, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id)); ");

        // Same delete-then-insert handling as sms_addresses; the AUTOINCREMENT id is never read
        // back.
        database.execSQL("CREATE TABLE sms_tags " +
                "(sms_tag_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "company_id INTEGER, " +
                "sms_tag_name TEXT, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id)); ");

        // phone_no has no unique constraint, so addPhoneNo can store the same number twice and
        // deletePhoneNo then removes every copy.
        database.execSQL("CREATE TABLE phone_table " +
                "(phone_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone_no TEXT NOT NULL );");

        // The key pairs enquiry_code with company_id, so two companies may use the same code. The
        // columns after local_enquiry mirror message_table and hold a cached response that
        // getLocalEnquiryResponse turns back into a Message.
        database.execSQL("CREATE TABLE enquiry_table " +
                "(enquiry_code INTEGER, " +
                "company_id INTEGER, " +
                "enquiry_text TEXT, " +
                "local_enquiry BOOLEAN NOT NULL DEFAULT 0, " +
                "message_text TEXT, " +
                "primary_number TEXT, " +
                "secondary_number TEXT, " +
                "attachment_type INTEGER, " +
                "attachment_text TEXT, " +
                "message_group TEXT, " +
                "message_tag TEXT, " +
                "action INTEGER, " +
                "action_data TEXT, " +
                "action_success_message TEXT, " +
                "attachment_url TEXT, " +
                "shareable BOOLEAN NOT NULL DEFAULT 0, " +
                "PRIMARY KEY (enquiry_code,company_id) " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");

        // location_id is supplied by saveLocation, so saving an id twice keeps the first row.
        database.execSQL("CREATE TABLE locations_table " +
                "(location_id INTEGER PRIMARY KEY, " +
                "postal_code TEXT, " +
                "area_name TEXT, " +
                "city TEXT, " +
                "state TEXT, " +
                "country TEXT" +
                ");");

        // Pairs companies with locations by id; the foreign keys name company_table and
        // locations_table.
        database.execSQL("CREATE TABLE company_location_relation " +
                "(company_id INTEGER, " +
                "location_id INTEGER, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id), " +
                "FOREIGN KEY (location_id) REFERENCES locations_table (location_id)" +
                ");");

        // category_id is the server id and is unique across companies, which is why updateCompany
        // and the category setters look rows up by category_id alone.
        database.execSQL("CREATE TABLE categories_table " +
                "(category_id INTEGER PRIMARY KEY, " +
                "category_name TEXT NOT NULL, " +
                "company_id INTEGER, " +
                "category_subscribed BOOLEAN, " +
                "allow_everyone BOOLEAN, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");

        // recipient_id is the primary key, so one recipient id can be stored under only one
        // company at a time.
        database.execSQL("CREATE TABLE query_recipient_table " +
                "(recipient_id INTEGER PRIMARY KEY, " +
                "company_id INTEGER, " +
                "nickname TEXT" +
                ");");

        // One row per gateway and attribute name, acting as a key-value store; attribute_value
        // holds ciphertext written by saveGatewayInfo.
        database.execSQL("CREATE TABLE payment_gateway_info " +
                "(gateway_id INTEGER, " +
                "attribute_name TEXT, " +
                "attribute_value TEXT, " +
                "PRIMARY KEY (gateway_id,attribute_name)" +
                ");");

        // Keyed by gateway and bank code, so savePaymentGatewayBank can detect an existing bank by
        // code.
        database.execSQL("CREATE TABLE payment_gateway_banks " +
                "(gateway_id INTEGER, " +
                "bank_name TEXT, " +
                "bank_code TEXT, " +
                "bank_pref BOOLEAN, " +
                "PRIMARY KEY (gateway_id,bank_code)" +
                ");");

        // datastore_id is the card's id and the primary key; only the masked number is kept.
        database.execSQL("CREATE TABLE saved_cards " +
                "(datastore_id INTEGER PRIMARY KEY, " +
                "gateway_id INTEGER, " +
                "card_type INTEGER, " +
                "masked_number TEXT" +
                ");");

        // No primary key: setActionButtons replaces a company's rows wholesale, so duplicates
        // cannot pile up through that path.
        database.execSQL("CREATE TABLE action_buttons " +
                "(company_id INTEGER, " +
                "icon INTEGER, " +
                "label TEXT, " +
                "url TEXT, " +
                "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");


    }

    /**
     * Each block runs when the stored schema predates the version it introduces, so a database at
     * version 10 runs the blocks for 11 through 23 in order. The order matters because later
     * blocks alter tables created by earlier ones, for example step 14 alters categories_table
     * from step 5 and step 20 alters payment_gateway_banks from step 19.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN action INTEGER");
        }

        if (oldVersion < 3) {
            // Created with only three columns; step 15 adds the remaining ones so an upgraded
            // table ends up with the same columns as the one onCreate builds.
            sqLiteDatabase.execSQL("CREATE TABLE enquiry_table " +
                    "(enquiry_code INTEGER, " +
                    "company_id INTEGER, " +
                    "enquiry_text TEXT, " +
                    "PRIMARY KEY (enquiry_code,company_id) " +
                    "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");
        }

        if (oldVersion < 4) {
            // Both location tables arrive in the same step because the relation table's foreign
            // key names locations_table.
            sqLiteDatabase.execSQL("CREATE TABLE locations_table " +
                    "(location_id INTEGER PRIMARY KEY, " +
                    "postal_code TEXT, " +
                    "area_name TEXT, " +
                    "city TEXT, " +
                    "state TEXT, " +
                    "country TEXT" +
                    ");");

            sqLiteDatabase.execSQL("CREATE TABLE company_location_relation " +
                    "(company_id INTEGER, " +
                    "location_id INTEGER, " +
                    "FOREIGN KEY (company_id) REFERENCES company_table (company_id), " +
                    "FOREIGN KEY (location_id) REFERENCES locations_table (location_id)" +
                    ");");

            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN location_required BOOLEAN");
        }

        if (oldVersion < 5) {
            // Created without allow_everyone; step 14 adds that column.
            sqLiteDatabase.execSQL("CREATE TABLE categories_table " +
                    "(category_id INTEGER PRIMARY KEY, " +
                    "category_name TEXT NOT NULL, " +
                    "company_id INTEGER, " +
                    "category_subscribed BOOLEAN, " +
                    "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");
        }

        if (oldVersion < 6) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN authorized_user BOOLEAN");
        }

        if (oldVersion < 7) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN show_notifier BOOLEAN");
        }

        if (oldVersion < 8) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN third_party_logo TEXT");
        }

        if (oldVersion < 9) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN attachment_url TEXT");
        }

        if (oldVersion < 10) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN action_data TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN action_user_response TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN action_success_message TEXT");
        }

        if (oldVersion < 11) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
            // DEFAULT 0 is required here and every existing message gets 0.
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN marked_read_on_cloud BOOLEAN NOT NULL DEFAULT 0");
        }

        if (oldVersion < 12) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN about_us TEXT");
        }

        if (oldVersion < 13) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN shareable BOOLEAN NOT NULL DEFAULT 0");
        }

        if (oldVersion < 14) {
            // Existing categories get 0 from the default, so getCategories shows them only if they
            // are subscribed until the next updateCompany writes the server value.
            sqLiteDatabase.execSQL("ALTER TABLE categories_table ADD COLUMN allow_everyone BOOLEAN NOT NULL DEFAULT 0");
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN company_timestamp INTEGER");
        }

        if (oldVersion < 15) {
            // Each added column matches one in onCreate's enquiry_table; the NOT NULL columns
            // again need their DEFAULT 0.
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN local_enquiry BOOLEAN NOT NULL DEFAULT 0");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN message_text TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN primary_number TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN secondary_number TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN attachment_type INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN attachment_text TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN message_group TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN message_tag TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN action INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN action_data TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN action_success_message TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN attachment_url TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE enquiry_table ADD COLUMN shareable BOOLEAN NOT NULL DEFAULT 0");
        }

        if (oldVersion < 16) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN company_locations_url TEXT");
        }

        if (oldVersion < 17) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN query_message TEXT");
            sqLiteDatabase.execSQL("CREATE TABLE query_recipient_table " +
                    "(recipient_id INTEGER PRIMARY KEY, " +
                    "company_id INTEGER, " +
                    "nickname TEXT" +
                    ");");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN query_sender TEXT");
        }

        if (oldVersion < 18) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN notification_pref_company_app BOOLEAN");
        }

        if (oldVersion < 19) {
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN payment_enabled BOOLEAN");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN payment_amount REAL");
            sqLiteDatabase.execSQL("CREATE TABLE payment_gateway_info " +
                    "(gateway_id INTEGER, " +
                    "attribute_name TEXT, " +
                    "attribute_value TEXT, " +
                    "PRIMARY KEY (gateway_id,attribute_name)" +
                    ");");

            // Created without bank_pref, which step 20 adds.
            sqLiteDatabase.execSQL("CREATE TABLE payment_gateway_banks " +
                    "(gateway_id INTEGER, " +
                    "bank_name TEXT, " +
                    "bank_code TEXT, " +
                    "PRIMARY KEY (gateway_id,bank_code)" +
                    ");");
        }

        if (oldVersion < 20) {
            sqLiteDatabase.execSQL("ALTER TABLE payment_gateway_banks ADD COLUMN bank_pref BOOLEAN");
            sqLiteDatabase.execSQL("CREATE TABLE saved_cards " +
                    "(datastore_id INTEGER PRIMARY KEY, " +
                    "gateway_id INTEGER, " +
                    "card_type INTEGER, " +
                    "masked_number TEXT" +
                    ");");
        }

        if (oldVersion < 21) {
            // The added column starts NULL on every existing row, and only a value above zero
            // counts as selected in isCategoriesSelected.
            sqLiteDatabase.execSQL("ALTER TABLE company_table ADD COLUMN categories_selected BOOLEAN");
            ContentValues contentValues = new ContentValues();
            contentValues.put("categories_selected", true);
            // Marks companies that were already subscribed as having chosen categories, so the
            // upgrade does not treat them like fresh subscriptions; unsubscribed rows stay NULL.
            sqLiteDatabase.update("company_table", contentValues, "subscribed=1", null);
        }

        if (oldVersion < 22) {
            sqLiteDatabase.execSQL("CREATE TABLE action_buttons " +
                    "(company_id INTEGER, " +
                    "icon INTEGER, " +
                    "label TEXT, " +
                    "url TEXT, " +
                    "FOREIGN KEY (company_id) REFERENCES company_table (company_id));");
        }

        // Adds the attachment_file columns that checkSaveMessage writes and the list readers copy
        // for one attachment type.
        if (oldVersion < 23) {
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN attachment_file_content_type TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN attachment_file_extension TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE message_table ADD COLUMN attachment_file_size INTEGER");
        }

    }

    /**
     * Passes the value and a passphrase held in the method to Crypto.encryptIt; decrypt holds the
     * same passphrase, and both must stay in step or earlier ciphertext can no longer be read
     * back.
     */
    public String encrypt(String value) {
        String passPhrase = "ENCRYPTION_PASSPHRASE_PLACEHOLDER";

        return Crypto.encryptIt(value, passPhrase);
    }

    /**
     * A null column value comes back as null without calling Crypto, so optional encrypted columns
     * such as secondary_number read back as null when never written.
     */
    public String decrypt(String value) {
        String passPhrase = "ENCRYPTION_PASSPHRASE_PLACEHOLDER";
        String decryptedString = null;
        if (value != null) {
            decryptedString = Crypto.decryptIt(value, passPhrase);
        }
        return decryptedString;
    }

    /**
     * Plain insert with no duplicate check.
     */
    public void addPhoneNo(String phoneNo) {
        ContentValues cv = new ContentValues();
        cv.put("phone_no", phoneNo);
        getWritableDatabase().insert("phone_table", null, cv);
    }

    /**
     * String.valueOf turns a null number into the text "null", which then matches only that
     * literal text.
     */
    public void deletePhoneNo(String phoneNo) {
        String whereClause = "phone_no=?";
        getWritableDatabase().delete("phone_table", whereClause, new String[]{String.valueOf(phoneNo)});
    }

    /**
     * Returns the numbers in the order SQLite yields them, since no ORDER BY is given.
     */
    public List<String> getPhoneNoList() {
        Cursor cursor = getReadableDatabase().query("phone_table", null, null, null, null, null, null);
        List<String> phoneList = new ArrayList<>();
        // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is already
        // true, the loop body never runs and an empty list is returned; the other list readers
        // here follow the same pattern.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String phoneno = cursor.getString(cursor.getColumnIndex("phone_no"));
            phoneList.add(phoneno);
            cursor.moveToNext();
        }
        cursor.close();
        return phoneList;

    }

    /**
     * Overloaded with companyExists(Long): Java picks this one for a primitive long argument and
     * the boxed one for a Long, and both run the same count query.
     */
    public boolean companyExists(long companyID) {
        String whereClause = "company_id=" + companyID;
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        boolean exists;
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Syncs one server company into the local tables: upsert the company row, replace SMS
     * addresses and tags, reconcile enquiries and categories, then replace query recipients.
     * Locally managed columns (subscribed after insert, subscriber_name, user_id, mute,
     * notification_tone, icon, third_party_logo, categories_selected) are not put in cv, so an
     * update leaves them untouched.
     */
    public void updateCompany(Company company) {
        SQLiteDatabase database = getWritableDatabase();
        String whereClause = "company_id=" + company.getCompanyId();
        // Read only for its row count, which decides between update and insert below.
        Cursor cursor = database.query("company_table", null, whereClause, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put("company_id", company.getCompanyId());
        cv.put("company_name", company.getCompanyName());
        cv.put("tag_line", company.getTagLine());
        cv.put("color_1", company.getBrandColor1());
        cv.put("color_2", company.getBrandColor2());
        cv.put("user_id_label", company.getUserIdLabel());
        cv.put("user_id_type", company.getUserIdType());
        cv.put("short_name", company.getShortName());
        cv.put("is_active", company.getActive());
        cv.put("location_required", company.getLocationRequired());
        cv.put("authorized_user", company.getAuthorizedUser());
        cv.put("show_notifier", company.getShowNotifier());
        cv.put("about_us", company.getAboutUs());
        cv.put("company_timestamp", company.getTimestamp());
        cv.put("company_locations_url", company.getCompanyLocationsUrl());
        cv.put("app_package", company.getAppPackage());
        cv.put("payment_enabled", company.getPaymentEnabled());
        // A missing preference is stored as false, so this path never writes NULL into
        // notification_pref_company_app.
        if (company.getNotificationPreferenceCompanyApp() != null) {
            cv.put("notification_pref_company_app", company.getNotificationPreferenceCompanyApp());
        } else {
            cv.put("notification_pref_company_app", false);
        }

        // For a known company the server's pin flag is copied only while the user is not
        // subscribed, so after subscribing the value set through setPinEnabled survives later
        // syncs.
        if (cursor.getCount() > 0) {
            if (!isSubscribed(company.getCompanyId())) {
                cv.put("pin_enabled", company.getPinEnabled());
            }
            database.update("company_table", cv, whereClause, null);

        } else {
            // A new company starts unsubscribed with the server's pin flag; subscribe flips
            // subscribed later.
            cv.put("pin_enabled", company.getPinEnabled());
            cv.put("subscribed", false);
            database.insert("company_table", null, cv);
        }
        cursor.close();

        // Addresses are rebuilt only when the incoming list is non-empty, so a null or empty list
        // keeps the stored addresses. The tag block sits inside this branch, so tags are refreshed
        // only when addresses are also sent.
        if (company.getSmsAddress() != null && company.getSmsAddress().size() > 0) {
            whereClause = "company_id=" + company.getCompanyId();
            database.delete("sms_addresses", whereClause, null);
            for (String smsaddress : company.getSmsAddress()) {
                cv = new ContentValues();
                cv.put("company_id", company.getCompanyId());
                cv.put("sender_address", smsaddress);
                database.insert("sms_addresses", null, cv);
            }

            if (company.getTagKeywords() != null && company.getTagKeywords().size() > 0) {
                whereClause = "company_id=" + company.getCompanyId();
                database.delete("sms_tags", whereClause, null);
                for (String tag : company.getTagKeywords()) {
                    cv = new ContentValues();
                    cv.put("company_id", company.getCompanyId());
                    cv.put("sms_tag_name", tag);
                    database.insert("sms_tags", null, cv);
                }
            }
        }

        boolean enquirycodeExists;
        // The stored list is read before the upserts so it reflects what existed before this sync.
        // Example: stored codes 1, 2, 3 and incoming 2, 4 give an update for 2, an insert for 4,
        // and deletes for 1 and 3. A null or empty incoming list removes every enquiry of the
        // company.
        if (company.getEnquiryList() != null && !company.getEnquiryList().isEmpty()) {
            List<Enquiry> enquiryList = getEnquiryList(company.getCompanyId());
            for (Enquiry enquiry : company.getEnquiryList()) {
                // addEnquiryItem updates only code, company and text, so a cached local response
                // on an existing enquiry is kept across syncs.
                addEnquiryItem(company.getCompanyId(), enquiry);
            }

            for (Enquiry enquiry_del : enquiryList) {
                enquirycodeExists = false;
                for (Enquiry enquiry_update : company.getEnquiryList()) {
                    if (enquiry_del.getEnquiryCode() == enquiry_update.getEnquiryCode()) {
                        enquirycodeExists = true;
                        break;
                    }
                }
                if (!enquirycodeExists) {
                    deleteEnquiryItem(company.getCompanyId(), enquiry_del.getEnquiryCode());
                }
            }

        } else {
            deleteAllEnquiries(company.getCompanyId());
        }

        // Categories are upserted by category_id: existing rows get only name and allow_everyone,
        // keeping the user's category_subscribed, while new rows start unsubscribed. A null or
        // empty list leaves stored categories untouched, unlike enquiries.
        if (company.getCategoryList() != null && company.getCategoryList().size() > 0) {
            for (Category category : company.getCategoryList()) {
                ContentValues cv_categories = new ContentValues();
                cv_categories.put("category_name", category.getCategoryName());
                cv_categories.put("allow_everyone", category.getAllowEveryone());
                whereClause = "category_id=" + category.getCategoryId();
                Cursor cursor_category = database.query("categories_table", null, whereClause, null, null, null, null);
                if (cursor_category.getCount() > 0) {
                    database.update("categories_table", cv_categories, whereClause, null);
                } else {
                    cv_categories.put("category_id", category.getCategoryId());
                    cv_categories.put("company_id", company.getCompanyId());
                    cv_categories.put("category_subscribed", false);
                    database.insert("categories_table", null, cv_categories);
                }
                cursor_category.close();
            }

            // Drop stored categories that the company no longer lists
            whereClause = "company_id=" + company.getCompanyId();
            // Example: stored ids 10, 11, 12 with incoming 11, 12 deletes the row for 10 and keeps
            // the others.
            Cursor cursor_category = database.query("categories_table", null, whereClause, null, null, null, null);
            cursor_category.moveToFirst();
            while (!cursor_category.isAfterLast()) {
                long category_id = cursor_category.getLong(cursor_category.getColumnIndex("category_id"));
                boolean idExists = false;
                for (Category category : company.getCategoryList()) {
                    if (category.getCategoryId() == category_id) {
                        idExists = true;
                        break;
                    }
                }
                if (!idExists) {
                    String category_del_whereClause = "category_id=" + category_id;
                    database.delete("categories_table", category_del_whereClause, null);
                }
                cursor_category.moveToNext();
            }
            cursor_category.close();
        }

        // Recipients are replaced on every call; a null or empty list leaves the company with
        // none.
        whereClause = "company_id=" + company.getCompanyId();
        getWritableDatabase().delete("query_recipient_table", whereClause, null);
        if (company.getQueryRecipientList() != null && company.getQueryRecipientList().size() > 0) {
            for (CompanyAuthorizedUser queryRecipient : company.getQueryRecipientList()) {
                ContentValues cv_recipient = new ContentValues();
                // recipient_id is the primary key, so if the id is already stored the insert
                // returns -1 and the existing row stays.
                cv_recipient.put("recipient_id", queryRecipient.getId());
                cv_recipient.put("company_id", queryRecipient.getCompanyId());
                cv_recipient.put("nickname", queryRecipient.getNickname());
                database.insert("query_recipient_table", null, cv_recipient);
            }
        }

    }

    /**
     * Returns the recipients stored for the company in table order; only id, company id and
     * nickname are filled.
     */
    public List<CompanyAuthorizedUser> getQueryRecipients(Long companyId) {
        // The id is spliced into the SQL text, so a null companyId becomes company_id=null, which
        // matches no row; the other id-based methods here behave the same way.
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("query_recipient_table", null, whereClause, null, null, null, null);
        List<CompanyAuthorizedUser> queryRecipientList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CompanyAuthorizedUser queryRecipient = new CompanyAuthorizedUser();
            queryRecipient.setId(cursor.getLong(cursor.getColumnIndex("recipient_id")));
            queryRecipient.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            queryRecipient.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            queryRecipientList.add(queryRecipient);
            cursor.moveToNext();
        }
        cursor.close();
        return queryRecipientList;
    }

    /**
     * Active companies only, with the few fields a company list needs; authorized_user and
     * show_notifier are turned into booleans from their stored integers.
     */
    public List<Company> getCompanies() {
        String whereClause = "is_active=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        List<Company> companyinfoList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company companyinfo = new Company();
            companyinfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfo.setAuthorizedUser(cursor.getInt(cursor.getColumnIndex("authorized_user")) > 0);
            companyinfo.setShowNotifier(cursor.getInt(cursor.getColumnIndex("show_notifier")) > 0);
            companyinfoList.add(companyinfo);
            cursor.moveToNext();
        }
        cursor.close();
        return companyinfoList;
    }

    /**
     * True when at least one active company has the user authorized; it uses the same filter as
     * getCompaniesWhereUserIsAuthorized but only counts rows.
     */
    public boolean isSendMessageEnabled() {
        String whereClause = "is_active=1 AND authorized_user=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Lists active companies where the user is authorized, each with its unread count.
     */
    public List<Company> getCompaniesWhereUserIsAuthorized() {
        String whereClause = "is_active=1 AND authorized_user=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        List<Company> companyinfoList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company companyinfo = new Company();
            companyinfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfo.setBrandColor1(cursor.getString(cursor.getColumnIndex("color_1")));
            companyinfo.setBrandColor2(cursor.getString(cursor.getColumnIndex("color_2")));
            // Runs one extra count query per company row while the outer cursor is still open.
            companyinfo.setUnreadCount(getUnreadCount(companyinfo.getCompanyId()));
            companyinfoList.add(companyinfo);
            cursor.moveToNext();
        }
        cursor.close();
        return companyinfoList;
    }

    /**
     * True only when the company row exists and its authorized_user is 1.
     */
    public boolean isAuthorizedUser(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND authorized_user=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        boolean exists = false;
        if (cursor.getCount() > 0) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    /**
     * Sets the flag locally; a later updateCompany overwrites it with the server's value.
     */
    public void companyAuthorizeUser(long companyId) {
        ContentValues cv = new ContentValues();
        cv.put("authorized_user", true);
        String whereClause = "company_id=" + companyId;
        getWritableDatabase().update("company_table", cv, whereClause, null);
    }

    /**
     * Clears the flag on every company row, active or not, because no where clause is given.
     */
    public void unauthorizeUserFromAllCompanies() {
        ContentValues cv = new ContentValues();
        cv.put("authorized_user", false);
        getWritableDatabase().update("company_table", cv, null, null);
    }

    /**
     * Filters on subscribed only, so a subscribed company that was later deactivated still
     * appears. Each entry carries an unread count from getUnreadCount.
     */
    public List<Company> getSubscribedCompanies() {
        String whereClause = "subscribed=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        List<Company> companyinfoList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company companyinfo = new Company();
            companyinfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfo.setBrandColor1(cursor.getString(cursor.getColumnIndex("color_1")));
            companyinfo.setUserIdType(cursor.getInt(cursor.getColumnIndex("user_id_type")));
            companyinfo.setBrandColor2(cursor.getString(cursor.getColumnIndex("color_2")));
            companyinfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            companyinfo.setUserIdLabel(cursor.getString(cursor.getColumnIndex("user_id_label")));
            companyinfo.setAuthorizedUser(cursor.getInt(cursor.getColumnIndex("authorized_user")) > 0);
            companyinfo.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            companyinfo.setPinEnabled(cursor.getInt(cursor.getColumnIndex("pin_enabled")) > 0);
            companyinfo.setUnreadCount(getUnreadCount(companyinfo.getCompanyId()));
            companyinfo.setPaymentEnabled(cursor.getInt(cursor.getColumnIndex("payment_enabled")) > 0);
            companyinfo.setAppPackage(cursor.getString(cursor.getColumnIndex("app_package")));
            companyinfo.setNotificationPreferenceCompanyApp(cursor.getInt(cursor.getColumnIndex("notification_pref_company_app")) > 0);
            companyinfoList.add(companyinfo);
            cursor.moveToNext();
        }
        cursor.close();
        return companyinfoList;
    }

    /**
     * subscribed=0 leaves out rows where subscribed is NULL; updateCompany writes false on insert,
     * so rows it creates qualify.
     */
    public List<Company> getUnsubscribedCompanies() {
        String whereClause = "subscribed=0 AND is_active=1 AND show_notifier=1";
        // SQLite's default text comparison is case-sensitive, so with this ordering "Zeta" sorts
        // before "apple".
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, "company_name ASC");
        List<Company> companyinfoList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company companyinfo = new Company();
            companyinfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfoList.add(companyinfo);
            cursor.moveToNext();
        }
        cursor.close();
        return companyinfoList;
    }

    /**
     * Same as getUnsubscribedCompanies without the show_notifier filter, so companies hidden from
     * that list are included here.
     */
    public List<Company> getUnsubscribedCompanies_no_showNotifier() {
        String whereClause = "subscribed=0 AND is_active=1";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, "company_name ASC");
        List<Company> companyList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company company = new Company();
            company.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            company.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            company.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            company.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyList.add(company);
            cursor.moveToNext();
        }
        cursor.close();
        return companyList;
    }

    /**
     * Only the company id is read from the Company argument.
     */
    public void subscribe(Company company, String subscriber_name, String user_id) {
        ContentValues cv = new ContentValues();
        cv.put("subscribed", 1);
        cv.put("subscriber_name", subscriber_name);
        cv.put("user_id", user_id);
        // A new subscription starts with categories not chosen, so isCategoriesSelected returns
        // false until setCategoriesSelected is called.
        cv.put("categories_selected", false);
        String whereClause = "company_id=" + company.getCompanyId();
        getWritableDatabase().update("company_table", cv, whereClause, null);
        // Observers registered on the company content URI are told to reload; the URI is built
        // from the package_name string resource.
        context.getContentResolver().notifyChange(DataContract.CompanyTable.getContentUri(context.getResources().getString(R.string.package_name)), null);
    }

    /**
     * Stores the flag that isCategoriesSelected reads.
     */
    public void setCategoriesSelected(long companyId, boolean selected) {
        ContentValues cv = new ContentValues();
        cv.put("categories_selected", selected);
        String whereClause = "company_id=" + companyId;
        getWritableDatabase().update("company_table", cv, whereClause, null);
    }

    /**
     * Returns the newest company_timestamp, or 0 when the table is empty.
     */
    public long getlastCompanyupdate() {
        long last_time = 0;
        SQLiteDatabase db = getReadableDatabase();
        // SQLite sorts NULL below every value, so with DESC rows without a timestamp come last and
        // only win when no row has one.
        Cursor cursor = db.query("company_table", null, null, null, null, null, "company_timestamp DESC");
        if (cursor != null && cursor.moveToFirst()) {
            last_time = cursor.getLong(cursor.getColumnIndex("company_timestamp"));

        }
        cursor.close();
        return last_time;
    }

    /**
     * Returns null when the company is not stored; otherwise a Company carrying the detail fields,
     * without unread count, mute or notification tone.
     */
    public Company getCompany(Long companyID) {
        Company companyinfo = new Company();
        SQLiteDatabase database = getWritableDatabase();
        String whereClause = "company_id=" + companyID;
        Cursor cursor = database.query("company_table", null, whereClause, null, null, null, null);

        if (cursor.getCount() == 0) {
            companyinfo = null;
            cursor.close();
        } else {
            cursor.moveToFirst();
            companyinfo.setCompanyId(companyID);
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setBrandColor1(cursor.getString(cursor.getColumnIndex("color_1")));
            companyinfo.setBrandColor2(cursor.getString(cursor.getColumnIndex("color_2")));
            companyinfo.setUserIdLabel(cursor.getString(cursor.getColumnIndex("user_id_label")));
            companyinfo.setUserIdType(cursor.getInt(cursor.getColumnIndex("user_id_type")));
            companyinfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfo.setThirdPartyImgUrl(cursor.getString(cursor.getColumnIndex("third_party_logo")));
            companyinfo.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            companyinfo.setPinEnabled(cursor.getInt(cursor.getColumnIndex("pin_enabled")) > 0);
            companyinfo.setLocationRequired(cursor.getInt(cursor.getColumnIndex("location_required")) > 0);
            companyinfo.setAuthorizedUser(cursor.getInt(cursor.getColumnIndex("authorized_user")) > 0);
            companyinfo.setShowNotifier(cursor.getInt(cursor.getColumnIndex("show_notifier")) > 0);
            companyinfo.setAboutUs(cursor.getString(cursor.getColumnIndex("about_us")));
            companyinfo.setCompanyLocationsUrl(cursor.getString(cursor.getColumnIndex("company_locations_url")));
            companyinfo.setPaymentEnabled(cursor.getInt(cursor.getColumnIndex("payment_enabled")) > 0);
            companyinfo.setAppPackage(cursor.getString(cursor.getColumnIndex("app_package")));
            companyinfo.setNotificationPreferenceCompanyApp(cursor.getInt(cursor.getColumnIndex("notification_pref_company_app")) > 0);

            cursor.close();
        }

        return companyinfo;
    }

    /**
     * Returns false both for a missing company and for a row whose flag is not above zero.
     */
    public boolean isCategoriesSelected(long companyId) {
        boolean selected = false;
        SQLiteDatabase database = getWritableDatabase();
        String whereClause = "company_id=" + companyId;
        Cursor cursor = database.query("company_table", null, whereClause, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            selected = cursor.getInt(cursor.getColumnIndex("categories_selected")) > 0;
            cursor.close();
        }
        return selected;
    }

    /**
     * Returns the id of the first company whose short name matches, or null when none does.
     */
    public Long getCompanyIdByShortName(String shortName) {
        Long companyId = null;
        // NOCASE folds only ASCII letters, so "ABC" matches "abc" but letters outside ASCII must
        // match exactly.
        String whereClause = "short_name = ? COLLATE NOCASE";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, new String[]{String.valueOf(shortName)}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            companyId = null;
        } else {
            cursor.moveToFirst();
            companyId = cursor.getLong(cursor.getColumnIndex("company_id"));
            cursor.close();
        }
        return companyId;
    }

    /**
     * messageId is placed into the SQL as written, so it must be the decimal text of an id; null
     * comes back when no message has that id.
     */
    public Long getMessageCompanyId(String messageId) {
        Long companyId = null;
        String[] columns = new String[]{"company_id"};
        String whereClause = "message_id=" + messageId;
        Cursor cursor = getReadableDatabase().query("message_table", columns, whereClause, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            companyId = null;
        } else {
            cursor.moveToFirst();
            companyId = cursor.getLong(cursor.getColumnIndex("company_id"));
            cursor.close();
        }

        return companyId;
    }

    /**
     * Plain insert. message_id is the primary key, so saving an id already stored keeps the old
     * row and insert returns -1; checkSaveMessage is the variant that updates. Trash and
     * shareable start false; read only when the message is marked read.
     */
    public void saveMessage(Message message) {
        ContentValues cv = new ContentValues();
        cv.put("message_id", message.getMessageId());
        cv.put("message_text", encrypt(message.getMessageTextString()));
        cv.put("company_id", message.getCompanyId());
        cv.put("trash", false);
        // Boolean.TRUE.equals treats a null read flag as false instead of unboxing it.
        cv.put("message_read", Boolean.TRUE.equals(message.getRead()));
        cv.put("shareable", false);
        // Unlike checkSaveMessage, a missing group stays NULL here rather than becoming Inbox, and
        // the message_group=? filters below never match NULL.
        if (message.getGroup() != null) {
            cv.put("message_group", message.getGroup());
        }
        if (message.getTag() != null) {
            cv.put("message_tag", message.getTag());
        }
        if (message.getAction() != null) {
            cv.put("action", message.getAction());
        }
        // Attachment columns are written only for a positive attachment type; otherwise they stay
        // NULL.
        if (message.getAttachmentType() != null && message.getAttachmentType() > 0) {
            cv.put("attachment_text", encrypt(message.getAttachmentText()));
            cv.put("attachment_type", message.getAttachmentType());
            if (message.getAttachmentUrl() != null) {
                cv.put("attachment_url", message.getAttachmentUrl());
            }
        }
        // A blank number such as "   " is skipped, leaving the column NULL so decrypt returns null
        // for it on read.
        if (message.getPrimaryNumber() != null && message.getPrimaryNumber().trim().length() > 0) {
            cv.put("primary_number", encrypt(message.getPrimaryNumber()));
        }
        if (message.getSecondaryNumber() != null && message.getSecondaryNumber().trim().length() > 0) {
            cv.put("secondary_number", encrypt(message.getSecondaryNumber()));
        }
        if (message.getPaymentAmount() != null) {
            cv.put("payment_amount", message.getPaymentAmount());
        }
        cv.put("message_timestamp", message.getTimestamp());

        getWritableDatabase().insert("message_table", null, cv);

    }

    /**
     * Soft delete: the row stays and the readers that filter trash hide it; restoreMessage clears
     * the flag and deleteMessage removes the row.
     */
    public void trashMessage(Long messageId) {
        ContentValues cv = new ContentValues();
        cv.put("trash", true);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    public void restoreMessage(Long messageId) {
        ContentValues cv = new ContentValues();
        cv.put("trash", false);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    public void deleteMessage(Long messageId) {
        getWritableDatabase().delete("message_table", "message_id=" + messageId, null);
    }

    /**
     * Permanently removes only the company's rows already flagged as trash.
     */
    public void emptyTrash(Long companyId) {
        getWritableDatabase().delete("message_table", "company_id=" + companyId + " AND trash =1", null);
    }

    /**
     * Same as the per-company emptyTrash for every company.
     */
    public void emptyTrash() {
        getWritableDatabase().delete("message_table", "trash =1", null);
    }

    /**
     * star has no default, so rows never starred hold NULL, which star=1 filters also leave out.
     */
    public void setStar(Long messageId, boolean value) {
        ContentValues cv = new ContentValues();
        cv.put("star", value);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    /**
     * Stores the user's answer on the message; checkSaveMessage does not put this column, so an
     * update keeps it.
     */
    public void setActionResponse(Long messageId, String actionResponse) {
        ContentValues cv = new ContentValues();
        cv.put("action_user_response", actionResponse);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    /**
     * Upsert by message_id: inserts a new message or overwrites the listed columns of a stored
     * one. Columns not put in cv, such as star, action_user_response, action_success_message and
     * marked_read_on_cloud, keep their stored values on update.
     */
    public void checkSaveMessage(Message message) {
        // Replaces a null text with an empty string before encrypting it; the caller's Message
        // object is changed too.
        if (message.getMessageTextString() == null) {
            message.setMessageTextString("");
        }
        ContentValues cv = new ContentValues();
        cv.put("message_id", message.getMessageId());
        cv.put("message_text", encrypt(message.getMessageTextString()));
        cv.put("company_id", message.getCompanyId());
        cv.put("trash", false);
        // Every save resets read and trash, so saving an existing message again marks it unread
        // and brings it back from trash.
        cv.put("message_read", false);
        cv.put("shareable", message.getShareable());
        if (message.getGroup() != null) {
            cv.put("message_group", message.getGroup());
        } else {
            // Messages without a group are filed under Inbox, which getGroups also uses as its
            // default name.
            cv.put("message_group", "Inbox");
        }
        if (message.getTag() != null) {
            cv.put("message_tag", message.getTag());
        }
        if (message.getAttachmentType() != null && message.getAttachmentType() > 0) {
            cv.put("attachment_type", message.getAttachmentType());
            if (message.getAttachmentText() != null) {
                cv.put("attachment_text", encrypt(message.getAttachmentText()));
            }
            if (message.getAttachmentUrl() != null) {
                cv.put("attachment_url", message.getAttachmentUrl());
            }
            if (message.getAttachmentFileContentType() != null) {
                cv.put("attachment_file_content_type", message.getAttachmentFileContentType());
            }
            if (message.getAttachmentFileExtension() != null) {
                cv.put("attachment_file_extension", message.getAttachmentFileExtension());
            }
            if (message.getAttachmentFileSize() != null) {
                cv.put("attachment_file_size", message.getAttachmentFileSize());
            }
        }
        if (message.getPrimaryNumber() != null && message.getPrimaryNumber().trim().length() > 0) {
            cv.put("primary_number", encrypt(message.getPrimaryNumber()));
        }
        if (message.getSecondaryNumber() != null && message.getSecondaryNumber().trim().length() > 0) {
            cv.put("secondary_number", encrypt(message.getSecondaryNumber()));
        }

        if (message.getAction() != null) {
            cv.put("action", message.getAction());
        }
        if (message.getActionData() != null) {
            cv.put("action_data", message.getActionData());
        }

        // The sender is stored only together with a query message.
        if (message.getQueryMessageTextString() != null) {
            cv.put("query_message", message.getQueryMessageTextString());
            if (message.getSenderUserId() != null) {
                cv.put("query_sender", message.getSenderUserId());
                Log.d("Sender Id", message.getSenderUserId());
            }
        }

        if (message.getPaymentAmount() != null) {
            cv.put("payment_amount", message.getPaymentAmount());
        }

        cv.put("message_timestamp", message.getTimestamp());

        // The id is spliced into the SQL and only the row count is used to choose between insert
        // and update.
        Cursor cursor = getReadableDatabase().query("message_table", new String[]{"message_id"}, "message_id=" + message.getMessageId(), null, null, null, null);

        if (cursor.getCount() == 0) {
            getWritableDatabase().insert("message_table", null, cv);
        } else {
            getWritableDatabase().update("message_table", cv, "message_id=" + message.getMessageId(), null);
        }
        cursor.close();

    }

    /**
     * Reads one message by id with all its display fields except the read flag.
     */
    public Message getMessage(Long messageId) {
        Message message = new Message();
        String whereClause = "message_id=" + messageId;
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, null);
        // The row must exist: with an empty result the cursor has no current row and the reads
        // below fail, so callers check messageExists first.
        cursor.moveToFirst();
        message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
        message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
        message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
        message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
        message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
        message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
        message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
        message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
        message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
        message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
        message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
        message.setTrash(cursor.getInt(cursor.getColumnIndex("trash")) > 0);
        message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
        message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
        message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
        message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
        message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
        // payment_amount is read through getFloat, so a stored REAL is narrowed to float
        // precision: 1234567.89 comes back as 1234567.875.
        message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
        message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
        message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
        cursor.close();
        return message;
    }

    /**
     * All non-trashed messages of every company, newest first.
     */
    public List<Message> getMessageList() {
        String whereClause = "trash !=1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            // The three attachment_file columns are copied only when attachment_type is 9; for
            // other types they stay unset on the Message even if stored.
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Same as getMessageList() but skips the given ids.
     */
    public List<Message> getMessageList(List<Long> messageIdList) {
        // TextUtils.join gives text such as "1, 2, 3". An empty list yields NOT IN (), which
        // SQLite accepts and which excludes nothing.
        String whereClause = "trash!=1 AND message_id NOT IN (" + TextUtils.join(", ", messageIdList) + ")";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Non-trashed messages of one company, newest first.
     */
    public List<Message> getMessageList(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND trash !=1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Non-trashed messages of one company in one group, newest first; a null group is bound as the
     * text "null".
     */
    public List<Message> getMessageList(Long companyId, String messageGroup) {
        String whereClause = "company_id=" + companyId + " AND trash !=1 AND message_group=?";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, new String[]{String.valueOf(messageGroup)}, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();

        // The count check only skips the loop; without it the empty-cursor loop would also return
        // an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Message message = new Message();
                message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
                message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
                message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
                message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
                message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
                message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
                message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
                message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
                message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
                message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
                message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
                message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
                message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
                message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
                message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
                message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
                message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
                message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
                message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
                message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
                message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
                if (message.getAttachmentType() == 9) {
                    message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                    message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                    message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
                }
                messageList.add(message);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return messageList;
    }

    public List<Message> getMessageList(Long companyId, String messageGroup, String messageTag) {
        // The tag is compared trimmed and upper-cased, as getTags lists it. String.valueOf turns a
        // null tag into the text "null".
        String whereClause = "company_id=" + companyId + " AND trash !=1 AND message_group=? AND UPPER(TRIM(message_tag))=UPPER(TRIM(?))";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, new String[]{String.valueOf(messageGroup), String.valueOf(messageTag)}, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Starred, non-trashed messages of one company in one group, newest first.
     */
    public List<Message> getStarredMessages(Long companyId, String messageGroup) {
        String whereClause = "company_id=" + companyId + " AND trash !=1 AND star=1 AND message_group=?";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, new String[]{String.valueOf(messageGroup)}, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }

        cursor.close();
        return messageList;
    }

    /**
     * Starred, non-trashed messages of one company across its groups.
     */
    public List<Message> getStarredMessages(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND trash !=1 AND star=1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * trash=0 and trash!=1 give the same rows here, since both leave out NULL and the save paths
     * store only 0 or 1.
     */
    public List<Message> getStarredMessages() {
        String whereClause = "star=1 AND trash=0";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Unread, non-trashed messages of one company in one group.
     */
    public List<Message> getUnreadMessages(Long companyId, String messageGroup) {
        String whereClause = "company_id=" + companyId + " AND trash !=1 AND message_read!=1  AND message_group= ?";
        // The group is bound without String.valueOf, and SQLiteDatabase rejects a null bind
        // argument, so messageGroup must not be null here.
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, new String[]{messageGroup}, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setQueryMessageTextString(cursor.getString(cursor.getColumnIndex("query_message")));
            message.setSenderUserId(cursor.getString(cursor.getColumnIndex("query_sender")));
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Ids only, trashed messages included; markAsReadOnCloud sets the flag for the whole company,
     * after which this returns an empty list.
     */
    public List<Long> getMessagesNotMarkedAsReadOnCloud(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND marked_read_on_cloud!=1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Long> messageIds = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            messageIds.add(cursor.getLong(cursor.getColumnIndex("message_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return messageIds;
    }

    /**
     * Returns the group of the company's newest message, trashed or not; null when it has no
     * messages or when that message's group is NULL.
     */
    public String getLatestGroup(Long companyId) {
        String group = null;
        String[] columns = new String[1];
        columns[0] = "message_group";
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        if (cursor.getCount() == 0) {
            group = null;
            cursor.close();
        } else {
            cursor.moveToFirst();
            group = cursor.getString(cursor.getColumnIndex("message_group"));
            cursor.close();
        }
        return group;
    }

    /**
     * Newest message across all companies with only id, company, group and tag filled; null when
     * the table is empty.
     */
    public Message getLatestMessage() {
        Message latestMessage = null;
        String whereClause = null;
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        if (cursor.getCount() == 0) {
            latestMessage = null;
            cursor.close();
        } else {
            cursor.moveToFirst();
            latestMessage = new Message();
            latestMessage.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            latestMessage.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            latestMessage.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            latestMessage.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            cursor.close();
        }
        return latestMessage;
    }

    /**
     * Writes the icon column that logoExists checks and the company readers copy into the icon
     * URL.
     */
    public void saveLogo(Long companyId, String url) {
        ContentValues cv = new ContentValues();
        cv.put("icon", url);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Counterpart of saveLogo for third_party_logo, which getCompany reads.
     */
    public void saveThidPartyLogo(Long companyId, String url) {
        ContentValues cv = new ContentValues();
        cv.put("third_party_logo", url);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);

    }

    /**
     * False for a missing company and for a NULL or empty icon URL.
     */
    public boolean logoExists(Long companyId) {
        boolean exists;
        Cursor cursor = getReadableDatabase().query("company_table", null, "company_id=" + companyId, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String url = cursor.getString(cursor.getColumnIndex("icon"));
            if (url != null && url.length() != 0) {
                exists = true;
            } else {
                exists = false;
            }
        } else {
            exists = false;
        }
        cursor.close();
        return exists;
    }

    /**
     * Same checks as logoExists, applied to third_party_logo.
     */
    public boolean thirdPartyLogoExists(Long companyId) {
        boolean exists;
        Cursor cursor = getReadableDatabase().query("company_table", null, "company_id=" + companyId, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String url = cursor.getString(cursor.getColumnIndex("third_party_logo"));
            if (url != null && url.length() != 0) {
                exists = true;
            } else {
                exists = false;
            }
        } else {
            exists = false;
        }
        cursor.close();
        return exists;
    }

    /**
     * No trash filter, so unread messages already in trash are included; star, read and query
     * fields are not filled.
     */
    public List<Message> getUnreadMessageList(Long companyId) {
        Cursor cursor = getReadableDatabase().query("message_table", null, "company_id=" + companyId + " AND message_read != 1 ", null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));

            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setPaymentAmount(cursor.getFloat(cursor.getColumnIndex("payment_amount")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }

        cursor.close();
        return messageList;

    }

    /**
     * Despite the name, returns the ids of every message of the company, read or unread and
     * trashed or not, newest first.
     */
    public List<Long> getUnreadMessageIds(Long companyId) {
        List<Long> messageIdList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("message_table", null, "company_id=" + companyId, null, null, null, "message_timestamp DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            messageIdList.add(cursor.getLong(cursor.getColumnIndex("message_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return messageIdList;
    }

    /**
     * Counts the company's rows with message_read=0, trashed ones included; the ordering has no
     * effect on the count.
     */
    public int getUnreadCount(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND message_read=0";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        int unreadCount = cursor.getCount();
        cursor.close();
        return unreadCount;

    }

    /**
     * Unread count across all companies, trashed messages included.
     */
    public int getUnreadCount() {
        Cursor cursor = getReadableDatabase().query("message_table", null, "message_read=0", null, null, null, "message_timestamp DESC");
        int unreadCount = cursor.getCount();
        cursor.close();
        return unreadCount;
    }


    /**
     * Marks every message of the company read, trashed ones included, so getUnreadCount for it
     * drops to 0.
     */
    public void markAsRead(Long companyId) {
        ContentValues cv = new ContentValues();
        cv.put("message_read", true);
        getWritableDatabase().update("message_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Sets the flag that getMessagesNotMarkedAsReadOnCloud filters on, for every message of the
     * company.
     */
    public void markAsReadOnCloud(Long companyId) {
        ContentValues cv = new ContentValues();
        cv.put("marked_read_on_cloud", true);
        getWritableDatabase().update("message_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Stores the attachment URL alone; the three-argument form also stores its content type.
     */
    public void saveAttachmentUrl(Long messageId, String url) {
        ContentValues cv = new ContentValues();
        cv.put("attachment_url", url);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    /**
     * The MIME type goes into attachment_file_content_type, which the list readers copy for one
     * attachment type.
     */
    public void saveAttachmentUrl(Long messageId, String url, String mimeType) {
        ContentValues cv = new ContentValues();
        cv.put("attachment_url", url);
        cv.put("attachment_file_content_type", mimeType);
        getWritableDatabase().update("message_table", cv, "message_id=" + messageId, null);
    }

    /**
     * Clears the subscription fields and deletes every message of the company, trashed ones
     * included; categories, enquiries and SMS addresses stay. Unlike subscribe, it sends no change
     * notification.
     */
    public void unsubscribe(Long companyId) {
        ContentValues cv = new ContentValues();
        cv.put("subscribed", false);
        cv.put("subscriber_name", (String) null);
        cv.put("user_id", (String) null);
        SQLiteDatabase database = getWritableDatabase();
        database.update("company_table", cv, "company_id=" + companyId, null);
        // Deleting the messages also resets getUnreadCount for the company to 0.
        database.delete("message_table", "company_id=" + companyId, null);
    }

    /**
     * Boxed overload chosen for Long arguments; same behaviour as companyExists(long).
     */
    public boolean companyExists(Long companyID) {
        String whereClause = "company_id=" + companyID;
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, null, null, null, null);
        boolean exists;
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Stores the tone as URI text, which getNotificationTone parses back.
     */
    public void setNotificationTone(Long companyId, String uri) {
        ContentValues cv = new ContentValues();
        cv.put("notification_tone", uri);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);
    }

    /**
     * The company row must exist, since the cursor is read after moveToFirst without a count
     * check; null comes back when no tone was stored.
     */
    public Uri getNotificationTone(Long companyId) {
        Uri uri = null;
        String[] columns = new String[]{"notification_tone"};
        Cursor cursor = getReadableDatabase().query("company_table", columns, "company_id=" + companyId, null, null, null, null);
        cursor.moveToFirst();
        String uriString = cursor.getString(cursor.getColumnIndex("notification_tone"));
        if (uriString != null) {
            uri = Uri.parse(uriString);
        }
        cursor.close();
        return uri;
    }

    /**
     * False when the company is not stored or its flag is not above zero.
     */
    public boolean isSubscribed(Long companyId) {
        boolean subscribed = false;
        String[] columns = new String[]{"subscribed"};
        Cursor cursor = getReadableDatabase().query("company_table", columns, "company_id=" + companyId, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            subscribed = cursor.getInt(cursor.getColumnIndex("subscribed")) > 0;
            cursor.close();
        }
        return subscribed;

    }

    /**
     * True when at least one sender address is stored for the company.
     */
    public boolean isSmsEnabled(Long companyId) {
        String[] columns = new String[]{"sender_address"};
        Cursor cursor = getReadableDatabase().query("sms_addresses", columns, "company_id=" + companyId, null, null, null, null);
        boolean smsEnabled = cursor.getCount() > 0;
        cursor.close();
        return smsEnabled;

    }

    /**
     * Sender addresses stored for one company, in table order.
     */
    public List<String> getSmsAddresses(Long companyId) {
        String[] columns = new String[]{"sender_address"};
        Cursor cursor = getReadableDatabase().query("sms_addresses", columns, "company_id=" + companyId, null, null, null, null);
        List<String> addressList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String smsaddress = cursor.getString(cursor.getColumnIndex("sender_address"));
            addressList.add(smsaddress);
            cursor.moveToNext();
        }
        cursor.close();
        return addressList;
    }

    /**
     * Addresses of all companies; an address shared by two companies appears twice.
     */
    public List<String> getSmsAddresses() {
        String[] columns = new String[]{"sender_address"};
        Cursor cursor = getReadableDatabase().query("sms_addresses", columns, null, null, null, null, null);
        List<String> addressList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String smsaddress = cursor.getString(cursor.getColumnIndex("sender_address"));
            addressList.add(smsaddress);
            cursor.moveToNext();
        }
        cursor.close();
        return addressList;
    }

    /**
     * Exact, case-sensitive match on the address; when several companies share it, the first row
     * returned decides, and null comes back when none matches.
     */
    public Long getSmsCompanyId(String address) {
        Long companyId = null;
        String[] columns = new String[]{"company_id"};
        String whereClause = "sender_address=?";
        Cursor cursor = getReadableDatabase().query("sms_addresses", columns, whereClause, new String[]{String.valueOf(address)}, null, null, null);
        if (cursor.getCount() == 0) {
            companyId = null;
            cursor.close();
        } else {
            cursor.moveToFirst();
            companyId = cursor.getLong(cursor.getColumnIndex("company_id"));
            cursor.close();
        }
        return companyId;

    }

    /**
     * Tags in stored form, without the trimming and upper-casing that getTags applies.
     */
    public List<String> getSmsTags(Long companyId) {
        String[] columns = new String[]{"sms_tag_name"};
        Cursor cursor = getReadableDatabase().query("sms_tags", columns, "company_id=" + companyId, null, null, null, null);
        List<String> smstagList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String smstagname = cursor.getString(cursor.getColumnIndex("sms_tag_name"));
            smstagList.add(smstagname);
            cursor.moveToNext();
        }
        cursor.close();
        return smstagList;
    }

    /**
     * Distinct groups of the company, ordered by their newest message, trashed messages included.
     * Example: newest-first groups Offers, NULL, Offers, Bills give [Offers, Inbox, Bills]; a
     * company with no messages gets [Inbox].
     */
    public List<String> getGroups(Long companyId) {
        String[] columns = new String[]{"message_group"};
        Cursor cursor = getReadableDatabase().query("message_table", columns, "company_id=" + companyId, null, null, null, "message_timestamp DESC");
        List<String> groupList = new ArrayList<>();
        if (cursor.getCount() == 0) {
            groupList.add("Inbox");
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String group = cursor.getString(cursor.getColumnIndex("message_group"));
                // NULL and blank groups are both shown as Inbox.
                if (group == null || group.trim().length() == 0) {
                    group = "Inbox";
                }
                if (!groupList.contains(group)) {
                    groupList.add(group);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return groupList;
    }

    /**
     * Distinct tags of non-trashed messages in one group, in order of their newest use.
     */
    public List<String> getTags(Long companyId, String group) {
        String[] columns = new String[]{"message_tag"};
        String whereClause = "company_id=" + companyId + " AND trash=0 AND message_group=?";
        Cursor cursor = getReadableDatabase().query("message_table", columns, whereClause, new String[]{String.valueOf(group)}, null, null, "message_timestamp DESC");
        List<String> tagList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String tag = cursor.getString(cursor.getColumnIndex("message_tag"));
            if (tag != null) {
                // Trimming and upper-casing merge variants: " offers", "Offers " and "OFFERS"
                // become one entry "OFFERS"; NULL tags are skipped.
                tag = tag.trim().toUpperCase();
                if (!tagList.contains(tag)) {
                    tagList.add(tag);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return tagList;

    }

    /**
     * Same as getTags(companyId, group) across all groups of the company.
     */
    public List<String> getTags(Long companyId) {
        String[] columns = new String[]{"message_tag"};
        String whereClause = "company_id=" + companyId + " AND trash=0";
        Cursor cursor = getReadableDatabase().query("message_table", columns, whereClause, null, null, null, "message_timestamp DESC");
        List<String> tagList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String tag = cursor.getString(cursor.getColumnIndex("message_tag"));
            if (tag != null) {
                tag = tag.trim().toUpperCase();
                if (!tagList.contains(tag)) {
                    tagList.add(tag);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return tagList;

    }


    /**
     * The company row must exist, since the cursor is read after moveToFirst without a count
     * check.
     */
    public boolean isMute(Long companyId) {
        String[] columns = new String[]{"mute"};
        Cursor cursor = getReadableDatabase().query("company_table", columns, "company_id=" + companyId, null, null, null, null);
        cursor.moveToFirst();
        boolean mut = cursor.getInt(cursor.getColumnIndex("mute")) > 0;
        cursor.close();
        return mut;

    }

    /**
     * The company row must exist; a NULL pin_enabled gives false.
     */
    public boolean isPinEnabled(Long companyId) {
        String[] columns = new String[]{"pin_enabled"};
        Cursor cursor = getReadableDatabase().query("company_table", columns, "company_id=" + companyId, null, null, null, null);
        boolean pinE = false;
        cursor.moveToFirst();
        // The isNull check keeps a never-written flag from being read as an integer.
        if (!cursor.isNull(cursor.getColumnIndex("pin_enabled"))) {
            if (cursor.getInt(cursor.getColumnIndex("pin_enabled")) > 0) {
                pinE = true;
            } else {
                pinE = false;
            }
        }
        cursor.close();
        return pinE;

    }


    /**
     * Stores the local pin choice; updateCompany leaves it alone while the company is subscribed.
     */
    public void setPinEnabled(Long companyId, boolean pinE) {
        ContentValues cv = new ContentValues();
        cv.put("pin_enabled", pinE);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);
    }


    /**
     * Stores the flag isMute reads.
     */
    public void setMute(Long companyId, boolean mute) {
        ContentValues cv = new ContentValues();
        cv.put("mute", mute);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Filtering happens in Java, not in SQL, because message_text is stored encrypted and a LIKE
     * on the column would not see the words. The scan covers the company's messages in the group, trashed
     * ones included. Tag and text are matched case-insensitively as substrings, so an empty or
     * all-blank term matches every message. searchTerm must not be null.
     */
    public List<Message> searchMessage(Long companyId, String messageGroup, String searchTerm) {
        // Example: the term "  Bill " becomes "bill" and matches a tag "BILLS" or a text "Your
        // bill is due".
        searchTerm = searchTerm.trim().toLowerCase();
        String whereClause = "company_id=" + companyId + " AND message_group=?";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, new String[]{String.valueOf(messageGroup)}, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        List<Message> filteredMessageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        // The text is decrypted before filtering, so the match runs on plain text.
        for (Message message : messageList) {
            if ((message.getTag() != null && message.getTag().toLowerCase().contains(searchTerm)) || (message.getMessageTextString().toLowerCase().contains(searchTerm))) {
                filteredMessageList.add(message);
            }
        }
        return filteredMessageList;
    }

    /**
     * Same filtering as the grouped searchMessage across every group of the company, trashed
     * messages included; shareable is read here but the attachment URL is not.
     */
    public List<Message> searchMessage(Long companyId, String searchTerm) {
        searchTerm = searchTerm.trim().toLowerCase();
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        List<Message> filteredMessageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        for (Message message : messageList) {
            if ((message.getTag() != null && message.getTag().toLowerCase().contains(searchTerm)) || (message.getMessageTextString().toLowerCase().contains(searchTerm))) {
                filteredMessageList.add(message);
            }
        }
        return filteredMessageList;
    }


    /**
     * Matches company names containing the term among active, listed companies with the chosen
     * subscription state; each result carries an unread count.
     */
    public List<Company> searchCompanies(String searchTerm, boolean subscribed) {
        searchTerm = searchTerm.trim();
        int sub = 0;
        if (subscribed) {
            sub = 1;
        }
        // The term is wrapped in % signs, so an empty or blank term matches every name, and a % or
        // _ typed by the user acts as a wildcard. SQLite's LIKE ignores case for ASCII letters.
        String whereClause = "subscribed=" + sub + " AND is_active=1 AND show_notifier=1 AND company_name LIKE ?";
        Cursor cursor = getReadableDatabase().query("company_table", null, whereClause, new String[]{"%" + searchTerm + "%"}, null, null, null);
        List<Company> companyinfoList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Company companyinfo = new Company();
            companyinfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            companyinfo.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
            companyinfo.setTagLine(cursor.getString(cursor.getColumnIndex("tag_line")));
            companyinfo.setIconImgUrl(cursor.getString(cursor.getColumnIndex("icon")));
            companyinfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            companyinfo.setUserIdType(cursor.getInt(cursor.getColumnIndex("user_id_type")));
            companyinfo.setUserIdLabel(cursor.getString(cursor.getColumnIndex("user_id_label")));
            companyinfo.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            companyinfo.setPinEnabled(cursor.getInt(cursor.getColumnIndex("pin_enabled")) > 0);
            companyinfo.setUnreadCount(getUnreadCount(companyinfo.getCompanyId()));
            companyinfoList.add(companyinfo);
            cursor.moveToNext();
        }
        cursor.close();
        return companyinfoList;

    }

    /**
     * Reads only the id column; used as the existence check before getMessage.
     */
    public boolean messageExists(Long messageID) {
        String[] columns = new String[]{"message_id"};
        String whereClause = "message_id=" + messageID;
        Cursor cursor = getReadableDatabase().query("message_table", columns, whereClause, null, null, null, null);
        boolean exists;
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Also written by updateCompany from the server's value, so a local change lasts until the
     * next sync.
     */
    public void setCompanyActive(Long companyId, boolean active) {
        ContentValues cv = new ContentValues();
        cv.put("is_active", active);
        getWritableDatabase().update("company_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Trashed messages of one company, newest first, with the same fields as the main list readers
     * except query and payment data.
     */
    public List<Message> getTrashList(Long companyId) {
        String whereClause = "company_id=" + companyId + " AND trash =1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setActionUserResponse(cursor.getString(cursor.getColumnIndex("action_user_response")));
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            if (message.getAttachmentType() == 9) {
                message.setAttachmentFileContentType(cursor.getString(cursor.getColumnIndex("attachment_file_content_type")));
                message.setAttachmentFileExtension(cursor.getString(cursor.getColumnIndex("attachment_file_extension")));
                message.setAttachmentFileSize(cursor.getLong(cursor.getColumnIndex("attachment_file_size")));
            }
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Trashed messages of all companies with fewer fields: no action data, response texts or
     * attachment file details.
     */
    public List<Message> getTrashList() {
        String whereClause = "trash =1";
        Cursor cursor = getReadableDatabase().query("message_table", null, whereClause, null, null, null, "message_timestamp DESC");
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setGroup(cursor.getString(cursor.getColumnIndex("message_group")));
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            message.setStar(cursor.getInt(cursor.getColumnIndex("star")) > 0);
            message.setRead(cursor.getInt(cursor.getColumnIndex("message_read")) > 0);
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }


    /**
     * Empties the listed tables but keeps the schema; company_location_relation,
     * query_recipient_table, payment_gateway_info, payment_gateway_banks and action_buttons keep
     * their rows.
     */
    public void deleteDatabase() {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("company_table", null, null);
        database.delete("message_table", null, null);
        database.delete("phone_table", null, null);
        database.delete("sms_addresses", null, null);
        database.delete("sms_tags", null, null);
        database.delete("enquiry_table", null, null);
        database.delete("locations_table", null, null);
        database.delete("categories_table", null, null);
        database.delete("saved_cards", null, null);
        // SQLiteOpenHelper reopens the database on the next getReadableDatabase or
        // getWritableDatabase call, so the shared instance stays usable.
        database.close();
    }

    /**
     * Enquiries of one company in ascending code order, with only code, text and the local flag
     * filled.
     */
    public List<Enquiry> getEnquiryList(Long companyId) {
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("enquiry_table", null, whereClause, null, null, null, "enquiry_code ASC");
        List<Enquiry> EnquiryList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Enquiry enquiry = new Enquiry();
            enquiry.setEnquiryCode(cursor.getInt(cursor.getColumnIndex("enquiry_code")));
            enquiry.setEnquiryText(cursor.getString(cursor.getColumnIndex("enquiry_text")));
            enquiry.setLocalEnquiry(cursor.getInt(cursor.getColumnIndex("local_enquiry")) > 0);
            EnquiryList.add(enquiry);
            cursor.moveToNext();
        }
        cursor.close();
        return EnquiryList;
    }


    /**
     * Upsert keyed by company and code. The update touches only code, company and text, leaving
     * any cached local response and its flag in place.
     */
    public void addEnquiryItem(Long companyId, Enquiry enquiry) {
        SQLiteDatabase database = getWritableDatabase();
        String whereClause = "company_id=" + companyId + " AND enquiry_code=" + enquiry.getEnquiryCode();
        Cursor cursor = database.query("enquiry_table", null, whereClause, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put("enquiry_code", enquiry.getEnquiryCode());
        cv.put("company_id", companyId);
        cv.put("enquiry_text", enquiry.getEnquiryText());

        if (cursor.getCount() > 0) {
            database.update("enquiry_table", cv, whereClause, null);
        } else {
            database.insert("enquiry_table", null, cv);
        }
        cursor.close();
    }

    /**
     * Removes one enquiry with its cached response.
     */
    public void deleteEnquiryItem(Long companyId, int enquiryCode) {
        getWritableDatabase().delete("enquiry_table", "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null);
    }

    /**
     * Caches a message as the local answer to an enquiry and flags it. With a null message nothing
     * is written, not even the flag. Columns not set here keep their old values, so a second call
     * without a tag leaves the earlier tag.
     */
    public void updateLocalEnquiryResponse(Long companyId, int enquiryCode, Message message, boolean saveUrl) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("local_enquiry", true);
        if (message != null) {
            // Reads the text through getMessageText().getValue(), unlike the save methods, which
            // use getMessageTextString.
            cv.put("message_text", encrypt(message.getMessageText().getValue()));
            if (message.getShareable() != null) {
                cv.put("shareable", message.getShareable());
            } else {
                cv.put("shareable", false);
            }
            if (message.getGroup() != null) {
                cv.put("message_group", message.getGroup());
            }
            if (message.getTag() != null) {
                cv.put("message_tag", message.getTag());
            }
            if (message.getAttachmentType() != null && message.getAttachmentType() > 0) {
                cv.put("attachment_type", message.getAttachmentType());
                if (message.getAttachmentText() != null) {
                    cv.put("attachment_text", encrypt(message.getAttachmentText()));
                }
                // With saveUrl false the stored attachment_url is kept.
                if (message.getAttachmentUrl() != null && saveUrl) {
                    cv.put("attachment_url", message.getAttachmentUrl());
                }
            }
            if (message.getPrimaryNumber() != null && message.getPrimaryNumber().trim().length() > 0) {
                cv.put("primary_number", encrypt(message.getPrimaryNumber()));
            }
            if (message.getSecondaryNumber() != null && message.getSecondaryNumber().trim().length() > 0) {
                cv.put("secondary_number", encrypt(message.getSecondaryNumber()));
            }
            if (message.getAction() != null) {
                cv.put("action", message.getAction());
            }
            getWritableDatabase().update("enquiry_table", cv, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null);
        }
    }

    public boolean localEnquiryImageExists(Long companyId, int enquiryCode) {
        Cursor cursor = getReadableDatabase().query("enquiry_table", null, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        // A missing enquiry leaves the cursor without a current row, so the first read throws and
        // the catch below turns that into false.
        cursor.moveToFirst();
        boolean isLocalEnquiry = false;
        try {
            isLocalEnquiry = cursor.getInt(cursor.getColumnIndex("local_enquiry")) > 0;
        } catch (Exception e) {
            Log.e("NOTIFIE_DB", "Could not read enquiry " + enquiryCode + " for " + companyId, e);
            cursor.close();
            return false;
        }
        int attachmentType = cursor.getInt(cursor.getColumnIndex("attachment_type"));
        if (isLocalEnquiry && attachmentType == 5) {
            String attachmentUrl = cursor.getString(cursor.getColumnIndex("attachment_url"));
            if (attachmentUrl != null && attachmentUrl.contains("file://")) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Clears only the flag; the cached columns stay, and enquiryHasLocalResponse, which checks
     * message_text, keeps returning true afterwards.
     */
    public void removeLocalEnquiryResponse(Long companyId, int enquiryCode) {
        ContentValues cv;
        cv = new ContentValues();
        cv.put("local_enquiry", false);
        getWritableDatabase().update("enquiry_table", cv, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null);
    }

    /**
     * The enquiry must exist, since the cursor is read after moveToFirst without a count check.
     */
    public Enquiry getEnquiry(Long companyId, int enquiryCode) {
        Cursor cursor = getReadableDatabase().query("enquiry_table", null, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null, null, null, null);
        cursor.moveToFirst();
        Enquiry enquiry = new Enquiry();
        enquiry.setEnquiryCode(cursor.getInt(cursor.getColumnIndex("enquiry_code")));
        enquiry.setEnquiryText(cursor.getString(cursor.getColumnIndex("enquiry_text")));
        enquiry.setLocalEnquiry(cursor.getInt(cursor.getColumnIndex("local_enquiry")) > 0);
        cursor.close();
        return enquiry;
    }

    /**
     * Rebuilds a Message from the cached enquiry response with a random id and the current time,
     * or returns null when the enquiry is not flagged local. The enquiry row must exist.
     */
    public Message getLocalEnquiryResponse(Long companyId, int enquiryCode) {
        Message message;
        String group;
        String messageID = "a";
        Random r;
        Long mid;
        Calendar c = Calendar.getInstance();
        long timeStampLong = c.getTimeInMillis();
        message = new Message();
        Cursor cursor = getReadableDatabase().query("enquiry_table", null, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null, null, null, null);
        cursor.moveToFirst();
        boolean localEnquiry = cursor.getInt(cursor.getColumnIndex("local_enquiry")) > 0;
        if (localEnquiry) {
            // Random 16-digit id for the locally built message
            while (messageID.length() < 15) {
                // Draws repeat until messageID holds 16 characters: a draw of 16 or more digits is
                // cut to its first 16, for example 4611686018427387904 becomes 4611686018427387,
                // while a shorter draw leaves messageID unchanged and the loop draws again.
                r = new SecureRandom();
                mid = Math.abs(r.nextLong());
                String midString = String.valueOf(mid);
                if (midString.length() >= 16) {
                    messageID = midString.substring(0, 16);
                    message.setMessageId(Long.valueOf(messageID));
                }
            }
            message.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            // A NULL cached group becomes Inbox, matching the default used by checkSaveMessage.
            group = cursor.getString(cursor.getColumnIndex("message_group"));
            if (group != null) {
                message.setGroup(group);
            } else {
                message.setGroup("Inbox");
            }
            message.setTag(cursor.getString(cursor.getColumnIndex("message_tag")));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentText(decrypt(cursor.getString(cursor.getColumnIndex("attachment_text"))));
            message.setPrimaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("primary_number"))));
            message.setSecondaryNumber(decrypt(cursor.getString(cursor.getColumnIndex("secondary_number"))));
            message.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) > 0);
            message.setActionSuccessMessage(cursor.getString(cursor.getColumnIndex("action_success_message")));
            message.setActionData(cursor.getString(cursor.getColumnIndex("action_data")));
            message.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            // The timestamp is the moment of this call, not a stored value.
            message.setTimestamp(timeStampLong);
            cursor.close();
        } else {
            cursor.close();
            message = null;
        }
        return message;
    }

    /**
     * True when the cached message_text (ciphertext) is non-empty, regardless of the local_enquiry
     * flag; false when the enquiry is not stored.
     */
    public boolean enquiryHasLocalResponse(long companyId, int enquiryCode) {
        boolean exists = false;
        Cursor cursor = getReadableDatabase().query("enquiry_table", null, "company_id=" + companyId + " AND enquiry_code=" + enquiryCode, null, null, null, null);
        if (cursor.getCount() == 0) {
            exists = false;
            cursor.close();
        } else {
            cursor.moveToFirst();
            String messagetext = cursor.getString(cursor.getColumnIndex("message_text"));
            exists = messagetext != null && messagetext.length() > 0;
            cursor.close();
        }
        return exists;
    }

    /**
     * Plain insert: a location_id already stored keeps its old row and insert returns -1.
     */
    public void saveLocation(Location location) {
        ContentValues cv = new ContentValues();
        cv.put("location_id", location.getId());
        cv.put("postal_code", location.getPostalCode());
        cv.put("area_name", location.getLocality());
        cv.put("city", location.getCity());
        cv.put("state", location.getState());
        cv.put("country", location.getCountry());
        getWritableDatabase().insert("locations_table", null, cv);
    }


    /**
     * All saved locations in table order.
     */
    public List<Location> getUserLocations() {
        Cursor cursor = getReadableDatabase().query("locations_table", null, null, null, null, null, null);
        List<Location> locationList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Location location = new Location();
            location.setId(cursor.getLong(cursor.getColumnIndex("location_id")));
            location.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));
            location.setLocality(cursor.getString(cursor.getColumnIndex("area_name")));
            location.setCity(cursor.getString(cursor.getColumnIndex("city")));
            location.setCountry(cursor.getString(cursor.getColumnIndex("country")));
            location.setState(cursor.getString(cursor.getColumnIndex("state")));
            locationList.add(location);
            cursor.moveToNext();
        }
        cursor.close();
        return locationList;
    }

    /**
     * Removes the location row only; company_location_relation is not touched.
     */
    public void deleteLocation(Long locationId) {
        getWritableDatabase().delete("locations_table", "location_id=" + locationId, null);
    }

    /**
     * Lists categories the user subscribed to or that allow everyone, subscribed ones first and
     * then by name. Example: A (not subscribed, allows everyone), B (subscribed) and C (neither)
     * give [B, A].
     */
    public List<Category> getCategories(Long companyId) {
        String orderBy = "category_subscribed DESC, category_name ASC";
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("categories_table", null, whereClause, null, null, null, orderBy);
        List<Category> categoryList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Category category = new Category();
            category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            category.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
            category.setSubscribed(cursor.getInt(cursor.getColumnIndex("category_subscribed")) > 0);
            category.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            category.setAllowEveryone(cursor.getInt(cursor.getColumnIndex("allow_everyone")) > 0);

            // The filter runs in Java after the query, so excluded rows are still read from the
            // database.
            if (category.getSubscribed() || category.getAllowEveryone()) {
                categoryList.add(category);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return categoryList;
    }

    /**
     * Every category of the company by name; allow_everyone is not read.
     */
    public List<Category> getSortedCategories(Long companyId) {
        String orderBy = "category_name ASC";
        String whereClause = "company_id=" + companyId;
        Cursor cursor = getReadableDatabase().query("categories_table", null, whereClause, null, null, null, orderBy);
        List<Category> categoryList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Category category = new Category();
            category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            category.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
            category.setSubscribed(cursor.getInt(cursor.getColumnIndex("category_subscribed")) > 0);
            category.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
            categoryList.add(category);
            cursor.moveToNext();
        }
        cursor.close();
        return categoryList;
    }

    /**
     * The category must exist, since the cursor is read after moveToFirst without a count check.
     */
    public Category getCategory(Long categoryId) {
        String whereClause = "category_id=" + categoryId;
        Cursor cursor = getReadableDatabase().query("categories_table", null, whereClause, null, null, null, null);
        cursor.moveToFirst();
        Category category = new Category();
        category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
        category.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
        category.setSubscribed(cursor.getInt(cursor.getColumnIndex("category_subscribed")) > 0);
        category.setCompanyId(cursor.getLong(cursor.getColumnIndex("company_id")));
        cursor.close();

        return category;
    }

    /**
     * Matches by category_id alone, so the company is not checked.
     */
    public void subscribeCategory(Long categoryId, boolean subscribed) {
        ContentValues cv = new ContentValues();
        cv.put("category_subscribed", subscribed);
        String whereClause = "category_id=" + categoryId;
        getWritableDatabase().update("categories_table", cv, whereClause, null);
    }

    /**
     * Clears every category of the company, then sets the listed ids; a null list leaves all
     * cleared. Ids are matched by category_id alone.
     */
    public void updateSubscribedCategories(Long companyId, List<Long> subscribedCategories) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("category_subscribed", false);
        database.update("categories_table", cv, "company_id=" + companyId, null);
        cv.clear();
        cv.put("category_subscribed", true);
        if (subscribedCategories != null) {
            for (Long categoryId : subscribedCategories) {
                database.update("categories_table", cv, "category_id=" + categoryId, null);
            }
        }
    }

    /**
     * Same as updateSubscribedCategories with a null list.
     */
    public void clearSubscribedCategories(Long companyId) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("category_subscribed", false);
        database.update("categories_table", cv, "company_id=" + companyId, null);
    }

    /**
     * Messages that have an attachment type but no URL yet, trashed ones included, with only id,
     * text, type and URL filled; the URL is always null here because of the filter.
     */
    public List<Message> getNullAttachmentUrlMessages() {
        String queryString = "SELECT * FROM message_table WHERE attachment_type>0 AND attachment_url IS NULL";
        Cursor cursor = getReadableDatabase().rawQuery(queryString, null);
        List<Message> messageList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Message message = new Message();
            message.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            message.setMessageTextString(decrypt(cursor.getString(cursor.getColumnIndex("message_text"))));
            message.setAttachmentType(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("attachment_url")));
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messageList;
    }

    /**
     * Replaces a stored query message with its response under the same id, carrying over the query
     * text and sender and stamping the current time. When no message has that id, nothing is
     * saved.
     */
    public void saveQueryResponse(Message responseMessage) {
        String whereClause = "message_id=" + responseMessage.getMessageId();
        Cursor c = getReadableDatabase().query("message_table", null, whereClause, null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            Calendar calendar = Calendar.getInstance();
            long timeStampLong = calendar.getTimeInMillis();
            String queryText = c.getString(c.getColumnIndex("query_message"));
            String senderId = c.getString(c.getColumnIndex("query_sender"));
            // The cursor is closed before the delete and save below, which open their own handles.
            c.close();
            // Deleting first makes checkSaveMessage insert a fresh row, so columns it does not
            // write, such as star and action_user_response, start from their defaults rather than
            // keeping the old values.
            getWritableDatabase().delete("message_table", "message_id=" + responseMessage.getMessageId(), null);
            responseMessage.setQueryMessageTextString(queryText);
            responseMessage.setSenderUserId(senderId);
            responseMessage.setTimestamp(timeStampLong);
            checkSaveMessage(responseMessage);
        } else {
            c.close();
        }
    }


    /**
     * Called by updateCompany when the server sends no enquiries; the log line records the company
     * id.
     */
    public void deleteAllEnquiries(long companyID) {
        Log.d("NOTIFIE_DB", "Deleting all enquiries for " + companyID);
        getWritableDatabase().delete("enquiry_table", "company_id=" + companyID, null);
    }

    /**
     * Upsert keyed by gateway and attribute name; the value is encrypted before it reaches either
     * branch.
     */
    public void saveGatewayInfo(int paymentGateway, String attr, String value) {
        ContentValues cv = new ContentValues();
        cv.put("attribute_value", encrypt(value));
        // The attribute name is bound as an argument while the gateway id is spliced in; the same
        // clause and argument serve both the query and the update.
        String whereClause = "gateway_id=" + paymentGateway + " AND attribute_name=" + "?";
        Cursor cursor = getReadableDatabase().query("payment_gateway_info", null, whereClause, new String[]{attr}, null, null, null);

        if (cursor.getCount() > 0) {
            getWritableDatabase().update("payment_gateway_info", cv, whereClause, new String[]{attr});
        } else {
            cv.put("gateway_id", paymentGateway);
            cv.put("attribute_name", attr);
            getWritableDatabase().insert("payment_gateway_info", null, cv);
        }
        cursor.close();
    }

    /**
     * Returns null when the attribute is not stored; otherwise the decrypted value with the
     * requested gateway and name.
     */
    public PaymentGatewayInfo getGatewayInfo(int paymentGateway, String attr) {
        PaymentGatewayInfo paymentGatewayInfo = null;
        String whereClause = "gateway_id=" + paymentGateway + " AND attribute_name=" + "?";
        Cursor cursor = getReadableDatabase().query("payment_gateway_info", null, whereClause, new String[]{attr}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            paymentGatewayInfo = new PaymentGatewayInfo();
            paymentGatewayInfo.setPaymentGateway(paymentGateway);
            paymentGatewayInfo.setAttribute(attr);
            paymentGatewayInfo.setValue(decrypt(cursor.getString(cursor.getColumnIndex("attribute_value"))));
            cursor.close();
        }
        return paymentGatewayInfo;
    }

    /**
     * Insert only: when the bank code is already stored for the gateway, the stored bank name is
     * kept.
     */
    public void savePaymentGatewayBank(int paymentGateway, String bankName, String bankCode) {
        String whereClause = "gateway_id=" + paymentGateway + " AND bank_code=" + "?";
        Cursor cursor = getReadableDatabase().query("payment_gateway_banks", null, whereClause, new String[]{bankCode}, null, null, null);
        if (cursor.getCount() == 0) {
            ContentValues cv = new ContentValues();
            cv.put("gateway_id", paymentGateway);
            cv.put("bank_name", bankName);
            cv.put("bank_code", bankCode);
            getWritableDatabase().insert("payment_gateway_banks", null, cv);
        }
        cursor.close();
    }

    /**
     * Banks of one gateway as NetbankingOption objects built from name and code, in table order.
     */
    public List<NetbankingOption> getPaymentGatewayBanks(int paymentGateway) {
        String whereClause = "gateway_id=" + paymentGateway;
        Cursor cursor = getReadableDatabase().query("payment_gateway_banks", null, whereClause, null, null, null, null);
        List<NetbankingOption> netbankingOptionList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NetbankingOption netbankingOption = new NetbankingOption(cursor.getString(cursor.getColumnIndex("bank_name")), cursor.getString(cursor.getColumnIndex("bank_code")));
            netbankingOptionList.add(netbankingOption);
            cursor.moveToNext();
        }
        cursor.close();
        return netbankingOptionList;
    }

    /**
     * Insert only: a card id already stored keeps its old row, so changed details are not written.
     */
    public void saveCard(SavedCard savedCard) {
        String whereClause = "datastore_id=" + savedCard.getId();
        Cursor cursor = getReadableDatabase().query("saved_cards", null, whereClause, null, null, null, null);

        if (cursor.getCount() == 0) {
            ContentValues cv = new ContentValues();
            cv.put("gateway_id", savedCard.getPaymentGateway());
            cv.put("card_type", savedCard.getCardType());
            cv.put("datastore_id", savedCard.getId());
            cv.put("masked_number", savedCard.getMaskedNumber());
            getWritableDatabase().insert("saved_cards", null, cv);
        }
        cursor.close();
    }

    /**
     * Cards of one gateway; the gateway on each result comes from the argument, not the row.
     */
    public List<SavedCard> getSavedCards(int paymentGateway) {
        String whereClause = "gateway_id=" + paymentGateway;
        Cursor cursor = getReadableDatabase().query("saved_cards", null, whereClause, null, null, null, null);

        List<SavedCard> savedCards = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SavedCard savedCard = new SavedCard();
            savedCard.setPaymentGateway(paymentGateway);
            savedCard.setCardType(cursor.getInt(cursor.getColumnIndex("card_type")));
            savedCard.setId(cursor.getLong(cursor.getColumnIndex("datastore_id")));
            savedCard.setMaskedNumber(cursor.getString(cursor.getColumnIndex("masked_number")));
            savedCards.add(savedCard);
            cursor.moveToNext();
        }
        cursor.close();
        return savedCards;
    }

    /**
     * Removes every saved card of the gateway.
     */
    public void deleteAllSavedCards(int paymentGateway) {
        getWritableDatabase().delete("saved_cards", "gateway_id=" + paymentGateway, null);
    }

    /**
     * Removes one card by its datastore id.
     */
    public void deleteSavedCard(long cardId) {
        getWritableDatabase().delete("saved_cards", "datastore_id=" + cardId, null);
    }


    // Joins the parts of a multi-part SMS (same timestamp) into the first row and drops the rest
    public void mergeSMS(long timestamp) {
        String whereClause;
        SQLiteDatabase database = getWritableDatabase();
        whereClause = "message_timestamp=" + timestamp;
        Cursor cursor = database.query("message_table", null, whereClause, null, null, null, null);
        List<String> messageIdList = new ArrayList<>();
        String messageIdToUpdate = null;
        // Nothing changes when only one row has the timestamp. The query has no ORDER BY, so the
        // parts are joined, and the row that keeps them is chosen, in the order SQLite returns
        // them.
        if (cursor.getCount() > 1) {
            String messageText = "";
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Example: two rows at the same timestamp holding "Your code " and "is ready"
                // leave the first row with "Your code is ready" and delete the second.
                messageText += decrypt(cursor.getString(cursor.getColumnIndex("message_text")));
                if (!cursor.isFirst()) {
                    messageIdList.add(String.valueOf(cursor.getLong(cursor.getColumnIndex("message_id"))));
                } else {
                    messageIdToUpdate = String.valueOf(cursor.getLong(cursor.getColumnIndex("message_id")));
                }
                cursor.moveToNext();
            }
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("message_text", encrypt(messageText));
            // The merged text is encrypted again before it is written back.
            if (messageIdToUpdate != null) {
                database.update("message_table", contentValues, "message_id=" + messageIdToUpdate, null);
            }
            for (String messageId : messageIdList) {
                database.delete("message_table", "message_id=?", new String[]{messageId});
            }
        } else {
            cursor.close();
        }

    }

    /**
     * Renames a group across every company, trashed messages included; for example Offers becomes
     * Deals wherever it appears.
     */
    public void changeGroupName(String oldName, String newName) {
        ContentValues contentValues = new ContentValues();
        // SQLite column names ignore case, so MESSAGE_GROUP writes the message_group column.
        contentValues.put("MESSAGE_GROUP", newName);
        getWritableDatabase().update("message_table", contentValues, "message_group=?", new String[]{oldName});
    }

    /**
     * Replaces all buttons of the company; a null or empty list leaves it with none.
     */
    public void setActionButtons(Long companyId, List<ActionButton> actionButtons) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv;
        Log.d("ACTION_BUTTONS", "" + actionButtons);
        // COMPANY_ID resolves to company_id because SQLite column names ignore case.
        database.delete("action_buttons", "COMPANY_ID=" + companyId, null);
        if (actionButtons != null) {
            for (ActionButton actionButton : actionButtons) {
                cv = new ContentValues();
                cv.put("icon", actionButton.getIcon());
                cv.put("company_id", companyId);
                cv.put("url", actionButton.getUrl());
                cv.put("label", actionButton.getLabel());
                database.insert("action_buttons", null, cv);
            }
        }
    }

    /**
     * Buttons of one company in the order SQLite returns them, with icon, label and URL filled.
     */
    public List<ActionButton> getActionButtons(Long companyId) {
        Cursor cursor = getReadableDatabase().query("action_buttons", null, "company_id=" + companyId, null, null, null, null);
        List<ActionButton> actionButtons = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ActionButton actionButton = new ActionButton();
            actionButton.setIcon(cursor.getInt(cursor.getColumnIndex("icon")));
            actionButton.setLabel(cursor.getString(cursor.getColumnIndex("label")));
            actionButton.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            actionButtons.add(actionButton);
            cursor.moveToNext();
        }
        cursor.close();
        return actionButtons;
    }
}
