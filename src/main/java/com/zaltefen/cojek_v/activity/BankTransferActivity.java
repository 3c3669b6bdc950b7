package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.CustomSpinnerRegisterAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.allbanklist.AllBankListResponse;
import com.zaltefen.cojek_v.model.bankdetails.BankDetailsData;
import com.zaltefen.cojek_v.model.bankdetails.BankHistoryResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Bank details screen. FastSave BANK_TYPE_SCREEN_STATUS decides the mode: "login" saves the
 * details and goes on to the dashboard, "bank_detail" shows and updates them, "wallet" shows them
 * and transfers an amount of the wallet balance to that bank.
 */
@EActivity(R.layout.activity_bank_transfer)
public class BankTransferActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtSubmit;
    @ViewById
    ImageView imgBack;
    @ViewById
    Spinner spBank;
    @ViewById
    CustomEditText edtAccountName, edtAccountNumber, edtIfscCode, edtAmount;
    @ViewById
    LinearLayout llAmount;

    String screenStatus;
    /**
     * Bank ids in spinner order; index 0 is the "select bank" prompt.
     */
    ArrayList<String> bankIds = new ArrayList<>();

    @AfterViews
    public void init() {
        screenStatus = fastSave.getString("BANK_TYPE_SCREEN_STATUS");
        boolean wallet = "wallet".equalsIgnoreCase(screenStatus);
        setupToolbar(getString(wallet ? R.string.bank_transfer_title : R.string.bank_details_title));
        txtSubmit.setText(wallet ? R.string.transfer : R.string.save);
        llAmount.setVisibility(wallet ? View.VISIBLE : View.GONE);
        // The transfer goes to the saved account, so its details are only shown here.
        spBank.setEnabled(!wallet);
        edtAccountName.setEnabled(!wallet);
        edtAccountNumber.setEnabled(!wallet);
        edtIfscCode.setEnabled(!wallet);
        getBankList();
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void txtSubmit() {
        if ("wallet".equalsIgnoreCase(screenStatus)) {
            transferToBank();
        } else {
            saveBankDetails();
        }
    }

    /**
     * Fills the spinner, then loads the saved details so their bank can be selected in it.
     */
    private void getBankList() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getAllBankList(map, new Callback<AllBankListResponse>() {
                @Override
                public void success(AllBankListResponse allBankListResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(BankTransferActivity.this);
                    } else if (allBankListResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(allBankListResponse.getMessage());
                    } else if (allBankListResponse.getStatus().equalsIgnoreCase("success")) {
                        String[] names = new String[allBankListResponse.getData().size() + 1];
                        names[0] = getString(R.string.select_bank);
                        bankIds.clear();
                        bankIds.add("");
                        for (int i = 0; i < allBankListResponse.getData().size(); i++) {
                            names[i + 1] = allBankListResponse.getData().get(i).getBankName();
                            bankIds.add(allBankListResponse.getData().get(i).getId());
                        }
                        spBank.setAdapter(new CustomSpinnerRegisterAdapter(BankTransferActivity.this, names));
                        getBankDetails();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    private void getBankDetails() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getBankHistory(map, new Callback<BankHistoryResponse>() {
                @Override
                public void success(BankHistoryResponse bankHistoryResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(BankTransferActivity.this);
                    } else if (bankHistoryResponse.getStatus().equalsIgnoreCase("success") && bankHistoryResponse.getData() != null) {
                        // "fail" means nothing is saved yet, so the form stays empty.
                        BankDetailsData data = bankHistoryResponse.getData();
                        int position = bankIds.indexOf(data.getBankId());
                        if (position > 0) {
                            spBank.setSelection(position);
                        }
                        edtAccountName.setText(data.getAccountHolderName());
                        edtAccountNumber.setText(data.getAccountNumber());
                        edtIfscCode.setText(data.getIfscCode());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 2).show(getSupportFragmentManager(), "");
        }
    }

    private void saveBankDetails() {
        if (spBank.getSelectedItemPosition() <= 0) {
            messageUtil.showErrorToast(getString(R.string.please_select_bank));
        } else if (edtAccountName.getText().toString().trim().isEmpty()) {
            edtAccountName.requestFocus();
            edtAccountName.setError(getString(R.string.please_enter_account_name));
        } else if (edtAccountNumber.getText().toString().trim().isEmpty()) {
            edtAccountNumber.requestFocus();
            edtAccountNumber.setError(getString(R.string.please_enter_account_number));
        } else if (edtIfscCode.getText().toString().trim().isEmpty()) {
            edtIfscCode.requestFocus();
            edtIfscCode.setError(getString(R.string.please_enter_ifsc_code));
        } else if (Utility.checkInternetConnection(this)) {
            txtSubmit.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("bank_id", bankIds.get(spBank.getSelectedItemPosition()));
            map.put("account_holder_name", edtAccountName.getText().toString().trim());
            map.put("account_number", edtAccountNumber.getText().toString().trim());
            map.put("ifsc_code", edtIfscCode.getText().toString().trim());
            RetrofitClient.getInstance().getmRestClient().BankTransfer(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(BankTransferActivity.this);
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        fastSave.saveString("LOGIN_BANK_DETAIL_SAVE_STATUS", "Yes");
                        if ("login".equalsIgnoreCase(screenStatus)) {
                            Intent intent = new Intent(BankTransferActivity.this, DashboardActivity_.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 3).show(getSupportFragmentManager(), "");
        }
    }

    private void transferToBank() {
        String amount = edtAmount.getText().toString().trim();
        double value = 0;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException ignored) {
        }
        if (value <= 0) {
            edtAmount.requestFocus();
            edtAmount.setError(getString(R.string.please_enter_amount));
        } else if (Utility.checkInternetConnection(this)) {
            txtSubmit.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("amount", amount);
            RetrofitClient.getInstance().getmRestClient().AddWalletToBank(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(BankTransferActivity.this);
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        // Back on the wallet, onResume shows the new pending amount.
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 4).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int code) {
        switch (code) {
            case 1:
                getBankList();
                break;
            case 2:
                getBankDetails();
                break;
            case 3:
                saveBankDetails();
                break;
            case 4:
                transferToBank();
                break;
        }
    }
}
