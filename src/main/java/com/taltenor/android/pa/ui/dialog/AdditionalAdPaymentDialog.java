/*
 * Asks the user to choose a payment method and reports the choice to a subclass. The category's
 * prices come from AllPrices through a getter found by reflection, and the radio buttons show them
 * along with the user's credit. The credit option is disabled when the credit falls below its
 * price. The checked radio button sets mPaymentMethod to a localized string, which the accept
 * button passes to acceptSelected after dismissing; cancel calls cancelSelected.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.model.PriceDetails;
import com.taltenor.android.pa.ui.utils.StringUtils;

import java.lang.reflect.Method;

public abstract class AdditionalAdPaymentDialog extends Dialog {
    private Context mContext;
    private Button mAcceptButton;
    private Button mCancelButton;
    private int mCategory;
    private String mPaymentMethod;
    private Double mUserCredit;
    private AllPrices mPrices;

    public AdditionalAdPaymentDialog(Context context, int category, AllPrices allPrices, String credit) {
        super(context);
        mContext = context;
        mCategory = category;
        mPrices = allPrices;
        try {
            // Accepts a comma decimal separator; for example, "12,50" becomes 12.5. A null or
            // unparsable string lands in the catch and gives 0.0.
            mUserCredit = Double.parseDouble(credit.replace(",", "."));
        } catch (Exception e) {
            mUserCredit = 0.0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_additional_ad_payment);
        // Back and outside taps do not close the dialog, so it ends only through accept or cancel,
        // and each calls its subclass hook.
        setCancelable(false);

        intViews();
    }

    private final void intViews() {

        mAcceptButton = (Button) findViewById(R.id.acceptButton);
        mCancelButton = (Button) findViewById(R.id.cancelButton);

        mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // mPaymentMethod holds whatever the last checked radio button set. It is null if
                // no button was ever checked, for example when loading the prices failed.
                acceptSelected(mPaymentMethod);

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancelSelected();
            }
        });


        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.paymentGroup);
        // Registered before setPaymentForExtendedAd checks the postfin button, so that first check
        // already fills mPaymentMethod.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.paymentPostfin:
                        mPaymentMethod = mContext.getString(R.string.payment_method_postfin);
                        break;
                    case R.id.paymentCredit:
                        mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_credit);
                        break;
                    case R.id.paymentCash:
                        mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_cash);
                        break;
                    case R.id.paymentSMS:
                        mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_sms);
                        break;
                }
            }
        });

        TextView headerText = (TextView) findViewById(R.id.paymentHeader);
        headerText.setText(R.string.additional_ad_message);

        TextView footer = (TextView) findViewById(R.id.paymentFooter);
        footer.setText(R.string.additional_ad_payment_footer);

        setPaymentForExtendedAd();
    }

    /**
     * Unlike the constructor, this does not replace a comma. A failed parse gives
     * Double.MAX_VALUE, so any finite user credit is below it and the credit option is disabled.
     */
    private Double getCredit(String classifiedCredit) {
        try {
            return Double.parseDouble(classifiedCredit);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    private void setPaymentForExtendedAd() {
        RadioButton postfinButton = (RadioButton) findViewById(R.id.paymentPostfin);
        RadioButton creditButton = (RadioButton) findViewById(R.id.paymentCredit);
        RadioButton cashButton = (RadioButton) findViewById(R.id.paymentCash);
        RadioButton smsButton = (RadioButton) findViewById(R.id.paymentSMS);
        try {
            // The getter is found by name; for example, category 5 calls get5(). A missing getter,
            // a null result or any other failure below falls through to the error alert.
            Method getMethod = mPrices.getClass().getMethod("get" + mCategory);
            PriceDetails details = (PriceDetails) getMethod.invoke(mPrices);

            // The postfin price is formatted into an HTML string. Its Spannable form keeps links
            // clickable through LinkMovementMethod.
            Spannable spannable = (Spannable) Html.fromHtml(String.format(mContext.getString(R.string.payment_postfin), details.getExtendedPostfin()));
            Double minCredit = getCredit(details.getExtendedClassifiedCredit());

            postfinButton.setMovementMethod(LinkMovementMethod.getInstance());
            cashButton.setText(String.format(mContext.getString(R.string.payment_cash), details.getExtendedCash()));
            smsButton.setText(String.format(mContext.getString(R.string.payment_sms), details.getExtendedClassifiedSMS()));

            StringUtils.removeUnderline(spannable);
            postfinButton.setText(spannable);
            postfinButton.setMovementMethod(LinkMovementMethod.getInstance());

            // For example, a credit of 3.0 against a minimum of 5.0 disables the option but still
            // shows both amounts, because the text switches to the no-credit form only at 0.0 or
            // below.
            if (mUserCredit < minCredit) {
                creditButton.setEnabled(false);
            }
            if (mUserCredit > 0.0) {
                creditButton.setText(String.format(mContext.getString(R.string.payment_credit), minCredit, mUserCredit));
            } else {
                creditButton.setText(String.format(mContext.getString(R.string.payment_no_credit), minCredit));
            }
            // Checking postfin triggers the change listener, which makes postfin the default
            // method.
            postfinButton.setChecked(true);

        } catch (Exception e) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_price_details)
                    .setIcon(R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Called after dismissal with the selected method string, which may be null.
     */
    public abstract void acceptSelected(String option);


    public abstract void cancelSelected();


}
