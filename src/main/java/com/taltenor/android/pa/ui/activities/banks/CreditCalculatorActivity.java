/*
 * Shows a list of bank loan offers for one vehicle price and explains which limit is broken when
 * no offer fits. On creation the bank list is read through PAFileManager and ServerResponse and
 * mapped by Jackson into Bank objects. For each bank an item view is inflated and its BankHolder
 * is stored as the view's tag, so the views and the holder list can be matched later.
 * onValuteChanged gathers credit, term and participation ranges for the current currency and
 * passes them to mCreditIndexHolder, and invalidateVisibility then shows either the offer title or
 * a limit message. Currency, credit value, term and participation live in the
 * BankPropertiesController singleton, which also holds a reference to this activity.
 */
package com.taltenor.android.pa.ui.activities.banks;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.rest.model.banks.Borders;
import com.taltenor.android.pa.rest.model.banks.CarProperty;
import com.taltenor.android.pa.rest.model.banks.Repayment;
import com.taltenor.android.pa.rest.model.banks.Valute;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.holders.BankHolder;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;

import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CreditCalculatorActivity extends BanksActivity {
    /**
     * JSON text with version fields and a requestParams array of two banks. Each bank lists
     * currencies with repayment bands (an interest rate over a range of installment counts),
     * default participation borders, new and used car properties, a one-time fee and description
     * lines. Each bank also has an installment formula with $creditValue$, $interestRate$,
     * $installmentCount$ and $oneTimeFee$ placeholders. In the second bank's RSD entry the minimum
     * participation depends on the amount: 0 from 0 to 1800000, and 0.1 from 1800001 to 6000000.
     */
    public static final String request = "{\n" +
            "    \"version\": \"1.0\",\n" +
            "    \"miniOSAppVersion\": \"6.3\",\n" +
            "    \"minAndroidAppCode\": \"61\",\n" +
            "    \"requestParams\": [\n" +
            "        {\n" +
            "            \"bankId\": \"ca\",\n" +
            "            \"logo\": \"https://www.autoportal.example/bundles/site/images/loan-offer/landing/ca-logo.png\",\n" +
            "            \"valutes\": [\n" +
            "                {\n" +
            "                    \"id\": \"EUR\",\n" +
            "                    \"repayments\": [\n" +
            "                        {\n" +
            "                            \"interestRate\": 5.5,\n" +
            "                            \"minInstallmentCount\": 6,\n" +
            "                            \"maxInstallmentCount\": 84\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinCreditValue\": 1000,\n" +
            "                    \"defaultMaxParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.9\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.3\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"new\": {\n" +
            "                        \"maxCreditValue\": 35000\n" +
            "                    },\n" +
            "                    \"used\": {\n" +
            "                        \"maxCreditValue\": 25000\n" +
            "                    },\n" +
            "                    \"oneTimeFee\": 0.0,\n" +
            "                    \"maxCarYear\": 2002,\n" +
            "                    \"description\": [\n" +
            "                        \"Euro krediti\",\n" +
            "                        \"Bez troškova prevremene i delimične otplate\",\n" +
            "                        \"Bez troškova osiguranja korisnika kredita\",\n" +
            "                        \"Bez troškova održavanja kredita\",\n" +
            "                        \"Bez obaveze prenosa zarade u banku\",\n" +
            "                        \"Posebni uslovi i pogodnosti za online apliciranje\",\n" +
            "                        \"Fiksna Nominalna Kamatna stopa 5,5% indeksirana u EUR\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"RSD\",\n" +
            "                    \"repayments\": [\n" +
            "                        {\n" +
            "                            \"interestRate\": 5.9,\n" +
            "                            \"minInstallmentCount\": 6,\n" +
            "                            \"maxInstallmentCount\": 36\n" +
            "                        },\n" +
            "                        {\n" +
            "                            \"interestRate\": 7.9,\n" +
            "                            \"minInstallmentCount\": 37,\n" +
            "                            \"maxInstallmentCount\": 72\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinCreditValue\": 100000,\n" +
            "                    \"defaultMaxParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.9\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"new\": {\n" +
            "                        \"maxCreditValue\": 3500000\n" +
            "                    },\n" +
            "                    \"used\": {\n" +
            "                        \"maxCreditValue\": 2500000\n" +
            "                    },\n" +
            "                    \"oneTimeFee\": 0.015,\n" +
            "                    \"maxCarYear\": 0,\n" +
            "                    \"description\": [\n" +
            "                        \"Dinarski krediti\",\n" +
            "                        \"Bez troškova prevremene i delimične otplate\",\n" +
            "                        \"Bez troškova osiguranja korisnika kredita\",\n" +
            "                        \"Bez troškova održavanja kredita\",\n" +
            "                        \"Bez obaveze prenosa zarade u banku\",\n" +
            "                        \"Posebni uslovi i pogodnosti za online apliciranje\",\n" +
            "                        \"Fiksna Nominalna Kamatna stopa 5,9% za period do 36 meseci\"\n" +
            "                    ]\n" +
            "                }\n" +
            "            ],\n" +
            "            \"checkCredit\": \"https://www.autoportal.example/ponuda-kredita?choice=CreditAgricoleBank\",\n" +
            "            \"installmentEquation\": \"($creditValue$+(($creditValue$*$oneTimeFee$)*100)/(100-$oneTimeFee$*100))*$interestRate$/12/100*(1/(1-(1+$interestRate$/12/100)^(-$installmentCount$)))\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankId\": \"sg\",\n" +
            "            \"logo\": \"https://www.autoportal.example/bundles/site/images/loan-offer/landing/soge-logo.png\",\n" +
            "            \"valutes\": [\n" +
            "                {\n" +
            "                    \"id\": \"EUR\",\n" +
            "                    \"repayments\": [\n" +
            "                        {\n" +
            "                            \"interestRate\": 5.88,\n" +
            "                            \"minInstallmentCount\": 13,\n" +
            "                            \"maxInstallmentCount\": 84\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinCreditValue\": 500,\n" +
            "                    \"defaultMaxCreditValue\": 50000,\n" +
            "                    \"defaultMaxParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.9\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.3\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"new\": {\n" +
            "                        \"placeholder\": \"default\"\n" +
            "                    },\n" +
            "                    \"used\": {\n" +
            "                        \"placeholder\": \"default\"\n" +
            "                    },\n" +
            "                    \"maxCarYear\": 0,\n" +
            "                    \"oneTimeFee\": 0.0295,\n" +
            "                    \"description\": [\n" +
            "                        \"Euro krediti\",\n" +
            "                        \"Bez ograničenja starosti vozila\",\n" +
            "                        \"Bez obaveze prenosa zarade u banku\",\n" +
            "                        \"Fiksna kamata i plaćanje rate po srednjem kursu Narodne Banke Srbije\",\n" +
            "                        \"Maksimalan rok otplate do 84 meseca\",\n" +
            "                        \"Bez zaloge i KASKO osiguranja za iznose kredita do 15.000€\",\n" +
            "                        \"Mogućnost finansiranja kupovine od fizičkog lica\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"RSD\",\n" +
            "                    \"repayments\": [\n" +
            "                        {\n" +
            "                            \"interestRate\": 7.95,\n" +
            "                            \"minInstallmentCount\": 13,\n" +
            "                            \"maxInstallmentCount\": 84\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinCreditValue\": 60000,\n" +
            "                    \"defaultMaxCreditValue\": 6000000,\n" +
            "                    \"defaultMaxParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0.9\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"defaultMinParticipation\": [\n" +
            "                        {\n" +
            "                            \"value\": 0,\n" +
            "                            \"minBorder\": 0,\n" +
            "                            \"maxBorder\": 1800000\n" +
            "                        },\n" +
            "                        {\n" +
            "                            \"value\": 0.1,\n" +
            "                            \"minBorder\": 1800001,\n" +
            "                            \"maxBorder\": 6000000\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"new\": {\n" +
            "                        \"placeholder\": \"default\"\n" +
            "                    },\n" +
            "                    \"used\": {\n" +
            "                        \"placeholder\": \"default\"\n" +
            "                    },\n" +
            "                    \"maxCarYear\": 0,\n" +
            "                    \"oneTimeFee\": 0.0295,\n" +
            "                    \"description\": [\n" +
            "                        \"Dinarski krediti\",\n" +
            "                        \"Fiksna rata u dinarima tokom celog perioda otplate do 84 meseca\",\n" +
            "                        \"Bez obaveznog učešća za iznose kredita do 15.000€\",\n" +
            "                        \"Bez ograničenja starosti vozila\",\n" +
            "                        \"Bez obaveze prenosa zarade u banku\",\n" +
            "                        \"Bez zaloge i KASKO osiguranja za iznose kredita do 15.000€\",\n" +
            "                        \"Mogućnost finansiranja kupovine od fizičkog lica\"\n" +
            "                    ]\n" +
            "                }\n" +
            "            ],\n" +
            "            \"installmentEquation\": \"$creditValue$*((($interestRate$*30.42)*100/(360*100))/100)/(1-(1/((($interestRate$*30.42)*100/(360*100))/100+1)^$installmentCount$))\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Holds one holder per inflated bank view, in load order until reOrder sorts it.
     * onValuteChanged and invalidateVisibility both iterate it. It must exist before
     * loadBanksInformations runs, because the load callback adds to it.
     */
    ArrayList<BankHolder> bankHolders;
    /**
     * Stays null until the bank data has been parsed, and onValuteChanged does nothing while it is
     * null.
     */
    ArrayList<Bank> banks;
    private ConstraintLayout root;
    private ScrollView scrollView;
    private LinearLayout container, banksContainer;

    public TextView lookAtOfferTitle,noBanksText;
    /**
     * The credit limits start inverted, so the first real value always replaces them.
     * onValuteChanged later resets the maximum to 0, and invalidateVisibility uses both limits in
     * its "minimum/maximum credit amount" messages.
     */
    int maxCreditValue = Integer.MIN_VALUE, minCreditValue = Integer.MAX_VALUE;
    boolean checkAnotherValute = true;

    @Override
    public  String getCategory() {
        return super.getCategory();
    }

    @Override
    protected void findViews() {
        super.findViews();
        root = (ConstraintLayout) findViewById(R.id.root);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        banksContainer = (LinearLayout) findViewById(R.id.banksContainer);
        lookAtOfferTitle = (TextView) findViewById(R.id.lookAtOfferTitle);
        noBanksText = (TextView) findViewById(R.id.noBanksText);
        String text = getString(R.string.pogledaj_ponudu_banaka);
        // Appends an asterisk and colours only that one character red. The span runs from the
        // original text length to the new length, and EXCLUSIVE_EXCLUSIVE keeps it from growing
        // onto text inserted at its edges.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text+"*");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),text.length(),spannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lookAtOfferTitle.setText(spannableStringBuilder);
    }

    /**
     * Gives the best-offer flag to the first visible holder child and clears it on every later
     * visible one; hidden children and untagged views are not touched. When exactly one child is
     * visible and it is not at index 0, its flag is cleared again. For example, with [hidden A,
     * visible B], B is first set true, then counter is 1 and index is 1, so B ends false. With
     * [visible A, hidden B], index is 0 and A keeps the flag.
     */
    public void updateBestOffer() {
        int index = -1, counter = 0;
        boolean bestOffer = true;
        View view;
        BankHolder holder;
        for (int i = 0; i < banksContainer.getChildCount(); i++) {
            view = banksContainer.getChildAt(i);
            if (view.getTag() == null || !(view.getTag() instanceof BankHolder)) continue;
            holder =  (BankHolder) view.getTag();
            if (view.getVisibility() == View.VISIBLE) {
                counter++;
                holder.setBestOffer(bestOffer);
                if (bestOffer) index = i;
                bestOffer = false;
            }
        }
        if (counter == 1 && index > 0) {
            view = banksContainer.getChildAt(index);
            if (view.getTag() != null && view.getTag() instanceof BankHolder) {
                holder =  (BankHolder) view.getTag();
                holder.setBestOffer(false);
            }
        }
    }

    /**
     * Sorts the holders by their natural ordering, then moves each holder's view so it sits at the
     * child position matching the holder's position in the sorted list. Views are matched by
     * reference equality with their tag. Because positions are placed in ascending order, the view
     * for position j is found at or after j, then removed and re-inserted at j. Only the first
     * holder in sorted order gets the best-offer flag.
     */
    public void reOrder() {
        Collections.sort(bankHolders);
        View view;
        BankHolder holder;
        boolean bestOffer = true;
        for (int j = 0; j < bankHolders.size(); j++) {
            holder =  bankHolders.get(j);
            for (int i = 0; i < banksContainer.getChildCount(); i++) {
                view = banksContainer.getChildAt(i);
                if (view.getTag() == null || !(view.getTag() instanceof BankHolder)) continue;
                if (holder == view.getTag()) {
                    holder.setBestOffer(bestOffer);
                    if (j != i) {
                        banksContainer.removeViewAt(i);
                        banksContainer.addView(view, j);
                    }
                    bestOffer = false;
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        bankHolders = new ArrayList<>();
        loadBanksInformations();
        BankPropertiesController.getInstance().setCreditCalculatorActivity(this);
    }

    /**
     * Shows progress dialog 0 and starts the asynchronous load. Each completion path (successful
     * parse, parse failure, and both error callbacks) removes the dialog, and every path except
     * success also finishes the activity.
     */
    public void loadBanksInformations() {
        showDialog(0);
        PAFileManager.getAllBanks(new PAFileManager.IStatus() {
            @Override
            public void onFinish(String fileContent) {
                ServerResponse.getRequestParams(fileContent,new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(String data) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Unknown JSON fields are ignored, and JSON nulls for primitive fields
                        // become the Java default (0 or false) instead of failing the whole list.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
                        try {
                            banks = objectMapper.readValue(data, new TypeReference<ArrayList<Bank>>() {});
                            View view;
                            BankHolder holder;
                            // participationObject records whether any price-matching border set
                            // the flag. participationObjectMin keeps the largest
                            // minimum-participation value seen across all banks, and starting it
                            // at Integer.MIN_VALUE lets the first border win.
                            int participationObject = 0;
                            double participationObjectMin = Integer.MIN_VALUE;
                            boolean bestOffer = true;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams
                            .WRAP_CONTENT);
                            params.topMargin = (int) (getResources().getDimension(R.dimen.dimen_size_10));
                            for (Bank bank : banks) {
                                bank.invalidate();
                                // Inflated with no parent, so the margins come only from the
                                // shared params passed to addView below.
                                view = LayoutInflater.from(CreditCalculatorActivity.this).inflate(R.layout.item_bank, null);
                                holder = new BankHolder(CreditCalculatorActivity.this,view, bank);
                                // Only the first bank in loaded order starts as the best offer,
                                // because bestOffer is cleared after each iteration.
                                holder.setBestOffer(bestOffer);
                                // Any failure while reading this bank's limits is printed and
                                // skipped, and the bank is still added. For example, a border with
                                // a null minBorder or maxBorder throws when it is unboxed for the
                                // price comparison.
                                try {
                                    if (holder.getCurrentCarProperty() != null) {
                                        if (maxCreditValue < holder.getCurrentCarProperty().getMaxCreditValue()) {
                                            maxCreditValue = holder.getCurrentCarProperty().getMaxCreditValue();
                                        }
                                        for (Borders border : holder.getCurrentCarProperty().getMinParticipation()) {
                                            if (participationObjectMin < border.getValue()) participationObjectMin = border.getValue();
                                            // Only a border whose [minBorder, maxBorder] range
                                            // contains the price sets the flag, and a later
                                            // matching border, in this or a later bank, overwrites
                                            // it. For example, with price 1000000 and the border
                                            // 0..1800000 with value 0, the financed part is
                                            // 1000000, which is not above 1800000, so the flag is
                                            // 0.
                                            if (getPrice() >= border.getMinBorder() && getPrice() <= border.getMaxBorder()) {
                                                // flag set when the financed part of the price exceeds the border's upper limit
                                                participationObject = getPrice() - (int) (getPrice() * border.getValue())
                                                        > border.getMaxBorder()
                                                        ? 1 : 0;
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The tag is how updateBestOffer, reOrder and
                                // invalidateVisibility's holders find this view again.
                                view.setTag(holder);
                                bankHolders.add(holder);
                                banksContainer.addView(view,params);
                                bestOffer = false;
                            }
                            // When the flag is set, the participation is the larger of two values.
                            // The first is the share of the price above the largest credit plus
                            // five points; the second is the largest border value (10.0 if it
                            // equals Integer.MAX_VALUE). For example, price 40000 and
                            // maxCreditValue 35000 give 5000/40000 + 0.05 = 0.175, and against a
                            // border value of 0.3 the result is 0.3, stored as 30. A result
                            // outside (0, 1) sets 11 only when the currency is EUR, and otherwise
                            // leaves the value unchanged.
                            if (participationObject != 0) {
                                float participationMin = (float) Math.max((float) (getPrice() - maxCreditValue)/getPrice()+0.05f,
                                        participationObjectMin == Integer.MAX_VALUE ? 10.0 : participationObjectMin );
                                if (participationMin > 0 && participationMin < 1.0f) {
                                    BankPropertiesController.getInstance().setParticipationValue((int)(participationMin * 100));
                                } else if ("EUR".equalsIgnoreCase(BankPropertiesController.getInstance().getCurrentCurrency())) {
                                    BankPropertiesController.getInstance().setParticipationValue(11);
                                }

                            }

                            // These run only after every holder has been added, so the ranges and
                            // the no-offer message cover the full bank list.
                            onValuteChanged();
                            invalidateVisibility();
                            Log.i("","");

                        } catch (IOException e) {
                            e.printStackTrace();
                            finish();
                        }
                        removeDialog(0);
                    }

                    @Override
                    public void onError(String messageError) {
                        // The request-params step failed, so the screen closes without showing
                        // offers.
                        finish();
                        removeDialog(0);
                    }
                });
            }

            @Override
            public void onError(ArrayList<String> errors) {
                // The bank file could not be loaded, so the screen closes after the dialog is
                // dropped.
                removeDialog(0);
                finish();
            }
        },CreditCalculatorActivity.this, true);
    }

    @Override
    protected void loadLayout() {
        // Keeps the soft keyboard hidden when the screen opens. mLayoutId tells the base class
        // which layout to inflate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mLayoutId = R.layout.activity_credit_calculator;

        // The shared static formatters get Italian symbols (dot grouping, comma decimal). This
        // affects every later use of Bank.df and Bank.dfAsInt, including the amounts in the limit
        // messages.
        Bank.df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ITALY));
        Bank.dfAsInt.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ITALY));
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // Broadcasts an intent whose action is the package name with "invalidate" appended
        // directly (no separator). Only receivers registered for that exact string get it.
        Intent intent = new Intent();

        intent.setAction(getPackageName() + "invalidate");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ranges are recomputed on each resume, because the currency held by the controller
        // can change while the screen is in the background. The holder is null-checked here, but
        // onValuteChanged reads it without a check once banks are loaded.
        onValuteChanged();
        if (mCreditIndexHolder != null) mCreditIndexHolder.setSelected();

    }

    @Override
    public void onValuteChanged() {
        if (banks != null) {
            int minParticipation = 100, maxParticipation = 0;
            int minInstallmentCount = 100, maxInstallmentCount = 0;
            maxCreditValue = 0;
            minCreditValue = Integer.MAX_VALUE;
            for (Bank bank : banks) {
                // Banks with no currencies add nothing to the ranges.
                if (bank.getValutes() == null || bank.getValutes().isEmpty()) continue;
                for (Valute valute : bank.getValutes()) {
                    if (!BankPropertiesController.getInstance().getCurrentCurrency()
                            .equalsIgnoreCase(valute.getValue())) continue;
                    for (Repayment repayment : valute.getRepayments()) {
                        // Null installment counts are skipped, so a band with only one limit still
                        // contributes that limit.
                        if (repayment.getminInstallmentCount() != null && minInstallmentCount > repayment.getminInstallmentCount()) {
                            minInstallmentCount = repayment.getminInstallmentCount();
                        }
                        if (repayment.getmaxInstallmentCount() != null && maxInstallmentCount < repayment.getmaxInstallmentCount()) {
                            maxInstallmentCount = repayment.getmaxInstallmentCount();
                        }
                    }
                    if (valute.getNew() != null) {
                        if (valute.getNew().getMinParticipation() != null) {
                            // For new cars, the minimum counts only borders with a minBorder,
                            // whatever the price. The fraction is scaled to a whole percent and
                            // truncated, so 0.1 becomes 10.
                            for (Borders borders : valute.getNew().getMinParticipation()) {
                                if (borders.getMinBorder() != null && minParticipation > borders.getValue() * 100) {
                                    minParticipation = (int) ((borders.getValue() * 100));
                                }

                            }
                        }
                        if (valute.getNew().getMaxParticipation() != null) {
                            // The maximum counts only borders with a maxBorder set. Borders
                            // carrying just a value are ignored.
                            for (Borders borders : valute.getNew().getMaxParticipation()) {
                                if (borders.getMaxBorder() != null && maxParticipation < borders.getValue() *100) {
                                    maxParticipation = (int) (borders.getValue()*100);
                                }
                            }
                        }
                    }
                    if (valute.getUsed() != null) {
                        if (valute.getUsed().getMinParticipation() != null) {
                            // For used cars, a minimum border counts only when both limits are set
                            // and the price lies inside them. For example, price 2000000 picks the
                            // 1800001..6000000 band with value 0.1, which gives 10.
                            for (Borders borders : valute.getUsed().getMinParticipation()) {
                                if (borders.getMinBorder() != null && borders.getMaxBorder() != null
                                        && getPrice() >= borders.getMinBorder() && getPrice() <= borders.getMaxBorder()) {
                                    if (borders.getMinBorder() != null && minParticipation > borders.getValue() * 100) {
                                        minParticipation = (int) ((borders.getValue() * 100));
                                    }
                                }
                            }
                        }
                        if (valute.getUsed().getMaxParticipation() != null) {
                            for (Borders borders : valute.getUsed().getMaxParticipation()) {
                                if (borders.getMaxBorder() != null && maxParticipation < borders.getValue() * 100) {
                                    maxParticipation = (int) (borders.getValue() * 100);
                                }
                            }
                        }
                    }
                    // isNew decides which car property supplies the credit amount range for this
                    // currency.
                    CarProperty carProperty = isNew ? valute.getNew() : valute.getUsed();
                    if (carProperty != null) {
                        if (maxCreditValue < carProperty.getMaxCreditValue()) maxCreditValue = carProperty.getMaxCreditValue();
                        if (minCreditValue > carProperty.getMinCreditValue()) minCreditValue = carProperty.getMinCreditValue();
                    }
                }


            }
            // These four ranges are read from the freshly computed locals, not from the values
            // left over from the previous currency.
            mCreditIndexHolder.setMinParticipation(minParticipation);
            mCreditIndexHolder.setMaxParticipation(maxParticipation);
            mCreditIndexHolder.setMinInstallment(minInstallmentCount);
            mCreditIndexHolder.setMaxInstallment(maxInstallmentCount);
            for (BankHolder holder: bankHolders) {
                holder.invalidateCurrentValute();
            }
        }

    }

    @Override
    public void invalidateVisibility() {
        super.invalidateVisibility();
        boolean visibility = false;
        int minInstallmentCount = Integer.MIN_VALUE,maxInstallmentCount = Integer.MAX_VALUE;
        double minParticipation = Integer.MIN_VALUE;
        if (bankHolders != null) {
            for (BankHolder holder : bankHolders) {
                if (!visibility && !holder.isVisibility()) visibility = false;
                else visibility = true;
                if (minInstallmentCount < holder.getCurrentMinInstallmentCount()) minInstallmentCount = (int) holder.getCurrentMinInstallmentCount();
                if (maxInstallmentCount > holder.getCurrentMaxInstallmentCount()) maxInstallmentCount = (int) holder.getCurrentMaxInstallmentCount();
                if (minParticipation < holder.getMinParticipation()) minParticipation = holder.getMinParticipation();
            }
        }
        if (!visibility ) {
            // The text is cleared first, so if no rule below matches, the message view is shown
            // empty.
            noBanksText.setText("");
            noBanksText.setVisibility(View.VISIBLE);
            lookAtOfferTitle.setVisibility(View.GONE);
            infoTxtBottom.setVisibility(View.GONE);
            if (BankPropertiesController.getInstance().getCreditValue() < minCreditValue) {
                noBanksText.setText("Minimalan iznos kredita je " + Bank.df.format(minCreditValue)  + BankPropertiesController.getInstance().getCurrentCurrency());
            } else if (BankPropertiesController.getInstance().getCreditValue() > maxCreditValue) {
                noBanksText.setText("Maksimalan iznos kredita je " + Bank.df.format(maxCreditValue)  + BankPropertiesController.getInstance().getCurrentCurrency());
            } else if (minInstallmentCount != Integer.MIN_VALUE && minInstallmentCount > BankPropertiesController.getInstance().getPrepaymentValue()) {
                noBanksText.setText("Minimalan rok otplate je " + minInstallmentCount + " meseci");
            } else if (maxInstallmentCount != Integer.MAX_VALUE && maxInstallmentCount < BankPropertiesController.getInstance().getPrepaymentValue()) {
                noBanksText.setText("Maksimalan rok otplate je " + maxInstallmentCount + " meseci");
            } else if (BankPropertiesController.getInstance().getParticipationValue() < minParticipation * 100) {
                noBanksText.setText("Minimalan iznos učešća je " + (int)(minParticipation*100) + "% cene vozila");
            } else if (BankPropertiesController.getInstance().getCreditValue() > getPrice()) {
                noBanksText.setText("Minimalan iznos učešća je 10% cene vozila");
            } else {
                // For example, with a participation maximum of 20 and a minimum of 10, percent is
                // (100 - 20 - 10) / 10 = 7. The credit is compared against the price times 7, and
                // the message shows 70%.
                float percent = (100 - BankPropertiesController.getInstance().getParticipationMax() - BankPropertiesController.getInstance().getMinParticipation())/10;
                if (BankPropertiesController.getInstance().getCreditValue() < getPrice()* percent) {
                    noBanksText.setText("Minimalan iznos učešća je " + (int)(percent*10) + "% cene vozila");

                }
            }
        } else {
            // At least one offer fits, so the title and bottom info replace the message.
            noBanksText.setVisibility(View.GONE);
            lookAtOfferTitle.setVisibility(View.VISIBLE);
            infoTxtBottom.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
