/*
 * Declares the server endpoints as a Retrofit 1 interface; RetrofitClient builds its
 * implementations, which callers reach through getInstance(). Every method is a form-encoded POST
 * that returns void and takes a Callback, so the call returns at once. The outcome arrives later
 * in success, with the parsed body and the raw Response, or in failure, with a RetrofitError. Most
 * methods send a caller-built map whose entries become the form fields. Two of them send a single
 * booking_id field instead. Paths are resolved against the endpoint of the adapter that created
 * the implementation.
 */
package com.zaltefen.cojek_v.net;

import com.zaltefen.cojek_v.model.Forgotpassword.ForgotpasswordResponse;
import com.zaltefen.cojek_v.model.JobDetail.JobDetailResponse;
import com.zaltefen.cojek_v.model.Jobs;
import com.zaltefen.cojek_v.model.ModelFinishJob.FinishJob;
import com.zaltefen.cojek_v.model.ModelHistory.GetHistoryResponse;
import com.zaltefen.cojek_v.model.ModelJobStatus.JobStatus;
import com.zaltefen.cojek_v.model.ModelJobs.GetJobs;
import com.zaltefen.cojek_v.model.ModelLogin.Login;
import com.zaltefen.cojek_v.model.OTPResponse.OTPResponse;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.ProfileCategoriesDocumentResponse;
import com.zaltefen.cojek_v.model.ReceiveOtpResponse;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.VendorOnlineOfflineResponse;
import com.zaltefen.cojek_v.model.allbanklist.AllBankListResponse;
import com.zaltefen.cojek_v.model.bankdetails.BankHistoryResponse;
import com.zaltefen.cojek_v.model.chat.displaymessage.GetChatHistoryResponse;
import com.zaltefen.cojek_v.model.faq.FAQHistoryResponse;
import com.zaltefen.cojek_v.model.notification.NotificatioHistroyResponse;
import com.zaltefen.cojek_v.model.providerqrcode.ProviderQrCodeResponse;
import com.zaltefen.cojek_v.model.qr_code_verification_withpayment.QrVerificationResposne;
import com.zaltefen.cojek_v.model.ratingreiview.RatingReviewResponse;
import com.zaltefen.cojek_v.model.revenuesubhistory.RevenueSubHistoryResponse;
import com.zaltefen.cojek_v.model.vendor_profile_detail.VendorprofileResponse;
import com.zaltefen.cojek_v.model.wallet.WalletResponse;
import com.zaltefen.cojek_v.model.workexperience.WorkExpericenCategoryResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RestClient {
    /**
     * Register and Login both parse into Login, as does checkUserExits further down, so one
     * callback type can serve all three.
     */
    @FormUrlEncoded
    @POST("/register")
    public void Register(@FieldMap Map<String, String> map, Callback<Login> loginCallback);

    @FormUrlEncoded
    @POST("/login")
    public void Login(@FieldMap Map<String, String> map, Callback<Login> loginCallback);

    @FormUrlEncoded
    @POST("/forgot_password")
    public void ForgotPassword(@FieldMap Map<String, String> map, Callback<ForgotpasswordResponse> callback);

    /**
     * The server action follows the path, /pro_reset_pass, and not the method name. Which fields
     * are sent depends entirely on the map the caller builds.
     */
    @FormUrlEncoded
    @POST("/pro_reset_pass")
    public void resetPassword(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/change_password")
    public void ChangePassword(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/get_vendor_category")
    public void getVendorWorkExperience(@FieldMap Map<String, String> map, Callback<WorkExpericenCategoryResponse> callback);

    /**
     * RemoveOneNotification and RemoveAllNotification differ only in their paths. Which
     * notifications are affected is set by the fields in the map.
     */
    @FormUrlEncoded
    @POST("/setOneReadNotification")
    public void RemoveOneNotification(@FieldMap Map<String, String> map, Callback<SuccessResponse> responseCallback);

    @FormUrlEncoded
    @POST("/setReadNotification")
    public void RemoveAllNotification(@FieldMap Map<String, String> map, Callback<SuccessResponse> responseCallback);

    /**
     * The revenue fragments call this with vendor_id and a type of "today" or "weekly", so one
     * path serves both periods.
     */
    @FormUrlEncoded
    @POST("/vendor_revenue_history")
    public void getVendorRevenueSubHistory(@FieldMap Map<String, String> map, Callback<RevenueSubHistoryResponse> responseCallback);

    @FormUrlEncoded
    @POST("/check_details")
    public void checkVendorDetails(@FieldMap Map<String, String> map, Callback<SuccessResponse> responseCallback);

    @FormUrlEncoded
    @POST("/get_vendor_update_category")
    public void getProfileCategoriesDocuments(@FieldMap Map<String, String> map, Callback<ProfileCategoriesDocumentResponse> responseCallback);

    /**
     * sendOTP, RecieveOTP and OPTVerfication post to three separate paths. The first two have
     * their own response types, while verification reuses SuccessResponse.
     */
    @FormUrlEncoded
    @POST("/sendOtp")
    public void sendOTP(@FieldMap Map<String, String> map, Callback<OTPResponse> responseCallback);

    @FormUrlEncoded
    @POST("/otpVerification")
    public void OPTVerfication(@FieldMap Map<String, String> map, Callback<SuccessResponse> responseCallback);

    @FormUrlEncoded
    @POST("/vendor_qrcode")
    public void getVendorQRCodeDetail(@FieldMap Map<String, String> map, Callback<ProviderQrCodeResponse> responseCallback);

    /**
     * From here on most methods omit the public modifier. Interface methods are public anyway, so
     * they behave the same as the ones above.
     */
    @FormUrlEncoded
    @POST("/getAllNotification")
    void getAllNotification(@FieldMap Map<String, String> map, Callback<NotificatioHistroyResponse> callback);

    @FormUrlEncoded
    @POST("/faq")
    void getFaqHistory(@FieldMap Map<String, String> map, Callback<FAQHistoryResponse> callback);

    @FormUrlEncoded
    @POST("/current_wallet_balance")
    void CurrentWalletBalance(@FieldMap Map<String, String> map, Callback<WalletResponse> callback);

    /**
     * This method goes by its path, /add_vendor_bank_details. AddWalletToBank, the next method, is
     * the one that posts to /vendor_bank_transfer.
     */
    @FormUrlEncoded
    @POST("/add_vendor_bank_details")
    void BankTransfer(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/vendor_bank_transfer")
    void AddWalletToBank(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    /**
     * userLogout posts to /vendor_logout. Any identifying fields come from the map.
     */
    @FormUrlEncoded
    @POST("/vendor_logout")
    void userLogout(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/get_vendor_bank_details")
    void getBankHistory(@FieldMap Map<String, String> map, Callback<BankHistoryResponse> callback);

    @FormUrlEncoded
    @POST("/contactUs")
    void ContactUS(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/booking_cancle")
    void CancelBooking(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/get_bank_list")
    void getAllBankList(@FieldMap Map<String, String> map, Callback<AllBankListResponse> callback);

    @FormUrlEncoded
    @POST("/get_vendor_details")
    void VendorProfileDetails(@FieldMap Map<String, String> map, Callback<VendorprofileResponse> callback);

    /**
     * Posts to /vendor_onoff. The state to set is carried in the map, and the reply parses into
     * VendorOnlineOfflineResponse.
     */
    @FormUrlEncoded
    @POST("/vendor_onoff")
    void VendorOnlineOfflneStatus(@FieldMap Map<String, String> map, Callback<VendorOnlineOfflineResponse> callback);

    /**
     * getHistory, getJobHistory and getJobDetails use three different paths and three different
     * response types. Picking the wrong one gives a body that does not match the expected model.
     */
    @FormUrlEncoded
    @POST("/vendor_job_history")
    void getHistory(@FieldMap Map<String, String> map, Callback<GetHistoryResponse> callback);

    @FormUrlEncoded
    @POST("/validate_social_login")
    void checkUserExits(@FieldMap Map<String, String> map, Callback<Login> callback);

    /**
     * manualCode and getQRVerification share QrVerificationResposne, so one callback type can
     * handle either path.
     */
    @FormUrlEncoded
    @POST("/manual_code")
    public void manualCode(@FieldMap Map<String, String> map, Callback<QrVerificationResposne> responseCallback);

    @FormUrlEncoded
    @POST("/qrcode_verification")
    public void getQRVerification(@FieldMap Map<String, String> map, Callback<QrVerificationResposne> responseCallback);

    /**
     * Posts to /set_job_status, and the reply parses into JobStatus. The status value itself comes
     * from the map.
     */
    @FormUrlEncoded
    @POST("/set_job_status")
    public void setJobStatus(@FieldMap Map<String, String> map, Callback<JobStatus> callback);

    @FormUrlEncoded
    @POST("/send_msg")
    void senMessage(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/get_chat")
    void GetChatHistory(@FieldMap Map<String, String> map, Callback<GetChatHistoryResponse> callback);

    @FormUrlEncoded
    @POST("/vendor_review_rating")
    void getReviewRating(@FieldMap Map<String, String> map, Callback<RatingReviewResponse> callback);

    @FormUrlEncoded
    @POST("/job_history")
    void getJobHistory(@FieldMap Map<String, String> map, Callback<GetJobs> callback);

    @FormUrlEncoded
    @POST("/update_provider_location")
    public void updateLocation(@FieldMap Map<String, String> map, Callback<SuccessResponse> callback);

    /**
     * startJob replies with Jobs and finishJob with FinishJob, each at its own path.
     */
    @FormUrlEncoded
    @POST("/start_job")
    public void startJob(@FieldMap Map<String, String> map, Callback<Jobs> startJobCallback);

    @FormUrlEncoded
    @POST("/finish_job")
    public void finishJob(@FieldMap Map<String, String> map, Callback<FinishJob> callback);

    /**
     * Unlike the map-based methods, this one and reachAtDestination send one String as the
     * booking_id form field. They differ only in path.
     */
    @FormUrlEncoded
    @POST("/going_notification")
    public void goingToDestination(@Field("booking_id") String bookingId, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @POST("/reachat_notification")
    public void reachAtDestination(@Field("booking_id") String bookingId, Callback<SuccessResponse> callback);


    /**
     * RecieveOTP posts to /resendOtp and parses into ReceiveOtpResponse.
     */
    @FormUrlEncoded
    @POST("/resendOtp")
    public void RecieveOTP(@FieldMap Map<String, String> map, Callback<ReceiveOtpResponse> callback);


    /**
     * Posts to /job_history_details, and the reply parses into JobDetailResponse.
     */
    @FormUrlEncoded
    @POST("/job_history_details")
    void getJobDetails(@FieldMap Map<String, String> map, Callback<JobDetailResponse> callback);

}
