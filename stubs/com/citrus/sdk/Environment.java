// Stand-in for com.citrus.sdk.Environment of the Citrus payment SDK (not served): the gateway
// environment passed to CitrusClient.init.
package com.citrus.sdk;

public enum Environment {
    SANDBOX, PRODUCTION
}
