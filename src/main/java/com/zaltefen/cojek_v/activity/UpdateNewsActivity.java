/*
 * Lets the user pick one photo, type a caption and post both to the server as a multipart request.
 * Tapping the image checks storage permission and then opens a single-photo picker.
 * onActivityResult shows the picked file and, one second later, replaces the shared static
 * picturePath with a JPEG-compressed copy. Submitting checks the connection and isValid, then
 * sends the stored user id, the trimmed caption and whatever file picturePath names at that
 * moment. A "success" reply clears the preview, caption and picturePath.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.FilePicker.FilePickerBuilder;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.updatenews.UpdateNewResponse;
import com.zaltefen.cojek_v.net.fileuploadservices.ApiClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_update_news)
public class UpdateNewsActivity extends BaseActivity implements tryAgain {

    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.img_update_news)
    ImageView img_update_news;
    @ViewById(R.id.edtDesc)
    EditText edtDesc;
    /**
     * Passed to the picker as the already-selected list; this class never adds to it.
     */
    ArrayList<String> filePath = new ArrayList<>();
    /**
     * Replaced with a fresh list on each accepted picker result.
     */
    private ArrayList<String> photoPath = new ArrayList<>();
    /**
     * One code serves both the permission request and the picker result, so onActivityResult
     * matches on this value alone.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Static, so the chosen path is shared by every instance. An empty string means no picture,
     * which isValid rejects. It is reset to empty when the screen opens and after a successful
     * upload.
     */
    public static String picturePath="";
    @AfterViews
    public void init() {
        // The field is static and outlives earlier screens, so without this reset a stale path
        // would let isValid pass with no new picture.
        picturePath = "";
        setupToolbar(getResources().getString(R.string.update_news_title));
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar actionBar = getSupportActionBar();
        // The title is shown in txtTitle instead, so the action bar's own title is blanked and its
        // home button disabled.
        if (actionBar != null) {

            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }

    @Click(R.id.img_update_news)
    public void img_update_news() {
        // Without the permission this branch only asks for it and does not open the picker in the
        // same tap.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), CUSTOM_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            pickPhoto();
        }
    }


        private void pickPhoto() {
        // A max count of 1 keeps the returned list to at most one path.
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
                .pickPhoto(this, CUSTOM_REQUEST_CODE);


    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CUSTOM_REQUEST_CODE: {
                // A cancelled pick or missing data leaves picturePath and the preview as they
                // were.
                if (resultCode == RESULT_OK && data != null) {
                    photoPath = new ArrayList<>();
                    photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                    // Zero or several returned paths are ignored; only exactly one updates the
                    // screen.
                    if (photoPath.size() == 1) {


                        picturePath = photoPath.get(0);
                        // The preview shows the original file, not the compressed copy made below.
                        Glide.with(this).load(new File(picturePath)).into(img_update_news);

                        // Compress the picked image after a short delay and upload the compressed copy
                        Handler handler = new Handler();
                        // For the first 1000 ms picturePath still names the original file, so a
                        // submit in that window uploads the uncompressed image.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap compressedImageBitmap = new Compressor(UpdateNewsActivity.this).compressToBitmap(new File(picturePath));
                                    // The copy always goes to one fixed file in the external
                                    // storage root, so each pick overwrites the previous copy.
                                    File file = new File(Environment.getExternalStorageDirectory() +
                                            "/news.jpg");
                                    try (FileOutputStream out = new FileOutputStream(file)) {
                                        // Quality 50 on JPEG's 0 to 100 scale.
                                        compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                                        out.flush();
                                    }
                                    // Reached only after the write completes; on an IOException
                                    // picturePath keeps the original path.
                                    picturePath = file.getPath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);


                    }
                }
            }
        }
    }

    @Click(R.id.txtSubmit)
    public void txtSubmit() {

        UpdateNews();
    }
    private void UpdateNews() {
        if (Utility.checkInternetConnection(this)) {
            if (isValid()) {
                ArrayList<MultipartBody.Part> imgParts =new ArrayList<MultipartBody.Part>();
                messageUtil.showProgressDialog(this);
                Map<String, RequestBody> map = new HashMap<String, RequestBody>();

                // The vendor id is read from fastSave under a fixed key and sent as plain text,
                // like the caption.
                RequestBody vendor_id = RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("com.zaltefen.cojek_vuser_id"));
                RequestBody news_caption = RequestBody.create(MediaType.parse("text/plain"), edtDesc.getText().toString().trim());

                map.put("vendor_id", vendor_id);
                map.put("news_caption", news_caption);
                // Uses picturePath as it is at submit time, original or compressed, under the part
                // name news_image.
                imgParts.add(Utility.prepareFilePartNew(this, "news_image", picturePath));
                Call<UpdateNewResponse> call = ApiClient.getApiInterface().UpdateNews( imgParts,map);
                call.enqueue(new Callback<UpdateNewResponse>() {
                    @Override
                    public void onResponse(Call<UpdateNewResponse> call, Response<UpdateNewResponse> response) {
                        messageUtil.hideProgressDialog();
                        // For a 200 reply the body's status decides; a status other than "fail" or
                        // "success" only hides the progress dialog.
                        if (response.code() == HttpURLConnection.HTTP_OK) {

                            if(response.body().getStatus().equalsIgnoreCase("fail")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(response.body().getMessage());}

                            else if(response.body().getStatus().equalsIgnoreCase("success")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(response.body().getMessage());
                                Log.d("TAG", "success:............... "+new Gson().toJson(response.body()));
                                img_update_news.setImageDrawable(getResources().getDrawable(R.drawable.image_placeholder));
                                // Clearing the path forces a new picture before the next submit
                                // passes isValid.
                                picturePath="";
                                edtDesc.setText("");
                            }
                        }
                        // Checked apart from the 200 branch; a 201 reply logs the user out instead
                        // of showing a result.
                        if (response.code() == 201) {
                            Utility.doLogout(UpdateNewsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateNewResponse> call, Throwable throwable) {

                        // A network failure hides the progress dialog and shows no message to the
                        // user.
                        Log.d("TAG", "onFailure: ");
                        messageUtil.hideProgressDialog();
                    }
                });
            }
        } else
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
    }
    @Override
    public void tryAgain(int code) {

        // Only code 1 retries; any other code is ignored.
        if (code == 1) {
            UpdateNews();
        }
    }

    /**
     * The caption is checked before the picture, and only the first failing check shows a toast;
     * with both missing, only the description message appears.
     */
    public boolean isValid() {
        if (edtDesc.getText().toString().length() > 0) {
            if (!picturePath.equalsIgnoreCase("")) {
                return true;
            }
            messageUtil.showErrorToast(getResources().getString(R.string.picture_req));

        } else {
            messageUtil.showErrorToast(getResources().getString(R.string.decription_is_req));
        }
        return false;
    }

}
