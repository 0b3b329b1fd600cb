/*
 * Holds the table and column name strings for the library's SQLite tables, plus builders for
 * content URIs and MIME types on the message and company paths. Each nested class names one table,
 * and DataOperations and NotifieContentProvider both read these constants, so changing a column
 * string changes what they write and query. The URI and type builders take the package name as the
 * authority, and the provider registers its matcher under the same package_name resource, so both
 * sides must pass the same string. Several tables hide BaseColumns._ID with a table-specific id
 * column name.
 */
package in.valririx.notifielib.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Basic data contract storing database key values
 */

public class DataContract {

    /**
     * Path segments placed after the authority. The provider's matcher registers PATH_MESSAGE,
     * PATH_MESSAGE + "/#" and PATH_COMPANY, so renaming one changes which URIs it accepts.
     */
    public static final String PATH_MESSAGE = "message";
    public static final String PATH_COMPANY = "company";

    public static final class SavedCards implements BaseColumns {
        public static final String TABLE_NAME = "saved_cards";
        /**
         * The same "gateway_id" string is also used as a column in PaymentGatewayBanksTable and
         * PaymentGatewayInfoTable.
         */
        public static final String DATASTORE_ID = "datastore_id";
        public static final String GATEWAY_ID = "gateway_id";
        public static final String MASKED_NUMBER = "masked_number";
        public static final String CARD_TYPE = "card_type";

    }

    public static final class ActionButtons implements BaseColumns {
        public static final String TABLE_NAME = "action_buttons";
        /**
         * "company_id" is the same string as CompanyTable._ID, and several tables below reuse it
         * as their company column.
         */
        public static final String COMPANY_ID = "company_id";
        public static final String BUTTON_LABEL = "label";
        public static final String BUTTON_URL = "url";
        public static final String BUTTON_ICON = "icon";

    }

    public static final class PaymentGatewayBanksTable implements BaseColumns {
        public static final String TABLE_NAME = "payment_gateway_banks";
        public static final String BANK_CODE = "bank_code";
        public static final String BANK_NAME = "bank_name";
        public static final String GATEWAY_ID = "gateway_id";
        public static final String BANK_PREF = "bank_pref";
    }

    /**
     * Stores gateway settings as attribute name and value pairs rather than one column per
     * setting.
     */
    public static final class PaymentGatewayInfoTable implements BaseColumns {
        public static final String TABLE_NAME = "payment_gateway_info";
        public static final String GATEWAY_ID = "gateway_id";
        public static final String ATTRIBUTE = "attribute_name";
        public static final String VALUE = "attribute_value";
    }

    public static final class MessageTable implements BaseColumns {
        public static final String TABLE_NAME = "message_table";
        /**
         * Hides BaseColumns._ID, so DataContract.MessageTable._ID resolves to "message_id" and not
         * "_id". DataOperations stores the backend message id under this column.
         */
        public static final String _ID = "message_id";
        public static final String MESSAGE_TEXT = "message_text";
        public static final String STAR = "star";
        /**
         * DataOperations writes READ and TRASH as false on insert. The provider's message list
         * query keeps only rows where TRASH=0.
         */
        public static final String TRASH = "trash";
        public static final String READ = "message_read";
        public static final String COMPANY_ID = "company_id";
        public static final String QUERY_SENDER = "query_sender";
        public static final String QUERY_MESSAGE = "query_message";
        /**
         * The provider's message list query sorts on this column, newest first.
         */
        public static final String MESSAGE_TIMESTAMP = "message_timestamp";
        public static final String ACTION_USER_RESPONSE = "action_user_response";
        /**
         * DataOperations writes neither response column.
         */
        public static final String RESPONSE1_DEPRECATED = "response1";
        public static final String RESPONSE2_DEPRECATED = "response2";
        public static final String MESSAGE_GROUP = "message_group";
        public static final String MESSAGE_TAG = "message_tag";
        /**
         * DataOperations fills the attachment columns only when the attachment type is above 0.
         */
        public static final String ATTACHMENT_TYPE = "attachment_type";
        public static final String ATTACHMENT_TEXT = "attachment_text";
        public static final String ATTACHMENT_URL = "attachment_url";
        public static final String ATTACHMENT_FILE_CONTENT_TYPE = "attachment_file_content_type";
        public static final String ATTACHMENT_FILE_EXTENSION = "attachment_file_extension";
        public static final String ATTACHMENT_FILE_SIZE = "attachment_file_size";
        public static final String SHAREABLE = "shareable";
        public static final String MESSAGE_PRIMARY_NUMBER = "primary_number";
        public static final String MESSAGE_SECONDARY_NUMBER = "secondary_number";
        public static final String ACTION = "action";
        public static final String ACTION_DATA = "action_data";
        public static final String ACTION_SUCCESS_MESSAGE = "action_success_message";
        /**
         * DataOperations writes this only when the action is 10, 11 or 12 and an amount is
         * present.
         */
        public static final String PAYMENT_AMOUNT = "payment_amount";
        public static final String MARKED_READ_ON_CLOUD = "marked_read_on_cloud";


        public static Uri getContentUri(String packageName) {
            return Uri.parse(new StringBuilder().append(ContentResolver.SCHEME_CONTENT).append("://").append(packageName)
                    .append("/").append(PATH_MESSAGE).toString());
        }

        /**
         * For packageName "a.b" this gives "vnd.android.cursor.dir/a.b/message". The provider
         * returns it for MESSAGE_LIST URIs.
         */
        public static String getContentType(String packageName) {
            return ContentResolver.CURSOR_DIR_BASE_TYPE +"/"+ packageName +"/"+ PATH_MESSAGE;
        }

        public static Uri buildMessageUri(long id, String packageName) {
            return ContentUris.withAppendedId(getContentUri(packageName), id);
        }
    }

    public static final class LocationTable implements BaseColumns {
        public static final String TABLE_NAME = "locations_table";
        public static final String LOCATION_ID = "location_id";
        public static final String AREA_NAME = "area_name";
        public static final String POSTAL_CODE = "postal_code";
        public static final String STATE = "state";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
    }

    public static final class CompanyTable implements BaseColumns {
        public static final String TABLE_NAME = "company_table";
        /**
         * Hides BaseColumns._ID with "company_id". The provider's company insert looks up this
         * column to decide between updating and inserting.
         */
        public static final String _ID = "company_id";
        public static final String COMPANY_NAME = "company_name";
        public static final String SUBSCRIBER_NAME = "subscriber_name";
        public static final String TAG_LINE = "tag_line";
        public static final String COLOR1 = "color_1";
        public static final String COLOR2 = "color_2";
        public static final String MUTE = "mute";
        public static final String USER_ID_VALUE = "user_id";
        public static final String USER_ID_LABEL = "user_id_label";
        public static final String USER_ID_TYPE = "user_id_type";
        /**
         * The provider sets this to false only when it inserts a new company row. Updates change
         * it only if the values carry it.
         */
        public static final String SUBSCRIBED = "subscribed";
        public static final String ACTIVE = "is_active";
        public static final String COMPANY_SHORT_NAME = "short_name";
        public static final String CATEGORIES_SELECTED = "categories_selected";
        public static final String ICON = "icon";
        public static final String NOTIFICATION_TONE = "notification_tone";
        public static final String PIN_ENABLED = "pin_enabled";
        public static final String LOCATION_REQUIRED = "location_required";
        public static final String SHOW_NOTIFIER = "show_notifier";
        public static final String AUTHORIZED_USER = "authorized_user";
        public static final String ABOUT_US = "about_us";
        public static final String NOTIFICATION_PREFERENCE_COMPANY_APP = "notification_pref_company_app";
        public static final String PAYMENT_ENABLED = "payment_enabled";
        public static final String COMPANY_LOCATIONS_URL = "company_locations_url";
        public static final String APP_PACKAGE = "app_package";
        public static final String THIRD_PARTY_LOGO = "third_party_logo";
        /**
         * This column string equals SmsTagsTable.TABLE_NAME ("sms_tags").
         */
        public static final String SMS_TAGS = "sms_tags";
        public static final String COMPANY_TIMESTAMP = "company_timestamp";

        public static Uri getContentUri(String packageName) {
            return Uri.parse(new StringBuilder().append(ContentResolver.SCHEME_CONTENT).append("://").append(packageName)
                    .append("/").append(PATH_COMPANY).toString());
        }

        /**
         * Gives "vnd.android.cursor.dir/<packageName>/company". The provider returns it for
         * COMPANY and COMPANY_LIST.
         */
        public static String getContentType(String packageName) {
            return ContentResolver.CURSOR_DIR_BASE_TYPE +"/"+ packageName +"/"+ PATH_COMPANY;
        }

        /**
         * Appends the company id. The provider returns this after an insert or update, carrying
         * the row id from the insert or the company id it updated.
         */
        public static Uri buildCompanyUri(long id, String packageName) {
            return ContentUris.withAppendedId(getContentUri(packageName), id);
        }
    }
    /**
     * Relation table with one row per company and location pair.
     */
    public static final class SubscribedLocationTable implements BaseColumns {
        public static final String TABLE_NAME = "company_location_relation";
        public static final String COMPANY_ID = "company_id";
        public static final String LOCATION_ID = "location_id";
    }

    public static final class CategoriesTable implements BaseColumns {
        public static final String TABLE_NAME = "categories_table";
        /**
         * Hides BaseColumns._ID with "category_id". Each category row also carries the company it
         * belongs to.
         */
        public static final String _ID = "category_id";
        public static final String COMPANY_ID = "company_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String SUBSCRIBED = "category_subscribed";
        public static final String ALLOWEVERYONE = "allow_everyone";
    }

    public static final class QueryRecipientTable implements BaseColumns {
        public static final String TABLE_NAME = "query_recipient_table";
        /**
         * Hides BaseColumns._ID with "recipient_id".
         */
        public static final String _ID = "recipient_id";
        public static final String COMPANY_ID = "company_id";
        public static final String NICKNAME = "nickname";
    }

    /**
     * Reuses many MessageTable column strings, such as attachment_url and action_data, for enquiry
     * rows. There is no _ID override, so _ID here is BaseColumns' "_id".
     */
    public static final class EnquiryTable implements BaseColumns {
        public static final String TABLE_NAME = "enquiry_table";
        public static final String ENQUIRY_TEXT = "enquiry_text";
        public static final String COMPANY_ID = "company_id";
        public static final String ATTACHMENT_TYPE = "attachment_type";
        public static final String ATTACHMENT_URL = "attachment_url";
        public static final String ATTACHMENT_TEXT = "attachment_text";
        public static final String MESSAGE_GROUP = "message_group";
        public static final String MESSAGE_TAG = "message_tag";
        public static final String SHAREABLE = "shareable";
        public static final String MESSAGE_PRIMARY_NUMBER = "primary_number";
        public static final String MESSAGE_SECONDARY_NUMBER = "secondary_number";
        public static final String MESSAGE_TEXT = "message_text";
        public static final String ACTION = "action";
        public static final String ACTION_DATA = "action_data";
        public static final String ACTION_SUCCESS_MESSAGE = "action_success_message";
        public static final String ENQUIRY_CODE = "enquiry_code";
        public static final String LOCAL_ENQUIRY = "local_enquiry";
    }

    public static final class PhoneTable implements BaseColumns {
        public static final String TABLE_NAME = "phone_table";
        /**
         * Hides BaseColumns._ID with "phone_id".
         */
        public static final String _ID = "phone_id";
        public static final String PHONE_NO = "phone_no";
    }
    public static final class SmsAddressTable implements BaseColumns {
        public static final String TABLE_NAME = "sms_addresses";
        /**
         * Hides BaseColumns._ID with "sms_address_id". Each sender address is tied to a company
         * through COMPANY_ID.
         */
        public static final String _ID = "sms_address_id";
        public static final String SENDER_ADDRESS = "sender_address";
        public static final String COMPANY_ID = "company_id";
    }
    public static final class SmsTagsTable implements BaseColumns {
        public static final String TABLE_NAME = "sms_tags";
        public static final String _ID = "sms_tag_id";
        /**
         * The tag value is stored under "sms_tag_name", not a column called "tag_value".
         */
        public static final String TAG_VALUE = "sms_tag_name";
        public static final String COMPANY_ID = "company_id";
    }


}
