/*
 * Runs a loan-eligibility check for one bank passed in the "bank" extra: salary, salary deductions
 * and other bank obligations are typed into three fields, reformatted with dot thousands
 * separators, saved into the BankPropertiesController singleton and compared with the monthly
 * payment from BankCalcResultHolder as a debt-to-income ratio. onValuteChanged gathers the limits
 * for the selected currency and passes them to mCreditIndexHolder. invalidateVisibility then
 * replaces the verdict with a red message when the credit amount, term or participation falls
 * outside those limits. Recalculation is triggered by text edits and by "invalidate" broadcasts,
 * and the button forwards the entered values to SendBankRequestActivity.
 */
package com.taltenor.android.pa.ui.activities.banks;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.rest.model.banks.Borders;
import com.taltenor.android.pa.rest.model.banks.CarProperty;
import com.taltenor.android.pa.rest.model.banks.Repayment;
import com.taltenor.android.pa.rest.model.banks.Valute;
import com.taltenor.android.pa.universal.BasicComponentReceiver;
import com.taltenor.android.pa.universal.holders.BankCalcResultHolder;
import com.taltenor.android.pa.universal.holders.BankDescriptionHolder;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the request button and as the callback of
 * BasicComponentReceiver, which forwards every broadcast to onReceive.
 */
public class RegisterForCreditActivity extends BanksActivity implements View.OnClickListener, BasicComponentReceiver.IBasicComponentListener {

    /**
     * Created once in onActivityCreated and cleared by the killAll2 broadcast; a null value makes
     * onPause and onResume skip registration.
     */
    BasicComponentReceiver myReceiver;
    private ScrollView scrollView;
    private LinearLayout container;
    BankDescriptionHolder mBankDescriptionHolder;
    private View itemBankAdditionalFields;
    BankCalcResultHolder bankCalcResultHolder;
    private View bankResultItem;
    private TextView meetRequirements;
    private Button registerForCredit;
    private View additionalInfo;
    private ImageView bankLogo;
    private TextView itemSallaryText;
    private EditText sallaryValue;
    private TextView monthBlocksFromSallaryText;
    private ImageView infoBlocksFromSallary;
    private EditText monthBlockForSallaryValue;
    private TextView monthBlockForBanksText;
    private ImageView infoBlocksForBanks;
    private EditText monthBlockForBanksValue;
    /**
     * Read from the intent in onActivityCreated; while it is null, onValuteChanged does nothing.
     */
    Bank mBank;
    /**
     * Analytics label chosen by checkCondition and sent with the click, so it tracks whichever
     * verdict was shown last.
     */
    String textForGA = "";


    /**
     * Inverted start values, so any real limit replaces them; onValuteChanged resets the maximum
     * to 0 before scanning.
     */
    int maxCreditValue = Integer.MIN_VALUE;
    int minCreditValue = Integer.MAX_VALUE;

    /**
     * Category used both for the analytics click event and by the parent screen.
     */
    @Override
    public String getCategory() {
        return "Provera kreditne sposobnosti";
    }

    @Override
    protected void findViews() {
        super.findViews();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        itemBankAdditionalFields = findViewById(R.id.itemBankAdditionalFields);
        bankResultItem = findViewById(R.id.bankResultItem);
        meetRequirements = (TextView) findViewById(R.id.meetRequirements);
        registerForCredit = (Button) findViewById(R.id.registerForCredit);
        additionalInfo = findViewById(R.id.additionalInfo);
        bankLogo = (ImageView) findViewById(R.id.bankLogo);
        itemSallaryText = (TextView) findViewById(R.id.itemSallaryText);
        sallaryValue = (EditText) findViewById(R.id.sallaryValue);
        monthBlocksFromSallaryText = (TextView) findViewById(R.id.monthBlocksFromSallaryText);
        infoBlocksFromSallary = (ImageView) findViewById(R.id.infoBlocksFromSallary);
        monthBlockForSallaryValue = (EditText) findViewById(R.id.monthBlockForSallaryValue);
        monthBlockForBanksText = (TextView) findViewById(R.id.monthBlockForBanksText);
        infoBlocksForBanks = (ImageView) findViewById(R.id.infoBlocksForBanks);
        monthBlockForBanksValue = (EditText) findViewById(R.id.monthBlockForBanksValue);

        // Each field gets the touch listener that makes it focusable and then drops focus, so no
        // field is selected when the screen opens.
        if (sallaryValue != null) {
            sallaryValue.setOnTouchListener(mOnTouchListener);
            sallaryValue.clearFocus();
        }
        if (monthBlockForSallaryValue != null) {
            monthBlockForSallaryValue.setOnTouchListener(mOnTouchListener);
            monthBlockForSallaryValue.clearFocus();
        }
        if (monthBlockForBanksValue != null) {
            monthBlockForBanksValue.setOnTouchListener(mOnTouchListener);
            monthBlockForBanksValue.clearFocus();
        }

        // Only the request button is routed to onClick; the two info icons get their own listeners
        // in onActivityCreated.
        registerForCredit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Builds the request from the current calculation and the shared controller values; the
        // three typed amounts pass through toString so the next screen gets plain numbers.
        if(view == registerForCredit) {
            GA.logClick(getCategory(), textForGA);
            Intent intent = new Intent(this, SendBankRequestActivity.class);
            intent.putExtra("monthlyPayment", bankCalcResultHolder.getMonthlyPay());
            // The interest rate is read from the holder as an Object and unboxed as a Double.
            intent.putExtra("nks", ((Double) bankCalcResultHolder.getValue("interestRate")).doubleValue());
            intent.putExtra("credit", BankPropertiesController.getInstance().getCreditValue());
            intent.putExtra("monthCount", BankPropertiesController.getInstance().getPrepaymentValue());
            intent.putExtra("bank", mBank);
            intent.putExtra("price", String.valueOf(price));
            // For example, a typed "1.234,5" is sent as "1234.5".
            intent.putExtra("paycheck", toString(sallaryValue.getText().toString()));
            intent.putExtra("suspension", toString(monthBlockForSallaryValue.getText().toString()));
            intent.putExtra("bankObligations", toString(monthBlockForBanksValue.getText().toString()));

            // The classified id is passed through unchanged from the intent that opened this
            // screen.
            intent.putExtra("classifiedId", getIntent().getStringExtra("classifiedId"));

            startActivity(intent);
        }
    }

    // Strips thousands separators and turns the decimal comma into a dot
    private String toString(String value){
        // For example, "12.500,75" splits into "12" and "500,75", which join to "12500.75"; empty
        // input gives an empty string.
        if(value.length() != 0 ){
            String[] stringValues = value.split("\\.");
            StringBuilder stringBuilder = new StringBuilder();
            for(String s : stringValues){
                stringBuilder.append(s.replace(",", "."));
            }
            return stringBuilder.toString();
        }
        return "";
    }

    @Override
    protected void onActivityCreated() {
        // The screen registers itself with the controller singleton before the parent setup runs.
        BankPropertiesController.getInstance().setRegisterForCreditActivity(this);
        super.onActivityCreated();

        // Without a "bank" extra the screen closes.
        if (getIntent() == null || !getIntent().hasExtra("bank")) {
            finish();
        } else {
            mBank = (Bank) getIntent().getSerializableExtra("bank");
            if (mBank != null) {
                Glide.with(this)
                        .load(mBank.getLogo())
                        .into(bankLogo);

                // Notes whether the bank offers RSD and EUR credits, so the index holder can hide
                // the currency option the bank lacks.
                List<Valute> valutes = mBank.getValutes();
                boolean rsd = false;
                boolean eur = false;
                if (valutes != null) {
                    for (Valute valute : mBank.getValutes()) {
                        if ("RSD".equalsIgnoreCase(valute.getValue())) {
                            rsd = true;
                        } else if ("EUR".equalsIgnoreCase(valute.getValue())) {
                            eur = true;
                        }
                    }
                }

                // The currency check only hides options. A bank with both currencies, or with no
                // currency list, leaves both options visible.
                if (mCreditIndexHolder != null) {
                    if (!rsd) {
                        mCreditIndexHolder.setCreditsInRsdInvisible();
                    }
                    if (!eur) {
                        mCreditIndexHolder.setCreditsInEurInvisible();
                    }
                }
            }
        }
        // The result holder must exist before onValuteChanged, which sets its currency and reads
        // its description.
        bankCalcResultHolder = new BankCalcResultHolder(this, bankResultItem, mBank);
        onValuteChanged();
        if (bankCalcResultHolder != null) {
            mBankDescriptionHolder = new BankDescriptionHolder(this, additionalInfo, bankCalcResultHolder.getCurrentValute().getDescription());
        } else {
            mBankDescriptionHolder = new BankDescriptionHolder(this, additionalInfo);
        }
        // Stored values are cast to int, so 55000.7 shows as "55000". Text is set before the
        // watchers are attached, so these initial values are neither reformatted nor recalculated.
        sallaryValue.setText(String.valueOf((int) BankPropertiesController.getInstance().getMySalary()));
        sallaryValue.addTextChangedListener(mTextWatcherSallaryValue);
        monthBlockForSallaryValue.setText(String.valueOf((int) BankPropertiesController.getInstance().getMonthBlockForSallary()));
        monthBlockForSallaryValue.addTextChangedListener(mTextWatcherMonthBlockForSallaryValue);
        monthBlockForBanksValue.setText(String.valueOf((int) BankPropertiesController.getInstance().getMonthBlockForBanks()));
        monthBlockForBanksValue.addTextChangedListener(mTextWatcherMonthBlockForBanksValue);

        // Action names are the package name with a suffix appended. Two of the suffixes have no
        // leading dot, and onReceive compares against the same strings.
        intentFilter.addAction(getPackageName() + "invalidate");
        intentFilter.addAction(getPackageName() + "invalid.invalidate");
        intentFilter.addAction(getPackageName() + ".killAll2");
        // The receiver is created and registered only once; afterwards onPause and onResume toggle
        // its registration.
        if (myReceiver == null) {
            myReceiver = new BasicComponentReceiver(this);
            registerReceiver(myReceiver, intentFilter);
        }
        infoBlocksFromSallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog("U ovo polje unesi mesečne sindikalne obaveze i troškove osiguranja.");
            }
        });
        infoBlocksForBanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog("U ovo polje unesi mesečne obaveze za kredite, aktivirana jemstva i kreditne kartice.");
            }
        });
    }

    /**
     * A non-cancelable dialog, so it is closed only with its single neutral button.
     */
    private void showInfoDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton("U redu", null)
                .setCancelable(false)
                .create();
        alertDialog.show();
        // The button is read after show(), and the null check skips recoloring when none is
        // returned.
        if (alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.color_orange));
        }
    }

    /**
     * Initialized when the object is built, before onActivityCreated adds the actions to it.
     */
    IntentFilter intentFilter = new IntentFilter();

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts are ignored while the screen is paused; after killAll2 has nulled the
        // receiver, nothing is touched here.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers with the same filter built in onActivityCreated.
        if (myReceiver != null) {
            registerReceiver(myReceiver, intentFilter);
        }
    }

    /**
     * Converts the loan payment to RSD and adds the other bank obligations. The total is divided
     * by salary minus deductions, and the ratio decides the green or red verdict. The entered
     * values are also saved back into the controller.
     */
    private void calculateDTIRatio() {
        double totalObligations = 0;
        try {

            // A non-RSD payment is multiplied by the controller's CURRENCY factor. If the holder
            // fails, the catch leaves the loan payment at 0.
            if ("RSD".equalsIgnoreCase(bankCalcResultHolder.getCurrentValute().getValue())) {
                totalObligations = bankCalcResultHolder.getMonthlyPay();
            } else {
                totalObligations = bankCalcResultHolder.getMonthlyPay() * BankPropertiesController.CURRENCY;
            }
        } catch (Exception e) {

        }
        double paycheck = 0;
        double suspension = 0;
        double bankObligations = 0;
        // Dots are removed as thousands separators and a comma becomes the decimal point, so
        // "60.000" parses as 60000.
        String paycheckStr = sallaryValue.getText().toString().replace(".", "").replace(",", ".");
        String suspensionStr = monthBlockForSallaryValue.getText().toString().replace(".", "").replace(",", ".");
        String bankObligationsStr = monthBlockForBanksValue.getText().toString().replace(".", "").replace(",", ".");
        // An empty or unparsable field counts as 0 and leaves the stored controller value
        // unchanged.
        if (!paycheckStr.isEmpty()) {
            try {
                paycheck = Float.valueOf(paycheckStr);
                BankPropertiesController.getInstance().setMySalary((float) paycheck);
            } catch (NumberFormatException e) {
            }
        }
        if (!suspensionStr.isEmpty()) {
            try {
                suspension = Float.valueOf(suspensionStr);
                BankPropertiesController.getInstance().setMonthBlockForSallary((float) suspension);
            } catch (NumberFormatException e) {
            }
        }
        if (!bankObligationsStr.isEmpty()) {
            try {
                bankObligations = Float.valueOf(bankObligationsStr);
                BankPropertiesController.getInstance().setMonthBlockForBanks((float) bankObligations);
            } catch (NumberFormatException e) {
            }
        }
        // Zero income would mean dividing by zero, so it is failed outright. A negative income
        // (deductions above salary) gives a negative ratio, which also fails.
        double income = paycheck - suspension;
        if (income != 0) {
            double dtiRatio = (totalObligations + bankObligations) / (paycheck - suspension);
            // Example: salary 60000, deductions 10000, loan payment 20000 RSD, other obligations
            // 5000 gives 25000 / 50000 = 0.5. That passes the 0.5 limit for isSoGeClient and fails
            // the 0.47 limit otherwise.
            if (isSoGeClient) {
                if ((dtiRatio <= 0.5 && dtiRatio >= 0)) {
                    checkCondition(true);
                } else {
                    checkCondition(false);
                }
            } else {
                // Clients outside isSoGeClient also need a salary of at least 20000.
                if ((paycheck >= 20000 && dtiRatio <= 0.47f && dtiRatio >= 0)) {
                    checkCondition(true);
                } else {
                    checkCondition(false);
                }
            }
        } else {
            checkCondition(false);
        }

        // After the dots are stripped, the salary needs at least four characters, e.g. "1000".
        // Shorter input hides the button and replaces the verdict with a prompt to fill in the
        // data.
        if (paycheckStr.length() > 3) {
            registerForCredit.setVisibility(View.VISIBLE);
            meetRequirements.setVisibility(View.VISIBLE);
        } else {
            registerForCredit.setVisibility(View.GONE);
            meetRequirements.setVisibility(View.VISIBLE);
            meetRequirements.setText("UNESI PODATKE O IZNOSU PLATE, MESEČNIM OBUSTAVAMA I MESEČNIM OBAVEZAMA PREMA BANKAMA");
            meetRequirements.setBackgroundColor(getResources().getColor(R.color.color_message_no_data_bgd));
            meetRequirements.setTextColor(getResources().getColor(R.color.color_message_no_data_text));
        }
        // Runs last so that a credit, term or participation limit overrides the verdict set above.
        invalidateVisibility();
    }

    /**
     * Sets the verdict text, its colors and the button caption together; the button stays
     * available in both cases, either to apply or to send an inquiry.
     */
    private void checkCondition(boolean isOK) {
        if (isOK) {
            meetRequirements.setText(getString(R.string.ispunjavas_uslove_za_kredit));
            meetRequirements.setBackgroundColor(getResources().getColor(R.color.color_message_success_bgd));
            meetRequirements.setTextColor(getResources().getColor(R.color.color_message_success_text));
            registerForCredit.setText(getString(R.string.prijavi_se_za_kredit));
            // This label string is what analytics receives; changing it changes the reported
            // events.
            textForGA = "Klik na prijavi se za kredti";
        } else {
            meetRequirements.setText(getString(R.string.ne_ispunjava_uslove_za_kredit_po_alji_upit_banci_radi_potencijalnog_dogovora));
            meetRequirements.setBackgroundColor(getResources().getColor(R.color.color_message_fail_bgd));
            meetRequirements.setTextColor(getResources().getColor(R.color.color_message_fail_txt));
            registerForCredit.setText(getString(R.string.posalji_upit));
            textForGA = "Klik na pošalji upit";
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // The first calculation is started by broadcasting the same "invalidate" action the
        // receiver handles.
        Intent intent = new Intent();
        intent.setAction(getPackageName() + "invalidate");
        sendBroadcast(intent);
    }

    @Override
    protected void loadLayout() {
        // The keyboard stays hidden on entry; the parent reads mLayoutId to inflate the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mLayoutId = R.layout.activity_register_for_credit;
    }


    /**
     * Returns true without adding any items, so this screen contributes no menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onValuteChanged() {
        if (mBank != null) {
            // Start values are inverted so that the first border or repayment seen replaces them.
            // If no currency matches, the defaults are minimum participation 100, maximum 0,
            // minimum term 100 and maximum term 0.
            int minParticipation = 100;
            int maxParticipation = 0;
            int instalments = 100;
            int installmentsMax = 0;

            // Credit limits are rebuilt from scratch on every currency change.
            maxCreditValue = 0;
            minCreditValue = Integer.MAX_VALUE;
            if (mBank.getValutes() != null && !mBank.getValutes().isEmpty()) {
                for (Valute valute : mBank.getValutes()) {
                    // Only currencies equal to the controller's current currency, ignoring case,
                    // contribute limits.
                    if (BankPropertiesController.getInstance().getCurrentCurrency().equalsIgnoreCase(valute.getValue())) {
                        // The shortest minimum and longest maximum over all repayment plans are
                        // kept; null counts are skipped.
                        for (Repayment repayment : valute.getRepayments()) {
                            if (repayment.getminInstallmentCount() != null && instalments > repayment.getminInstallmentCount()) {
                                instalments = repayment.getminInstallmentCount();
                            }

                            if (repayment.getmaxInstallmentCount() != null && installmentsMax < repayment.getmaxInstallmentCount()) {
                                installmentsMax = repayment.getmaxInstallmentCount();
                            }
                        }


                        // For new cars, a minimum-participation border counts only when the price
                        // lies within its bounds. The value is a fraction, so 0.5 becomes 50
                        // percent, and the result is truncated to int.
                        if (valute.getNew() != null) {
                            if (valute.getNew().getMinParticipation() != null) {
                                for (Borders border : valute.getNew().getMinParticipation()) {
                                    if (border.getMinBorder() != null && border.getMaxBorder() != null
                                            && getPrice() >= border.getMinBorder() && getPrice() <= border.getMaxBorder()) {
                                        if (border.getMinBorder() != null) {
                                            if (minParticipation > (border.getValue() * 100)) {
                                                minParticipation = (int) (border.getValue() * 100);
                                            }
                                        }
                                    }
                                }
                            }

                            if (valute.getNew().getMaxParticipation() != null) {
                                for (Borders border : valute.getNew().getMaxParticipation()) {
                                    if (border.getMaxBorder() != null) {
                                        if (maxParticipation < (border.getValue() * 100)) {
                                            maxParticipation = (int) (border.getValue() * 100);
                                        }
                                    }
                                }
                            }
                        }
                        // For used cars, the minimum-participation borders are not filtered by
                        // price; only a non-null minimum bound is required.
                        if (valute.getUsed() != null) {
                            if (valute.getUsed().getMinParticipation() != null) {
                                for (Borders border : valute.getUsed().getMinParticipation()) {
                                    if (border.getMinBorder() != null) {
                                        if (minParticipation > (border.getValue() * 100)) {
                                            minParticipation = (int) (border.getValue() * 100);
                                        }
                                    }
                                }
                            }
                            if (valute.getUsed().getMaxParticipation() != null) {
                                for (Borders border : valute.getUsed().getMaxParticipation()) {
                                    if (border.getMaxBorder() != null) {
                                        if (maxParticipation < (border.getValue() * 100)) {
                                            maxParticipation = (int) (border.getValue() * 100);
                                        }
                                    }
                                }
                            }
                        }

                        CarProperty carProperty;

                        // Only the credit limits depend on whether the car is new or used. The
                        // participation limits above merge the new and used tables.
                        if (isNew) {
                            carProperty = valute.getNew();
                        } else {
                            carProperty = valute.getUsed();
                        }
                        if (carProperty != null) {
                            if (maxCreditValue < carProperty.getMaxCreditValue()) {
                                maxCreditValue = carProperty.getMaxCreditValue();
                            }
                            if (minCreditValue > carProperty.getMinCreditValue()) {
                                minCreditValue = carProperty.getMinCreditValue();
                            }
                        }

                    }
                }

            }

            // The limits reach the index holder even when no currency matched, in which case the
            // defaults are sent.
            mCreditIndexHolder.setMinParticipation(minParticipation);
            mCreditIndexHolder.setMaxParticipation(maxParticipation);
            mCreditIndexHolder.setMinInstallment(instalments);
            mCreditIndexHolder.setMaxInstallment(installmentsMax);
            // Switches the result holder to the new currency and shows that currency's
            // description.
            if (bankCalcResultHolder != null) {
                bankCalcResultHolder.setCurrentValute(BankPropertiesController.getInstance().getCurrentCurrency());
            }
            if (mBankDescriptionHolder != null && bankCalcResultHolder != null) {
                mBankDescriptionHolder.setDescription(bankCalcResultHolder.getCurrentValute().getDescription());
            }
        }
    }

    @Override
    public void invalidateVisibility() {
        super.invalidateVisibility();
        // Sentinels mark "no limit known", so the term checks below are skipped when there is no
        // result holder.
        int minInstallment = Integer.MIN_VALUE;
        int maxInstallment = Integer.MAX_VALUE;
        double participation = Integer.MIN_VALUE;
        if (bankCalcResultHolder != null) {
            if (minInstallment < bankCalcResultHolder.getCurrentMinInstallmentCount()) {
                minInstallment = (int) bankCalcResultHolder.getCurrentMinInstallmentCount();
            }
            if (maxInstallment > bankCalcResultHolder.getCurrentMaxInstallmentCount()) {
                maxInstallment = (int) bankCalcResultHolder.getCurrentMaxInstallmentCount();
            }
            // The holder's participation is a fraction; below, it is multiplied by 100 to compare
            // with the controller's participation value.
            if (participation < bankCalcResultHolder.getMinParticipation()) {
                participation = bankCalcResultHolder.getMinParticipation();
            }
        }

        boolean showMessage = true;
        // Checks run in order and only the first failing limit is shown. Example: credit 500000
        // within 300000–2000000 passes, then a 12-month term with a minimum of 24 shows "Minimalan
        // rok otplate je 24 meseci".
        if (BankPropertiesController.getInstance().getCreditValue() < minCreditValue) {
            meetRequirements.setText("Minimalan iznos kredita je " + Bank.df.format(minCreditValue) + BankPropertiesController.getInstance().getCurrentCurrency());
        } else if (BankPropertiesController.getInstance().getCreditValue() > maxCreditValue) {
            meetRequirements.setText("Maksimalan iznos kredita je " + Bank.df.format(maxCreditValue) + BankPropertiesController.getInstance().getCurrentCurrency());
        } else if (minInstallment != Integer.MIN_VALUE && minInstallment > BankPropertiesController.getInstance().getPrepaymentValue()) {
            meetRequirements.setText("Minimalan rok otplate je " + minInstallment + " meseci");
        } else if (maxInstallment != Integer.MAX_VALUE && maxInstallment < BankPropertiesController.getInstance().getPrepaymentValue()) {
            meetRequirements.setText("Maksimalan rok otplate je " + maxInstallment + " meseci");
        } else if (BankPropertiesController.getInstance().getParticipationValue() < participation * 100) {
            meetRequirements.setText("Minimalan iznos učešća je " + (int) (participation * 100) + "% cene vozila");
        } else {
            showMessage = false;
        }

        // A limit message hides the request button and turns the banner red. When every check
        // passes, the verdict from checkCondition stays.
        if (showMessage) {
            registerForCredit.setVisibility(View.GONE);
            meetRequirements.setVisibility(View.VISIBLE);
            meetRequirements.setBackgroundColor(getResources().getColor(R.color.color_red_3));
            meetRequirements.setTextColor(getResources().getColor(R.color.color_red));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent, BroadcastReceiver broadcastReceiver) {
        // killAll2 unregisters through the passed receiver and clears myReceiver, so onPause and
        // onResume leave it alone afterwards.
        if ((context.getPackageName() + ".killAll2").equalsIgnoreCase(intent.getAction())) {
            context.unregisterReceiver(broadcastReceiver);
            myReceiver = null;
        } else if ((context.getPackageName() + "invalidate").equalsIgnoreCase(intent.getAction())) {
            calculateDTIRatio();
        }
    }

    /**
     * Focusability is turned on only when a field is touched.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Returning false lets the EditText handle the touch itself, so the cursor and
            // keyboard still appear.
            return false;
        }
    };

    TextWatcher mTextWatcherSallaryValue = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Reformats the field first and then recalculates from the reformatted text; the two other
        // watchers do the same for their fields.
        @Override
        public void afterTextChanged(Editable editable) {
            formatText(this, sallaryValue, editable);
            calculateDTIRatio();
        }
    };

    TextWatcher mTextWatcherMonthBlockForSallaryValue = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            formatText(this, monthBlockForSallaryValue, editable);
            calculateDTIRatio();
        }
    };

    TextWatcher mTextWatcherMonthBlockForBanksValue = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            formatText(this, monthBlockForBanksValue, editable);
            calculateDTIRatio();
        }
    };

    /**
     * Rewrites the field with Italian grouping, so typing "1234567" becomes "1.234.567". The
     * cursor is moved to the end.
     */
    public void formatText(TextWatcher textWatcher, EditText editText, Editable editable) {
        // The watcher is detached so that the setText below does not call back into this method.
        editText.removeTextChangedListener(textWatcher);
        try {
            String userInput = "" + editable.toString();
            if (userInput.contains(".")) {
                userInput = userInput.replaceAll("\\.", "");
            }

            if (userInput.contains(",")) {
                userInput = userInput.replaceAll(",", "\\.");
            }

            // Only whole numbers are handled. Empty text, or text with a decimal comma (for
            // example "12,5" turned into "12.5"), throws NumberFormatException and is left as
            // typed.
            Long longVal = Long.parseLong(userInput);
            DecimalFormat formatter = new DecimalFormat("#,###,###,###.##");
            // Italian symbols use '.' for grouping and ',' for decimals, which matches the
            // separators stripped above and in calculateDTIRatio.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ITALY);
            formatter.setDecimalFormatSymbols(decimalFormatSymbols);
            String formattedString = formatter.format(longVal);
            editText.setText(formattedString);
            // To place the cursor at the end of text
            editText.setSelection(editText.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // Re-attached on both the success and the exception path, so the field keeps reacting to
        // edits.
        editText.addTextChangedListener(textWatcher);
    }

}
