// Stand-in for Google Play services Drive: a handle to a file in the app folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * Not bound to a client: any client can open it. Opening a file that is not in the app folder
 * fails; read-only contents hold the file's bytes, write-only contents start empty.
 */
public final class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    private static final int RESOURCE_NOT_AVAILABLE = 1502;

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
                                                            DownloadProgressListener listener) {
        byte[] bytes;
        try {
            bytes = AppFolder.read(client.getContext(), driveId);
        } catch (IOException e) {
            return DriveApi.contentsResult(new Status(RESOURCE_NOT_AVAILABLE, e.toString()), null);
        }
        if (bytes == null) {
            return DriveApi.contentsResult(
                    new Status(RESOURCE_NOT_AVAILABLE, "No file " + driveId.encodeToString()), null);
        }
        if (mode != MODE_READ_ONLY) {
            bytes = new byte[0];
        } else if (listener != null) {
            listener.onProgress(bytes.length, bytes.length);
        }
        return DriveApi.contentsResult(new Status(CommonStatusCodes.SUCCESS), new DriveContents(driveId, bytes));
    }
}
