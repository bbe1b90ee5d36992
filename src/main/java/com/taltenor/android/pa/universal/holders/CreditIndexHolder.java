/*
 * Runs a credit calculator panel with a credit amount field, a participation seek bar, a
 * prepayment period seek bar and two currency labels, all found under one root view. Participation
 * is the percentage of the activity's price that the credit leaves uncovered. Typing a credit
 * moves the participation bar, and moving that bar computes a credit and hands it to the activity.
 * The flags updateCreditText and updateParticipation stop each side from echoing back into the
 * other. Values that must outlive the panel are kept in the shared BankPropertiesController
 * singleton, and each change is announced with a broadcast whose action begins with the package
 * name.
 */
package com.taltenor.android.pa.universal.holders;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.ui.activities.banks.BanksActivity;

public class CreditIndexHolder {

    private Guideline guidelineHorizontal;
    private TextView creditsInEur;
    private TextView creditsInRsd;
    private View delimiterLine;
    private TextView creditValueText;
    private EditText creditValueEditText;
    private TextView participationValue;
    private TextView participationText;
    private SeekBar participationSeekBar;
    private TextView prepaymentPeriodText;
    private TextView prepaymentPeriodValue;
    private SeekBar prepaymentPeriodSeekBar;
    private View rootView;
    /**
     * Cleared only by setCreditValue, so the onTextChanged raised by that call's own setText
     * leaves the participation bar where it is; that onTextChanged then sets it back to true in
     * its else branch.
     */
    boolean updateCreditText = true;
    /**
     * Cleared just before the text watcher moves the participation bar, so the onProgressChanged
     * this causes does not push a credit back to the activity; that callback then sets it back to
     * true.
     */
    boolean updateParticipation = true;
    /**
     * One Intent reused for every broadcast; each send changes only its action.
     */
    Intent intent = new Intent();

    BanksActivity mActivity;

    public CreditIndexHolder(BanksActivity activity, View rootView) {
        this.mActivity = activity;
        findViews(rootView);
        setSelected();
        // The credit is truncated to int, and this setText runs before the watcher is attached
        // below, so it neither recomputes participation nor broadcasts.
        creditValueEditText.setText(Bank.dfAsInt.format((int) BankPropertiesController.getInstance().getCreditValue()));

        creditsInEur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCreditInEurClick();
            }
        });

        creditsInRsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCreditInRsdClick();
            }
        });

        // Listeners are attached before the setProgress and setMax calls below, so those calls
        // already store values through onProgressChanged, and the participation bar also pushes a
        // credit to the activity.
        participationSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        prepaymentPeriodSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        // Must be set before setProgress, because onProgressChanged adds it to the bar's progress.
        mMinParticipation = BankPropertiesController.getInstance().getMinParticipation();
        // SeekBar clamps this progress to the bar's current maximum, since setMax only runs on the
        // next line; setMax then fires onProgressChanged again with the resulting progress.
        participationSeekBar.setProgress(BankPropertiesController.getInstance().getParticipationValue() - mMinParticipation);
        participationSeekBar.setMax(BankPropertiesController.getInstance().getParticipationMax());
        mMinInstallment = BankPropertiesController.getInstance().getMinInstallment();
        // Read first: setMax fires onProgressChanged, which stores the bar's current period.
        int prepaymentValue = BankPropertiesController.getInstance().getPrepaymentValue();
        prepaymentPeriodSeekBar.setMax(BankPropertiesController.getInstance().getPrepaymentMax());
        prepaymentPeriodSeekBar.setProgress(prepaymentValue - mMinInstallment);

        participationSeekBar.getProgressDrawable().setColorFilter(activity.getResources().getColor(R.color.color_orange), PorterDuff.Mode.SRC_IN);
        prepaymentPeriodSeekBar.getProgressDrawable().setColorFilter(activity.getResources().getColor(R.color.color_orange), PorterDuff.Mode.SRC_IN);
        participationSeekBar.getThumb().setColorFilter(activity.getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_IN);
        prepaymentPeriodSeekBar.getThumb().setColorFilter(activity.getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_IN);

        creditValueEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        float newValue;
                        if (charSequence.length() != 0) {
                            // Drop thousands separators ('.') and turn the decimal comma into a dot
                            String[] parts = charSequence.toString().split("\\.");
                            // For example "1.234.567,5" splits into "1", "234" and "567,5", which
                            // join into "1234567.5".
                            StringBuilder sb = new StringBuilder();
                            for (String part : parts) {
                                sb.append(part.replace(",", "."));
                            }
                            String clearString = sb.toString();
                            // Empty text is treated as 0 below. Other text that does not parse as a
                            // float after separator cleanup is ignored.
                            try {
                                newValue = Float.valueOf(clearString);
                            } catch (NumberFormatException e) {
                                return;
                            }
                        } else {
                            newValue = 0;
                        }
                        // uncoveredShare is the share of the price the credit leaves uncovered,
                        // clamped at 0 when the credit exceeds the price. With price 100000 and
                        // credit 70000, uncoveredShare is 0.3 and participationPercent is 30. With
                        // a minimum of 20, participationProgress is 10.
                        float uncoveredShare = Math.max((mActivity.getPrice() - newValue)
                                / mActivity.getPrice(), 0f);
                        float participationPercent = uncoveredShare * 100;
                        int participationProgress = roundHalfDown(participationPercent) - mMinParticipation;
                        // The credit is stored even when the resulting participation falls outside
                        // the bar's range.
                        BankPropertiesController.getInstance().setCreditValue(newValue);
                        if (updateCreditText && participationProgress >= 0 && participationProgress <= participationSeekBar.getMax()) {
                            // setProgress fires no callback when progress is unchanged, so the
                            // flag is cleared only when a callback will come and consume it.
                            if (participationSeekBar.getProgress() != participationProgress) {
                                updateParticipation = false;
                            }
                            participationSeekBar.setProgress(participationProgress);
                            // Runs after setProgress, so this amount from the unrounded share
                            // replaces the rounded amount onProgressChanged just wrote.
                            participationValue.setText(Bank.dfAsInt.format(mActivity.getPrice() * uncoveredShare));
                        } else {
                            // A negative progress means the credit covers more than price minus
                            // the minimum participation. The bar then rests at its start and shows
                            // the minimum amount. A progress above the maximum leaves the bar
                            // untouched.
                            if (participationProgress < 0) {
                                participationSeekBar.setProgress(0);
                                participationValue.setText(Bank.dfAsInt.format(mActivity.getPrice() * mMinParticipation / 100f));
                            }
                            updateCreditText = true;
                        }
                        // This check uses the unrounded participationPercent, so it can disagree
                        // with the participationProgress range test above. Receivers must match
                        // these exact action strings, which have no separator after the package
                        // name.
                        if (participationProgress >= 0
                                && participationPercent - mMinParticipation
                                <= participationSeekBar.getMax()) {
                            intent.setAction(mActivity.getPackageName() + "invalidate");
                            mActivity.sendBroadcast(intent);
                        } else {
                            intent.setAction(mActivity.getPackageName() + "invalid.invalidate");
                            mActivity.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
    }

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            float coef;
            switch (seekBar.getId()) {
                // With price 100000, minimum 20 and progress 10, coef is 0.30, the participation
                // is 30000 and the credit passed to the activity is 70000; the (int) cast drops
                // any fraction.
                case R.id.participationSeekBar:
                    BankPropertiesController.getInstance().setParticipationValue(mMinParticipation + progress);
                    coef = (mMinParticipation + progress) / 100f;
                    int participationValue1 = (int) (mActivity.getPrice() * coef);
                    participationValue.setText(Bank.dfAsInt.format(participationValue1));
                    if (updateParticipation) {
                        double creditValue1 = mActivity.getPrice() - participationValue1;
                        mActivity.setCreditValue(creditValue1);
                    } else {
                        updateParticipation = true;
                    }
                    break;
                case R.id.prepaymentPeriodSeekBar:
                    // The stored period and the caption are the minimum plus the progress; with
                    // minimum 12 and progress 24 both are 36.
                    BankPropertiesController.getInstance().setPrepaymentValue(mMinInstallment + progress);
                    float prepaymentPeriodCaptionValue = mMinInstallment + progress;
                    prepaymentPeriodValue.setText(String.valueOf((int) prepaymentPeriodCaptionValue));
                    // Unlike the text watcher, a period change always sends the plain "invalidate"
                    // action.
                    intent.setAction(mActivity.getPackageName() + "invalidate");
                    mActivity.sendBroadcast(intent);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void findViews(View rootView) {
        this.rootView = rootView;
        guidelineHorizontal = rootView.findViewById(R.id.guidelineHorizontal);

        creditsInEur = rootView.findViewById(R.id.creditsInEur);
        creditsInRsd = rootView.findViewById(R.id.creditsInRsd);
        delimiterLine = rootView.findViewById(R.id.delimiter_line);
        creditValueText = rootView.findViewById(R.id.creditValueText);
        creditValueEditText = rootView.findViewById(R.id.creditValueEditText);
        participationText = rootView.findViewById(R.id.participationText);
        participationValue = rootView.findViewById(R.id.participationValue);
        participationSeekBar = rootView.findViewById(R.id.participationSeekBar);
        prepaymentPeriodText = rootView.findViewById(R.id.prepaymentPeriodText);
        prepaymentPeriodValue = rootView.findViewById(R.id.prepaymentPeriodValue);
        prepaymentPeriodSeekBar = rootView.findViewById(R.id.prepaymentPeriodSeekBar);

        if (creditValueEditText != null) {
            // Returning false lets the EditText still handle the touch itself, for the cursor and
            // the keyboard, after it has been made focusable.
            creditValueEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View vv, MotionEvent event) {
                    vv.setFocusable(true);
                    vv.setFocusableInTouchMode(true);

                    return false;
                }
            });
            // Clears focus when the panel is built, so the field is not focused from the start.
            creditValueEditText.clearFocus();
        }
    }

    /**
     * Only removes the click handler, so tapping no longer switches currency; the view's
     * visibility is left as it is.
     */
    public void setCreditsInEurInvisible() {
        if (creditsInEur != null) {
            creditsInEur.setOnClickListener(null);
        }
    }

    public void setCreditsInRsdInvisible() {
        if (creditsInRsd != null) {
            creditsInRsd.setOnClickListener(null);
        }
    }


    public void onCreditInEurClick() {
        GA.log("Kreditni kalkulator", "click", "Klik na kredit indeksiran u Eur");
        // When leaving RSD, the current participation is saved as the RSD value so it can be
        // restored on switching back.
        if ("RSD".equalsIgnoreCase(BankPropertiesController.getInstance().getCurrentCurrency())) {
            BankPropertiesController.getInstance().setParticipationValueRsd(BankPropertiesController.getInstance().getParticipationValue());
        }
        // -1 means no EUR participation was saved yet, and 30 percent is then used.
        if (BankPropertiesController.getInstance().getParticipationValueEur() == -1) {
            BankPropertiesController.getInstance().setParticipationValueEur(30);
        }
        BankPropertiesController.getInstance().setCurrentCurrency("EUR");
        setSelected();
        // With a saved 30 percent and price 100000 the credit is 70000. The setText below goes
        // through onTextChanged, which moves the participation bar and broadcasts.
        float price = (1 - BankPropertiesController.getInstance().getParticipationValueEur() / 100f) * mActivity.getPrice();
        creditValueEditText.setText(Bank.dfAsInt.format(price));
        creditValueEditText.setSelection(creditValueEditText.getText().length());
    }


    public void onCreditInRsdClick() {
        GA.log("Kreditni kalkulator", "click", "Klik na kredit u Rsd");
        if ("EUR".equalsIgnoreCase(BankPropertiesController.getInstance().getCurrentCurrency())) {
            BankPropertiesController.getInstance().setParticipationValueEur(BankPropertiesController.getInstance().getParticipationValue());
        }
        // RSD defaults to 0 percent, so the credit becomes the full price. With a minimum above 0,
        // onTextChanged then gets a negative progress, rests the bar at its start and sends the
        // "invalid.invalidate" action.
        if (BankPropertiesController.getInstance().getParticipationValueRsd() == -1) {
            BankPropertiesController.getInstance().setParticipationValueRsd(0);
        }
        BankPropertiesController.getInstance().setCurrentCurrency("RSD");
        setSelected();
        float price = (1 - BankPropertiesController.getInstance().getParticipationValueRsd() / 100f) * mActivity.getPrice();
        creditValueEditText.setText(Bank.dfAsInt.format(price));
        creditValueEditText.setSelection(creditValueEditText.getText().length());
    }

    /**
     * Sets the field without moving the participation bar. onTextChanged still runs, storing the
     * credit and broadcasting.
     */
    public void setCreditValue(double creditValue) {
        updateCreditText = false;
        creditValueEditText.setText(Bank.dfAsInt.format((int) creditValue));
        creditValueEditText.setSelection(creditValueEditText.getText().length());
    }

    /**
     * Any currency other than "EUR", null included, is shown as RSD. onValuteChanged is called on
     * every call, the one from the constructor too.
     */
    public void setSelected() {
        if ("EUR".equalsIgnoreCase(BankPropertiesController.getInstance().getCurrentCurrency())) {
            creditsInEur.setTextColor(mActivity.getResources().getColor(R.color.color_orange));
            creditsInRsd.setTextColor(mActivity.getResources().getColor(R.color.color_black_2));
            participationText.setText(mActivity.getString(R.string.participation_eur_title));
        } else {
            creditsInEur.setTextColor(mActivity.getResources().getColor(R.color.color_black_2));
            creditsInRsd.setTextColor(mActivity.getResources().getColor(R.color.color_orange));
            participationText.setText(mActivity.getString(R.string.participation_rsd_title));
        }
        mActivity.onValuteChanged();
    }

    /**
     * Offset between bar progress and participation percent: percent equals mMinParticipation plus
     * progress.
     */
    private int mMinParticipation;

    /**
     * Keeps the stored percent and repositions the bar under the new minimum; with 30 stored and
     * minimum 20 the progress is 10. A negative difference is clamped to 0 by SeekBar.
     */
    public void setMinParticipation(int minParticipation) {
        this.mMinParticipation = minParticipation;
        BankPropertiesController.getInstance().setMinParticipation(mMinParticipation);
        participationSeekBar.setProgress(BankPropertiesController.getInstance().getParticipationValue() - mMinParticipation);
    }

    public int getMinParticipation() {
        return mMinParticipation;
    }

    /**
     * Uses mMinParticipation, so setMinParticipation must run first. With maximum 80 and minimum
     * 20 the bar's maximum is 60, and this range, not 80, is stored; the constructor reads it back
     * as the bar's maximum.
     */
    public void setMaxParticipation(int maxParticipation) {
        participationSeekBar.setMax(maxParticipation - mMinParticipation);
        BankPropertiesController.getInstance().setParticipationMax(participationSeekBar.getMax());
    }

    /**
     * Offset between prepayment bar progress and period: period equals mMinInstallment plus
     * progress.
     */
    private int mMinInstallment;

    /**
     * Same repositioning as setMinParticipation, for the prepayment bar and the stored prepayment
     * value.
     */
    public void setMinInstallment(int minInstallment) {
        this.mMinInstallment = minInstallment;
        BankPropertiesController.getInstance().setMinInstallment(minInstallment);
        prepaymentPeriodSeekBar.setProgress(BankPropertiesController.getInstance().getPrepaymentValue() - minInstallment);
    }

    public int getMinInstallment() {
        return mMinInstallment;
    }

    /**
     * Depends on mMinInstallment, so setMinInstallment must run first; the stored value is the
     * bar's range (maximum minus minimum), as the constructor expects.
     */
    public void setMaxInstallment(int maxInstallment) {
        prepaymentPeriodSeekBar.setMax(maxInstallment - mMinInstallment);
        BankPropertiesController.getInstance().setPrepaymentMax(prepaymentPeriodSeekBar.getMax());
    }

    // Rounds to the nearest integer; exact halves are truncated instead of rounded up
    public static int roundHalfDown(float value) {
        // The remainder is zero only when value + 0.5 is a whole number, i.e. value is an exact
        // half such as 2.5, which returns 2. Other values round normally: 2.7 gives 3. Negative
        // values such as -0.7 give 0, but participationPercent is never negative because
        // uncoveredShare is clamped at 0.
        if ((((float) ((int) (value + .5f))) - (value + .5f)) % 2f == 0)
            return (int) value;
        else
            return (int) (value + .5f);
    }
}
