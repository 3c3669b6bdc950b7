/*
 * Drives the account screens under Robolectric by typing into views and clicking them. Each test
 * then checks the Intent of the next screen the app started, the values kept in FastSave, and the
 * stub's JSON state from Stub.state(). In that state, "vendors" holds the accounts and "tokens"
 * maps each access token to a vendor id. Stub.reset() runs before every test, so changed
 * passwords, codes and tokens stay within one test. Stub.login returns the Intent reached after
 * logging in, Stub.open starts a screen from an Intent, and Stub.nextScreen takes the next screen
 * an Activity started. Toasts that follow a server reply are waited for with awaitToast.
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltefen.cojek_v.activity.BankTransferActivity_;
import com.zaltefen.cojek_v.activity.ChangePasswordActivity_;
import com.zaltefen.cojek_v.activity.DashboardActivity_;
import com.zaltefen.cojek_v.activity.ForgotPasswordActivity_;
import com.zaltefen.cojek_v.activity.LoginActivity_;
import com.zaltefen.cojek_v.activity.OTPActivity_;
import com.zaltefen.cojek_v.activity.ProfileMenuActivity_;
import com.zaltefen.cojek_v.activity.ResetPassActivity_;
import com.zaltefen.cojek_v.activity.SignUpActivity_;
import com.zaltefen.cojek_v.activity.UpdateProfileActivity_;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.utills.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-6: start, log in/out, social log-in, sign-up with OTP, forgot/reset and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The stub's vendor with id 1, Arun Kumar, password secret123, whose login reaches the
     * dashboard.
     */
    private static final String PROVIDER = "provider@cojek.test";

    @Before
    public void setUp() {
        // Without the reset, a password or OTP changed by one test would leak into the next.
        Stub.reset();
    }

    @Test
    public void launcherOpensLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent that the package manager resolves for the app must open the login
        // screen.
        Activity login = Stub.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(LoginActivity_.class, login.getClass());
        // The email field starts empty, with no remembered address filled in.
        assertEquals("", text(login, R.id.edtEmail));
        for (int id : new int[]{R.id.edtEmail, R.id.edtPassword, R.id.txtLogin, R.id.txtForgotPassword,
                R.id.txtSignup, R.id.imgFacebook, R.id.imgGoogle}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertTrue(((EditText) login.findViewById(R.id.edtEmail)).getHint().length() > 0);
        assertTrue(text(login, R.id.txtLogin).length() > 0);
    }

    @Test
    public void loginOpensDashboardAndLogoutEndsSession() {
        Intent next = Stub.login(PROVIDER, "secret123");
        assertEquals(DashboardActivity_.class.getName(), next.getComponent().getClassName());
        String token = pref("access_token");
        // The tokens object maps the access token the app saved to vendor id "1", which ties the
        // local session to the server one.
        assertEquals("1", Stub.state().getAsJsonObject("tokens").get(token).getAsString());
        // FastSave keys for the user start with the package name, e.g. "com.zaltefen.cojek_v" +
        // "user_id".
        assertEquals("1", pref("com.zaltefen.cojek_vuser_id"));
        assertEquals("Arun", pref("com.zaltefen.cojek_vuser_f_name"));
        assertEquals("Kumar", pref("com.zaltefen.cojek_vuser_l_name"));
        // The device token kept locally must have been sent with the login and stored on the
        // vendor.
        assertEquals(pref(Constant.DEVICE_TOKEN), vendor(PROVIDER).get("device_token").getAsString());

        Activity dashboard = Stub.open(next);
        confirmLogout(dashboard);
        assertScreen(LoginActivity_.class, Stub.nextScreen(dashboard));
        // After logout the session is gone on both sides: the prefs read null, the token leaves
        // "tokens" and device_token is blanked.
        assertNull(pref("access_token"));
        assertNull(pref("com.zaltefen.cojek_vuser_id"));
        assertFalse(Stub.state().getAsJsonObject("tokens").has(token));
        assertEquals("", vendor(PROVIDER).get("device_token").getAsString());
    }

    @Test
    public void loginChecksFieldsPasswordAndRoutesByAccount() {
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // Each case must set the given field's error to the given string and open no screen.
        loginError(login, "", "secret123", R.id.edtEmail, R.string.please_enter_email_id);
        loginError(login, "provider@", "secret123", R.id.edtEmail, R.string.please_enter_valid_email);
        loginError(login, PROVIDER, "", R.id.edtPassword, R.string.please_enter_password);
        // A five-character password is refused locally even though the email is valid.
        loginError(login, PROVIDER, "abc12", R.id.edtPassword, R.string.please_enter_valid_pass);
        // The email field still holds PROVIDER from the case before, so only a wrong password
        // reaches the server.
        type(login, R.id.edtPassword, "wrong123");
        click(login, R.id.txtLogin);
        awaitToast("Invalid email or password");
        assertNoScreen(login);
        assertNull(pref("access_token"));

        // An unverified account is routed to the OTP screen, with vendor id 3, its mobile and
        // from=login as extras.
        Intent otp = Stub.login("unverified@cojek.test", "secret123");
        assertScreen(OTPActivity_.class, otp);
        assertEquals("3", otp.getStringExtra("vernder_id"));
        assertEquals("9876500003", otp.getStringExtra("mobile"));
        assertEquals("login", otp.getStringExtra("from"));
        Activity otpScreen = Stub.open(otp);
        // The test expects 4321 to verify vendor 3; afterwards the account has no bank details, so
        // the bank screen follows.
        type(otpScreen, R.id.pinView, "4321");
        click(otpScreen, R.id.txtSubmit);
        assertScreen(BankTransferActivity_.class, Stub.nextScreen(otpScreen));
        assertEquals("1", vendor("unverified@cojek.test").get("is_verified").getAsString());

        // A verified account without bank details goes straight to the bank screen and still saves
        // its user id, 2.
        Intent bank = Stub.login("nobank@cojek.test", "secret123");
        assertScreen(BankTransferActivity_.class, bank);
        assertEquals("login", bank.getStringExtra("from"));
        assertEquals("2", pref("com.zaltefen.cojek_vuser_id"));
    }

    @Test
    public void expiredSessionLogsOut() {
        Activity dashboard = Stub.open(Stub.login(PROVIDER, "secret123"));
        // "expired" is not in the stub's tokens, so logout must still clear the local session when
        // the server does not know the token.
        FastSave.getInstance().saveString("access_token", "expired");
        confirmLogout(dashboard);
        assertScreen(LoginActivity_.class, Stub.nextScreen(dashboard));
        assertNull(pref("access_token"));
        assertNull(pref("com.zaltefen.cojek_vuser_id"));
    }

    @Test
    public void googleAndFacebookLogin() {
        // The stub reads the Google account from this property as id|email|first name|last name|.
        System.setProperty("stub.google.account", "g-77|gina@mail.test|Gina|Lee|");
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(login, R.id.imgGoogle);
        // The OK result goes to the started intent whose action is the Google sign-in one.
        signInResult(login, "com.google.android.gms.auth.GOOGLE_SIGN_IN");
        Intent next = Stub.nextScreen(login);
        // A social account the stub has not seen is created and sent to profile completion with
        // from=sign_up.
        assertScreen(UpdateProfileActivity_.class, next);
        assertEquals("sign_up", next.getStringExtra("from"));
        JsonObject gina = vendor("gina@mail.test");
        assertEquals("google", gina.get("login_type").getAsString());
        assertEquals("g-77", gina.get("social_id").getAsString());
        assertEquals(gina.get("id").getAsString(), pref("com.zaltefen.cojek_vuser_id"));
        // JsonElement equality compares the stored vendor id with the id the token maps to.
        assertEquals(gina.get("id"), Stub.state().getAsJsonObject("tokens").get(pref("access_token")));

        // For Facebook the fields are id|full name|email|first name|last name|gender|.
        System.setProperty("stub.facebook.account", "fb-9|Fay Fox|fay@mail.test|Fay|Fox|female|");
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(login, R.id.imgFacebook);
        signInResult(login, "com.facebook.LOGIN");
        assertScreen(UpdateProfileActivity_.class, Stub.nextScreen(login));
        JsonObject fay = vendor("fay@mail.test");
        assertEquals("fb", fay.get("login_type").getAsString());
        assertEquals("Fay", fay.get("firstname").getAsString());
        // The saved login type is what the profile menu reads (see the last test).
        assertEquals("fb", pref("PROVIDER_LOGIN_TYPE"));

        // a known account is found by validate_social_login; without bank details it asks for them
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(login, R.id.imgFacebook);
        signInResult(login, "com.facebook.LOGIN");
        assertScreen(BankTransferActivity_.class, Stub.nextScreen(login));
        assertEquals(fay.get("id"), Stub.state().getAsJsonObject("tokens").get(pref("access_token")));
        // The stub starts with three vendors; Gina and Fay make five, so the repeated Facebook
        // login created no account.
        assertEquals(5, Stub.state().getAsJsonArray("vendors").size());
    }

    @Test
    public void signUpVerifiesOtpThenLogsIn() {
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(login, R.id.txtSignup);
        // screen asserts the next screen's class and opens it.
        Activity signUp = screen(login, SignUpActivity_.class);
        fillSignUp(signUp, "new@cojek.test", "9876500099");
        // Ticking the terms box is needed; the next test shows the toast that appears without it.
        click(signUp, R.id.chk_agree_privacy);
        click(signUp, R.id.txt_signup);
        Activity otp = screen(signUp, OTPActivity_.class);
        JsonObject v = vendor("new@cojek.test");
        assertEquals("0", v.get("is_verified").getAsString());
        assertEquals("Neo", v.get("firstname").getAsString());
        // The OTP screen receives the id of the vendor just created.
        assertEquals(v.get("id").getAsString(), otp.getIntent().getStringExtra("vernder_id"));

        String first = v.get("otp").getAsString();
        // Worked: the code typed always differs from the stored one; a stored 0000 gives 1111, and
        // any other code gives 0000.
        type(otp, R.id.pinView, first.equals("0000") ? "1111" : "0000");
        click(otp, R.id.txtSubmit);
        awaitToast("Invalid OTP");
        assertNoScreen(otp);
        // The resend replaces the stored OTP, so it is read again before typing.
        click(otp, R.id.txtResendOtp);
        awaitToast("OTP sent again");
        String second = vendor("new@cojek.test").get("otp").getAsString();
        type(otp, R.id.pinView, second);
        click(otp, R.id.txtSubmit);
        // A verified sign-up goes to profile completion, unlike the login route to the bank
        // screen.
        assertScreen(UpdateProfileActivity_.class, Stub.nextScreen(otp));
        assertEquals("1", vendor("new@cojek.test").get("is_verified").getAsString());

        // The new account logs in with the password from fillSignUp and, having no bank details,
        // lands on the bank screen.
        assertScreen(BankTransferActivity_.class, Stub.login("new@cojek.test", "newpass1"));
    }

    @Test
    public void signUpChecksFormAndServerRefusal() {
        Activity signUp = Robolectric.buildActivity(SignUpActivity_.class).setup().get();
        fillSignUp(signUp, "new@cojek.test", "98765");
        click(signUp, R.id.txt_signup);
        // "98765" has too few digits to count as a mobile number.
        assertEquals("Please enter valid mobile number", error(signUp, R.id.edt_mobile));
        type(signUp, R.id.edt_mobile, "9876500099");
        type(signUp, R.id.edt_confirmpassword, "other123");
        click(signUp, R.id.txt_signup);
        assertEquals("Password doesn't match", error(signUp, R.id.edt_confirmpassword));
        type(signUp, R.id.edt_confirmpassword, "newpass1");
        click(signUp, R.id.txt_signup);
        assertEquals("Please select terms and condition", ShadowToast.getTextOfLatestToast());
        // A registered email passes every local check, so the refusal must come from the server.
        type(signUp, R.id.edit_email, PROVIDER);
        click(signUp, R.id.chk_agree_privacy);
        // offline, the button stays usable once the no-internet dialog is closed
        ConnectivityManager cm = signUp.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after the offline click.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, Utility.checkInternetConnection returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(signUp, R.id.txt_signup);
        assertTrue(signUp.findViewById(R.id.txt_signup).isEnabled());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(signUp, R.id.txt_signup);
        awaitToast("Email already registered");
        assertNoScreen(signUp);
        // Nothing was created under the email typed at first, since the field now holds PROVIDER.
        assertNull(vendor("new@cojek.test"));
    }

    @Test
    public void forgotAndResetPasswordThenLogin() {
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(login, R.id.txtForgotPassword);
        Activity forgot = screen(login, ForgotPasswordActivity_.class);
        type(forgot, R.id.edtEmail, PROVIDER);
        click(forgot, R.id.txtForgot);
        Activity reset = screen(forgot, ResetPassActivity_.class);
        // The reset code is read from the stub after the forgot request, so the test never needs
        // to know how it is chosen.
        String code = vendor(PROVIDER).get("reset_code").getAsString();
        type(reset, R.id.edtEmail, PROVIDER);
        type(reset, R.id.edtOtp, code);
        type(reset, R.id.edtNewPassword, "fresh123");
        type(reset, R.id.edtConfirmPassword, "fresh123");
        click(reset, R.id.txtReset);
        assertScreen(LoginActivity_.class, Stub.nextScreen(reset));
        assertEquals("fresh123", vendor(PROVIDER).get("password").getAsString());
        assertScreen(DashboardActivity_.class, Stub.login(PROVIDER, "fresh123"));
    }

    @Test
    public void forgotAndResetPasswordRefusals() {
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity_.class).setup().get();
        type(forgot, R.id.edtEmail, "nobody@cojek.test");
        click(forgot, R.id.txtForgot);
        awaitToast("Email is not registered");
        assertNoScreen(forgot);

        Activity reset = Robolectric.buildActivity(ResetPassActivity_.class).setup().get();
        type(reset, R.id.edtEmail, PROVIDER);
        type(reset, R.id.edtOtp, "9999");
        type(reset, R.id.edtNewPassword, "fresh123");
        type(reset, R.id.edtConfirmPassword, "fresh124");
        click(reset, R.id.txtReset);
        // A mismatched confirmation is caught on the device, before any request.
        assertEquals(reset.getString(R.string.password_not_match), error(reset, R.id.edtConfirmPassword));
        type(reset, R.id.edtConfirmPassword, "fresh123");
        click(reset, R.id.txtReset);
        // 9999 is taken as a wrong code here; the stored password must stay secret123.
        awaitToast("Invalid reset code");
        assertNoScreen(reset);
        assertEquals("secret123", vendor(PROVIDER).get("password").getAsString());
    }

    @Test
    public void changePasswordFromProfileMenuThenLogin() {
        Activity dashboard = Stub.open(Stub.login(PROVIDER, "secret123"));
        click(dashboard, R.id.txtProfile);
        Activity menu = screen(dashboard, ProfileMenuActivity_.class);
        click(menu, R.id.txtChangePassword);
        Activity change = screen(menu, ChangePasswordActivity_.class);
        // A wrong old password is refused and the form stays in place for the next attempt.
        changePassword(change, "wrong123", "fresh123");
        awaitToast("Old password is incorrect");
        changePassword(change, "secret123", "fresh123");
        awaitToast("Password changed successfully");
        // On success the old-password field is emptied.
        assertEquals("", text(change, R.id.edtOldPassword));
        assertEquals("fresh123", vendor(PROVIDER).get("password").getAsString());
        assertScreen(DashboardActivity_.class, Stub.login(PROVIDER, "fresh123"));
    }

    @Test
    public void profileMenuOffersChangePasswordOnlyToEmailAccounts() {
        // The menu reads the login type when it is created, so a new menu is built for each value.
        FastSave.getInstance().saveString("PROVIDER_LOGIN_TYPE", "google");
        Activity menu = Robolectric.buildActivity(ProfileMenuActivity_.class).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.txtChangePassword).getVisibility());
        FastSave.getInstance().saveString("PROVIDER_LOGIN_TYPE", "normal");
        menu = Robolectric.buildActivity(ProfileMenuActivity_.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.txtChangePassword).getVisibility());
    }

    private static void loginError(Activity login, String email, String password, int field, int message) {
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        ((EditText) login.findViewById(R.id.edtEmail)).setError(null);
        click(login, R.id.txtLogin);
        assertEquals(login.getString(message), error(login, field));
        assertNoScreen(login);
    }

    /**
     * The password newpass1 is the one signUpVerifiesOtpThenLogsIn later logs in with.
     */
    private static void fillSignUp(Activity signUp, String email, String mobile) {
        type(signUp, R.id.edt_username, "neo");
        type(signUp, R.id.edt_firstname, "Neo");
        type(signUp, R.id.edt_lastname, "Nair");
        type(signUp, R.id.edit_email, email);
        type(signUp, R.id.edt_mobile, mobile);
        type(signUp, R.id.edt_password, "newpass1");
        type(signUp, R.id.edt_confirmpassword, "newpass1");
    }

    private static void changePassword(Activity change, String old, String fresh) {
        type(change, R.id.edtOldPassword, old);
        type(change, R.id.edtNewPassword, fresh);
        type(change, R.id.edtConfirmPassword, fresh);
        click(change, R.id.txtChangePass);
    }

    private static void confirmLogout(Activity dashboard) {
        Stub.await(() -> true);
        // Logout asks for confirmation; txtOk1 is the OK button of that dialog.
        click(dashboard, R.id.imgLogout);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
    }

    /** Delivers an OK result to the sign-in request the login screen started. */
    private static void signInResult(Activity login, String action) {
        Intent request;
        // Takes the started intents in order until one has the given action, dropping the others.
        while ((request = shadowOf(login).getNextStartedActivity()) != null && !action.equals(request.getAction())) {
            // permission requests are passed over
        }
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    private static <T extends Activity> T screen(Activity from, Class<T> type) {
        Intent next = Stub.nextScreen(from);
        // Fails unless the started Intent names that Activity class.
        assertScreen(type, next);
        return Stub.open(next);
    }

    private static void assertScreen(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void assertNoScreen(Activity activity) {
        Intent next;
        // Drains every intent the activity started; intents without a component are allowed, but
        // any explicit screen fails with the intent in the message.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNull("opened " + next, next.getComponent());
        }
    }

    private static void awaitToast(String message) {
        try {
            // If the wait times out, its AssertionError is replaced by an assertEquals failure
            // that shows the expected and actual toast text.
            Stub.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // null when the field has no error set.
        return error == null ? null : error.toString();
    }

    private static String pref(String key) {
        // Reads null for keys removed at logout.
        return FastSave.getInstance().getString(key);
    }

    private static JsonObject vendor(String email) {
        // Linear search by email; null when no vendor has that address.
        for (JsonElement v : Stub.state().getAsJsonArray("vendors")) {
            if (email.equals(v.getAsJsonObject().get("email").getAsString())) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }
}
