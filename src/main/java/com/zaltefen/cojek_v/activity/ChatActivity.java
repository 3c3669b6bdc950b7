/*
 * Shows the chat for one booking between the provider and a customer, and keeps it current by
 * polling. init loads the full history once through getChatHistory, which stores the newest
 * message id under CHAT_LAST_ID. A Runnable on messageHandler then calls getSingleChatHistory,
 * which fetches only later messages, appends them and reposts itself. Text goes out through
 * sendMessage and a picked photo through sendImage. Both cancel the pending poll and repost it
 * when the call ends. Paths with no connection open a NoInternetDialog, whose retry comes back
 * through tryAgain with a type code.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.FilePicker.FilePickerBuilder;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.ChatAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.chat.displaymessage.GetChatData;
import com.zaltefen.cojek_v.model.chat.displaymessage.GetChatHistoryResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.net.fileuploadservices.ApiClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.Validator;
import com.zaltefen.cojek_v.utills.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * The ChatActivity_ subclass binds the fields and wires the click handlers, and it calls init once
 * the views exist. NoInternetDialog reports retries through tryAgain.
 */
public class ChatActivity extends BaseActivity implements tryAgain {

    CustomBoldTextView txtTitle;
    Toolbar toolbar;
    ImageView imgBack;
    CustomEditText editMessage;
    ImageView imgSend;
    RecyclerView rvChat;
    CustomBoldTextView txt_empty_chat;

    /**
     * Shared by the storage permission request and the photo picker, and checked again in
     * onActivityResult.
     */
    public static final int CUSTOM_REQUEST_CODE = 532;


    private RecyclerView.LayoutManager layoutManager;
    /**
     * This list is static, so every instance shares the selection handed to the picker as
     * already-selected files.
     */
    public static ArrayList<String> filePath = new ArrayList<>();

    /**
     * Static and shared by all instances. init overwrites it from the intent each time, falling
     * back to "0" when the extra is absent, and every request sends it.
     */
    public static String booking_id = "0";
    /**
     * getChatHistory replaces this list, and the adapter that shows it, with the server's data.
     */
    public ArrayList<GetChatData> chatDataArrayList;
    ChatAdapter chatAdapter;

    static boolean active;
    /**
     * Set in onActivityResult. sendImage adds a file part only when this path is not empty.
     */
    private String picturePath = "";
    private ArrayList<String> photoPath = new ArrayList<String>();

    /**
     * Runs once the views are bound. booking_id is read first because both history calls send it.
     * The toolbar title is the stored customer name, or "Chat" when that is null or empty. An
     * empty adapter is attached so polls can call getItemCount before the first load returns.
     */
    public void init() {
        if (getIntent().getStringExtra("booking_id") != null) {
            booking_id = getIntent().getStringExtra("booking_id");
        } else {
            booking_id = "0";
        }
        if (fastSave.getString("CUSTOMER_USER_NAME") != null && !fastSave.getString("CUSTOMER_USER_NAME").equalsIgnoreCase(""))
            setupToolbar(fastSave.getString("CUSTOMER_USER_NAME"));
        else
            setupToolbar("Chat");
        chatDataArrayList = new ArrayList<>();


        rvChat.setHasFixedSize(false);
        chatAdapter = new ChatAdapter(ChatActivity.this, chatDataArrayList);
        layoutManager = new LinearLayoutManager(this);
        rvChat.setLayoutManager(layoutManager);
        rvChat.setAdapter(chatAdapter);

        getChatHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the polling loop. A run still pending from before a pause is removed first, so
        // only one loop runs.
        messageHandler.removeCallbacks(updateMessageThread);
        messageHandler.postDelayed(updateMessageThread, 5000);
    }

    /**
     * Each run makes one poll. The loop goes on only because the response paths of
     * getSingleChatHistory post this Runnable again, so removing it stops polling.
     */
    private Runnable updateMessageThread = new Runnable() {
        @Override
        public void run() {
            Log.d("TAG", "run: REFRESH THREAD");
            getSingleChatHistory();
        }

    };
    /**
     * onStop and onDestroy remove the polling Runnable from here, so no poll fires after the
     * screen is gone.
     */
    private WeakHandler messageHandler = new WeakHandler();

    /**
     * Incremental fetch. Each returned message is appended through addMessage, the last one's id
     * becomes the new CHAT_LAST_ID, and the list scrolls to the end. Example: with ids 10 to 14
     * shown, CHAT_LAST_ID is 14, so a response with 15 and 16 appends both and stores 16.
     */
    private void getSingleChatHistory() {
        if (Utility.checkInternetConnection(ChatActivity.this)) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", fastSave.getString("CUSTOMER_USER_ID"));
            params.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            params.put("booking_id", booking_id);

            // Only fetch messages newer than the last one already shown
            if (chatAdapter.getItemCount() >= 1) {
                params.put("message_id", fastSave.getString("CHAT_LAST_ID"));
            }

            RetrofitClient.getInstance().getmRestClient().GetChatHistory(params, new Callback<GetChatHistoryResponse>() {
                @Override
                public void success(GetChatHistoryResponse getChatHistoryResponse, Response response) {
                    // An HTTP 201 status is handled as an ended session: the user is logged out
                    // and no new poll is scheduled.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChatActivity.this);
                    } else {
                        if (getChatHistoryResponse.getStatus().equalsIgnoreCase("fail")) {
                            // A fail status keeps polling. When the message says the job was not
                            // found, in either language, the screen closes, and onStop then
                            // removes the pending poll.
                            messageHandler.postDelayed(updateMessageThread, 5000);
                            if (getChatHistoryResponse.getMessage().equalsIgnoreCase("job not found") || getChatHistoryResponse.getMessage().equalsIgnoreCase("Trabajo no encontrado")) {
                                finish();
                            }

                        } else if (getChatHistoryResponse.getStatus().equalsIgnoreCase("success")) {
                            if (getChatHistoryResponse.getData().size() > 0) {
                                for (int i = 0; i < getChatHistoryResponse.getData().size(); i++) {
                                    chatAdapter.addMessage(getChatHistoryResponse.getData().get(i));

                                }
                                // The response's last element is stored as the newest id, and the
                                // next poll sends it as message_id.
                                fastSave.saveString("CHAT_LAST_ID", getChatHistoryResponse.getData().get(getChatHistoryResponse.getData().size() - 1).getId());

                                rvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                                rvChat.setVisibility(View.VISIBLE);

                            }
                            if (chatAdapter.getItemCount() == 0 && getChatHistoryResponse.getData().size() == 1) {
                                fastSave.saveString("CHAT_LAST_ID", "");
                            }

                            messageHandler.postDelayed(updateMessageThread, 5000);

                        }

                    }
                }


                @Override
                public void failure(RetrofitError error) {
                    // A network error keeps the loop going with the same 5 second delay.
                    messageHandler.postDelayed(updateMessageThread, 5000);
                }
            });
        } else {


            // Nothing is rescheduled here, so polling stops until the dialog's retry calls
            // tryAgain(2) or onResume posts the Runnable again.
            if (!isFinishing()) {
                NoInternetDialog noInternetDialog = new NoInternetDialog(ChatActivity.this, ChatActivity.this, 2);
                noInternetDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    //--------- CHAT HISTORY ------------------//
    private void getChatHistory() {
        if (Utility.checkInternetConnection(ChatActivity.this)) {
            messageUtil.showProgressDialog(ChatActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            params.put("user_id", fastSave.getString("CUSTOMER_USER_ID"));
            params.put("booking_id", booking_id);
            RetrofitClient.getInstance().getmRestClient().GetChatHistory(params, new Callback<GetChatHistoryResponse>() {
                @Override
                public void success(GetChatHistoryResponse getChatHistoryResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChatActivity.this);
                    } else {
                        if (getChatHistoryResponse.getStatus().equalsIgnoreCase("fail")) {
                            txt_empty_chat.setVisibility(View.VISIBLE);
                            rvChat.setVisibility(View.GONE);
                            if (getChatHistoryResponse.getMessage().equalsIgnoreCase("job not found") || getChatHistoryResponse.getMessage().equalsIgnoreCase("Trabajo no encontrado")) {
                                finish();
                            }
                        } else if (getChatHistoryResponse.getStatus().equalsIgnoreCase("success")) {
                            chatDataArrayList = getChatHistoryResponse.getData();
                            if (chatDataArrayList.size() > 0) {
                                txt_empty_chat.setVisibility(View.GONE);
                                rvChat.setVisibility(View.VISIBLE);
                                chatAdapter = new ChatAdapter(ChatActivity.this, chatDataArrayList);
                                rvChat.setAdapter(chatAdapter);
                                rvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                                fastSave.saveString("CHAT_LAST_ID", chatDataArrayList.get(chatDataArrayList.size() - 1).getId());

                            } else {
                                fastSave.saveString("CHAT_LAST_ID", "");
                                txt_empty_chat.setVisibility(View.VISIBLE);
                                rvChat.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network error only dismisses the progress dialog, and the list keeps what
                    // it showed.
                    messageUtil.hideProgressDialog();
                }
            });

        } else {
            NoInternetDialog noInternetDialog = new NoInternetDialog(ChatActivity.this, ChatActivity.this, 1);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * The action bar's own title is blanked and its home button disabled, so txtTitle carries the
     * name and imgBack handles going back.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }
    }

    public void imgBack() {
        super.onBackPressed();
    }

    /**
     * Checks for an email first, then for a phone number, each through a Utility check, and shows
     * a toast when one matches. Only text that passes both checks reaches sendMessage.
     */
    public void imgSend() {
        if (!Utility.checkEmailExists(editMessage.getText().toString())) {
            if (!Utility.checkMobileExists(editMessage.getText().toString())) {
                sendMessage();
            } else {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.mobile_not_allowed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.email_not_allowed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When Validator.validateString rejects the text, shows a prompt and re-enables the send
     * button.
     */
    private boolean validateInput() {

        if (!Validator.validateString(editMessage.getText().toString())) {
            messageUtil.showErrorToast(getResources().getString(R.string.please_enter_message));
            imgSend.setEnabled(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes the pending poll so the Runnable cannot fire on a destroyed activity, and clears the
     * stored customer name.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacks(updateMessageThread);
        }
        fastSave.saveString("CUSTOMER_USER_NAME", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    // ---------- SEND MESSAGE API----------//
    private void sendMessage() {
        if (Utility.checkInternetConnection(ChatActivity.this)) {
            if (validateInput()) {
                messageHandler.removeCallbacks(updateMessageThread);
                Map<String, String> params = new HashMap<>();
                params.put("user_id", fastSave.getString("CUSTOMER_USER_ID"));
                params.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
                params.put("message", editMessage.getText().toString());
                params.put("booking_id", booking_id);
                // Text messages carry an empty image value and mark the sender as provider.
                params.put("image", "");
                params.put("isSender", "provider");

                RetrofitClient.getInstance().getmRestClient().senMessage(params, new Callback<SuccessResponse>() {
                    @Override
                    public void success(SuccessResponse successResponse, Response response) {
                        if (response.getStatus() == 201) {
                            Utility.doLogout(ChatActivity.this);
                        } else {

                            imgSend.setClickable(true);
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.showErrorToast(successResponse.getMessage());
                            } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                editMessage.setText("");
                                Utility.hideKeyboard(ChatActivity.this);
                            }
                        }
                        messageHandler.postDelayed(updateMessageThread, 1000);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        imgSend.setClickable(true);
                        messageHandler.postDelayed(updateMessageThread, 5000);
                    }
                });
            } else {
                imgSend.setEnabled(true);
            }
        } else {
            imgSend.setEnabled(true);
            NoInternetDialog noInternetDialog = new NoInternetDialog(ChatActivity.this, ChatActivity.this, 3);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int dialogType) {
        switch (dialogType) {
            case 1:
                getChatHistory();
                break;
            case 2:
                getSingleChatHistory();
                break;
            case 3:
                sendMessage();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        if (messageHandler != null) {
            messageHandler.removeCallbacks(updateMessageThread);
        }
        fastSave.saveString("CUSTOMER_USER_NAME", "");
    }

    /**
     * Opens the picker only when the write-storage permission is held. Otherwise EasyPermissions
     * asks for it with a rationale under CUSTOM_REQUEST_CODE.
     */
    public void imgAttachment() {
        if (!EasyPermissions.hasPermissions(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker),
                    CUSTOM_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            pickPhoto();
        }
    }

    /**
     * Picks one photo, with camera support and no video. The chosen paths come back to
     * onActivityResult in the SELECTED_PHOTOS extra.
     */
    private void pickPhoto() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(filePath)
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle(getResources().getString(R.string.selct_media))
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .showGifs(true)
                .showFolderView(false)
                .enableSelectAll(true)
                .enableImagePicker(true)
                .setCameraPlaceholder(R.drawable.custom_camera)
                .pickPhoto(ChatActivity.this, CUSTOM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK
                && data != null) {
            photoPath = new ArrayList<>();
            photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));


            if (photoPath.size() == 1) {
                picturePath = photoPath.get(0);
                sendImage();
                Log.d("icon", "-------" + new File(photoPath.get(0)));

            }

        }

    }

    /**
     * Sends the photo as a multipart request through the retrofit2 ApiClient. Each text field is a
     * text/plain part, the compressed image goes under the name image, and the current input text
     * is the message. Polling is handled as in sendMessage: removed before the call, then reposted
     * 1 second after a response or 5 seconds after a failure.
     */
    private void sendImage() {
        if (Utility.checkInternetConnection(ChatActivity.this)) {
            messageHandler.removeCallbacks(updateMessageThread);
            Map<String, RequestBody> params = new HashMap<>();
            messageUtil.showProgressDialog(ChatActivity.this);
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();

            if (!picturePath.equalsIgnoreCase("")) {
                parts.add(Utility.prepareFilePartWithCompress(ChatActivity.this, "image", picturePath));
            }
            params.put("user_id", RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("CUSTOMER_USER_ID")));
            params.put("vendor_id", RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("com.zaltefen.cojek_vuser_id")));
            params.put("message", RequestBody.create(MediaType.parse("text/plain"), editMessage.getText().toString()));
            params.put("isSender", RequestBody.create(MediaType.parse("text/plain"), "provider"));
            params.put("booking_id", RequestBody.create(MediaType.parse("text/plain"), booking_id));

            Call<SuccessResponse> messageCall = ApiClient.getApiInterface().sendMessageImage(parts, params);
            messageCall.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {

                    messageUtil.hideProgressDialog();
                    imgSend.setClickable(true);
                    if (response.code() == 201) {
                        Utility.doLogout(ChatActivity.this);
                    } else if (response.body() == null) {
                        messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                    } else {

                        if (response.body().getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(response.body().getMessage());
                        } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                            editMessage.setText("");
                            Utility.hideKeyboard(ChatActivity.this);

                        }


                    }

                    messageHandler.postDelayed(updateMessageThread, 1000);
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    imgSend.setEnabled(true);
                    messageHandler.postDelayed(updateMessageThread, 5000);
                }
            });


        } else {
            imgSend.setEnabled(true);
            // Type 1 is used here, so the dialog's retry reloads the full history instead of
            // resending the photo.
            NoInternetDialog noInternetDialog = new NoInternetDialog(ChatActivity.this, ChatActivity.this, 1);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

}
