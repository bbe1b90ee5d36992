/*
 * Binds one bank's offer row in the bank list. The constructor finds the row's views and shows the
 * action buttons instead of the summary section. It then builds three sub-holders over parts of
 * the row: description, calculation result and summary. Calculation values arrive through setters
 * that forward to these sub-holders. The result holder's visibility callback shows or hides the
 * whole row and can ask a CreditCalculatorActivity to refresh its best offer. Click handlers open
 * a credit request, a credit-check web view or a registration screen, and toggle the description.
 * Rows compare by monthly payment, so a list of holders sorts cheapest first, with rows that lack
 * data at the end.
 */
package com.taltenor.android.pa.universal.holders;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.rest.model.banks.CarProperty;
import com.taltenor.android.pa.rest.model.banks.Valute;
import com.taltenor.android.pa.ui.activities.banks.BanksActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;
import com.taltenor.android.pa.ui.activities.banks.RegisterForCreditActivity;
import com.taltenor.android.pa.ui.activities.banks.SendBankRequestActivity;

public class BankHolder implements Comparable<BankHolder> {

    //data
    BanksActivity mActivity;
    /**
     * The bank's id chooses the analytics labels, its logo and check-credit URL are read here, and
     * the whole object is passed as the "bank" extra.
     */
    Bank mBank;
    /**
     * This field is public and is always set in the constructor, yet the methods below still guard
     * against null.
     */
    public BankCalcResultHolder bankCalcResultHolder;
    BankDescriptionHolder mBankDescriptionHolder;
    BankResimeHolder mBankResimeHolder;

    /**
     * Kept so that getOnCheckCreditClick can return the same listener that was attached to the
     * button.
     */
    View.OnClickListener mOnCheckCreditClick;

    //interface

    private View rootView;
    private ImageView logo;
    private ImageView info;
    private ImageView arrowImg;
    private View infoTxt;
    private View bankResultItem;
    private View bankResimeItem;
    private View delimiterLine;
    private Button checkCreditRating;
    private Button registerForCredit;
    private TextView moreInfo;


    /**
     * Must run before setResimeVisible and before the sub-holders are built, since both use these
     * fields.
     */
    private void findViews(View view) {

        rootView = view;
        logo = (ImageView) view.findViewById(R.id.logo);
        info = (ImageView) view.findViewById(R.id.info);
        bankResultItem = view.findViewById(R.id.bankResultItem);
        checkCreditRating = (Button) view.findViewById(R.id.checkCreditRating);
        registerForCredit = (Button) view.findViewById(R.id.registerForCredit);
        delimiterLine = view.findViewById(R.id.delimiter_line);
        bankResimeItem = view.findViewById(R.id.bankResimeItem);
        moreInfo = (TextView) view.findViewById(R.id.moreInfo);
        arrowImg = (ImageView) view.findViewById(R.id.arrowImg);
        infoTxt = view.findViewById(R.id.infoTxt);


    }

    /**
     * The two states are exclusive. The summary section replaces the two buttons, the delimiter,
     * the more-info text and the arrow, and false restores them.
     */
    public void setResimeVisible(boolean visible) {
        if (visible) {
            bankResimeItem.setVisibility(View.VISIBLE);
            checkCreditRating.setVisibility(View.GONE);
            registerForCredit.setVisibility(View.GONE);
            delimiterLine.setVisibility(View.GONE);
            moreInfo.setVisibility(View.GONE);
            arrowImg.setVisibility(View.GONE);
        } else {
            bankResimeItem.setVisibility(View.GONE);
            checkCreditRating.setVisibility(View.VISIBLE);
            registerForCredit.setVisibility(View.VISIBLE);
            delimiterLine.setVisibility(View.VISIBLE);
            moreInfo.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener getOnCheckCreditClick() {
        return mOnCheckCreditClick;
    }

    public void setOnCheckCreditClick(View.OnClickListener onCheckCreditClick) {
        mOnCheckCreditClick = onCheckCreditClick;
        checkCreditRating.setOnClickListener(onCheckCreditClick);
    }

    View.OnClickListener mRegisterForCreditClick;

    public void setRegisterForCreditClick(View.OnClickListener registerForCreditClick) {
        mRegisterForCreditClick = registerForCreditClick;
        registerForCredit.setOnClickListener(registerForCreditClick);
    }

    /**
     * Returns false before findViews has run, because rootView is still null.
     */
    public boolean isVisibility() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Like the other forwarding setters, this does nothing when its sub-holder is absent.
     */
    public void setMonthlyPayment(double value) {
        if (bankCalcResultHolder != null) {
            bankCalcResultHolder.setMonthlyPayment(value);
        }
    }

    public void setNksValue(String value) {
        if (bankCalcResultHolder != null) {
            bankCalcResultHolder.setNksValue(value);
        }
    }

    public void setCreditSumValue(String value) {
        if (mBankResimeHolder != null) {
            mBankResimeHolder.setCreditSumValue(value);
        }
    }

    public void setRepaymentValue(String value) {
        if (mBankResimeHolder != null) {
            mBankResimeHolder.setRepaymentValue(value);
        }
    }

    /**
     * Integer.MAX_VALUE acts as a sentinel so that a row without a result holder never looks like
     * the cheapest offer.
     */
    public double getMonthlyPay() {
        if (bankCalcResultHolder != null)
            return bankCalcResultHolder.getMonthlyPay();
        else
            return Integer.MAX_VALUE;
    }


    public BankHolder(BanksActivity activity, View bankView, Bank bank) {
        mActivity = activity;
        mBank = bank;
        findViews(bankView);
        // Rows start in the action state, with the buttons visible and the summary hidden.
        setResimeVisible(false);

        mBankDescriptionHolder = new BankDescriptionHolder(activity, infoTxt);
        bankCalcResultHolder = new BankCalcResultHolder(activity, bankResultItem, mBank);
        // Lets the result holder show or hide the whole row. A best-offer change reaches the
        // calculator screen only when the host is a CreditCalculatorActivity.
        bankCalcResultHolder.setListener(new BankCalcResultHolder.IOnBankVisibilityListener() {
            @Override
            public void rootViewChanged(boolean visible, boolean isBestOffer) {
                rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (isBestOffer && mActivity instanceof CreditCalculatorActivity)
                    ((CreditCalculatorActivity) mActivity).updateBestOffer();
            }
        });
        mBankResimeHolder = new BankResimeHolder(activity, bankResimeItem);

        setRegisterForCreditClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bank id equal to "ca", in any case, gets the CA label. Every other id gets the
                // SoGe label.
                if ("ca".equalsIgnoreCase(mBank.getBankId()))
                    GA.logClick(activity.getCategory(), "CA klik - prijavi se za kredit");
                else
                    GA.logClick(activity.getCategory(), "SoGe klik - prijavi se za kredit");

                Intent i = new Intent(mActivity, SendBankRequestActivity.class);
                // The classifiedId is copied from the intent that started the host activity. The
                // payment and interest rate come from the result holder, and the credit and month
                // count come from the shared BankPropertiesController.
                i.putExtra("classifiedId", mActivity.getIntent().getStringExtra("classifiedId"));
                i.putExtra("monthlyPayment", bankCalcResultHolder.getMonthlyPay());
                i.putExtra("nks", (double) bankCalcResultHolder.getValue("interestRate"));
                i.putExtra("credit", BankPropertiesController.getInstance().getCreditValue());
                i.putExtra("monthCount", BankPropertiesController.getInstance().getPrepaymentValue());


                i.putExtra("bank", mBank);
                // The price is sent as a string built from the activity's price field.
                i.putExtra("price", String.valueOf(mActivity.price));

                mActivity.startActivity(i);
            }
        });


        // The logo is loaded only when both the bank and its logo are non-null. Otherwise the
        // layout's image stays.
        if (bank != null && bank.getLogo() != null) {
            Glide.with(activity).load(mBank.getLogo()).into(logo);
        }

        setOnCheckCreditClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bank with a check-credit address opens it in a web view. Otherwise the
                // registration screen opens. The analytics label follows this branch, not the bank
                // id.
                if (mBank != null && mBank.getCheckCredit() != null) {
                    GA.logClick(activity.getCategory(), "CA klik na proveru kreditne sposobnosti");
                    //start webView Activity
                    PA.forwardToWebView(mBank.getCheckCredit(), activity);
                } else {
                    GA.logClick(activity.getCategory(), "SoGe klik na proveru kreditne sposobnosti");
                    //start RegisterActivity
                    Intent i = new Intent(mActivity, RegisterForCreditActivity.class);
                    i.putExtra("price", mActivity.getIntent().getStringExtra("price"));
                    i.putExtra("new", mActivity.getIntent().getBooleanExtra("new", false));
                    i.putExtra("year", mActivity.getIntent().getStringExtra("year"));
                    i.putExtra("title", mActivity.getIntent().getStringExtra("title"));
                    i.putExtra("isSoGeClient", mActivity.getIntent().getBooleanExtra("isSoGeClient", false));
                    i.putExtra("classifiedId", mActivity.getIntent().getStringExtra("classifiedId"));

                    i.putExtra("bank", mBank);
                    // This reuses the key "price", so it replaces the value copied from the
                    // launching intent a few lines above. RegisterForCreditActivity receives
                    // String.valueOf(mActivity.price).
                    i.putExtra("price", String.valueOf(mActivity.price));

                    mActivity.startActivity(i);

                }


            }
        });

        // Both views share one toggle, so tapping either one expands or collapses the description.
        moreInfo.setOnClickListener(mOnClickListener);
        arrowImg.setOnClickListener(mOnClickListener);

        // Guarded because findViewById returns null when the layout has no info view.
        if (info != null) {
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    AlertDialog dialog = new AlertDialog.Builder(mActivity)
                            .setMessage("Povoljnija kamata za apliciranje preko sajta PolovniAutomobili.com")
                            .setNeutralButton("U redu", null)
                            .setCancelable(false)
                            .create();

                    dialog.show();
                    // The neutral button is fetched after show(), because an AlertDialog creates
                    // its buttons only when it is shown.
                    if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
                        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
                    }
                }
            });
        }

    }

    /**
     * As a field initializer, this runs before the constructor body, so it is already non-null
     * when it is attached to moreInfo and arrowImg.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expanding logs a click, rotates the arrow to 180 and shows the description.
            // Collapsing rotates it back to 0 and logs nothing.
            if (infoTxt.getVisibility() == View.VISIBLE) {
                arrowImg.setRotation(0);
                infoTxt.setVisibility(View.GONE);
            } else {
                if ("ca".equalsIgnoreCase(mBank.getBankId()))
                    GA.logClick(mActivity.getCategory(), "CA klik - detaljnije");
                else
                    GA.logClick(mActivity.getCategory(), "SoGe klik - detaljnije");

                arrowImg.setRotation(180);
                infoTxt.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Pushes the controller's current currency into the result holder. If the holder ends up with
     * no currency, the row is hidden. Otherwise the description shows that currency's text.
     */
    public void invalidateCurrentValute() {
        if (bankCalcResultHolder != null) {
            bankCalcResultHolder.setCurrentValute(BankPropertiesController.getInstance().getCurrentCurrency());

            if (bankCalcResultHolder.getCurrentValute() != null) {
                mBankDescriptionHolder.setDescription(bankCalcResultHolder.getCurrentValute().getDescription());
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the result holder's field directly, so the value reflects the last
     * invalidateCurrentValute call.
     */
    public Valute getCurrentValute() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.currentValute;
        } else {
            return null;
        }
    }

    public CarProperty getCurrentCarProperty() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.currentCarProperty;
        } else {
            return null;
        }
    }

    /**
     * This and the next three range getters return 0 when there is no result holder.
     */
    public double getCurrentMinInstallmentCount() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.getCurrentMinInstallmentCount();
        } else {
            return 0;
        }
    }

    public double getCurrentMaxInstallmentCount() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.getCurrentMaxInstallmentCount();
        } else {
            return 0;
        }
    }

    public double getMinParticipation() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.getMinParticipation();
        } else {
            return 0;
        }
    }

    public double getMaxParticipation() {
        if (bankCalcResultHolder != null) {
            return bankCalcResultHolder.getMaxParticipation();
        } else {
            return 0;
        }
    }


    /**
     * Rows with no calculation data or currency sort after the others. Otherwise rows are ordered
     * by monthly payment, and equal payments give 0.
     */
    @Override
    public int compareTo(BankHolder another) {
        // Example: this row has no currency but another has one, so missing is true and
        // anotherMissing is false, giving 1. This row sorts after the other. When both lack a
        // holder, both payments are Integer.MAX_VALUE, so the comparison gives 0.
        boolean missing = bankCalcResultHolder == null || bankCalcResultHolder.currentValute == null;
        boolean anotherMissing = another.bankCalcResultHolder == null || another.bankCalcResultHolder.currentValute == null;
        if (missing != anotherMissing)
            return missing ? 1 : -1;
        return Double.compare(getMonthlyPay(), another.getMonthlyPay());
    }

    /**
     * The info icon is shown only for the best offer in EUR, compared without regard to case, and
     * the return value reports whether it was shown. When bestOffer is false, the short-circuit
     * skips reading the result holder.
     */
    public boolean setBestOffer(boolean bestOffer) {
        boolean eurOffer = bestOffer && bankCalcResultHolder.currentValute != null
                && "EUR".equalsIgnoreCase(bankCalcResultHolder.currentValute.getValue());
        info.setVisibility(eurOffer ? View.VISIBLE : View.GONE);
        return eurOffer;
    }
}
