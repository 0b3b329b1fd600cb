// Stand-in for Google Play services common: names of OAuth scopes.
package com.google.android.gms.common;

public final class Scopes {

    public static final String PROFILE = "profile";

    private Scopes() {
    }
}
