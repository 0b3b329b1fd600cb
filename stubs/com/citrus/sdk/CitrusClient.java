// Stand-in for com.citrus.sdk.CitrusClient of the Citrus payment SDK (not served). A billing
// stand-in: it reaches no gateway and moves no money. It checks what a payment carries as the
// gateway would (client initialised, amount above zero, a bill URL, a card by Luhn, CVV and
// expiry, a bank the merchant has enabled) and refuses bad input through Callback.error.
// Otherwise it answers UNPAID: the transaction ends FAILED, with a fresh transaction id. Only
// test code may set {@link #paid}; then a well-formed payment ends SUCCESSFUL.
// Callbacks are delivered later on the main thread, as the SDK does. Only the members the app calls.
package com.citrus.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.citrus.sdk.classes.MerchantPaymentOption;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CitrusClient {
    private static final String TAG = "CitrusClient";

    /** Test-only switch: nothing in the app or the stand-ins sets it. False: no payment is paid. */
    public static volatile boolean paid = false;

    /** The netbanking banks the merchant has enabled on the gateway. */
    private static final List<NetbankingOption> MERCHANT_BANKS = Arrays.asList(
            new NetbankingOption("Axis Bank", "CID001"),
            new NetbankingOption("HDFC Bank", "CID002"),
            new NetbankingOption("ICICI Bank", "CID003"),
            new NetbankingOption("State Bank of India", "CID004"));

    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static CitrusClient instance;

    private final Map<String, String> members = new HashMap<>(); // email -> password
    private volatile boolean initialised;
    private volatile boolean logEnabled;
    private volatile String vanity;
    private volatile Environment environment;

    public static synchronized CitrusClient getInstance(Context context) {
        if (instance == null) {
            instance = new CitrusClient();
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void init(String signUpId, String signUpSecret, String signInId, String signInSecret, String vanity, Environment environment) {
        this.vanity = vanity;
        this.environment = environment;
        initialised = true;
    }

    public void isCitrusMember(String email, String mobile, Callback<Boolean> callback) {
        synchronized (members) {
            deliver(callback, members.containsKey(email), null);
        }
    }

    public void signUp(String email, String mobile, String password, Callback<CitrusResponse> callback) {
        synchronized (members) {
            boolean known = members.containsKey(email);
            if (!known) {
                members.put(email, password);
            }
            deliver(callback, new CitrusResponse("signed up " + email, "SUCCESSFUL"), known ? "Already a Citrus member" : null);
        }
    }

    public void signIn(String email, String password, Callback<CitrusResponse> callback) {
        synchronized (members) {
            boolean ok = members.containsKey(email) && String.valueOf(password).equals(String.valueOf(members.get(email)));
            deliver(callback, new CitrusResponse("signed in " + email, "SUCCESSFUL"), ok ? null : "Invalid email or password");
        }
    }

    /** Synchronous: the merchant's enabled payment options. */
    public MerchantPaymentOption getMerchantPaymentOption() {
        if (!initialised) {
            throw new IllegalStateException("CitrusClient.init was not called");
        }
        return new MerchantPaymentOption(MERCHANT_BANKS);
    }

    public void pgPayment(PaymentType.PGPayment pgPayment, Callback<TransactionResponse> callback) {
        String refusal = check(pgPayment);
        TransactionResponse response = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                String.format(Locale.US, "CTX%d%04d", System.currentTimeMillis(), SEQUENCE.incrementAndGet() % 10000),
                pgPayment.getAmount() == null ? null : pgPayment.getAmount().getValue());
        if (logEnabled) {
            Log.d(TAG, vanity + " (" + environment + "): " + (refusal != null ? refusal : response.toString()));
        }
        deliver(callback, response, refusal);
    }

    /** Keeps a card on the gateway; the token is in the raw response. */
    public void savePaymentOption(PaymentOption paymentOption, Callback<CitrusResponse> callback) {
        String refusal = paymentOption instanceof DebitCardOption ? ((DebitCardOption) paymentOption).validate() : "Only cards can be saved";
        if (refusal == null && ((DebitCardOption) paymentOption).getLast4Digits() == null) {
            refusal = "Card is already saved";
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        deliver(callback, new CitrusResponse("{\"token\":\"" + token + "\"}", "SUCCESSFUL"), refusal);
    }

    /** Why the gateway would refuse this payment, or null. */
    private String check(PaymentType payment) {
        if (!initialised) {
            return "CitrusClient is not initialised";
        }
        try {
            if (new BigDecimal(payment.getAmount().getValue().trim()).signum() <= 0) {
                return "Invalid amount";
            }
        } catch (Exception e) {
            return "Invalid amount";
        }
        if (payment.getBillUrl() == null || payment.getBillUrl().trim().length() == 0) {
            return "No bill URL";
        }
        PaymentOption option = payment.getPaymentOption();
        if (option instanceof DebitCardOption) {
            return ((DebitCardOption) option).validate();
        }
        if (option instanceof NetbankingOption) {
            for (NetbankingOption bank : MERCHANT_BANKS) {
                if (bank.getBankCID().equals(((NetbankingOption) option).getBankCID())) {
                    return null;
                }
            }
            return "Bank is not enabled for this merchant";
        }
        return "Unsupported payment option";
    }

    private static <T> void deliver(final Callback<T> callback, final T result, final String refusal) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    callback.error(new CitrusError(refusal));
                } else {
                    callback.success(result);
                }
            }
        });
    }
}
