// Stand-in for Google Play services Drive: the app folder, kept in the app's own files folder.
package com.google.android.gms.drive;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Each file is <files>/drive_appfolder/<resource id> with its metadata beside it in a ".meta"
 * file, so what one screen writes another reads back, across restarts.
 */
final class AppFolder {

    private AppFolder() {
    }

    /** The file's bytes, or null when there is no such file. */
    static synchronized byte[] read(Context context, DriveId driveId) throws IOException {
        File file = new File(folder(context), driveId.getResourceId());
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Replaces the file's bytes and sets the changed metadata (none for a null change set). */
    static synchronized void write(Context context, DriveId driveId, byte[] bytes, MetadataChangeSet changeSet)
            throws IOException {
        File folder = folder(context);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, driveId.getResourceId());
        File metaFile = new File(folder, driveId.getResourceId() + ".meta");
        Properties metadata = new Properties();
        if (metaFile.isFile()) {
            InputStream in = new FileInputStream(metaFile);
            try {
                metadata.load(in);
            } finally {
                in.close();
            }
        }
        if (changeSet != null) {
            changeSet.applyTo(metadata);
        }
        writeFile(file, bytes);
        ByteArrayOutputStream metaBytes = new ByteArrayOutputStream();
        metadata.store(metaBytes, null);
        writeFile(metaFile, metaBytes.toByteArray());
    }

    private static File folder(Context context) {
        return new File(context.getFilesDir(), "drive_appfolder");
    }

    /** Writes a temporary file and renames it, so a reader never sees half a file. */
    private static void writeFile(File file, byte[] bytes) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }
}
