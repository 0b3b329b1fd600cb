// Stand-in for Google Play services Drive: the id of a file in the app folder.
package com.google.android.gms.drive;

import java.util.UUID;

/**
 * Encoded as "DriveId:" followed by 32 hex digits, which also name the file in the app folder.
 */
public final class DriveId {

    private static final String PREFIX = "DriveId:";

    private final String resourceId;

    private DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    static DriveId newId() {
        return new DriveId(UUID.randomUUID().toString().replace("-", ""));
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX)
                || !encoded.substring(PREFIX.length()).matches("[0-9a-f]{32}")) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }

    public String encodeToString() {
        return PREFIX + resourceId;
    }

    String getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
