// Stand-in for Google Play services Plus: a person's profile.
package com.google.android.gms.plus.model.people;

/**
 * Keeps only a name and image URL; Play services' Person has many more fields.
 */
public final class Person {

    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String displayName;
    private final Image image;

    public Person(String displayName, String imageUrl) {
        this.displayName = displayName;
        this.image = new Image(imageUrl);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return image;
    }
}
