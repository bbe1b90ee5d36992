/*
 * Wraps a summary layout: the constructor looks up the credit sum and repayment period text views
 * once, and callers then set their text.
 */
package com.taltenor.android.pa.universal.holders;

import android.view.View;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.activities.banks.BanksActivity;

public class BankResimeHolder {

    private TextView creditSumTitle;

    private TextView creditSum;

    private TextView repaymentPeriodTitle;

    private TextView repaymentPeriod;

    private void findViews(View v){
        creditSumTitle = v.findViewById(R.id.creditSumTitle);
        creditSum = v.findViewById(R.id.creditSum);
        repaymentPeriodTitle = v.findViewById(R.id.repaymentPeriodTitle);
        repaymentPeriod = v.findViewById(R.id.repaymentPeriod);
    }


    public BankResimeHolder(BanksActivity activity, View v){
        findViews(v);
    }

    public void setCreditSumValue(String value){
        // findViewById returns null when the id is absent from the given view's hierarchy, so in
        // that case the setter does nothing instead of throwing.
        if (creditSum != null){
            creditSum.setText(value);
        }
    }

    public void setRepaymentValue(String value){
        if (repaymentPeriod != null){
            repaymentPeriod.setText(value);
        }
    }

}
