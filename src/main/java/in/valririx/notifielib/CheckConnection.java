/*
 * Reports whether the device has a connected mobile or Wi-Fi network; a type for which
 * ConnectivityManager returns no NetworkInfo counts as disconnected, and other network types are
 * not checked.
 */
package in.valririx.notifielib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConnection {
    public static boolean isConnected(Context mContext){

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileConnected, wifiConnected;
        mobileConnected = mobileInfo != null && mobileInfo.isConnected();
        wifiConnected = wifiInfo != null && wifiInfo.isConnected();

        return mobileConnected || wifiConnected;
    }
}
