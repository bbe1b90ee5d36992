/*
 * Shows a fixed dealer rates info layout in the Dialog2 theme, with no data of its own. It closes
 * on its close text button or on a tap outside, which the constructor enables.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltenor.android.pa.R;

public class DealerShowRatesInfoDialog extends Dialog {

    public DealerShowRatesInfoDialog(Context context) {
        super(context, R.style.Dialog2);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dealer_show_rates_info);

        TextView closeBtn = (TextView)findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
