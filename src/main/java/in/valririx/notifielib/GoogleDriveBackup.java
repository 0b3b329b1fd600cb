/*
 * Backs up the local message database as a CSV file in the app's Google Drive folder, and
 * registers that file's DriveId with the backend subscriber API. Once the Drive client connects,
 * the path depends on the inherited fileId. If it is null, new contents are filled with every
 * database message, a file is created from them, and its id is saved to preferences and sent to
 * the backend. Otherwise RetrieveDriveFileContentsAsyncTask reads the existing file into messages
 * and messageIds, and EditContentsAsyncTask then rewrites it from those lists. The tasks share the
 * file, messages, messageIds, messageList and database fields, so the read must finish before the
 * rewrite starts.
 */
package in.valririx.notifielib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;

import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

public class GoogleDriveBackup extends GoogleDriveBase {
    private static final String TAG = "DriveBackupActivity";

    /**
     * Handle for the existing backup, set in onConnected and passed to EditContentsAsyncTask once
     * the read succeeds; it stays null on the new-file path.
     */
    DriveFile file;
    /**
     * Rows returned by the database; each writer overwrites it before printing.
     */
    List<Message> messageList;
    /**
     * Records parsed from the existing backup. RetrieveDriveFileContentsAsyncTask creates it and
     * EditContentsAsyncTask appends to it, so it is null until a read has run.
     */
    List<Message> messages;
    /**
     * Message ids of the parsed backup records, in file order, handed to the database when the
     * file is rewritten.
     */
    List<Long> messageIds;
    DatabaseHelper database;

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        // A null fileId means no backup is known, so one is created instead of read.
        if (fileId == null) {
            Drive.DriveApi.newDriveContents(getGoogleApiClient()).setResultCallback(driveContentsCallback);
            Log.d(TAG, "File Id null. Creating new file.");
        } else {
            // The handle is kept for the later rewrite, while the read task resolves its own
            // handle from the same decoded id.
            file = Drive.DriveApi.getFile(getGoogleApiClient(), DriveId.decodeFromString(fileId));
            new RetrieveDriveFileContentsAsyncTask(this).execute(DriveId.decodeFromString(fileId));
            Log.d(TAG, "Opening file " + fileId);
        }
    }

    /**
     * Sends the DriveId string given as the first argument to the backend subscriber endpoint, as
     * the account stored in preferences, then shows a toast and closes the activity. A failed call
     * is only printed, so the toast and finish happen either way.
     */
    public class syncDriveId extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // The credential is built for the web client id given as audience, and the endpoint
            // call is made as the selected account.
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(GoogleDriveBackup.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            // A missing USER_ACCOUNT_KEY yields null, which is passed to the credential as is.
            String accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
            credential.setSelectedAccountName(accountName);
            ApiSubscriber.Builder builder = new ApiSubscriber.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("notifie-prod");
            builder.setRootUrl(ApiHelper.rootUrl("https://api.example/_ah/api"));
            ApiSubscriber endpoint = builder.build();
            try {
                endpoint.apiSubscriber().setDriveFileId(strings[0]).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(GoogleDriveBackup.this, "Back up to Google Drive complete", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Runs once the app-folder file is created: it stores the new file's encoded DriveId under
     * GOOGLE_DRIVE_FOLDER_ID and starts syncDriveId with it. On failure it only shows a message
     * and leaves the activity open.
     */
    private ResultCallback<DriveFolder.DriveFileResult> fileCallback = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            // The raw status is shown before the success check, so it appears for failures too.
            showMessage(result.getStatus().getStatusMessage() + " status \n" + result.getStatus().toString());
            if (!result.getStatus().isSuccess()) {
                showMessage("Error while trying to create the file");
                return;
            }

            // encodeToString gives the string form that DriveId.decodeFromString accepts.
            String id = result.getDriveFile().getDriveId().encodeToString();
            showMessage("Created a file with content: " + id);
            editor.putString("GOOGLE_DRIVE_FOLDER_ID", id);
            // commit writes synchronously, so the id is stored before the backend sync begins.
            editor.commit();
            new syncDriveId().execute(id);
        }
    };

    /**
     * Receives empty contents for a new file and fills them with one CSV row per database message
     * on a worker thread. It then creates the file from those contents, with fileCallback as the
     * result handler.
     */
    private final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback = new
            ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    if (!result.getStatus().isSuccess()) {
                        showMessage("Error while trying to create new file contents");
                        return;
                    }

                    // Declared final so the worker thread below can use it.
                    final DriveContents driveContents = result.getDriveContents();

                    // Perform I/O off the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            OutputStream outputStream = driveContents.getOutputStream();
                            Writer writer = new OutputStreamWriter(outputStream);
                            try {
                                // The database and messageList fields are written from this worker
                                // thread, not the UI thread.
                                database = DatabaseHelper.getInstance(GoogleDriveBackup.this);
                                messageList = database.getMessageList();
                                // Each row has ten columns in a fixed order: company id, message
                                // id, text, primary number, secondary number, attachment type,
                                // attachment text, group, tag and timestamp. Both read tasks parse
                                // by these positions, so the order must match.
                                CSVPrinter csvFilePrinter = new CSVPrinter(writer, CSVFormat.DEFAULT.withRecordSeparator("\n"));
                                for (Message message : messageList) {
                                    List messageRecord = new ArrayList();
                                    messageRecord.add(String.valueOf(message.getCompanyId()));
                                    messageRecord.add(String.valueOf(message.getMessageId()));
                                    messageRecord.add(message.getMessageTextString());
                                    // String.valueOf on a null number writes the text "null",
                                    // which the readers turn back into null for columns 3 and 4.
                                    messageRecord.add(String.valueOf(message.getPrimaryNumber()));
                                    messageRecord.add(String.valueOf(message.getSecondaryNumber()));
                                    // Attachment type 5 is written as 0
                                    if (message.getAttachmentType() != 5) {
                                        messageRecord.add(String.valueOf(message.getAttachmentType()));
                                    } else {
                                        messageRecord.add("0");
                                    }
                                    messageRecord.add(message.getAttachmentText());
                                    messageRecord.add(message.getGroup());
                                    messageRecord.add(message.getTag());
                                    messageRecord.add(String.valueOf(message.getTimestamp()));
                                    csvFilePrinter.printRecord(messageRecord);
                                }
                                writer.close();
                                csvFilePrinter.close();
                            } catch (IOException e) {
                                // An IOException is only logged, and the file is still created
                                // from whatever reached the contents before the failure.
                                Log.e(TAG, e.getMessage());
                            }

                            // The file is starred and titled Notifie_Backup.csv, with MIME type
                            // text/csv.
                            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                                    .setTitle("Notifie_Backup.csv")
                                    .setMimeType("text/csv")
                                    .setStarred(true).build();

                            DriveFolder appFolder1 = Drive.DriveApi.getAppFolder(getGoogleApiClient());

                            appFolder1.createFile(getGoogleApiClient(), changeSet, driveContents)
                                    .setResultCallback(fileCallback);


                        }
                    }.start();
                }
            };

    /**
     * Handles a DriveId lookup. On failure it falls back to creating a new file through
     * driveContentsCallback; on success it reads the found file with
     * RetrieveDriveFileContentsAsyncTask.
     */
    private final ResultCallback<DriveApi.DriveIdResult> idCallback = new
            ResultCallback<DriveApi.DriveIdResult>() {
                @Override
                public void onResult(DriveApi.DriveIdResult result) {
                    Log.d(TAG, result.getStatus().toString() + "\n" + result.getStatus().getStatusMessage());
                    if (!result.getStatus().isSuccess()) {
                        showMessage("Cannot find DriveId. Creating new file");
                        Drive.DriveApi.newDriveContents(getGoogleApiClient()).setResultCallback(driveContentsCallback);
                        return;
                    } else {
                        new RetrieveDriveFileContentsAsyncTask(GoogleDriveBackup.this)
                                .execute(result.getDriveId());
                    }
                }
            };

    /**
     * Rewrites the given backup in write-only mode, so the old contents are replaced rather than
     * appended to. The new contents hold the rows in messages followed by those the database
     * returns for messageIds, and the task returns true only when they are committed.
     */
    public class EditContentsAsyncTask extends ApiClientAsyncTask<DriveFile, Void, Boolean> {

        public EditContentsAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected Boolean doInBackgroundConnected(DriveFile... args) {
            DriveFile file = args[0];
            try {
                DriveApi.DriveContentsResult driveContentsResult = file.open(
                        getGoogleApiClient(), DriveFile.MODE_WRITE_ONLY, null).await();
                if (!driveContentsResult.getStatus().isSuccess()) {
                    return false;
                }
                DriveContents driveContents = driveContentsResult.getDriveContents();
                OutputStream outputStream = driveContents.getOutputStream();
                Writer writer = new OutputStreamWriter(outputStream);
                try {
                    database = DatabaseHelper.getInstance(GoogleDriveBackup.this);
                    messageList = database.getMessageList(messageIds);
                    // Appending keeps the records read from the backup first, so they stay in the
                    // file. messages must already exist, and the read task creates it before
                    // starting this task.
                    messages.addAll(messageList);
                    CSVPrinter csvFilePrinter = new CSVPrinter(writer, CSVFormat.DEFAULT.withRecordSeparator("\n"));
                    for (Message message : messages) {
                        List messageRecord = new ArrayList();
                        messageRecord.add(String.valueOf(message.getCompanyId()));
                        messageRecord.add(String.valueOf(message.getMessageId()));
                        messageRecord.add(message.getMessageTextString());
                        messageRecord.add(String.valueOf(message.getPrimaryNumber()));
                        messageRecord.add(String.valueOf(message.getSecondaryNumber()));
                        // As in the new-file path, attachment type 5 is written as 0.
                        messageRecord.add(message.getAttachmentType() != 5 ? String.valueOf(message.getAttachmentType()) : "0");
                        messageRecord.add(message.getAttachmentText());
                        messageRecord.add(message.getGroup());
                        messageRecord.add(message.getTag());
                        messageRecord.add(String.valueOf(message.getTimestamp()));
                        csvFilePrinter.printRecord(messageRecord);
                        // Every written row is also logged under the Record tag.
                        Log.d("Record", messageRecord.toString());
                    }
                    writer.close();
                    csvFilePrinter.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    // A write that fails is not committed, so the backup keeps its old contents.
                    driveContents.discard(getGoogleApiClient());
                    return false;
                }
                com.google.android.gms.common.api.Status status =
                        driveContents.commit(getGoogleApiClient(), null).await();
                return status.getStatus().isSuccess();
            } catch (Exception e) {
                Log.e(TAG, "IOException while appending to the output stream", e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // False shows an error and keeps the activity open; true confirms the backup and
            // closes it.
            if (!result) {
                showMessage("Error while editing contents");
                return;
            }
            showMessage("Successfully edited contents");
            Toast.makeText(GoogleDriveBackup.this, "Back up to Google Drive complete", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads an existing backup by DriveId into messages and messageIds and registers that DriveId
     * with the backend. On success it starts EditContentsAsyncTask on the file field.
     */
    private final class RetrieveDriveFileContentsAsyncTask
            extends ApiClientAsyncTask<DriveId, Boolean, String> {

        public RetrieveDriveFileContentsAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected String doInBackgroundConnected(DriveId... args) {
            // Returned unchanged on success. Null signals that the file could not be opened or read;
            // onPostExecute tells the two apart only by null.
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
            // Both lists are replaced on every read, so a second read drops the records of the
            // first.
            messageIds = new ArrayList<Long>();
            messages = new ArrayList<Message>();

            try {
                CSVParser parser = new CSVParser(reader, CSVFormat.DEFAULT.withRecordSeparator("\n"));
                // getRecords reads the whole file into memory before any row is converted.
                List<CSVRecord> records = parser.getRecords();
                for (CSVRecord record : records) {
                    Message message = new Message();
                    // Columns 0, 1, 5 and 9 must hold integers. parseLong and parseInt throw
                    // NumberFormatException otherwise, and the IOException handler below does not
                    // catch that.
                    message.setCompanyId(Long.parseLong(record.get(0)));
                    message.setMessageId(Long.parseLong(record.get(1)));
                    message.setMessageTextString(record.get(2));
                    // The literal text "null", written for a missing number, is read back as null.
                    message.setPrimaryNumber(record.get(3).equals("null") ? null : record.get(3));
                    message.setSecondaryNumber(record.get(4).equals("null") ? null : record.get(4));
                    message.setAttachmentType(Integer.parseInt(record.get(5)));
                    message.setAttachmentText(record.get(6));
                    message.setGroup(record.get(7));
                    message.setTag(record.get(8));
                    message.setTimestamp(Long.parseLong(record.get(9)));
                    messages.add(message);
                    messageIds.add(message.getMessageId());
                }
            } catch (IOException e) {
                // A backup that cannot be read is not rewritten, as its records would be lost.
                driveContents.discard(getGoogleApiClient());
                return null;
            }


            // On this path the id of the already existing file is also sent to the backend.
            new syncDriveId().execute(((DriveId) (args[0])).encodeToString());

            // Releases the read-only contents unchanged; the edit task opens its own write-only
            // contents afterwards.
            driveContents.discard(getGoogleApiClient());

            return contents;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                showMessage("Error while reading from the file");
                return;
            }
            showMessage("File contents: " + result);
            // The rewrite uses the file field from onConnected, not the DriveId this task was
            // given.
            new EditContentsAsyncTask(GoogleDriveBackup.this).execute(file);
        }
    }
}
