/*
 * Binds the list header on the bank offers screen. The constructor first calls findViews to look
 * up the header's child views, then fills in the search title, the formatted price and the year.
 * When the hosting activity is a CreditCalculatorActivity, it also replaces the header text with a
 * string resource. findViews must run before any setText call, because the view fields stay null
 * until it does.
 */
package com.taltenor.android.pa.universal.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.ui.activities.banks.BanksActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;

public class BankHeaderHolder {

    //data
    BanksActivity mActivity;

    //interface
    private ImageView bankImage;
    private TextView headerTxt;
    private View headerContainer;
    private View adContainer;
    private TextView listTitleSearch;
    private TextView currentPriceTxt;
    private TextView yearTxt;


    public void findViews(View header) {
        headerContainer = header;

        bankImage = (ImageView) header.findViewById(R.id.bankImage);
        headerTxt = (TextView) header.findViewById(R.id.headerTxt);
        adContainer = header.findViewById(R.id.adContainer);
        listTitleSearch = (TextView) header.findViewById(R.id.list_title_search);
        currentPriceTxt = (TextView) header.findViewById(R.id.currentPriceTxt);
        yearTxt = (TextView) header.findViewById(R.id.yearTxt);
    }

    /**
     * The price is formatted with Bank.dfAsInt and followed by " €", and the year is followed by
     * ". god". For example, year 2015 is shown as "2015. god".
     */
    public BankHeaderHolder(BanksActivity activity, View header, int price, int year, String title) {
        mActivity = activity;
        findViews(header);
        listTitleSearch.setText(title);
        currentPriceTxt.setText(Bank.dfAsInt.format(price) + " €");
        yearTxt.setText(String.valueOf(year) + ". god");

        // Only the calculator activity overrides the header text. Any other BanksActivity keeps
        // the text defined in the layout.
        if (mActivity instanceof CreditCalculatorActivity) {
            headerTxt.setText(activity.getString(R.string.finansiranje_kreditom_banaka));
        }
    }
}
