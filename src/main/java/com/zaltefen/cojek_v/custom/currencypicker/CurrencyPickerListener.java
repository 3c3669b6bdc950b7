/*
 * Callback by which CurrencyPicker reports the tapped currency's details.
 */
package com.zaltefen.cojek_v.custom.currencypicker;

public interface CurrencyPickerListener {
    void onSelectCurrency(String name, String code, String symbol, int drawableId);
}
