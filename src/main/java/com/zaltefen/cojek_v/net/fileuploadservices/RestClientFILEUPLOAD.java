/*
 * Declares Retrofit 2 multipart POST endpoints for registration, profile update, chat image
 * messages, category documents and news posts, each resolved against the base URL of the Retrofit
 * instance that creates it. Every method takes a map whose keys become the names of text parts.
 * All methods except registration also take a list of prebuilt file parts. Each call returns a
 * Call that the caller executes or enqueues.
 */
package com.zaltefen.cojek_v.net.fileuploadservices;

import com.zaltefen.cojek_v.model.ModelLogin.Login;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.updatenews.UpdateNewResponse;
import com.zaltefen.cojek_v.model.vendor_profile_update.ProfileUpdateResponse;
import com.zaltefen.cojek_v.model.vendorcategoriesdocumentupload.VendorCategoriesDocumentUpload;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RestClientFILEUPLOAD {


    @Multipart
    @POST("register")
    Call<Login> Register(@PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("vendor_profile_update")
    Call<ProfileUpdateResponse> VendorProfileUpdate(@Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> property);

    @Multipart
    @POST("send_msg")
    Call<SuccessResponse> sendMessageImage(@Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> property);


    @Multipart
    @POST("upload_category_doc")
    Call<VendorCategoriesDocumentUpload> UploadCategoryDocument(@Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> property);

    @Multipart
    @POST("upload_vendor_news")
    Call<UpdateNewResponse> UpdateNews(@Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> property);

}
