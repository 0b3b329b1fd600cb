package in.valririx.notifielib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConnection {
    /**
     * True if mobile data or Wi-Fi is connected. A null NetworkInfo counts as not connected.
     */
    public static boolean isConnected(Context mContext){

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo nfcInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnectedD, isConnectedW;
        isConnectedD = activeNetwork != null && activeNetwork.isConnected();
        isConnectedW = nfcInfo != null && nfcInfo.isConnected();

        return isConnectedD || isConnectedW;
    }
}
