/*
 * Opens the chat for confirmed booking 102 by moving from the dashboard through the job screen,
 * using helpers shared from PaymentJobsTest. Each test then checks what the RecyclerView shows and
 * what reached the stub's "chats" array. The first test covers the history, a text message and a
 * picture picked through FilePickerActivity, uploaded and loaded into its bubble. The second
 * checks that text containing an email address or phone number, or only spaces, is refused before
 * sending. later waits for asynchronous results.
 */
package com.zaltefen.cojek_v;

import static com.zaltefen.cojek_v.PaymentJobsTest.confirmedJob;
import static com.zaltefen.cojek_v.PaymentJobsTest.dashboard;
import static com.zaltefen.cojek_v.PaymentJobsTest.later;
import static com.zaltefen.cojek_v.PaymentJobsTest.next;
import static com.zaltefen.cojek_v.PaymentJobsTest.row;
import static com.zaltefen.cojek_v.PaymentJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.zaltefen.cojek_v.FilePicker.FilePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 12: chat with the customer of a booking, through the job's screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Before
    public void setUp() {
        // The chats array starts each test with the single history message, which both tests count
        // on.
        Stub.reset();
    }

    @Test
    public void chatShowsTheHistoryAndSendsTextAndAPicture() throws Exception {
        Activity chat = chat();
        assertEquals("Cust Omer", text(chat, R.id.txtTitle));
        RecyclerView list = chat.findViewById(R.id.rvChat);
        View first = row(list, "Please bring a spare tap");
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_receive_msg_view).getVisibility());
        // The time is shown in the dd MMM, hh:mm a form that Utility.parseTIME produces.
        assertEquals("30 Apr, 11:10 AM", text(first, R.id.txt_receiver_datetime));

        ((EditText) chat.findViewById(R.id.editMessage)).setText("On my way");
        send(chat);
        // Two rows mean the history plus the message just sent.
        later(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("", text(chat, R.id.editMessage));
        View sent = row(list, "On my way");
        assertEquals(View.VISIBLE, sent.findViewById(R.id.ll_sent_msg_view).getVisibility());
        JsonObject message = lastMessage();
        assertEquals("102", message.get("booking_id").getAsString());
        // Sent messages are tagged with the booking and with "provider" as sender.
        assertEquals("provider", message.get("isSender").getAsString());

        // A real 40 by 30 PNG in the cache gives the compressor and upload a decodable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tap.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the storage permission granted, the attachment button opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.imgAttachment).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The picker returns its chosen paths under SELECTED_PHOTOS.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        later(() -> list.getAdapter().getItemCount() == 3);
        message = lastMessage();
        // A picture message is stored with empty text.
        assertEquals("", message.get("message").getAsString());
        row(list, "On my way");
        // Index 2 is the third row, the picture just sent.
        ImageView image = list.getChildAt(2).findViewById(R.id.imgSend);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Picasso loads the stored file from the stub's upload URL into the bubble
        later(() -> image.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) image.getDrawable()).getSourceBitmap().getWidth() == 40);
    }

    @Test
    public void messagesWithAnEmailOrAPhoneNumberOrNothingAreNotSent() {
        Activity chat = chat();
        row(chat.findViewById(R.id.rvChat), "Please bring a spare tap");
        String[][] cases = {
                {"write to me at arun@mail.test or 98765 43210", "Sharing email addresses is not allowed"},
                {"call 98765-43210 when you arrive", "Sharing mobile numbers is not allowed"},
                {"   ", "Please enter message"}};
        for (String[] c : cases) {
            ((EditText) chat.findViewById(R.id.editMessage)).setText(c[0]);
            send(chat);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) chat.findViewById(R.id.editMessage)).setText("Flat 4, ring twice");
        send(chat);
        // Two chats, the history plus this message, show that none of the refused texts reached
        // the stub.
        later(() -> Stub.state().getAsJsonArray("chats").size() == 2);
        assertEquals("Flat 4, ring twice", lastMessage().get("message").getAsString());
    }

    /** Provider, Schedule jobs, the confirmed booking 102 of customer 55, its chat button. */
    private static Activity chat() {
        return next(confirmedJob(dashboard("provider@cojek.test"), "2024-05-02"), R.id.imgChat);
    }

    /** The send button of the input bar (the list's rows reuse the id imgSend for their images). */
    private static void send(Activity chat) {
        ((View) chat.findViewById(R.id.editMessage).getParent()).findViewById(R.id.imgSend).performClick();
    }

    private static JsonObject lastMessage() {
        JsonArray chats = Stub.state().getAsJsonArray("chats");
        // The newest entry of the stub's chats array.
        return chats.get(chats.size() - 1).getAsJsonObject();
    }
}
