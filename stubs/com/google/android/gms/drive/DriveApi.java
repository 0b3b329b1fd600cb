// Stand-in for Google Play services Drive: new contents, file handles and the app folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DriveApi {

    public interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    public interface DriveIdResult extends Result {
        DriveId getDriveId();
    }

    DriveApi() {
    }

    /** Empty contents for a file not yet created; DriveFolder.createFile stores them. */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return contentsResult(new Status(CommonStatusCodes.SUCCESS), new DriveContents(null, new byte[0]));
    }

    /** A handle only: nothing is read until the file is opened. */
    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return new DriveFile(driveId);
    }

    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new DriveFolder();
    }

    static PendingResult<DriveContentsResult> contentsResult(final Status status, final DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        });
    }
}
