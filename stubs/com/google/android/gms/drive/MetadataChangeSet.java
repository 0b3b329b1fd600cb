// Stand-in for Google Play services Drive: the metadata to set on a file.
package com.google.android.gms.drive;

import java.util.Properties;

public final class MetadataChangeSet {

    public static class Builder {
        private final Properties values = new Properties();

        public Builder setTitle(String title) {
            values.setProperty("title", title);
            return this;
        }

        public Builder setMimeType(String mimeType) {
            values.setProperty("mimeType", mimeType);
            return this;
        }

        public Builder setStarred(boolean starred) {
            values.setProperty("starred", String.valueOf(starred));
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(values);
        }
    }

    private final Properties values;

    private MetadataChangeSet(Properties values) {
        this.values = (Properties) values.clone();
    }

    /** Sets the changed fields in the file's metadata. */
    void applyTo(Properties metadata) {
        metadata.putAll(values);
    }
}
