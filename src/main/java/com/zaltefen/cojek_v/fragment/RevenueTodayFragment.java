/*
 * Shows the vendor's revenue entries for the "today" period in a RecyclerView. onCreateView
 * inflates the layout, binds the list and the empty-state text, creates MessageUtil and FastSave,
 * and then starts getAllRevenueHistory at once. That method posts the stored vendor id and the
 * period to the revenue history endpoint. The callback then logs out, shows the server's error, or
 * switches between the list and the no-data text. Without a connection it opens NoInternetDialog
 * instead, and tryAgain with code 1 runs the same fetch again.
 */
package com.zaltefen.cojek_v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.RevenueAllAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.revenuesubhistory.RevenueSubHistoryResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RevenueTodayFragment extends Fragment implements tryAgain {

    RecyclerView rvRevenueAll;
    public MessageUtil messageUtil;
    CustomBoldTextView txt_no_data_found;
    RevenueAllAdapter revenueAllAdapter;
    FastSave fastSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_revenue_today, container, false);
        rvRevenueAll = view.findViewById(R.id.rvRevenueAll);
        messageUtil = new MessageUtil(getActivity());
        txt_no_data_found = view.findViewById(R.id.txt_no_data_found);
        fastSave = new FastSave();
        // Runs only after the views and messageUtil are assigned, because the fetch shows a
        // progress dialog right away and its callback writes to both views.
        getAllRevenueHistory();
        return view;
    }

    private void getAllRevenueHistory() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            Map<String, String> queryMap = new HashMap<>();
            // The vendor id is read from FastSave under the stored user-id key, so it reflects
            // whatever the login flow last saved there.
            queryMap.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            // Only this value differs from the weekly fragment; the server chooses the period from
            // it.
            queryMap.put("type", "today");
            RetrofitClient.getInstance().getmRestClient().getVendorRevenueSubHistory(queryMap, new Callback<RevenueSubHistoryResponse>() {
                @Override
                public void success(RevenueSubHistoryResponse revenueSubHistoryResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // An HTTP 201 is treated as a logout signal, so the body's status and data are
                    // not read on that path.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(getActivity());
                    } else {
                        // A status other than fail or success falls through both branches and
                        // leaves the views as they were.
                        if (revenueSubHistoryResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(revenueSubHistoryResponse.getMessage());
                        } else if (revenueSubHistoryResponse.getStatus().equalsIgnoreCase("success")) {
                            // An empty list shows the no-data text and hides the list. A non-empty
                            // one gets a new adapter, so a retry replaces the earlier rows instead
                            // of adding to them.
                            if (revenueSubHistoryResponse.getData().size() > 0) {
                                rvRevenueAll.setVisibility(View.VISIBLE);
                                txt_no_data_found.setVisibility(View.GONE);
                                revenueAllAdapter = new RevenueAllAdapter(getActivity(), revenueSubHistoryResponse.getData());
                                rvRevenueAll.setAdapter(revenueAllAdapter);
                            } else {
                                txt_no_data_found.setVisibility(View.VISIBLE);
                                rvRevenueAll.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or parse error only closes the progress dialog. No message is
                    // shown and both views keep their current visibility.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // The retry target is the hosting activity cast to tryAgain, with request code 1. That
            // activity must implement tryAgain, or the cast throws ClassCastException.
            NoInternetDialog noInternetDialog = new NoInternetDialog(getActivity(), (tryAgain) getActivity(), 1);
            noInternetDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int reqCode) {
        // Only code 1, the code this fragment passes to its dialog, restarts the fetch; any other
        // code is ignored.
        if (reqCode == 1) {
            getAllRevenueHistory();
        }
    }
}
