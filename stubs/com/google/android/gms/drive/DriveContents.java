// Stand-in for Google Play services Drive: the bytes of a file opened for reading or writing.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading gives the bytes the file had when opened. What is written (closing the stream keeps it)
 * replaces the file's bytes on commit, or becomes a new file's bytes in DriveFolder.createFile.
 */
public final class DriveContents {

    private static final int INTERNAL_ERROR = 8;

    private final DriveId driveId;
    private final byte[] stored;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    DriveContents(DriveId driveId, byte[] stored) {
        this.driveId = driveId;
        this.stored = stored;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(stored);
    }

    public OutputStream getOutputStream() {
        return written;
    }

    public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changeSet) {
        Status status;
        if (driveId == null) {
            status = new Status(INTERNAL_ERROR, "New contents are stored by DriveFolder.createFile");
        } else {
            try {
                AppFolder.write(client.getContext(), driveId, writtenBytes(), changeSet);
                status = new Status(CommonStatusCodes.SUCCESS);
            } catch (IOException e) {
                status = new Status(INTERNAL_ERROR, e.toString());
            }
        }
        return new PendingResult<Status>(status);
    }

    /** Drops what was written; the file keeps its bytes. */
    public void discard(GoogleApiClient client) {
        written.reset();
    }

    byte[] writtenBytes() {
        return written.toByteArray();
    }
}
