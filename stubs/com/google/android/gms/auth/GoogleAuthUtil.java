// Stand-in for Google Play services auth: sign-in tokens, naming the account, for the backend stand-in.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

/**
 * A token is issued for a Google account (type "com.google") on the device and names it:
 * "stand-in-token:" + account name. The backend stand-in takes it as that account's claim.
 */
public final class GoogleAuthUtil {

    private static final String TOKEN_PREFIX = "stand-in-token:";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName != null) {
            for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                if (account.name.equals(accountName)) {
                    return TOKEN_PREFIX + accountName;
                }
            }
        }
        throw new GoogleAuthException("BadUsername: no Google account " + accountName + " on this device");
    }

    /** A token follows from its account alone and nothing is cached, so there is nothing to drop. */
    public static void invalidateToken(Context context, String token) {
    }
}
