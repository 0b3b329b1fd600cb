// Stand-in for Google Play services auth: a token needs the user's action first.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The screen where the user can act; a copy, so callers cannot change this one. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
