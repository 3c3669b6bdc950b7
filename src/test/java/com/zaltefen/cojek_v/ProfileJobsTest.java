/*
 * Drives the provider profile screens under Robolectric: the ratings list, the update-profile form
 * with services, time slots, photo, documents, map address and currency, the OTP step for a
 * changed mobile number, field validation, and a document upload retried after a lost connection.
 * Tests log in through Stub and either walk the menus or open the update screen directly, then
 * answer system pickers by feeding results back with receiveResult. Assertions compare the views
 * with the stub's JSON state for vendor 0, or vendor 1 for the account that has no currency. setUp
 * resets the stub and grants permissions before each test, so every test starts from the same
 * saved profile.
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.zaltefen.cojek_v.activity.UpdateProfileActivity;
import com.zaltefen.cojek_v.activity.UpdateProfileActivity_;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 (ratings and reviews) and 19 (update profile, change mobile by OTP). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        // Each test expects the stub's original profile, such as its address and summary, so state
        // is reset first.
        Stub.reset();
        // Granting these up front means permission checks for the map and file pickers find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Activity dashboard() {
        return Stub.open(Stub.login("provider@cojek.test", "secret123"));
    }

    /** Taps a menu entry and opens the screen it starts. */
    static Activity go(Activity from, int id) {
        // Same chain as next in the payment tests: click, take the started intent, build that
        // activity.
        from.findViewById(id).performClick();
        return Stub.open(Stub.nextScreen(from));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so ids placed outside the content view are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static File image(String name) throws IOException {
        // Written into the app's cache dir so the path handed to the screen points to a real file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 16x16 PNG is enough to stand for a photo or scanned document.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Taps the view that opens the file picker and hands back the file as the picker would. */
    static void pick(Activity a, int id, File f) {
        a.findViewById(id).performClick();
        // The tap must start an activity for a result; the test answers it without running a
        // picker.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The screen reads the picked paths from the SELECTED_PHOTOS string-list extra.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    static JsonObject vendor1() {
        return Stub.state().getAsJsonArray("vendors").get(0).getAsJsonObject();
    }

    private static Activity loaded(Activity up) {
        // The profile counts as loaded once the address is filled and the main layout is visible.
        Stub.await(() -> text(up, R.id.edit_Address).length() > 0 && up.findViewById(R.id.rlMain).getVisibility() == View.VISIBLE);
        return up;
    }

    private static Activity profile() {
        Stub.login("provider@cojek.test", "secret123");
        // Skips the dashboard menus by opening the update screen straight after login, with the
        // "from" extra set to "profile".
        return loaded(Stub.open(new Intent(RuntimeEnvironment.getApplication(), UpdateProfileActivity_.class).putExtra("from", "profile")));
    }

    @Test
    public void ratingsShowTheProvidersReviews() {
        Activity reviews = go(go(dashboard(), R.id.txtProfile), R.id.txtRatingReview);
        RecyclerView rv = reviews.findViewById(R.id.rvRatingReview);
        // The stub holds exactly one review for this provider.
        Stub.await(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("Cust Omer", text(row, R.id.txt_name));
        // Rating is a float, so it is compared with a tolerance.
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rating_star)).getRating(), 0.01);
        assertEquals("$45.00", text(row, R.id.txt_payment_amount));
        assertEquals("20 Apr 2024", text(row, R.id.txt_datetime));
        assertEquals("Quick and clean work", text(row, R.id.txt_feedback));
        assertEquals("Tap repair", text(row, R.id.txtSubcategory));
    }

    @Test
    public void updateProfileSavesServicesSlotsPhotoDocumentAndAddress() throws IOException {
        Activity menu = go(dashboard(), R.id.txtProfile);
        menu.findViewById(R.id.txtUpdateProfie).performClick();
        Intent open = Stub.nextScreen(menu);
        Activity up = loaded(Stub.open(open));
        assertEquals("9876543210", text(up, R.id.edit_mobile));
        assertEquals("Fast and tidy", text(up, R.id.edit_summary));

        // services: Cleaning > Home cleaning
        View cleaning = ((RecyclerView) up.findViewById(R.id.expandlv)).getChildAt(1);
        // Row 1 of the services list is the Cleaning category.
        assertEquals("Cleaning", text(cleaning, R.id.tv_header));
        // Tapping the header expands its sub-services so the first child can be ticked.
        cleaning.findViewById(R.id.tv_header).performClick();
        ((ViewGroup) cleaning.findViewById(R.id.ll_child_node)).getChildAt(0).performClick();
        // time slots: Sunday 10-11 AM, Monday keeps its saved 09-10 and 10-11 AM
        up.findViewById(R.id.txtPickTimeSlots).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView sunday = slots.findViewById(R.id.rvTimeslotSunday);
        RecyclerView monday = slots.findViewById(R.id.rvTimeslotMonday);
        // Each day shows three slots; the wait covers loading of the slot lists.
        Stub.await(() -> sunday.getChildCount() == 3 && monday.getChildCount() == 3);
        // Slot position 1 on Monday is already ticked from saved data.
        assertTrue(((CheckBox) monday.getChildAt(1).findViewById(R.id.chbTimeSlot)).isChecked());
        // Ticking Sunday's slot at position 1 is later saved as "2", just as Monday's saved
        // positions 0 and 1 come out as "1,2".
        sunday.getChildAt(1).findViewById(R.id.chbTimeSlot).performClick();
        slots.findViewById(R.id.txtClose).performClick();

        pick(up, R.id.img_profile, image("face.png"));
        pick(up, R.id.txtUploadDoc, image("licence.png"));
        pick(up, R.id.txtUploadDoc, image("permit.png"));
        // After the photo and two documents the image strip holds three items.
        assertEquals(3, ((RecyclerView) up.findViewById(R.id.rvImages)).getAdapter().getItemCount());

        // address from the picker: tap a point on its map and confirm
        up.findViewById(R.id.edit_Address).performClick();
        Intent request = shadowOf(up).getNextStartedActivityForResult().intent;
        FragmentActivity picker = Stub.open(request);
        // Array slot so the async map callback can hand back the map.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.select_location_map)).getMapAsync(m -> map[0] = m);
        Stub.await(() -> map[0] != null);
        // Calls the map's click listener directly with the point rather than simulating a touch.
        map[0].getOnMapClickListener().onMapClick(new LatLng(22.55, 88.35));
        picker.findViewById(R.id.select_location_confirm).performClick();
        // Robolectric does not return a finished activity's result on its own, so the picker's
        // result is fed back by hand.
        shadowOf(up).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked point is written into the address as latitude and longitude with six
        // decimals.
        assertEquals("22.550000, 88.350000", text(up, R.id.edit_Address));

        type(up, R.id.edit_summary, "Neat work");
        up.findViewById(R.id.txtUpdate).performClick();
        Stub.await(() -> "Profile updated successfully".equals(toast()));

        JsonObject v = vendor1();
        assertEquals("22.550000, 88.350000", v.get("address_line_1").getAsString());
        assertEquals(22.55, v.get("latitude").getAsDouble(), 1e-6);
        assertEquals("Neat work", v.get("summary").getAsString());
        assertEquals("0", v.getAsJsonObject("sub_categories").get("21").getAsString());
        assertEquals("2", v.get("sunday").getAsString());
        assertEquals("1,2", v.get("monday").getAsString());
        // The photo path differs from the stored one, showing a new photo was sent.
        assertNotEquals("uploads/vendor_photo/v1.png", v.get("vendor_photo").getAsString());
        assertEquals(3, v.getAsJsonArray("category_documents").size());
        // saved again, the documents already sent are not sent twice
        ShadowToast.reset();
        up.findViewById(R.id.txtUpdate).performClick();
        Stub.await(() -> "Profile updated successfully".equals(toast()));
        // Still three, so a second save does not send the same documents again.
        assertEquals(3, vendor1().getAsJsonArray("category_documents").size());

        // opened again, the screen shows what the server now holds
        Activity again = loaded(Stub.open(open));
        assertEquals("22.550000, 88.350000", text(again, R.id.edit_Address));
        assertEquals("Neat work", text(again, R.id.edit_summary));
        Stub.await(() -> ((RecyclerView) again.findViewById(R.id.rvImages)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rvImages)).getAdapter().getItemCount());
        View saved = ((RecyclerView) again.findViewById(R.id.expandlv)).getChildAt(1);
        assertTrue(((CheckBox) saved.findViewById(R.id.tv_header)).isChecked());
        // a saved service shows its sub-services with the saved one checked
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_child_node).getVisibility());
        assertTrue(((CheckBox) ((ViewGroup) saved.findViewById(R.id.ll_child_node)).getChildAt(0)).isChecked());
        // A provider that already has a currency cannot change it here.
        assertFalse(again.findViewById(R.id.txtPickCurrency).isClickable());

        // a provider with no currency yet picks one from the currency field's picker and saves it
        Stub.login("nobank@cojek.test", "secret123");
        // The second account has no currency yet, so its currency field opens a picker.
        Activity none = loaded(Stub.open(new Intent(RuntimeEnvironment.getApplication(), UpdateProfileActivity_.class).putExtra("from", "profile")));
        type(none, R.id.edit_work_exp, "3");
        type(none, R.id.edit_summary, "Careful work");
        type(none, R.id.edit_priceperhour, "15");
        none.findViewById(R.id.txtPickCurrency).performClick();
        FragmentManager fm = ((FragmentActivity) none).getSupportFragmentManager();
        // The picker is a dialog fragment tagged CURRENCY_PICKER; its dialog exists only after the
        // fragment is shown.
        Stub.await(() -> fm.findFragmentByTag("CURRENCY_PICKER") != null && ((DialogFragment) fm.findFragmentByTag("CURRENCY_PICKER")).getDialog() != null);
        ListView currencies = ((DialogFragment) fm.findFragmentByTag("CURRENCY_PICKER")).getDialog().findViewById(R.id.currency_picker_list);
        int euro = 0;
        // Walks the list to the first entry whose text starts with "EUR ".
        while (!currencies.getItemAtPosition(euro).toString().startsWith("EUR ")) {
            euro++;
        }
        // No row view is needed; the list's item listener gets only the position and id.
        currencies.performItemClick(null, euro, euro);
        assertEquals("EUR €", text(none, R.id.txtPickCurrency));
        ShadowToast.reset();
        none.findViewById(R.id.txtUpdate).performClick();
        Stub.await(() -> "Profile updated successfully".equals(toast()));
        // Index 1 is the account just edited.
        JsonObject neha = Stub.state().getAsJsonArray("vendors").get(1).getAsJsonObject();
        assertEquals("EUR", neha.get("currency_name").getAsString());
        assertEquals("€", neha.get("currency_symbol").getAsString());
    }

    @Test
    public void changedMobileIsSavedOnlyAfterItsOtp() {
        Activity up = profile();
        type(up, R.id.edit_mobile, "9000000001");
        up.findViewById(R.id.txtUpdate).performClick();
        // A changed number is not saved directly; the screen starts the OTP screen for a result,
        // carrying the new number.
        Intent toOtp = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals("9000000001", toOtp.getStringExtra("phone_number"));
        Activity otp = Stub.open(toOtp);
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw before the
        // toast appears.
        Stub.await(() -> String.valueOf(toast()).startsWith("OTP sent to"));
        // the provider types the code the phone got; the screen does not fill it in
        assertEquals("", text(otp, R.id.pinView));
        // The expected code is read from the stub, which stores it on the vendor.
        String code = vendor1().get("otp").getAsString();

        type(otp, R.id.pinView, "");
        otp.findViewById(R.id.txtSubmit).performClick();
        // An empty code is refused before any request is made.
        assertEquals(otp.getString(R.string.please_enter_otp), toast());
        // Picks whichever of "0000" and "1111" differs from the real code, so this attempt must
        // fail.
        type(otp, R.id.pinView, code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.txtSubmit).performClick();
        Stub.await(() -> "Invalid OTP".equals(toast()));
        // A wrong code leaves the stored number unchanged and the OTP screen open.
        assertEquals("9876543210", vendor1().get("phone_number").getAsString());
        assertFalse(otp.isFinishing());

        type(otp, R.id.pinView, code);
        otp.findViewById(R.id.txtSubmit).performClick();
        Stub.await(otp::isFinishing);
        assertEquals("9000000001", vendor1().get("phone_number").getAsString());
        // The OTP screen ends with OTP_REFRESH, which tells the profile to reload.
        assertEquals(UpdateProfileActivity.OTP_REFRESH, shadowOf(otp).getResultCode());

        // back on the profile the reload takes the new number, so a save no longer asks for an OTP
        type(up, R.id.edit_mobile, "");
        // Hands the OTP screen's result back to the profile by hand.
        shadowOf(up).receiveResult(toOtp, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        Stub.await(() -> text(up, R.id.edit_mobile).equals("9000000001"));
        ShadowToast.reset();
        up.findViewById(R.id.txtUpdate).performClick();
        // The reloaded number now matches the stored one, so the save goes through without another
        // OTP.
        Stub.await(() -> "Profile updated successfully".equals(toast()));
    }

    @Test
    public void emptyRequiredFieldsShowTheirMessagesAndSaveNothing() {
        Activity up = profile();
        // Each pair gives a required field and the toast its emptiness should cause.
        int[][] cases = {{R.id.edit_Address, R.string.please_enter_address},
                {R.id.edit_work_exp, R.string.please_enter_work_experience},
                {R.id.edit_summary, R.string.please_enter_summary},
                {R.id.edit_priceperhour, R.string.please_enter_priceperhour},
                {R.id.edit_mobile, R.string.please_enter_mobile_number}};
        // Blanks one field at a time, checks its message, then restores it so the next case fails
        // only on its own field.
        for (int[] c : cases) {
            String before = text(up, c[0]);
            type(up, c[0], "");
            up.findViewById(R.id.txtUpdate).performClick();
            assertEquals(up.getString(c[1]), toast());
            type(up, c[0], before);
        }
        // a leading zero clears the number and the price
        type(up, R.id.edit_mobile, "0987654321");
        // A leading zero makes the field clear itself.
        type(up, R.id.edit_priceperhour, "05");
        // Joined together, both fields are empty only if each one was cleared.
        assertEquals("", text(up, R.id.edit_mobile) + text(up, R.id.edit_priceperhour));
        JsonObject v = vendor1();
        // No invalid save reached the stub, so the saved address and summary are unchanged.
        assertEquals("12 MG Road", v.get("address_line_1").getAsString());
        assertEquals("Fast and tidy", v.get("summary").getAsString());
    }

    @Test
    public void documentUploadRetryAfterNoConnectionSendsItToTheCategory() throws Exception {
        Activity up = profile();
        ConnectivityManager cm = up.getSystemService(ConnectivityManager.class);
        // Kept so the connection can be restored before retrying.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network, so the upload shows the no-internet dialog instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        // nothing on the screens starts this upload; it is reached only through its method
        UpdateProfileActivity.str_documentPath = image("permit.png").getPath();
        // Private method, so it is looked up and opened by reflection.
        Method upload = UpdateProfileActivity.class.getDeclaredMethod("getUploadCategoriesDocuemts", String.class);
        upload.setAccessible(true);
        // "2" is the category the document is sent for, checked in the saved entry below.
        upload.invoke(up, "2");
        FragmentManager fm = ((FragmentActivity) up).getSupportFragmentManager();
        // Waits until the no-internet dialog fragment is added and its dialog is built.
        Stub.await(() -> fm.findFragmentByTag("") != null && ((DialogFragment) fm.findFragmentByTag("")).getDialog() != null);
        DialogFragment noInternet = (DialogFragment) fm.findFragmentByTag("");
        // The network must be back before Try again, or the retry would fail the same way.
        shadowOf(cm).setActiveNetworkInfo(online);
        noInternet.getDialog().findViewById(R.id.txtNoInternetTryAgain).performClick();
        Stub.await(() -> "Document uploaded successfully".equals(toast()));
        // Index 1 is the entry added after the stub's existing document.
        JsonObject doc = vendor1().getAsJsonArray("category_documents").get(1).getAsJsonObject();
        assertEquals("2", doc.get("category_id").getAsString());
        // After a successful upload the static path is cleared.
        assertEquals("", UpdateProfileActivity.str_documentPath);
    }
}
