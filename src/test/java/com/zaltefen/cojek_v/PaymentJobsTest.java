/*
 * Drives the provider's payment-related screens end to end under Robolectric: payment-code entry
 * and QR scanning that complete a job, the revenue and history lists, wallet balance and bank
 * transfers, and the bank-details form. Each test logs in through Stub, walks the screens with the
 * static helpers below, and then checks both what the views show and what the stub's JSON state
 * holds. The helpers chain screen to screen: a click starts an intent, Stub.nextScreen takes it,
 * and Stub.open builds the next activity. State is shared through Stub, which setUp resets before
 * each test, and several tests reset it again midway to check the logged-out path.
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltefen.cojek_v.activity.DashboardActivity_;
import com.zaltefen.cojek_v.activity.LoginActivity_;
import com.zaltefen.cojek_v.activity.RevenueHistoryActivity_;
import com.zaltefen.cojek_v.activity.WalletActivity_;
import com.zaltefen.cojek_v.custom.FastSave;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11, 13-16: payment code, wallet, bank details, revenue and job history through the screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void setUp() {
        // Resetting before every test keeps wallet balances, booking statuses and transfers from
        // leaking between tests that assert exact amounts.
        Stub.reset();
    }

    @Test
    public void finishingAJobOpensPaymentVerificationWhereTheTypedCodeCompletesIt() {
        // Job 105 on this date is the confirmed job; its status is "finished" until a valid code
        // is entered.
        Activity info = confirmedJob(dashboard("provider@cojek.test"), "2024-05-04");
        info.findViewById(R.id.txtStartJob).performClick();
        Activity scan = next(info);
        assertEquals("Payment Verification", text(scan, R.id.txtTitle));
        ImageView qr = scan.findViewById(R.id.imgQrCode);
        // The QR image is produced asynchronously, so the test waits for a bitmap rather than
        // checking right away.
        Stub.await(() -> qr.getDrawable() instanceof BitmapDrawable);

        type(scan, R.id.edtCode, "51199");
        scan.findViewById(R.id.txtSubmit).performClick();
        toast("Invalid code");
        // A rejected code must leave the booking untouched, still "finished" and not "completed".
        assertEquals("finished", booking("105").get("booking_status").getAsString());

        type(scan, R.id.edtCode, "51105");
        scan.findViewById(R.id.txtSubmit).performClick();
        Intent dashboard = Stub.nextScreen(scan);
        assertEquals(DashboardActivity_.class.getName(), dashboard.getComponent().getClassName());
        // The clear-task flag means the dashboard replaces the whole back stack, so Back cannot
        // return to the paid job.
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(scan.isFinishing());
        assertEquals("Payment received", ShadowToast.getTextOfLatestToast());
        assertEquals("completed", booking("105").get("booking_status").getAsString());
        // The stub's vendor 0 belongs to the provider account logged in here; its wallet is
        // credited once the code is accepted.
        assertEquals("170.50", vendor(0).get("wallet").getAsString());
    }

    @Test
    public void scannerResultFromTheDashboardPaysTheJobThatRevenueThenLists() {
        Activity dashboard = dashboard("provider@cojek.test");
        Activity revenue = next(next(dashboard, R.id.txtPayment), R.id.txtRevenue);
        // The empty-state view proves the revenue list held no completed job before the scan, so
        // the later row comes from this payment.
        Stub.await(() -> revenue.findViewById(R.id.txt_no_data_found).isShown());

        dashboard.findViewById(R.id.txtScanQrcode).performClick();
        Activity scan = next(dashboard);
        assertEquals("Scan QR Code", text(scan, R.id.txtTitle));
        scan.findViewById(R.id.txtScanQrCode).performClick();
        // The scan button starts the barcode scanner for a result; the test plays the scanner's
        // part by replying directly.
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        // RESULT_OK with a SCAN_RESULT extra is how the scanner returns a decoded code; here it is
        // the code for job 106.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "51106"));
        Stub.await(scan::isFinishing);
        JsonObject job = booking("106");
        assertEquals("completed", job.get("booking_status").getAsString());
        // Paying through the scan also marks the extra amount as accepted, so it shows on the
        // revenue row below.
        assertEquals("accept", job.get("additional_amount_status").getAsString());
        assertEquals("190.50", vendor(0).get("wallet").getAsString());

        // A fresh revenue screen is opened because the one above was loaded before the payment.
        Activity today = next(next(dashboard, R.id.txtPayment), R.id.txtRevenue);
        View row = row(today.findViewById(R.id.rvRevenueAll), "Maya Rao");
        assertEquals("$70.00", text(row, R.id.txt_payment));
        assertEquals("Additional amount: $10.00", text(row, R.id.txt_additional_charge));
        // Only the prefix is fixed; the completion date depends on when the test runs.
        assertTrue(text(row, R.id.txt_datetime).startsWith("Booking date: 2024-05-04 09:00 AM - 10:00 AM\nCompletion date: "));
        today.findViewById(R.id.txtWeekly).performClick();
        // The condition is already true, so this gives only whatever Stub.await does before
        // checking; row then waits for the weekly list itself.
        Stub.await(() -> true);
        row = row(today.findViewById(R.id.rvRevenueAll), "Maya Rao");
        assertEquals("Pipe fitting", text(row, R.id.txtSubcategory));
        row.performClick();
        Activity detail = next(today);
        View item = row(detail.findViewById(R.id.rvSubRevenue), "Maya Rao");
        assertEquals("22 Residency Road, Bengaluru", text(item, R.id.txtAddress));
        assertEquals("$70.00", text(item, R.id.txt_payment));
        assertEquals("$10.00", text(item, R.id.txt_additional_charges));
    }

    @Test
    public void walletShowsTheBalanceAndATransferToTheSavedBankLowersIt() {
        Activity payment = next(dashboard("provider@cojek.test"), R.id.txtPayment);
        payment.findViewById(R.id.txtWallet).performClick();
        // Built through an ActivityController instead of next so the test can pause and resume
        // this same instance later.
        ActivityController<WalletActivity_> controller =
                Robolectric.buildActivity(WalletActivity_.class, Stub.nextScreen(payment)).setup();
        Activity wallet = controller.get();
        // The balance loads asynchronously; $120.50 is the starting wallet the transfer below is
        // taken from.
        Stub.await(() -> text(wallet, R.id.txtWallet).equals("$120.50"));
        assertEquals("Pending requested amount: $0.00", text(wallet, R.id.txtPendingRequested));

        wallet.findViewById(R.id.chk_bank_transfer).performClick();
        Activity bank = next(wallet, R.id.txtNext);
        assertEquals("Transfer to Bank", text(bank, R.id.txtTitle));
        Stub.await(() -> text(bank, R.id.edtAccountNumber).equals("123456789012"));
        assertEquals("HDFC Bank", ((Spinner) bank.findViewById(R.id.spBank)).getSelectedItem());
        // With bank details already saved, the account-name field is locked.
        assertTrue(!bank.findViewById(R.id.edtAccountName).isEnabled());
        type(bank, R.id.edtAmount, "30");
        bank.findViewById(R.id.txtSubmit).performClick();
        Stub.await(bank::isFinishing);
        assertEquals("Transfer request sent", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the wallet load again, so it shows the balance after the
        // transfer.
        controller.pause().resume();
        // Worked numbers: 120.50 minus the 30 requested gives 90.50, and the 30.00 moves to the
        // pending line.
        Stub.await(() -> text(wallet, R.id.txtWallet).equals("$90.50"));
        assertEquals("Pending requested amount: $30.00", text(wallet, R.id.txtPendingRequested));
        JsonArray transfers = Stub.state().getAsJsonArray("transfers");
        // The newest transfer is the last array entry.
        JsonObject transfer = transfers.get(transfers.size() - 1).getAsJsonObject();
        assertEquals("30.00", transfer.get("amount").getAsString());
        assertEquals("pending", transfer.get("status").getAsString());
        assertEquals("90.50", vendor(0).get("wallet").getAsString());
    }

    @Test
    public void walletChecksTheAmountAndTheBalanceAndOpensHistory() {
        Activity payment = next(dashboard("provider@cojek.test"), R.id.txtPayment);
        Activity wallet = next(payment, R.id.txtWallet);
        wallet.findViewById(R.id.chk_history).performClick();
        // With the history option checked, Next opens revenue history instead of the bank form.
        assertEquals(RevenueHistoryActivity_.class.getName(),
                next(wallet, R.id.txtNext).getClass().getName());

        wallet.findViewById(R.id.chk_bank_transfer).performClick();
        Activity bank = next(wallet, R.id.txtNext);
        bank.findViewById(R.id.txtSubmit).performClick();
        // An empty amount is caught by a field error before any request is sent.
        assertEquals("Please enter a valid amount", ((EditText) bank.findViewById(R.id.edtAmount)).getError().toString());
        type(bank, R.id.edtAmount, "500");
        bank.findViewById(R.id.txtSubmit).performClick();
        // 500 is more than the 120.50 balance, so the request is refused and the screen stays
        // open.
        toast("Insufficient wallet balance");
        assertTrue(!bank.isFinishing());
        // Still one entry: the refused transfer added nothing.
        assertEquals(1, Stub.state().getAsJsonArray("transfers").size());

        // After a reset the logged-in session is gone, so opening the wallet lands on login and
        // the saved user id is cleared.
        Stub.reset();
        payment.findViewById(R.id.txtWallet).performClick();
        Activity expired = next(payment);
        assertEquals(LoginActivity_.class.getName(), Stub.nextScreen(expired).getComponent().getClassName());
        assertNull(FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"));
    }

    @Test
    public void providerWithoutBankDetailsSavesThemAfterLoginAndSeesThemAgain() {
        // This account has no bank details, so logging in opens the bank form rather than the
        // dashboard.
        Activity bank = Stub.open(Stub.login("nobank@cojek.test", "secret123"));
        assertEquals("Bank Details", text(bank, R.id.txtTitle));
        Spinner banks = bank.findViewById(R.id.spBank);
        // Four entries: the "Select bank" prompt at position 0 plus the banks loaded from the
        // stub.
        Stub.await(() -> banks.getCount() == 4);
        assertEquals("Select bank", banks.getSelectedItem());
        // Position 2 is saved as bank_id "2", as the assertion below checks.
        banks.setSelection(2);
        type(bank, R.id.edtAccountName, "Neha Shah");
        type(bank, R.id.edtAccountNumber, "5550001");
        type(bank, R.id.edtIfscCode, "SBIN0000001");
        bank.findViewById(R.id.txtSubmit).performClick();
        Intent next = Stub.nextScreen(bank);
        assertEquals(DashboardActivity_.class.getName(), next.getComponent().getClassName());
        JsonObject saved = vendor(1).getAsJsonObject("bank");
        assertEquals("2", saved.get("bank_id").getAsString());
        assertEquals("Neha Shah", saved.get("account_holder_name").getAsString());
        assertEquals("SBIN0000001", saved.get("ifsc_code").getAsString());

        // Opening the form again from the dashboard checks that the saved details are loaded back.
        Activity again = next(next(Stub.open(next), R.id.txtPayment), R.id.txtBankTransfer);
        Stub.await(() -> text(again, R.id.edtAccountNumber).equals("5550001"));
        assertEquals("State Bank of India", ((Spinner) again.findViewById(R.id.spBank)).getSelectedItem());
        assertEquals("Neha Shah", text(again, R.id.edtAccountName));
        // For a provider that already has details the button reads "Save".
        assertEquals("Save", text(again, R.id.txtSubmit));
    }

    @Test
    public void bankDetailsFormNeedsABankAndEachField() {
        // Vendor 0 already has bank details, so the form is filled once loading finishes.
        Activity bank = next(next(dashboard("provider@cojek.test"), R.id.txtPayment), R.id.txtBankTransfer);
        Stub.await(() -> text(bank, R.id.edtAccountName).equals("Arun Kumar"));
        ((Spinner) bank.findViewById(R.id.spBank)).setSelection(0);
        // Position 0 is the prompt entry, so submit stops with a toast before checking any field.
        bank.findViewById(R.id.txtSubmit).performClick();
        assertEquals("Please select your bank", ShadowToast.getTextOfLatestToast());
        ((Spinner) bank.findViewById(R.id.spBank)).setSelection(3);
        // A lone space is expected to fail like an empty name.
        type(bank, R.id.edtAccountName, " ");
        bank.findViewById(R.id.txtSubmit).performClick();
        assertEquals("Please enter account holder name", ((EditText) bank.findViewById(R.id.edtAccountName)).getError().toString());
        type(bank, R.id.edtAccountName, "Arun K");
        type(bank, R.id.edtIfscCode, "");
        bank.findViewById(R.id.txtSubmit).performClick();
        assertEquals("Please enter IFSC code", ((EditText) bank.findViewById(R.id.edtIfscCode)).getError().toString());
        // None of the rejected submits changed the stored bank, still bank_id "1".
        assertEquals("1", vendor(0).getAsJsonObject("bank").get("bank_id").getAsString());

        type(bank, R.id.edtIfscCode, "ICIC0000009");
        bank.findViewById(R.id.txtSubmit).performClick();
        // A valid save with spinner position 3 stores bank_id "3".
        toast("Bank details saved");
        // Saving from this screen keeps it open, unlike the first-login flow that moves on to the
        // dashboard.
        assertTrue(!bank.isFinishing());
        assertEquals("3", vendor(0).getAsJsonObject("bank").get("bank_id").getAsString());
    }

    @Test
    public void historyListsEveryBookingAndOneOpensItsDetail() {
        Activity history = next(dashboard("provider@cojek.test"), R.id.txtHistory);
        RecyclerView list = history.findViewById(R.id.rvHistory);
        Stub.await(() -> list.getAdapter() != null);
        // One row per booking in the stub, whatever its status.
        assertEquals(9, list.getAdapter().getItemCount());
        // Rows are matched by substring, so the date plus the time range picks one of the two jobs
        // on that day.
        assertEquals("Onjob", text(row(list, "2024-05-04 (11:00 AM - 12:00 PM)"), R.id.txtStatus));
        // A bare date is enough when only one booking falls on it.
        assertEquals("Rejected", text(row(list, "2024-04-22"), R.id.txtStatus));
        View finished = row(list, "2024-05-04 (09:00 AM - 10:00 AM)");
        assertEquals("Finished", text(finished, R.id.txtStatus));
        assertEquals("Maya Rao", text(finished, R.id.txtUserName));

        // The click listener is on the llProvider part of the row, not the row itself.
        finished.findViewById(R.id.llProvider).performClick();
        Activity detail = next(history);
        assertEquals("Booking Details", text(detail, R.id.txtTitle));
        View item = row(detail.findViewById(R.id.rvSubHistory), "Plumbing");
        assertEquals("2024-05-04 (09:00 AM - 10:00 AM)", text(item, R.id.txt_datetime));
        assertEquals("$70.00", text(item, R.id.txt_payment));
        // the extra 10.00 is not accepted yet, so its row stays hidden
        assertEquals(View.GONE, item.findViewById(R.id.llAdditional).getVisibility());
    }

    @Test
    public void scanScreenAsksForACodeAndIgnoresACancelledScan() {
        Activity dashboard = dashboard("provider@cojek.test");
        dashboard.findViewById(R.id.txtScanQrcode).performClick();
        Activity scan = next(dashboard);
        scan.findViewById(R.id.txtSubmit).performClick();
        assertEquals("Please enter the code", ((EditText) scan.findViewById(R.id.edtCode)).getError().toString());
        scan.findViewById(R.id.txtScanQrCode).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // A cancelled scan must be ignored even if it carries a code, so the job stays "finished"
        // and the screen stays open.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT", "51106"));
        Stub.await(() -> true);
        assertTrue(!scan.isFinishing());
        assertEquals("finished", booking("106").get("booking_status").getAsString());

        // With the stub reset, the next submit finds no session and goes to the login screen.
        Stub.reset();
        type(scan, R.id.edtCode, "51106");
        scan.findViewById(R.id.txtSubmit).performClick();
        assertEquals(LoginActivity_.class.getName(), Stub.nextScreen(scan).getComponent().getClassName());
    }

    // ---- helpers (also used by ChatJobTest) ----

    static Activity dashboard(String email) {
        // Logs in and opens the screen that the login starts, which is the dashboard for accounts
        // that have bank details.
        return Stub.open(Stub.login(email, "secret123"));
    }

    /**
     * Clicks the view with the given id, then opens whatever screen that click started.
     */
    static Activity next(Activity activity, int click) {
        activity.findViewById(click).performClick();
        return next(activity);
    }

    /**
     * Takes the intent the activity last started and builds that activity.
     */
    static Activity next(Activity activity) {
        return Stub.open(Stub.nextScreen(activity));
    }

    /** Dashboard, Schedule jobs, Confirmed tab, then the job of the given date, once its details are in. */
    static Activity confirmedJob(Activity dashboard, String date) {
        // Schedule jobs opens on another tab, so the Confirmed tab is tapped before reading its
        // list.
        Activity schedule = next(dashboard, R.id.txtScheduleJob);
        schedule.findViewById(R.id.txtConfirmed).performClick();
        RecyclerView list = schedule.findViewById(R.id.rvConfirmed);
        // Waits until the confirmed list has an adapter and at least one job.
        Stub.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, date).findViewById(R.id.llProvider).performClick();
        Activity job = next(schedule);
        // "-" is the placeholder shown until the booking details arrive.
        Stub.await(() -> !text(job, R.id.txtBookingIdData).equals("-"));
        return job;
    }

    /** Lays the list out and returns the first row that shows the text (waits for it). */
    static View row(RecyclerView list, String text) {
        // One-slot array so the lambda can hand the found view back out.
        View[] found = new View[1];
        Stub.await(() -> {
            // Robolectric does not lay out a RecyclerView on its own; measuring it exactly 1080
            // wide and 20000 tall makes it bind every row that fits, not only a first screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            // Stops at the first matching child, so when two rows share the text the upper one is
            // returned.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            // Until a row matches, the measure and layout are repeated on each check, picking up
            // data that arrives later.
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        // isShown requires the view and all its parents to be visible, so text inside a GONE
        // section does not count; contains allows partial matches such as a bare date.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Descends into groups depth-first, returning as soon as any child matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper with the clock moving (delayed posts, image loaders) until the condition holds. */
    static void later(BooleanSupplier condition) {
        Stub.await(() -> {
            // Each check moves the main looper's clock forward 100 ms and runs whatever becomes
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void toast(String text) {
        // Only the latest toast is compared, so an earlier matching toast that was replaced does
        // not count.
        Stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static JsonObject vendor(int index) {
        // Index 0 is the provider account; index 1 is the account without bank details.
        return Stub.state().getAsJsonArray("vendors").get(index).getAsJsonObject();
    }

    static JsonObject booking(String jobId) {
        // Linear search by job_id, compared as a string.
        for (var b : Stub.state().getAsJsonArray("bookings")) {
            if (b.getAsJsonObject().get("job_id").getAsString().equals(jobId)) {
                return b.getAsJsonObject();
            }
        }
        // An AssertionError fails the test naming the missing id, instead of a null dereference
        // later.
        throw new AssertionError("no booking " + jobId);
    }
}
