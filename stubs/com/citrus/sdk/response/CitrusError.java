// Stand-in for com.citrus.sdk.response.CitrusError of the Citrus payment SDK (not served): why
// a CitrusClient call failed. Only the members the app calls.
package com.citrus.sdk.response;

public class CitrusError {
    private final String message;

    public CitrusError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CitrusError{" + message + "}";
    }
}
