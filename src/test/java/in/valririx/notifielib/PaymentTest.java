/*
 * Tests paying a notifier through two entry points: the message list's drawer item and a pay
 * card's action button. Each test subscribes first. It then drives PaymentActivity by tapping and
 * typing, and lets the payment's background steps run until PaymentResponseActivity starts.
 * Finally it checks which layout that screen shows and what the backend recorded: payments, their
 * logged action codes and saved cards. The static CitrusClient.paid flag chooses between the
 * success and the failure outcome. It is reset after every test, so each test starts from the
 * failing case.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.citrus.sdk.CitrusClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Paying a notifier: from the message list's drawer Payment item, or a pay card's button. */
public class PaymentTest extends SubscribedTest {
    /**
     * A card number the app accepts; the validation test makes a bad one by changing only its last
     * digit.
     */
    private static final String VISA = "4111111111111111";

    /**
     * Runs before each test, so every payment is made as a subscribed user.
     */
    @Before
    public void subscribed() throws Exception {
        subscribe();
    }

    /**
     * CitrusClient.paid is static and outlives a test; resetting it keeps one test's success
     * setting from reaching the next.
     */
    @After
    public void unpaid() {
        CitrusClient.paid = false;
    }

    @Test
    public void newCardFromTheDrawerEndsNotPaidAndTheStandInHoldsThePaymentItsStepsAndTheCard() {
        PaymentActivity pay = fromDrawer(fromHome());
        // paid is still false here, so this payment should end on the failure screen.
        payByNewCard(pay);

        PaymentResponseActivity response = next(pay, PaymentResponseActivity.class);
        assertTrue(response.findViewById(R.id.payment_fail_layout).isShown());
        assertFalse(response.findViewById(R.id.payment_success_layout).isShown());
        // The backend lists payments in the order they were made, so index 0 is this test's only
        // payment.
        JsonObject payment = backend.payments().get(0);
        assertEquals(101, payment.get("companyId").getAsLong());
        assertEquals(500f, payment.get("amount").getAsFloat(), 0);
        assertEquals("Term fee", payment.get("remarks").getAsString());
        assertTrue(payment.get("gatewayTransactionId").getAsString().length() > 0);
        // steps() lists the logged action codes in log order; the test pins the exact sequence for
        // a failed new-card payment.
        assertEquals(Arrays.asList(1, 6), steps(payment));
        JsonObject card = backend.savedCards().get(0);
        // Only the last four digits of VISA are kept as the masked number.
        assertEquals("1111", card.get("maskedNumber").getAsString());
        assertEquals(1, card.get("cardType").getAsInt());
        assertEquals("Ravi Kumar", card.get("nameOnCard").getAsString());
    }

    @Test
    public void payCardPaidByNetbankingShowsSuccessWhenTheStandInIsSetToPaid() {
        // The arguments after the text are field names, each followed by its value; paymentAmount
        // and actionData come back below as the payment's amount and remarks.
        long messageId = send("Term 2 fee is due", "action", 10, "paymentAmount", 1500f, "actionData", "Term 2 fee");
        MessageListActivity list = fromHome();
        tap(card(list, "Term 2 fee is due"), R.id.message_item_action_1);
        PaymentActivity pay = next(list, PaymentActivity.class);
        settle();
        // The pay screen shows 1500f with a thousands separator and two decimals, as "1,500.00".
        assertTrue(texts(pay).contains("1,500.00"));

        CitrusClient.paid = true;
        pay.findViewById(R.id.payment_netbankingOption).performClick();
        // Picks the second bank in the list (position 1), which starts the netbanking payment.
        Shadows.shadowOf((ListView) pay.findViewById(R.id.payment_bank_list)).performItemClick(1);
        settleUntilStarted(pay);

        PaymentResponseActivity response = next(pay, PaymentResponseActivity.class);
        assertTrue(response.findViewById(R.id.payment_success_layout).isShown());
        JsonObject payment = backend.payments().get(0);
        // A payment made from a card carries that message's id, unlike a payment made from the
        // drawer.
        assertEquals(messageId, payment.get("messageId").getAsLong());
        assertEquals(1500f, payment.get("amount").getAsFloat(), 0);
        assertEquals("Term 2 fee", payment.get("remarks").getAsString());
        assertEquals(Arrays.asList(0, 2, 4), steps(payment));
    }

    @Test
    public void savedCardIsListedPaysWithItsTokenAndLongPressDeletesIt() {
        MessageListActivity list = fromHome();
        PaymentActivity first = fromDrawer(list);
        // paid is false for this first payment, so it fails, but the card is saved because
        // payByNewCard ticks the save option.
        payByNewCard(first);
        next(first, PaymentResponseActivity.class);

        CitrusClient.paid = true;
        PaymentActivity pay = fromDrawer(list);
        View card = pay.findViewById(R.id.card_number);
        // The saved card is listed masked, with only its last four digits shown.
        assertTrue(texts(pay).contains("xxxx xxxx xxxx 1111"));
        card.performClick();
        // Paying with a saved card still needs the CVV, amount and remarks typed in.
        type(pay, R.id.card_cvv, "123");
        type(pay, R.id.payment_amount_editable, "250");
        type(pay, R.id.payment_remarks, "Bus fee");
        pay.findViewById(R.id.card_pay).performClick();
        settleUntilStarted(pay);
        assertTrue(next(pay, PaymentResponseActivity.class).findViewById(R.id.payment_success_layout).isShown());
        // Index 1 is the second payment; index 0 is the failed one above.
        JsonObject payment = backend.payments().get(1);
        assertEquals(Arrays.asList(1, 4), steps(payment));
        assertTrue(payment.getAsJsonArray("logs").get(0).getAsJsonObject().get("log").getAsString().contains("Saved Card"));

        pay = fromDrawer(list);
        // A long press asks for confirmation, and the positive button deletes the card both from
        // the screen and from the backend.
        pay.findViewById(R.id.card_number).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(texts(pay).contains("xxxx"));
        assertTrue(backend.savedCards().isEmpty());
    }

    @Test
    public void cardChecksRefuseABadNumberAShortCvvAndAMissingAmountOrRemarks() {
        PaymentActivity pay = fromDrawer(fromHome());
        pay.findViewById(R.id.payment_creditCardOption).performClick();
        type(pay, R.id.payment_name_on_card, "Ravi Kumar");
        // This number is refused while it is being typed, with a toast worded differently from the
        // one shown when Pay is pressed.
        typeNumber(pay, "4111111111111112");
        assertEquals("Please enter a valid card number", ShadowToast.getTextOfLatestToast());
        assertRefused(pay, "Please enter valid card number");

        // The checks run in a fixed order: number, CVV, amount, then remarks. Each step fixes the
        // last refusal so that the next check is reached.
        typeNumber(pay, VISA);
        pickExpiry();
        type(pay, R.id.payment_card_cvv, "12");
        assertRefused(pay, "Please enter valid CVV number");
        type(pay, R.id.payment_card_cvv, "123");
        assertRefused(pay, "Please enter valid Amount");
        type(pay, R.id.payment_amount_editable, "500");
        assertRefused(pay, "Please enter additional information as Remarks");
        // A lone "." is refused as an amount even when every other field is valid.
        type(pay, R.id.payment_amount_editable, ".");
        type(pay, R.id.payment_remarks, "Term fee");
        assertRefused(pay, "Please enter valid Amount");
        // None of the refused attempts reached the backend.
        assertTrue(backend.payments().isEmpty());
    }

    /** PaymentActivity as the message list's drawer Payment item opens it. */
    private static PaymentActivity fromDrawer(MessageListActivity list) {
        list.findViewById(R.id.message_list_drawer_payment).performClick();
        PaymentActivity pay = next(list, PaymentActivity.class);
        // settle() lets the new screen finish its start-up work before the test uses it.
        settle();
        return pay;
    }

    /** A new card typed in, its expiry picked, saved, and paid for 500. */
    private static void payByNewCard(PaymentActivity pay) {
        pay.findViewById(R.id.payment_creditCardOption).performClick();
        type(pay, R.id.payment_name_on_card, "Ravi Kumar");
        typeNumber(pay, VISA);
        pickExpiry();
        type(pay, R.id.payment_card_cvv, "123");
        type(pay, R.id.payment_amount_editable, "500");
        type(pay, R.id.payment_remarks, "Term fee");
        // Ticks the save option, so the card is stored and offered on the next visit.
        pay.findViewById(R.id.payment_card_save).performClick();
        pay.findViewById(R.id.payment_card_pay_btn).performClick();
        settleUntilStarted(pay);
    }

    /** settle() until the payment's chain of background steps has opened the next screen (bounded). */
    private static void settleUntilStarted(PaymentActivity pay) {
        // Tries at most 10 rounds of settle(), stopping as soon as the activity has started
        // another screen. If nothing starts, it simply returns and leaves the check to the caller.
        for (int i = 0; i < 10 && Shadows.shadowOf(pay).peekNextStartedActivity() == null; i++) settle();
    }

    private static void typeNumber(PaymentActivity pay, String digits) {
        EditText number = (EditText) pay.findViewById(R.id.payment_card_number);
        // Clears the field first, so the number does not run on from an earlier attempt.
        number.setText("");
        number.requestFocus();
        // Appends one digit at a time, so the screen reacts as it would to typing. A complete
        // valid number moves on to the expiry field, which is what pickExpiry relies on.
        for (char c : digits.toCharArray()) number.append(String.valueOf(c));
    }

    /** A valid number moves on to the expiry field, which opens the month/year picker; OK takes this month. */
    private static void pickExpiry() {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        // OK in the month/year picker accepts the month it shows.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the OK press before the next field is typed.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the whole text at once, with no per-key typing; the card number field uses typeNumber
     * instead.
     */
    private static void type(PaymentActivity pay, int id, String text) {
        ((EditText) pay.findViewById(id)).setText(text);
    }

    private static void assertRefused(PaymentActivity pay, String toast) {
        // Presses Pay, expects exactly this toast, and requires the details form to stay on
        // screen.
        pay.findViewById(R.id.payment_card_pay_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.payment_details_layout).isShown());
    }

    private static List<Integer> steps(JsonObject payment) {
        List<Integer> codes = new ArrayList<>();
        // Collects each log's actionCode in array order; a payment without a logs array would fail
        // here.
        for (JsonElement log : payment.getAsJsonArray("logs")) codes.add(log.getAsJsonObject().get("actionCode").getAsInt());
        return codes;
    }
}
