/*
 * Profile menu screen that opens the update profile, change password and rating and review
 * screens. init() reads the stored PROVIDER_LOGIN_TYPE to choose whether the change password entry
 * is shown and which entries get the black or gray background, then sets up the toolbar. Each
 * entry is disabled when tapped and enabled again in onResume, so a second tap cannot start its
 * screen twice.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_profile_menu)
public class ProfileMenuActivity extends BaseActivity {

    /**
     * UI
     */
    @ViewById
    CustomBoldTextView txtTitle, txtUpdateProfie, txtChangePassword, txtRatingReview;
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView imgBack;


    @AfterViews
    public void init() {

        // With no stored login type, the entries keep the visibility and backgrounds set in the
        // layout.
        if (fastSave.getString("PROVIDER_LOGIN_TYPE") != null) {

            // The match ignores case, so for example "Normal" or "NORMAL" takes this branch; any
            // value other than normal, fb or google changes nothing.
            if (fastSave.getString("PROVIDER_LOGIN_TYPE").equalsIgnoreCase("normal")) {

                txtChangePassword.setVisibility(View.VISIBLE);
                txtUpdateProfie.setBackground(getResources().getDrawable(R.drawable.rounded_black_bg));
                // With three entries shown the backgrounds alternate black, gray, black, from top
                // to bottom.
                txtChangePassword.setBackground(getResources().getDrawable(R.drawable.rounded_gray_bg));

                txtRatingReview.setBackground(getResources().getDrawable(R.drawable.rounded_black_bg));

            } else if (fastSave.getString("PROVIDER_LOGIN_TYPE").equalsIgnoreCase("fb")) {

                // For fb and google sign-ins the change password entry is removed from the layout,
                // so only two entries remain, black then gray.
                txtChangePassword.setVisibility(View.GONE);
                txtUpdateProfie.setBackground(getResources().getDrawable(R.drawable.rounded_black_bg));
                txtRatingReview.setBackground(getResources().getDrawable(R.drawable.rounded_gray_bg));

            } else if (fastSave.getString("PROVIDER_LOGIN_TYPE").equalsIgnoreCase("google")) {

                txtChangePassword.setVisibility(View.GONE);
                txtUpdateProfie.setBackground(getResources().getDrawable(R.drawable.rounded_black_bg));
                txtRatingReview.setBackground(getResources().getDrawable(R.drawable.rounded_gray_bg));

            }

        }

        // Runs whatever the login type is, after the views are bound, so toolbar and txtTitle are
        // set.
        setupToolbar("Profile");

    }

    private void setupToolbar(String title) {

        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }

    }

    /**
     * back
     */
    @Click
    public void imgBack() {

        onBackPressed();

    }

    /**
     * update profile
     */
    @Click
    public void txtUpdateProfie() {

        // Stays disabled until this screen resumes; the extra "from" = "profile" tells the next
        // screen where it was opened from.
        txtUpdateProfie.setEnabled(false);
        startActivity(new Intent(ProfileMenuActivity.this, UpdateProfileActivity_.class).putExtra("from", "profile"));

    }

    /**
     * change password
     */
    @Click
    public void txtChangePassword() {

        txtChangePassword.setEnabled(false);
        startActivity(new Intent(ProfileMenuActivity.this, ChangePasswordActivity_.class));

    }

    /**
     * rating and review
     */
    @Click
    public void txtRatingReview() {

        txtRatingReview.setEnabled(false);
        startActivity(new Intent(ProfileMenuActivity.this, RatingAndReviewActivity_.class));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on first display, after the views are bound; txtChangePassword is enabled even
        // when it is hidden.
        txtUpdateProfie.setEnabled(true);
        txtChangePassword.setEnabled(true);
        txtRatingReview.setEnabled(true);

    }
}
