/*
 * Payment menu screen with three entries: wallet, revenue history and bank transfer. Each tap
 * disables its entry and starts the matching activity, and onResume enables all three again, so
 * repeated taps cannot start the same screen twice while it is opening.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity {

    /**
     * UI
     */
    @ViewById
    CustomBoldTextView txtTitle, txtWallet, txtRevenue, txtBankTransfer;
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView imgBack;


    @AfterViews
    public void init() {

        // Runs after the views are bound, so toolbar and txtTitle are usable here.
        setupToolbar("Payment");

    }

    private void setupToolbar(String title) {

        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The title is shown in txtTitle, so the action bar's own title is cleared to avoid
            // showing it twice; the up button is turned off because imgBack handles going back.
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

    @Click
    public void txtWallet() {

        // Stays disabled until onResume, which also runs when the user comes back to this screen.
        txtWallet.setEnabled(false);
        // Records which entry was chosen under BANK_TYPE_SCREEN_STATUS before the next screen
        // starts; the bank transfer entry stores "bank_detail" instead.
        fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "wallet");
        startActivity(new Intent(this, WalletActivity_.class));

    }

    @Click
    public void txtRevenue() {

        txtRevenue.setEnabled(false);
        startActivity(new Intent(this, RevenueHistoryActivity_.class));

    }

    @Click
    public void txtBankTransfer() {

        txtBankTransfer.setEnabled(false);
        fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "bank_detail");
        startActivity(new Intent(this, BankTransferActivity_.class).putExtra("from", "payment"));

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on the first display, after the views are bound, so these fields are not null
        // here.
        txtWallet.setEnabled(true);
        txtBankTransfer.setEnabled(true);
        txtRevenue.setEnabled(true);

    }
}
