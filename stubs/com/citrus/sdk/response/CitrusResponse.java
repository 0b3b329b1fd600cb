// Stand-in for com.citrus.sdk.response.CitrusResponse of the Citrus payment SDK (not served): the
// answer to an account or saved-card call. Only the members the app calls.
package com.citrus.sdk.response;

public class CitrusResponse {
    private final String rawResponse;
    private final String status;

    public CitrusResponse(String rawResponse, String status) {
        this.rawResponse = rawResponse;
        this.status = status;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CitrusResponse{status=" + status + ", raw=" + rawResponse + "}";
    }
}
