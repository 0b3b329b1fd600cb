package in.valririx.notifielib.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import in.valririx.notifielib.R;

/**
 * Inserts messages and upserts companies. Queries return a company's non-trashed messages.
 */
public class NotifieContentProvider extends ContentProvider {

    // Match code for the message path (single message insert)
    public static final int MESSAGE = 100;


    // Match code for the message list of one company
    public static final int MESSAGE_LIST = 101;

    // Match codes for company, company icon and company list
    public static final int COMPANY = 200;
    public static final int COMPANY_ICON = 201;
    public static final int COMPANY_LIST = 202;



    DatabaseHelper database;

    /**
     * A UriMatcher instance
     */
    private UriMatcher sUriMatcher;

    /**
     * The authority comes from the same package_name resource DataOperations uses to build URIs.
     * A message URI with a company id appended matches MESSAGE_LIST; the exact message and company
     * paths match MESSAGE and COMPANY.
     */
    private UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = getContext().getResources().getString(R.string.package_name);

        matcher.addURI(authority, DataContract.PATH_MESSAGE, MESSAGE);
        matcher.addURI(authority, DataContract.PATH_MESSAGE + "/#", MESSAGE_LIST);
        matcher.addURI(authority, DataContract.PATH_COMPANY, COMPANY);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // get access to the database helper

        database = DatabaseHelper.getInstance(getContext());
        // Built here rather than in a field initializer because getContext() returns null until
        // the provider is attached.
        sUriMatcher = buildUriMatcher();


        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor;


        switch (sUriMatcher.match(uri)) {
            case MESSAGE_LIST: {
                // Get access to underlying database (read-only for query)
                SQLiteDatabase db = database.getReadableDatabase();
                // non-trashed messages of the company whose id is appended to the uri
                    cursor = db.query(DataContract.MessageTable.TABLE_NAME,
                        null, //projection
                        DataContract.MessageTable.COMPANY_ID + "=" + ContentUris.parseId(uri) + " AND " + DataContract.MessageTable.TRASH + "=0",
                        null, // selection args
                        null, // group by
                        null,
                        DataContract.MessageTable.MESSAGE_TIMESTAMP + " DESC" // sort order
                    );

                // Set a notification Uri on the cursor
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            }
            default: {
                // By default, we assume unknown URI
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        final int match = sUriMatcher.match(uri);
        String type;
        switch (match) {
            case MESSAGE_LIST:
                type = DataContract.MessageTable.getContentType(getContext().getResources().getString(R.string.package_name));
                break;
            case COMPANY:
            case COMPANY_LIST:
                type = DataContract.CompanyTable.getContentType(getContext().getResources().getString(R.string.package_name));
                break;
            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Table for current insert
        String tableName;
        // Return Uri for current insert
        Uri returnUri;
        // get access to underlying database (writable)
        SQLiteDatabase db = database.getWritableDatabase();
        // Initialize the cursor
        Cursor cursor;

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case MESSAGE: {
                // set table name
                tableName = DataContract.MessageTable.TABLE_NAME;

                // insert row
                long _id = db.insert(tableName, null, contentValues);
                // return URI with appended ID
                returnUri = DataContract.MessageTable.buildMessageUri(_id, getContext().getResources().getString(R.string.package_name));
                break;
            }

            case COMPANY: {
                // set table name
                tableName = DataContract.CompanyTable.TABLE_NAME;

                // getAsLong returns null when the key is absent, and unboxing it here then throws.
                long _id = contentValues.getAsLong(DataContract.CompanyTable._ID);
                cursor = db.query(tableName, null, DataContract.CompanyTable._ID + "=" + _id,
                        null, null, null, null);
                // subscribed=false is added only for a new row, so updates never reset an existing
                // subscription.
                if(cursor.getCount() == 0) {
                    // insert row if company entry doesn't exist
                    contentValues.put(DataContract.CompanyTable.SUBSCRIBED, false);
                    // From here _id holds the rowid from insert (-1 on failure). The update branch
                    // keeps the company id.
                    _id = db.insert(tableName, null, contentValues);
                }
                else {
                    // update row if company entry exists
                    db.update(tableName, contentValues, DataContract.CompanyTable._ID + "=" + _id, null);
                }
                cursor.close();



                // return URI with appended ID
                returnUri = DataContract.CompanyTable.buildCompanyUri(_id, getContext().getResources().getString(R.string.package_name));
                break;
            }

            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }


        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
