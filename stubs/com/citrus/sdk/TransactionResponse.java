// Stand-in for com.citrus.sdk.TransactionResponse of the Citrus payment SDK (not served): the
// outcome of CitrusClient.pgPayment. Only the members the app calls.
package com.citrus.sdk;

public class TransactionResponse {

    public enum TransactionStatus {
        SUCCESSFUL, FAILED, CANCELLED, PG_REJECTED, UNKNOWN
    }

    private final TransactionStatus transactionStatus;
    private final String transactionId;
    private final String amount;

    TransactionResponse(TransactionStatus transactionStatus, String transactionId, String amount) {
        this.transactionStatus = transactionStatus;
        this.transactionId = transactionId;
        this.amount = amount;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "TransactionResponse{status=" + transactionStatus + ", transactionId=" + transactionId + ", amount=" + amount + "}";
    }
}
