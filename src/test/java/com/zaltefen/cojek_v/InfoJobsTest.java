/*
 * Robolectric tests for the notifications list, update news, contact us, FAQ and about us screens,
 * each reached from the dashboard menu. Setup and the helpers dashboard, go, image, pick, text,
 * toast and type come from ProfileJobsTest, so these tests share its starting state. Results are
 * checked both on screen and in the "notifications", "news" and "contacts" arrays of Stub.state().
 * Two tests open the same screen twice, to cover removal through a stale row and a picture left on
 * an abandoned screen.
 */
package com.zaltefen.cojek_v;

import static com.zaltefen.cojek_v.ProfileJobsTest.dashboard;
import static com.zaltefen.cojek_v.ProfileJobsTest.go;
import static com.zaltefen.cojek_v.ProfileJobsTest.image;
import static com.zaltefen.cojek_v.ProfileJobsTest.pick;
import static com.zaltefen.cojek_v.ProfileJobsTest.text;
import static com.zaltefen.cojek_v.ProfileJobsTest.toast;
import static com.zaltefen.cojek_v.ProfileJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 17 (notifications), 20 (update news), 21 (contact us), 22 (FAQ), 23 (about us). */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    @Before
    public void setUp() {
        // Runs setUp on a fresh ProfileJobsTest instance, because these tests rely on the same
        // login data and state that class prepares.
        new ProfileJobsTest().setUp();
    }

    /**
     * Returns the is_read string ("0" or "1" in these tests) of a notification by id. An unknown
     * id gives null, which then fails the assertEquals at the call site.
     */
    private static String read(String id) {
        for (var n : Stub.state().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("id").getAsString().equals(id)) {
                return n.getAsJsonObject().get("is_read").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns -1 while no adapter is set yet, so "not loaded" is never confused with an empty list
     * (0).
     */
    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvNotification);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Waits until every adapter item has a child view, so child 0 is a bound row, then taps its
     * remove control. The list must hold at least one row, or getChildAt(0) returns null.
     */
    private static void removeFirst(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvNotification);
        Stub.await(() -> rv.getChildCount() == rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.txt_remove_notifi).performClick();
    }

    @Test
    public void notificationsRemoveOneThenMarkAllRead() {
        // Two notifications load, with "Booking cancelled" shown above "New booking".
        Activity list = go(dashboard(), R.id.txtNotification);
        RecyclerView rv = list.findViewById(R.id.rvNotification);
        Stub.await(() -> rv.getChildCount() == 2);
        assertEquals("Booking cancelled", text(rv.getChildAt(0), R.id.txt_title));
        assertEquals("New booking", text(rv.getChildAt(1), R.id.txt_title));

        // Removing the top row marks notification "2" read and leaves "1" unread. Removal shows up
        // in the state as is_read turning to "1", not as a deletion.
        removeFirst(list);
        Stub.await(() -> rows(list) == 1);
        assertEquals("1", read("2"));
        assertEquals("0", read("1"));

        // Read-all empties the screen: the no-data view appears, the list is hidden, and the last
        // notification is marked read.
        list.findViewById(R.id.txtReadAll).performClick();
        Stub.await(() -> list.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals("All notifications removed", toast());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("1", read("1"));
    }

    @Test
    public void removingRowsOneAfterAnotherAndAStaleRow() {
        Intent open = new Intent(dashboard(), com.zaltefen.cojek_v.activity.NotificationsActivity_.class);
        Activity first = Stub.open(open);
        Activity second = Stub.open(open);
        // Both screens must load the same two rows before either removes anything.
        Stub.await(() -> rows(first) == 2 && rows(second) == 2);
        // the row that moves up after a removal removes its own notification
        removeFirst(second);
        Stub.await(() -> rows(second) == 1);
        // The second removal again targets child 0, which is now the former second row; both
        // notifications end up read.
        removeFirst(second);
        Stub.await(() -> rows(second) == 0);
        assertEquals("1", read("1"));
        assertEquals("1", read("2"));
        // a row already read elsewhere: the server's message shows and the row stays
        removeFirst(first);
        // The first screen still shows both rows. Its top row points at a notification already
        // read, so the server refuses it and the list keeps 2 rows.
        Stub.await(() -> "Notification not found".equals(toast()));
        assertEquals(2, rows(first));
    }

    @Test
    public void updateNewsNeedsTextAndPictureThenUploadsThem() throws Exception {
        Activity dashboard = dashboard();
        dashboard.findViewById(R.id.txtUpdateNews).performClick();
        // The intent is captured once so the same screen can be opened twice from it.
        Intent open = Stub.nextScreen(dashboard);
        // a picture picked on a screen that was left unsent is not sent from the next one
        Activity left = Stub.open(open);
        pick(left, R.id.img_update_news, image("old.png"));
        left.finish();
        Activity news = Stub.open(open);
        // The description is checked before the picture: with neither, the description error
        // shows; with text but no picture, the picture error shows. The second error also proves
        // the picture picked on the finished screen was not carried over, and the empty "news"
        // array shows nothing was sent.
        news.findViewById(R.id.txtSubmit).performClick();
        assertEquals(news.getString(R.string.decription_is_req), toast());
        type(news, R.id.edtDesc, "New tools arrived");
        news.findViewById(R.id.txtSubmit).performClick();
        assertEquals(news.getString(R.string.picture_req), toast());
        assertEquals(0, Stub.state().getAsJsonArray("news").size());

        File picture = image("news.png");
        pick(news, R.id.img_update_news, picture);
        news.findViewById(R.id.txtSubmit).performClick();
        Stub.await(() -> "News uploaded successfully".equals(toast()));
        // A successful upload clears the description field.
        assertEquals("", text(news, R.id.edtDesc));
        JsonObject item = Stub.state().getAsJsonArray("news").get(0).getAsJsonObject();
        assertEquals("1", item.get("vendor_id").getAsString());
        assertEquals("New tools arrived", item.get("news_caption").getAsString());
        // The stored news_image must be a fetchable URL whose bytes equal the picked file, proving
        // the picture itself was uploaded, not just its name.
        try (InputStream in = new URL(item.get("news_image").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void contactUsSendsTheMessage() {
        // The name field arrives prefilled, and the email and phone sent below come from the
        // logged-in vendor, not from typing.
        Activity contact = go(dashboard(), R.id.txtContactUs);
        assertEquals("Arun Kumar", text(contact, R.id.edtName));
        type(contact, R.id.edtMessage, "Please add sofa cleaning to my services");
        contact.findViewById(R.id.txtSubmit).performClick();
        Stub.await(() -> "Thank you, your message has been sent".equals(toast()));
        assertEquals("", text(contact, R.id.edtMessage));
        JsonObject sent = Stub.state().getAsJsonArray("contacts").get(0).getAsJsonObject();
        assertEquals("1", sent.get("vendor_id").getAsString());
        assertEquals("provider@cojek.test", sent.get("email").getAsString());
        assertEquals("9876543210", sent.get("phone").getAsString());
        assertEquals("+91", sent.get("country_code").getAsString());
        assertEquals("Please add sofa cleaning to my services", sent.get("message").getAsString());
    }

    @Test
    public void contactUsFieldChecks() {
        Activity contact = go(dashboard(), R.id.txtContactUs);
        // A message is typed first so that, in each case, only the field under test is invalid.
        type(contact, R.id.edtMessage, "Hello");
        // Each case holds a field id, a bad value and the error that field must show. The email
        // and phone values are deliberately incomplete.
        Object[][] cases = {{R.id.edtName, "", "Please enter name"},
                {R.id.edtEmail, "provider@", "Please enter valid email"},
                {R.id.edtPhone, "98765", "Please enter valid mobile number"},
                {R.id.edtMessage, "", "Please enter message"}};
        // Each case sets the bad value, submits, and reads the field's error. It then restores the
        // old text and clears the error, so the next case sees only its own fault.
        for (Object[] c : cases) {
            EditText field = contact.findViewById((int) c[0]);
            String before = field.getText().toString();
            field.setText((String) c[1]);
            contact.findViewById(R.id.txtSubmit).performClick();
            assertEquals(c[2], String.valueOf(field.getError()));
            field.setText(before);
            field.setError(null);
        }
        // No case may send anything, so "contacts" stays an empty array.
        assertEquals(new JsonArray(), Stub.state().getAsJsonArray("contacts"));
    }

    @Test
    public void faqShowsQuestionsAndTogglesAnswers() {
        Activity faq = go(dashboard(), R.id.txtFAQ);
        // The FAQ list reuses the rvNotification id.
        RecyclerView rv = faq.findViewById(R.id.rvNotification);
        Stub.await(() -> rv.getChildCount() == 2);
        View row = rv.getChildAt(0);
        assertEquals("How do I get paid?", text(row, R.id.tvQuestion));
        assertEquals("How do I withdraw my wallet?", text(rv.getChildAt(1), R.id.tvQuestion));
        // Tapping a question shows its answer, and a second tap hides it again.
        row.findViewById(R.id.tvQuestion).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAnswer).getVisibility());
        assertTrue(text(row, R.id.tvAnswer).startsWith("Scan the customer's code"));
        row.findViewById(R.id.tvQuestion).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.tvAnswer).getVisibility());
    }

    @Test
    public void aboutUsOpens() {
        Activity about = go(dashboard(), R.id.txtAboutUs);
        assertEquals(about.getString(R.string.about_us_title), text(about, R.id.txtTitle));
        // The back control finishes the screen.
        about.findViewById(R.id.imgBack).performClick();
        assertTrue(about.isFinishing());
    }
}
