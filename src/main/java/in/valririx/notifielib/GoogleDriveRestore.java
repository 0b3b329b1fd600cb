/*
 * Restores messages from the Drive backup CSV into the local database. After the Drive client
 * connects, a null inherited fileId ends the activity with a No Backup Found toast. Otherwise
 * RetrieveDriveFileContentsAsyncTask parses every row into messages on a background thread, and
 * its onPostExecute saves them one by one on the main thread, reports the count and finishes. The
 * messages field carries the parsed rows from the background step to the save step.
 */
package in.valririx.notifielib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class GoogleDriveRestore extends GoogleDriveBase {

    private static final String TAG = "DriveBackupActivity";
    TextView loadingMessage;

    DriveFile file;
    List<Message> messages;
    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status text is set when the activity is created, before the Drive connection
        // completes.
        loadingMessage = (TextView) findViewById(R.id.drivebackup_text);
        loadingMessage.setText("Restoring Messages from Google Drive Backup");
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        // The database is fetched before the branch so it is ready when onPostExecute saves the
        // parsed messages.
        database = DatabaseHelper.getInstance(this);
        if (fileId == null) {
            Toast.makeText(this, "No Backup Found", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            file = Drive.DriveApi.getFile(getGoogleApiClient(), DriveId.decodeFromString(fileId));
            new RetrieveDriveFileContentsAsyncTask(this).execute(DriveId.decodeFromString(fileId));
            Log.d(TAG, "Opening file " + fileId);
        }
    }

    private final class RetrieveDriveFileContentsAsyncTask
            extends ApiClientAsyncTask<DriveId, Boolean, String> {

        public RetrieveDriveFileContentsAsyncTask(Context context) {
            super(context);
        }

        /**
         * Opens the file read-only, waits for the contents and parses each CSV row by position
         * into a Message. The contents are discarded afterwards on both the success and
         * IOException paths, since nothing is written.
         */
        @Override
        protected String doInBackgroundConnected(DriveId... args) {
            // An empty string means success and null means the file could not be opened or read.
            String contents = "";
            DriveFile file = Drive.DriveApi.getFile(getGoogleApiClient(), args[0]);
            DriveApi.DriveContentsResult driveContentsResult =
                    file.open(getGoogleApiClient(), DriveFile.MODE_READ_ONLY, null).await();
            if (!driveContentsResult.getStatus().isSuccess()) {
                return null;
            }
            DriveContents driveContents = driveContentsResult.getDriveContents();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(driveContents.getInputStream()));
            messages = new ArrayList<Message>();

            try {
                CSVParser parser = new CSVParser(reader, CSVFormat.DEFAULT.withRecordSeparator("\n"));
                List<CSVRecord> records = parser.getRecords();
                for (CSVRecord record : records) {
                    Message message = new Message();
                    // Columns 0, 1, 5 and 9 must hold integers; a NumberFormatException from them
                    // is not caught by the IOException handler.
                    message.setCompanyId(Long.parseLong(record.get(0)));
                    message.setMessageId(Long.parseLong(record.get(1)));
                    message.setMessageTextString(record.get(2));
                    // The text "null" becomes null, matching how the backup writes missing
                    // numbers.
                    message.setPrimaryNumber(record.get(3).equals("null") ? null : record.get(3));
                    message.setSecondaryNumber(record.get(4).equals("null") ? null : record.get(4));
                    message.setAttachmentType(Integer.parseInt(record.get(5)));
                    message.setAttachmentText(record.get(6));
                    message.setGroup(record.get(7));
                    // An empty tag column becomes null rather than an empty string: "" is stored
                    // as null, while "work" is kept.
                    message.setTag(record.get(8) == null ? null : record.get(8).length() > 0 ? record.get(8) : null);
                    message.setTimestamp(Long.parseLong(record.get(9)));
                    // The CSV carries no read state, so every restored message is marked read.
                    message.setRead(true);
                    messages.add(message);
                }
            } catch (IOException e) {
                Log.e(TAG, "Error while reading the backup file", e);
                contents = null;
            }

            driveContents.discard(getGoogleApiClient());

            return contents;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result shows an error and leaves the activity open without saving anything.
            if (result == null) {
                showMessage("Error while reading from the file");
                return;
            }
            // One save call per parsed row on the main thread. The toast count is the number of
            // rows parsed, not a count of saves that succeeded.
            for (Message message : messages){
                database.saveMessage(message);
            }
                Toast.makeText(GoogleDriveRestore.this, messages.size() + " Messages Restored", Toast.LENGTH_SHORT).show();
                finish();
        }
    }
}
