// Stand-in for Google Play services Drive: the app folder, where new files are created.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class DriveFolder {

    public interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    private static final int INTERNAL_ERROR = 8;

    DriveFolder() {
    }

    /** Stores the bytes written to the contents as a new file with the given metadata. */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                     DriveContents contents) {
        DriveId driveId = DriveId.newId();
        Status status;
        DriveFile file = null;
        try {
            // The file is written before createFile returns, so the PendingResult already holds
            // its outcome; Play services only queues the operation, and its result arrives later.
            AppFolder.write(client.getContext(), driveId, contents.writtenBytes(), changeSet);
            status = new Status(CommonStatusCodes.SUCCESS);
            file = new DriveFile(driveId);
        } catch (IOException e) {
            status = new Status(INTERNAL_ERROR, e.toString());
        }
        final Status resultStatus = status;
        final DriveFile resultFile = file;
        return new PendingResult<DriveFileResult>(new DriveFileResult() {
            @Override
            public Status getStatus() {
                return resultStatus;
            }

            @Override
            public DriveFile getDriveFile() {
                return resultFile;
            }
        });
    }
}
