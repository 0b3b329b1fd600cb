/*
 * Creates one Authenticator when the service starts and returns that authenticator's binder to
 * every bind.
 */
package in.valririx.notifielib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by AccountManager for the "net.sollatec" account type (res/xml/authenticator.xml).
 */
public class AuthenticatorService extends Service {

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onBind, so onBind always finds the authenticator set.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
