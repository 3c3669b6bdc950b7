/*
 * Runs the sign-in screen, which has two ways in. The first checks an email and password and posts
 * them to the login endpoint. The second gets a profile from Facebook or Google sign-in and asks
 * the server whether that social id is already registered. Each successful server reply is copied
 * field by field into fastSave and Constant.USER_CURRENCY_SYMBOL. The reply's verification and
 * bank-details values then pick the next screen. Social sign-in takes two steps: checkUserExits
 * runs first, and only its "fail" status calls CallFacebookSignUp or CallRegisterGoogleApi, which
 * read profile fields the sign-in callbacks stored on this activity. init must run before any
 * click, since it builds the Facebook helper, the Google client and the receiver that onResume and
 * onPause register.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ModelLogin.Login;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.permission.ActivityManagePermission;
import com.zaltefen.cojek_v.permission.PermissionResult;
import com.zaltefen.cojek_v.social.FacebookHelper;
import com.zaltefen.cojek_v.social.FacebookResponse;
import com.zaltefen.cojek_v.social.FacebookUser;
import com.zaltefen.cojek_v.utills.Constant;
import com.zaltefen.cojek_v.utills.NotificationUtils;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.VLogger;
import com.zaltefen.cojek_v.utills.Validator;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pedro.library.AutoPermissions;
import com.pedro.library.AutoPermissionsListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_login)
public class LoginActivity extends ActivityManagePermission implements FacebookResponse, GoogleApiClient.OnConnectionFailedListener, AutoPermissionsListener, tryAgain {

    @ViewById
    RelativeLayout rlLogo;
    @ViewById
    ImageView imgFacebook;
    @ViewById
    ImageView imgGoogle;
    @ViewById
    CustomEditText edtEmail, edtPassword;
    @ViewById
    CustomBoldTextView txtForgotPassword, txtLogin, txtSignup;
    /**
     * Built in init with this activity as its FacebookResponse listener. It must receive every
     * onActivityResult call so the Facebook login flow can finish and call back into
     * onFbProfileReceived.
     */
    public FacebookHelper mFbHelper;
    public AccessToken accessToken;
    /**
     * Filled by onFbProfileReceived. fbId is reused later as the social_id of a Facebook
     * registration and as part of profilePath.
     */
    String fbId, sFacebookProfilePicture;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Links the startActivityForResult call in signIn to the Google branch of onActivityResult.
     * The permission requests also use the number 1, but their results arrive through
     * onRequestPermissionsResult, so the two never meet.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Set by handleSignInResult before checkUserExits starts its network call, and read again
     * inside that call's asynchronous callback when the Google account has to be registered.
     */
    String google_email, google_firstname, google_lastname, google_id, google_id_token, google_photo, google_account_name;
    /**
     * Graph picture URL built from fbId. It is sent as the photo when a Facebook account is
     * registered.
     */
    String profilePath;
    /**
     * Created in init, registered in onResume for two actions and unregistered in onPause, so it
     * only receives broadcasts while the screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Facebook profile values kept across the asynchronous existence check so that
     * CallFacebookSignUp can use them if the server does not know the account.
     */
    String fbfirst_name;
    String fblast_name;
    String fbemail;

    /**
     * Runs once the views are bound. It stores a device token, starts the permission requests,
     * logs the signing-key digest, sizes the logo, and creates the Facebook helper, the Google
     * client and the broadcast receiver that later methods depend on.
     */
    @AfterViews
    public void init() {
        // Stores the current Firebase token first. displayFirebaseRegId at the end of init
        // overwrites it with the saved regId when one exists.
        fastSave.saveString(Constant.DEVICE_TOKEN, FirebaseInstanceId.getInstance().getToken());
        // Lets AutoPermissions request the permissions declared for this activity under request
        // code 1. Its results come back through parsePermissions in onRequestPermissionsResult and
        // then to onGranted or onDenied.
        AutoPermissions.Companion.loadActivityPermissions(this, 1);
        // A permitAll thread policy stops StrictMode from flagging disk or network work done on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Asks for fine location directly with request code 1, which is the case handled in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        checkLocationPermission();
        sampleAskMultiplePermission();

        // For each signing certificate, computes a SHA digest and logs it Base64-encoded. Any
        // exception is only logged, so init always goes on to the layout and sign-in setup.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hashkey", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        // Gives the logo block one third of the screen height; for example, a 1920 px tall screen
        // gives a 640 px logo area. The cast requires rlLogo's parent to be a RelativeLayout.
        int logoHeight = Utility.getScreenHeight(this) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLogo.getLayoutParams();
        layoutParams.height = logoHeight;
        rlLogo.setLayoutParams(layoutParams);

        // The comma-separated list names the profile fields requested from the Graph API.
        // onFbProfileReceived reads first_name, last_name, email, gender, id and picture from the
        // result.
        mFbHelper = new FacebookHelper(this, "id,first_name,last_name,name,email,gender,birthday,picture", this);
        accessToken = AccessToken.getCurrentAccessToken();

        // Asks for the email scope so handleSignInResult can read acct.getEmail() and send it in
        // the registration request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and sends connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        /**
         * Broadcast receiver calls in two scenarios
         * 1. gcm registration is completed
         * 2. a new push notification is received
         */
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            // The same receiver is registered for both actions, so the action string picks the
            // branch. getAction() is dereferenced directly, so each broadcast sent to it must
            // carry an action.
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    // Once registration completes, the fresh regId is copied from preferences into
                    // the saved device token.
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };
        // Applies any regId already stored from an earlier registration, replacing the token saved
        // at the start of init.
        displayFirebaseRegId();
    }

    /*****************
     * Forgot password screen
     ***************/
    @Click(R.id.txtForgotPassword)
    public void txtForgotPassword() {
        // Started without finish(), so pressing back returns to this login screen.
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.txtSignup)
    public void txtSignup() {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity_.class);
        startActivity(intent);
    }

    // Fetches reg id from shared preferences
    // and stores it as the device token
    private void displayFirebaseRegId() {
        // Reads the id from the private "handymanv_firebase" preferences. When it is null or
        // empty, the token already saved is kept unchanged.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("handymanv_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        if (!TextUtils.isEmpty(regId)) {
            fastSave.saveString(Constant.DEVICE_TOKEN, regId);
        }
    }

    @Override
    protected void onResume() {
        // Two registrations of one receiver, one per action. onPause removes both with a single
        // unregister call.
        super.onResume();

        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Clears notifications every time the screen comes to the front.
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause keeps broadcasts from reaching the receiver once the
        // activity is no longer in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /*****************
     * Location permission
     ***************/
    private void sampleAskMultiplePermission() {
        // Asks for fine and coarse location together. Only a permanent denial gets a reaction: a
        // dialog that points the user to the settings app.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        askCompactPermissions(permission, new PermissionResult() {
            @Override
            public void permissionGranted() {

            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {
                showDialog();
            }
        });
    }


    /**
     * Returns true only when fine location is granted to this process or its caller. Coarse
     * location alone gives false.
     */
    public boolean checkLocationPermission() {
        int result = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AutoPermissions is given the result first so its onGranted and onDenied callbacks fire.
        // The switch below then handles request code 1 on its own.
        AutoPermissions.Companion.parsePermissions(this, requestCode, permissions, this);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int locationAccepted = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onDenied(int requestCode, @NonNull String[] permissions) {

    }

    @Override
    public void onGranted(int requestCode, @NonNull String[] permissions) {

    }

    /**
     * The positive button calls openSettingsApp for this activity. The negative button has a null
     * listener, so it only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.messageperm);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openSettingsApp(LoginActivity.this);
            }
        });

        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
    /*****************
     * Login
     ***************/

    @Click(R.id.txtLogin)
    public void txtLogin() {
        doLogin();
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, which gets focus and an
     * error: empty email, badly formed email, empty password, then a password under 6 characters.
     * For example, "abc12" passes the empty check but fails the length check because it has 5
     * characters.
     */
    public void doLogin() {
        if (edtEmail.getText().toString().isEmpty()) {
            edtEmail.requestFocus();
            edtEmail.setError(getResources().getString(R.string.please_enter_email_id));

        } else if (!Validator.isValidEmail(edtEmail.getText().toString())) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.please_enter_valid_email));

        } else if (edtPassword.getText().toString().isEmpty()) {
            edtPassword.requestFocus();
            edtPassword.setError(getResources().getString(R.string.please_enter_password));

        } else if (edtPassword.getText().toString().length() < 6) {
            edtPassword.requestFocus();
            edtPassword.setError(getResources().getString(R.string.please_enter_valid_pass));

        } else {
            VLogger.infoLog("-->Login<--");
            if (Utility.checkInternetConnection(this)) {
                // Disabling the button blocks a second request while one is in flight. Both
                // Retrofit callbacks enable it again.
                txtLogin.setEnabled(false);
                messageUtil.showProgressDialog(this);
                // The login endpoint takes one parameter set for every login type. A normal login
                // sends the social and profile fields as empty strings and marks itself with
                // login_type "normal".
                Map<String, String> params = new HashMap<>();
                params.put("email", edtEmail.getText().toString().trim());
                params.put("password", edtPassword.getText().toString());
                params.put("login_type", "normal");
                params.put("device_type", "android");
                params.put("social_id", "");
                params.put("firstname", "");
                params.put("lastname", "");
                params.put("mobile", "");
                params.put("profile", "");
                params.put("device_token", fastSave.getString(Constant.DEVICE_TOKEN));
                // the password is left out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("password");
                Log.d("TAG", "doLogin: " + loggedParams.toString());
                // This call uses the client without auth, unlike the social calls below, because
                // no access token exists yet before a password login.
                RetrofitClient.getInstance().getmRestClientWithoutAuth().Login(params, new Callback<Login>() {
                    @Override
                    public void success(Login login, Response response) {
                        txtLogin.setEnabled(true);
                        // The status is compared ignoring case. "fail" shows the server's message
                        // as an error, and "success" saves the session and navigates.
                        if (login.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(login.getMessage());
                        } else if (login.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showSuccessToast(login.getMessage());
                            fastSave.saveString("com.zaltefen.cojek_vuser_f_name", login.getData().getFirstname());
                            fastSave.saveString("com.zaltefen.cojek_vuser_l_name", login.getData().getLastname());
                            fastSave.saveString("com.zaltefen.cojek_vuser_email", login.getData().getEmail());
                            fastSave.saveString("com.zaltefen.cojek_vuser_mobile", login.getData().getPhoneNumber());
                            fastSave.saveString("com.zaltefen.cojek_vuser_id", login.getData().getId());
                            fastSave.saveString("com.zaltefen.cojek_vuser_img", login.getData().getVendorPhoto());
                            fastSave.saveString("PROVIDER_ACTIVE_STATUS", login.getData().getVendorOnoff());
                            fastSave.saveString("PROVIDER_LOGIN_TYPE", login.getData().getLoginType());
                            fastSave.saveString("access_token", login.getData().getToken());
                            fastSave.saveString("com.zaltefen.cojek_vcountry_code", login.getData().getCountry_code());
                            fastSave.saveString("user_currecny_name", login.getData().getCurrency_name());
                            fastSave.saveString("user_currecny_symbol", login.getData().getCurrency_symbol());
                            // Stored as true only when the server sends "1" (any case). Any other
                            // string gives false, and a null value would throw here.
                            fastSave.saveBoolean("is_profile_updated", login.getData().getIs_profile_updated().equalsIgnoreCase("1"));
                            // Also written to a static field, so code that reads Constant gets the
                            // currency symbol without going to fastSave.
                            Constant.USER_CURRENCY_SYMBOL = login.getData().getCurrency_symbol();
                            fastSave.saveString("com.zaltefen.cojek_vuser_Verified", login.getData().getCheck_fields());
                            // Only a verified account ("1") is marked as logged in here. An
                            // unverified one goes to OTPActivity with its id, phone number and
                            // bank-details value, and the login flag stays unset.
                            if (login.getData().getIsVerified().equalsIgnoreCase("1")) {
                                fastSave.saveBoolean("com.zaltefen.cojek_vis_login", true);
                                // With null or empty bank details no screen is started, so the
                                // user stays here after the success toast.
                                if (login.getData().getBankDetails() != null && !login.getData().getBankDetails().equals("")) {
                                    fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", login.getData().getBankDetails());
                                    if (login.getData().getBankDetails().equalsIgnoreCase("Yes")) {
                                        Intent intent = new Intent(LoginActivity.this, DashboardActivity_.class);
                                        // NEW_TASK with CLEAR_TASK, plus finish(), empties the
                                        // back stack so pressing back from the dashboard cannot
                                        // return to login.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Records that the bank screen was reached from login.
                                        // Login stays on the back stack behind it.
                                        fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
                                        Intent intent = new Intent(LoginActivity.this, BankTransferActivity_.class);
                                        intent.putExtra("from", "login");
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", login.getData().getBankDetails());
                                fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
                                Intent intent = new Intent(LoginActivity.this, OTPActivity_.class);
                                intent.putExtra("vernder_id", login.getData().getId());
                                intent.putExtra("mobile", login.getData().getPhoneNumber());
                                intent.putExtra("from", "login");
                                intent.putExtra("bank", login.getData().getBankDetails());
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        txtLogin.setEnabled(true);
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                    }
                });
            } else {
                txtLogin.setEnabled(true);
                // The dialog is created with code 1. Its retry calls tryAgain(1), which runs
                // doLogin again with the current field contents.
                new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
            }
        }
    }


    /**
     * Returns true only when both fields pass Validator.validateString. Otherwise it shows one
     * toast for the first missing value, checking the email before the password.
     */
    private boolean validateInput() {
        if (Validator.validateString(edtEmail.getText().toString())) {
            if (Validator.validateString(edtPassword.getText().toString())) {
                return true;
            } else {
                messageUtil.showErrorToast(getResources().getString(R.string.password_required));
            }
        } else {
            messageUtil.showErrorToast(getResources().getString(R.string.email_required));
        }
        return false;
    }

    /************************
     * Facebook Login
     *******************************/

    @Click(R.id.imgFacebook)
    public void imgFacebook() {
        // Disabled until a profile arrives. onFbProfileReceived enables it again.
        imgFacebook.setEnabled(false);
        mFbHelper.performSignIn(this);
    }

    @Override
    public void onFbSignInFail() {

        // Signs out of the Facebook session after a failed sign-in.
        mFbHelper.performSignOut();
    }

    @Override
    public void onFbSignInSuccess() {
    }

    @Override
    public void onFbProfileReceived(FacebookUser facebookUser) {
        imgFacebook.setEnabled(true);

        // Joining with "" turns a missing value into the text "null". For example, a profile
        // without an email stores fbemail as "null".
        fbId = "" + facebookUser.facebookID;
        fbfirst_name = "" + facebookUser.first_name;
        fblast_name = "" + facebookUser.last_name;
        fbemail = "" + facebookUser.email;
        sFacebookProfilePicture = "" + facebookUser.profilePic;

        Log.d("Person name: ", facebookUser.first_name + facebookUser.last_name);
        Log.d("Person gender: ", "" + facebookUser.gender);
        Log.d("Person email: ", "" + facebookUser.email);
        Log.d("Person id: ", "" + facebookUser.facebookID);
        Log.d("Person image: ", "" + facebookUser.profilePic);


        // Uses the Graph picture URL with type=large. This URL, not facebookUser.profilePic, is
        // the photo sent on registration.
        profilePath = "https://graph.facebook.com/" + fbId + "/picture?type=large";
        Log.d("Person image: ", "" + profilePath);

        // Starts the server lookup with the raw Facebook id. The profile fields stored above are
        // used only if that lookup returns "fail".
        checkUserExits(facebookUser.facebookID, "facebook");
    }

    /**
     * Registers a new Facebook account with login_type "fb". The progress dialog is shown before
     * the connection check, which is why the offline branch hides it. Unlike the other flows, it
     * sends the photo as vendor_photo and saves getStatus() as PROVIDER_ACTIVE_STATUS.
     */
    private void CallFacebookSignUp(String firstName, String lastName, String email, String fbid, String imageUrl) {
        messageUtil.showProgressDialog(LoginActivity.this);
        if (Utility.checkInternetConnection(LoginActivity.this)) {
            Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("password", "");
            params.put("login_type", "fb");
            params.put("device_type", "android");
            params.put("social_id", fbid);
            params.put("firstname", firstName);
            params.put("lastname", lastName);
            params.put("mobile", "");
            params.put("vendor_photo", imageUrl);
            params.put("device_token", fastSave.getString(Constant.DEVICE_TOKEN));
            Log.d("TAG", "CallFacebookSignUp: " + params.toString());
            RetrofitClient.getInstance().getmRestClient().Login(params, new Callback<Login>() {
                @Override
                public void success(Login login, Response response) {
                    Log.d("TAG", "onResponse: " + new Gson().toJson(login));
                    if (login.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(login.getMessage());
                    } else if (login.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        fastSave.saveBoolean("com.zaltefen.cojek_vis_login", true);
                        fastSave.saveString("com.zaltefen.cojek_vuser_f_name", login.getData().getFirstname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_l_name", login.getData().getLastname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_email", login.getData().getEmail());
                        fastSave.saveString("com.zaltefen.cojek_vuser_mobile", login.getData().getPhoneNumber());
                        fastSave.saveString("com.zaltefen.cojek_vuser_id", login.getData().getId());
                        fastSave.saveString("com.zaltefen.cojek_vuser_img", login.getData().getVendorPhoto());
                        fastSave.saveString("PROVIDER_ACTIVE_STATUS", login.getData().getStatus());
                        fastSave.saveString("PROVIDER_LOGIN_TYPE", login.getData().getLoginType());
                        fastSave.saveString("access_token", login.getData().getToken());
                        fastSave.saveString("user_currecny_name", login.getData().getCurrency_name());
                        fastSave.saveString("user_currecny_symbol", login.getData().getCurrency_symbol());
                        fastSave.saveBoolean("is_profile_updated", login.getData().getIs_profile_updated().equalsIgnoreCase("1"));
                        Constant.USER_CURRENCY_SYMBOL = login.getData().getCurrency_symbol();
                        fastSave.saveString("com.zaltefen.cojek_vuser_Verified", login.getData().getCheck_fields());
                        messageUtil.showSuccessToast(login.getMessage());
                        // Same routing as the other flows when bank details are "Yes". Any other
                        // non-empty value opens UpdateProfileActivity marked "sign_up" instead of
                        // the bank screen.
                        if (login.getData().getBankDetails() != null && !login.getData().getBankDetails().equals("")) {
                            fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", login.getData().getBankDetails());
                            if (login.getData().getBankDetails().equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(LoginActivity.this, DashboardActivity_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
                                Intent intent = new Intent(LoginActivity.this, UpdateProfileActivity_.class);
                                intent.putExtra("from", "sign_up");
                                startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only logged. No message is shown to the user after the dialog is hidden.
                    Log.d("TAG", "failure: " + error.getLocalizedMessage() + "...." + error.getBody());
                    messageUtil.hideProgressDialog();
                }
            });

        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showErrorToast(getResources().getString(R.string.no_internet_connection));
        }
    }


    /******************
     * Google api
     **********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook helper first, because its login flow also comes back
        // here. Only RC_SIGN_IN is then handled as a Google result.
        mFbHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Click(R.id.imgGoogle)
    public void imgGoogle() {
        // The Google flag is saved and the button disabled before the account picker opens.
        // Offline, only a toast is shown.
        if (Utility.checkInternetConnection(this)) {
            imgGoogle.setEnabled(false);
            fastSave.saveBoolean("com.zaltefen.cojek_vis_google", true);
            signIn();
        } else {
            messageUtil.showErrorToast(getResources().getString(R.string.no_internet_connection));
        }
    }

    private void signIn() {
        // The intent comes from the auto-managed client built in init. Its result returns to
        // onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Acts only on a successful result. A missing photo URL becomes an empty string so a value is
     * always sent. The account fields are copied before signOut, so signing out right after the
     * lookup starts does not lose them, and the next tap shows the account picker again.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("GOOGLE_LOGIN", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            google_email = acct.getEmail();
            google_firstname = acct.getGivenName();
            google_lastname = acct.getFamilyName();
            google_id = acct.getId();
            if (acct.getPhotoUrl() != null) {
                google_photo = String.valueOf(acct.getPhotoUrl());
            } else {
                google_photo = "";
            }
            google_id_token = acct.getIdToken();
            google_account_name = acct.getGivenName();
            Log.e("EMAIL", "" + acct.getEmail());
            Log.e("NAME", "" + acct.getDisplayName());
            Log.e("ID", "" + acct.getId());
            imgGoogle.setEnabled(true);
            checkUserExits(acct.getId(), "google");
            signOut();
        }
    }

    /**
     * Registers a new Google account with login_type "google" and the photo under "profile".
     * firstname and lastname come from the google_ fields, not the firstName parameter; the only
     * caller passes google_firstname, so the two agree.
     */
    private void CallRegisterGoogleApi(String email, String firstName, String socialId, String imgUrl) {
        messageUtil.showProgressDialog(LoginActivity.this);
        if (Utility.checkInternetConnection(LoginActivity.this)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("email", email);
            params.put("password", "");
            params.put("login_type", "google");
            params.put("device_type", "android");
            params.put("social_id", socialId);
            params.put("firstname", google_firstname);
            params.put("lastname", google_lastname);
            params.put("mobile", "");
            params.put("profile", imgUrl);
            params.put("device_token", fastSave.getString(Constant.DEVICE_TOKEN));
            Log.d("TAG", "CallRegisterGoogleApi: " + params.toString());
            RetrofitClient.getInstance().getmRestClient().Login(params, new Callback<Login>() {
                @Override
                public void success(Login login, Response response) {
                    Log.d("TAG", "onResponse: " + new Gson().toJson(login));
                    if (login.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(login.getMessage());
                    } else if (login.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        fastSave.saveBoolean("com.zaltefen.cojek_vis_login", true);
                        fastSave.saveString("com.zaltefen.cojek_vuser_f_name", login.getData().getFirstname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_l_name", login.getData().getLastname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_email", login.getData().getEmail());
                        fastSave.saveString("com.zaltefen.cojek_vuser_mobile", login.getData().getPhoneNumber());
                        fastSave.saveString("com.zaltefen.cojek_vuser_id", login.getData().getId());
                        fastSave.saveString("com.zaltefen.cojek_vuser_img", login.getData().getVendorPhoto());
                        fastSave.saveString("PROVIDER_ACTIVE_STATUS", login.getData().getVendorOnoff());
                        fastSave.saveString("PROVIDER_LOGIN_TYPE", login.getData().getLoginType());
                        fastSave.saveString("access_token", login.getData().getToken());
                        fastSave.saveString("user_currecny_name", login.getData().getCurrency_name());
                        fastSave.saveString("user_currecny_symbol", login.getData().getCurrency_symbol());
                        fastSave.saveBoolean("is_profile_updated", login.getData().getIs_profile_updated().equalsIgnoreCase("1"));
                        Constant.USER_CURRENCY_SYMBOL = login.getData().getCurrency_symbol();
                        fastSave.saveString("com.zaltefen.cojek_vuser_Verified", login.getData().getCheck_fields());
                        messageUtil.showSuccessToast(login.getMessage());
                        // When bank details are "Yes" it goes to the dashboard and clears the
                        // stack. Any other non-empty value opens UpdateProfileActivity marked
                        // "sign_up". With no bank details it stays here.
                        if (login.getData().getBankDetails() != null && !login.getData().getBankDetails().equals("")) {
                            fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", login.getData().getBankDetails());
                            if (login.getData().getBankDetails().equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(LoginActivity.this, DashboardActivity_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
                                Intent intent = new Intent(LoginActivity.this, UpdateProfileActivity_.class);
                                intent.putExtra("from", "sign_up");
                                startActivity(intent);
                            }
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });

        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showErrorToast(getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * The result of the Google sign-out is not used. It only clears the cached account.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures of the auto-managed client are only logged.
        Log.d("GOOGLE_LOGIN", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void tryAgain(int fromDialog) {
        // Only code 1, the one doLogin gives its NoInternetDialog, reruns the password login.
        // Other codes do nothing.
        if (fromDialog == 1) {
            doLogin();
        }
    }

    /**
     * Asks the server whether socialId is registered. The request does not say which provider the
     * id came from; socialProvider only picks the registration call when the server answers
     * "fail". Without a connection it returns without a request or a message.
     */
    public void checkUserExits(String socialId, String socialProvider) {

        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(LoginActivity.this);
            Map<String, String> sendData = new HashMap<>();
            sendData.put("social_id", socialId);
            sendData.put("device_token", fastSave.getString(Constant.DEVICE_TOKEN));
            sendData.put("device_type", "android");


            RetrofitClient.getInstance().getmRestClient().checkUserExits(sendData, new Callback<Login>() {
                @Override
                public void success(Login login, Response response) {
                    Log.d("TAG", "success: " + new Gson().toJson(login));

                    if (login.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(login.getMessage());

                        // unknown social account: register it
                        switch (socialProvider) {
                            case "facebook":
                                // Reads the profile fields onFbProfileReceived saved, because this
                                // callback runs after that method has returned.
                                CallFacebookSignUp(fbfirst_name, fblast_name, fbemail, LoginActivity.this.fbId, profilePath);
                                break;

                            case "google":
                                CallRegisterGoogleApi(google_email, google_firstname, google_id, google_photo);
                                break;
                        }
                    } else if (login.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(login.getMessage());
                        messageUtil.hideProgressDialog();
                        // A known social account is marked as logged in and its session data saved
                        // just as in the password flow, but without the country code.
                        fastSave.saveBoolean("com.zaltefen.cojek_vis_login", true);
                        fastSave.saveString("com.zaltefen.cojek_vuser_f_name", login.getData().getFirstname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_l_name", login.getData().getLastname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_email", login.getData().getEmail());
                        fastSave.saveString("com.zaltefen.cojek_vuser_mobile", login.getData().getPhoneNumber());
                        fastSave.saveString("com.zaltefen.cojek_vuser_id", login.getData().getId());
                        fastSave.saveString("com.zaltefen.cojek_vuser_img", login.getData().getVendorPhoto());
                        fastSave.saveString("PROVIDER_ACTIVE_STATUS", login.getData().getVendorOnoff());
                        fastSave.saveString("PROVIDER_LOGIN_TYPE", login.getData().getLoginType());
                        fastSave.saveString("access_token", login.getData().getToken());
                        fastSave.saveString("user_currecny_name", login.getData().getCurrency_name());
                        fastSave.saveString("user_currecny_symbol", login.getData().getCurrency_symbol());
                        fastSave.saveBoolean("is_profile_updated", login.getData().getIs_profile_updated().equalsIgnoreCase("1"));
                        Constant.USER_CURRENCY_SYMBOL = login.getData().getCurrency_symbol();
                        fastSave.saveString("com.zaltefen.cojek_vuser_Verified", login.getData().getCheck_fields());

                        if (login.getData().getBankDetails() != null && !login.getData().getBankDetails().equals("")) {
                            fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", login.getData().getBankDetails());
                            if (login.getData().getBankDetails().equalsIgnoreCase("Yes")) {
                                // Known accounts without "Yes" bank details go to the bank
                                // transfer screen, not the profile update screen used after a
                                // social registration.
                                startActivity(new Intent(LoginActivity.this, DashboardActivity_.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
                                startActivity(new Intent(LoginActivity.this, BankTransferActivity_.class).putExtra("from", "login"));
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: ---" + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });

        }
    }

    /**
     * Required by FacebookResponse. Signing out needs no screen change here.
     */
    @Override
    public void onFBSignOut() {

    }
}
