// Stand-in for Google Play services common.api: status codes shared by all APIs.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
}
