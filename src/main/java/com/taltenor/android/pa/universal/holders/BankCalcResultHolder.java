/*
 * Keeps one bank's row of the credit calculator up to date. The constructor finds the payment and
 * rate TextViews, picks the bank's currency entry and registers a receiver for two broadcast
 * actions. Each broadcast runs calculate only for the valid action, reports visibility to the
 * listener, asks the activity to refresh visibility and, in a CreditCalculatorActivity, calls
 * reOrder. calculate reads BankPropertiesController, picks the repayment band, checks the credit,
 * participation and car-year limits and evaluates the bank's equation with exp4j. mMonthlyPay
 * holds Integer.MAX_VALUE while the row is hidden.
 */
package com.taltenor.android.pa.universal.holders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.rest.model.banks.Borders;
import com.taltenor.android.pa.rest.model.banks.CarProperty;
import com.taltenor.android.pa.rest.model.banks.Repayment;
import com.taltenor.android.pa.rest.model.banks.Valute;
import com.taltenor.android.pa.ui.activities.banks.BanksActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One bank's monthly payment for the values in BankPropertiesController. On each
 * "&lt;package&gt;invalidate" broadcast it takes the bank's entry for the current currency, the
 * repayment band holding the term and the limits for a new or used car, and works out the payment
 * with the bank's installmentEquation. A bank that can't serve the values hides its row, as does
 * "&lt;package&gt;invalid.invalidate" (values out of range).
 */
public class BankCalcResultHolder {

    /**
     * In this class both arguments are always passed the same value.
     */
    public interface IOnBankVisibilityListener {
        void rootViewChanged(boolean visible, boolean isBestOffer);
    }

    private final BanksActivity mActivity;
    private final Bank mBank;
    private final TextView monthlyPayment;
    private final TextView nksValue;
    private IOnBankVisibilityListener mListener;
    /**
     * Integer.MAX_VALUE stands for "no payment", so a hidden bank compares higher than any real
     * payment.
     */
    private double mMonthlyPay = Integer.MAX_VALUE;
    /**
     * Side results of the last calculate run, read through getValue; only "interestRate" is stored
     * here.
     */
    private final Map<String, Object> mValues = new HashMap<>();
    Valute currentValute;
    /**
     * Package-private, and rewritten by setCurrentValute on every calculate run.
     */
    CarProperty currentCarProperty;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "invalidate" action counts as valid. For "invalid.invalidate" the && skips
            // calculate, so the row is hidden without a new calculation.
            boolean valid = (context.getPackageName() + "invalidate").equals(intent.getAction());
            setVisible(valid && calculate());
            mActivity.invalidateVisibility();
            if (mActivity instanceof CreditCalculatorActivity) {
                ((CreditCalculatorActivity) mActivity).reOrder();
            }
        }
    };

    public BankCalcResultHolder(BanksActivity activity, View rootView, Bank bank) {
        mActivity = activity;
        mBank = bank;
        monthlyPayment = rootView.findViewById(R.id.monthlyPayment);
        nksValue = rootView.findViewById(R.id.nksValue);
        // Runs before the receiver is registered, so currentValute is set even before the first
        // broadcast.
        setCurrentValute(BankPropertiesController.getInstance().getCurrentCurrency());
        IntentFilter filter = new IntentFilter(activity.getPackageName() + "invalidate");
        filter.addAction(activity.getPackageName() + "invalid.invalidate");
        // The flagged registerReceiver form exists from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED
        // limits the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, filter);
        }
    }

    public void setListener(IOnBankVisibilityListener listener) {
        mListener = listener;
    }

    /** The bank's entry for the currency (null when it lends none in it) and its car limits. */
    public void setCurrentValute(String currency) {
        // Reset first, so a currency the bank doesn't lend in leaves both currentValute and
        // currentCarProperty null.
        currentValute = null;
        if (mBank != null && mBank.getValutes() != null) {
            for (Valute valute : mBank.getValutes()) {
                // Currency codes match ignoring case; the loop doesn't stop at a match, so when
                // several entries match, the last one wins.
                if (valute.getValue() != null && valute.getValue().equalsIgnoreCase(currency)) currentValute = valute;
            }
        }
        // isNew on the activity picks the new-car or the used-car limits.
        currentCarProperty = currentValute == null ? null : mActivity.isNew() ? currentValute.getNew() : currentValute.getUsed();
    }

    public Valute getCurrentValute() {
        return currentValute;
    }

    /** True when the bank serves the values; the payment and the rate are then shown. */
    private boolean calculate() {
        BankPropertiesController values = BankPropertiesController.getInstance();
        // Looked up again on each run, so a currency switched since the last broadcast is picked
        // up.
        setCurrentValute(values.getCurrentCurrency());
        // currentCarProperty is null whenever currentValute is null, so this check also guards the
        // getRepayments calls that follow.
        if (currentCarProperty == null || currentValute.getRepayments() == null || currentValute.getRepayments().isEmpty()) {
            return false;
        }
        int installments = values.getPrepaymentValue();
        Repayment repayment = null;
        for (Repayment band : currentValute.getRepayments()) {
            // Bounds are inclusive and the last matching band wins; e.g. bands 12–36 and 36–60
            // with a term of 36 pick the 36–60 band.
            if (band.getminInstallmentCount() <= installments && installments <= band.getmaxInstallmentCount()) repayment = band;
        }
        // The rate is stored even when no band holds the term, falling back to the first band, so
        // getValue can give a rate for a row that stays hidden.
        mValues.put("interestRate", (repayment != null ? repayment : currentValute.getRepayments().get(0)).getInterestRate());
        double credit = values.getCreditValue();
        Integer maxCarYear = currentValute.getMaxCarYear();
        // Participation is compared in whole percent while the borders are fractions, hence the
        // ×100: a border of 0.3 gives 30, so a participation of 29 fails. Null credit limits are
        // skipped. A null or 0 maxCarYear means no car-year limit; otherwise the car year must be
        // at least maxCarYear.
        if (repayment == null
                || (currentCarProperty.getMinCreditValue() != null && credit < currentCarProperty.getMinCreditValue())
                || (currentCarProperty.getMaxCreditValue() != null && credit > currentCarProperty.getMaxCreditValue())
                || values.getParticipationValue() < Math.round(getMinParticipation() * 100)
                || values.getParticipationValue() > Math.round(getMaxParticipation() * 100)
                || (maxCarYear != null && maxCarYear > 0 && values.getCaryear() < maxCarYear)) {
            return false;
        }
        // Placeholders are replaced as plain text; e.g.
        // "$creditValue$*$interestRate$/100/$installmentCount$" with credit 10000, rate 5.5 and 36
        // installments becomes "10000.0*5.5/100/36". A missing one-time fee is written as 0.
        String equation = mBank.getInstallmentEquation()
                .replace("$creditValue$", String.valueOf(credit))
                .replace("$oneTimeFee$", String.valueOf(currentValute.getOneTimeFee() != null ? currentValute.getOneTimeFee() : 0))
                .replace("$interestRate$", String.valueOf(repayment.getInterestRate()))
                .replace("$installmentCount$", String.valueOf(installments));
        // exp4j parses and evaluates the text; an exception from build or evaluate is not caught
        // here.
        setMonthlyPayment(new ExpressionBuilder(equation).build().evaluate());
        setNksValue(Bank.df.format(repayment.getInterestRate()) + "%");
        return true;
    }

    private void setVisible(boolean visible) {
        // Hiding resets the payment so the value from an earlier run isn't kept.
        if (!visible) mMonthlyPay = Integer.MAX_VALUE;
        if (mListener != null) mListener.rootViewChanged(visible, visible);
    }

    public void setMonthlyPayment(double value) {
        mMonthlyPay = value;
        // Formatted with Bank.df and followed by a space and the current currency.
        monthlyPayment.setText(Bank.df.format(value) + " " + BankPropertiesController.getInstance().getCurrentCurrency());
    }

    public void setNksValue(String value) {
        nksValue.setText(value);
    }

    public double getMonthlyPay() {
        return mMonthlyPay;
    }

    /** "interestRate": the rate of the band holding the term (a Double). */
    public Object getValue(String key) {
        return mValues.get(key);
    }

    public double getCurrentMinInstallmentCount() {
        // Starting from Integer.MAX_VALUE lets the smallest band minimum win. With no currency
        // entry the result is 0; with a null or empty band list it is Integer.MAX_VALUE.
        double min = currentValute == null ? 0 : Integer.MAX_VALUE;
        if (currentValute != null && currentValute.getRepayments() != null) {
            for (Repayment band : currentValute.getRepayments()) min = Math.min(min, band.getminInstallmentCount());
        }
        return min;
    }

    public double getCurrentMaxInstallmentCount() {
        // Mirrors getCurrentMinInstallmentCount: no currency entry gives Integer.MAX_VALUE, while
        // a null or empty band list gives 0.
        double max = currentValute == null ? Integer.MAX_VALUE : 0;
        if (currentValute != null && currentValute.getRepayments() != null) {
            for (Repayment band : currentValute.getRepayments()) max = Math.max(max, band.getmaxInstallmentCount());
        }
        return max;
    }

    /** The share of the price the buyer pays at least (0.3 is 30%), by the border holding the price. */
    public double getMinParticipation() {
        // Without car limits the lower bound is 0, and in getMaxParticipation the upper bound is
        // 1, so every participation passes.
        return currentCarProperty == null ? 0 : participation(currentCarProperty.getMinParticipation(), 0);
    }

    public double getMaxParticipation() {
        return currentCarProperty == null ? 1 : participation(currentCarProperty.getMaxParticipation(), 1);
    }

    private double participation(List<Borders> borders, double none) {
        // The first border whose inclusive price range holds the activity's price wins, and a null
        // bound is open. For example, borders up to 20000 at 0.2 and from 20001 at 0.3 give 0.3
        // for a price of 25000. When no border matches, the given default is returned.
        if (borders == null) return none;
        int price = mActivity.getPrice();
        for (Borders border : borders) {
            if ((border.getMinBorder() == null || price >= border.getMinBorder()) && (border.getMaxBorder() == null || price <= border.getMaxBorder())) {
                return border.getValue();
            }
        }
        return none;
    }
}
