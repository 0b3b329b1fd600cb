// Stand-in for Google Play services common.api: the name of an API a client is built with.
package com.google.android.gms.common.api;

/**
 * Names an API. Every API of the stand-in works on any client, so the name is all it holds.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
