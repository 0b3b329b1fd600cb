// Stand-in for com.citrus.sdk.Callback of the Citrus payment SDK (not served): the result
// callback of every asynchronous CitrusClient call. Only the members the app calls.
package com.citrus.sdk;

import com.citrus.sdk.response.CitrusError;

public interface Callback<T> {
    void success(T t);

    void error(CitrusError error);
}
