/*
 * newInstance puts the title into the fragment arguments; onCreateView reads it back, builds one
 * text row per JVM currency in code order and listens for taps. The tapped position indexes the
 * same sorted list, and the listener set through setListener receives that currency's name, code
 * and symbol, plus one shared drawable.
 */
package com.zaltefen.cojek_v.custom.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaltefen.cojek_v.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * A dialog listing the currencies known to the JVM, sorted by code; a tap reports the currency to
 * the listener.
 */
public class CurrencyPicker extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private CurrencyPickerListener listener;

    /**
     * Because it is kept in arguments, the title survives the fragment being recreated.
     */
    public static CurrencyPicker newInstance(String title) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        picker.setArguments(args);
        return picker;
    }

    /**
     * A plain field, not restored on recreation; while it is null, taps do nothing.
     */
    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.currency_picker, container, false);
        ((TextView) view.findViewById(R.id.currency_picker_title)).setText(requireArguments().getString(ARG_TITLE));

        // The available-currencies set has no defined order, so it is copied and sorted to give
        // stable positions.
        final List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency a, Currency b) {
                // Sorts by ISO 4217 code, e.g. "EUR" before "USD".
                return a.getCurrencyCode().compareTo(b.getCurrencyCode());
            }
        });
        List<String> rows = new ArrayList<>();
        for (Currency currency : currencies) {
            // Name and symbol come in the default locale; the format string receives code, name
            // and symbol in that order.
            rows.add(getString(R.string.picker_currency_row, currency.getCurrencyCode(), currency.getDisplayName(), currency.getSymbol()));
        }

        ListView list = view.findViewById(R.id.currency_picker_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (listener != null) {
                    Currency currency = currencies.get(position);
                    // Every currency reports the same drawable.
                    listener.onSelectCurrency(currency.getDisplayName(), currency.getCurrencyCode(), currency.getSymbol(), R.drawable.ic_currency_flag);
                }
            }
        });
        return view;
    }
}
