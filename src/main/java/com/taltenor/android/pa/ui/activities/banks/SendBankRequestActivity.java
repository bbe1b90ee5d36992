/*
 * Collects a loan applicant's name, phone, email and comment for one bank offer and posts them,
 * along with the loan figures, to the loanRequest endpoint. onActivityCreated reads the chosen
 * Bank and the offer figures from the launching intent and fills the bank card, or closes the
 * screen when no bank was passed. onSendClick validates the form and builds the request parameters
 * from the form, the stored user info, the shared BankPropertiesController and the intent extras.
 * It shows dialog 0 while the request runs and removes it on each response path. A successful
 * payload opens the congratulations screen.
 */
package com.taltenor.android.pa.ui.activities.banks;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.banks.Bank;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.universal.holders.BankHolder;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;

import java.util.HashMap;

public class SendBankRequestActivity extends BanksActivity {

    private static final String TAG = "Banke - slanje zahteva";

    private EditText nameTxt, phoneTxt, mailTxt, commentTxt;
    private Switch iAgreeSwitch;
    private ScrollView scrollView;

    private LinearLayout container;
    private TextView title, nameTitle, phoneTitle, mailTitle, commentTitle, iAgreeText;
    private View bankContainer;
    private Button registerForCredit;
    private View infoTxt;

    /**
     * Card view for mBank, created only when the intent carries a bank.
     */
    BankHolder bankHolder;
    Bank mBank;

    @Override
    protected void findViews() {
        super.findViews();
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.container);
        title = findViewById(R.id.title);
        bankContainer = findViewById(R.id.bankContainer);
        nameTitle = findViewById(R.id.nameTitle);
        nameTxt = findViewById(R.id.nameTxt);
        phoneTitle = findViewById(R.id.phoneTitle);
        phoneTxt = findViewById(R.id.phoneTxt);
        mailTitle = findViewById(R.id.mailTitle);
        mailTxt = findViewById(R.id.mailTxt);
        commentTitle = findViewById(R.id.commentTitle);
        commentTxt = findViewById(R.id.commentTxt);
        iAgreeText = findViewById(R.id.iAgreeText);
        registerForCredit = (Button) findViewById(R.id.registerForCredit);
        infoTxt = findViewById(R.id.infoTxt);
        iAgreeSwitch = (Switch) findViewById(R.id.iAgreeSwitch);
    }

    /**
     * The whole input must match Android's Patterns.PHONE expression, not just part of it.
     */
    public static boolean validCellPhone(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }

    public void onSendClick(View v) {

        // Messages are appended without separators, so several failures appear joined in one
        // string. An empty buffer means the form passed.
        StringBuffer errors = new StringBuffer();

        final String name = nameTxt.getText().toString();
        final String phone = phoneTxt.getText().toString();
        final String email = mailTxt.getText().toString();
        final String comment = commentTxt.getText().toString();

        // Without the consent switch, only the consent message is produced and no field is
        // checked.
        if (iAgreeSwitch.isChecked()) {
            // When name, email and a usable phone are all missing, one combined message replaces
            // the separate ones below. For example, name "Ana" with empty phone and email skips
            // this branch and gets only the phone-or-email message. An empty name, phone "abc" and
            // a filled-in email gets both the name message and the invalid-phone message.
            if (name.isEmpty() && (phone.isEmpty() || !validCellPhone(phone)) && email.isEmpty()) {
                errors.append("Unesi ime, prezime, broj telefona ili email.");
            } else {
                if (name.isEmpty()) errors.append("Unesi ime i prezime.");
                if (phone.isEmpty() && email.isEmpty()) errors.append("Unesi broj telefona ili email.");
                if (!phone.isEmpty() && !validCellPhone(phone)) errors.append("Unesi validan broj telefona ili email.");
            }
        } else errors.append("Potvrdi saglasnost za slanje podataka banci da bi nastavio.");

        if (errors.toString().isEmpty()) {
            final HashMap<String, String> params = new HashMap<>();

            // The user id is added only when the stored user info parses to an object; otherwise
            // the request is sent without it.
            UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
            if (userInfo != null && String.valueOf(userInfo.getUserId()) != null)
                params.put("userId", String.valueOf(userInfo.getUserId()));
            params.put("name", name);
            params.put("email", email);
            params.put("phone", String.valueOf(phone));
            params.put("comment", comment);

            if (BankPropertiesController.getInstance().getCurrentCurrency() != null)
                params.put("type", BankPropertiesController.getInstance().getCurrentCurrency());

            params.put("amount", String.valueOf(BankPropertiesController.getInstance().getCreditValue()));
            // The deposit is the participation percentage applied to the price: a price of 10000
            // with participation 20 gives 10000 * 20 / 100 = 2000.
            params.put("deposit", String.valueOf(getPrice() * BankPropertiesController.getInstance().getParticipationValue() / 100));
            params.put("period", String.valueOf(BankPropertiesController.getInstance().getPrepaymentValue()));

            if (classifiedId != null)
                params.put("classifiedId", classifiedId);

            // mBank is set in onActivityCreated, which finishes the screen when there is no bank
            // extra.
            if (mBank.getBankId() != null)
                params.put("bank", mBank.getBankId());

            // This put replaces the period set from the prepayment value above, so the request
            // carries the intent's month count, or 0 when that extra is absent.
            params.put("period", String.valueOf(getIntent().getIntExtra("monthCount", 0)));
            params.put("installment", String.valueOf(getIntent().getDoubleExtra("monthlyPayment", 0)));

            if (getIntent() != null) {
                if (getIntent().getStringExtra("paycheck") != null)
                    params.put("paycheck", getIntent().getStringExtra("paycheck"));
                if (getIntent().getStringExtra("suspension") != null)
                    params.put("suspension", getIntent().getStringExtra("suspension"));
                if (getIntent().getStringExtra("bankObligations") != null)
                    params.put("bankObligations", getIntent().getStringExtra("bankObligations"));
                BankPropertiesController.getInstance().setCaryear(Integer.valueOf(year));
            }

            GA.logClick(getCategory(), "Klik na pošalji prijavu");

            // Dialog 0 stays up until one of the callbacks below removes it.
            showDialog(0);

            Connections.getInstance().makeStringRequestWithParams(Request.Method.POST,
                    "json/v1/loanRequest", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The Volley callbacks hand their work to runOnUI before touching
                            // dialogs, toasts or activities.
                            runOnUI(new Runnable() {
                                public void run() {
                                    ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                        @Override
                                        public void data(String payLoad) {
                                            // Success dismisses the progress dialog and opens the
                                            // congratulations screen. This activity is not
                                            // finished, so it stays on the back stack beneath it.
                                            removeDialog(0);
                                            Intent intent = new Intent(SendBankRequestActivity.this, BanksCongratsActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onError(String payLoad) {
                                            // A server error payload is shown as a short toast
                                            // when one is present, and the dialog is removed
                                            // either way.
                                            if (payLoad != null) {
                                                Toast.makeText(SendBankRequestActivity.this, payLoad, Toast.LENGTH_SHORT).show();
                                            }
                                            removeDialog(0);
                                        }
                                    });
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    handleError(TAG, error);
                                    removeDialog(0);
                                }
                            });
                        }
                    });
        } else {
            // Validation failures show a non-cancelable dialog that only its neutral button
            // closes.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(errors.toString()).setNeutralButton("U redu", null).setCancelable(false).create();
            alertDialog.show();
            // getButton returns the buttons only after show(), which is why the colour is set
            // after the dialog is displayed.
            if (alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
                Button neutralBtn = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                neutralBtn.setTextColor(getResources().getColor(R.color.color_orange));
            }
        }
    }

    @Override
    protected void loadLayout() {
        // The keyboard starts hidden even though the form holds text fields, and mLayoutId selects
        // the form layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mLayoutId = R.layout.activity_send_bank_request;
    }

    @Override
    public String getCategory() {
        return "Kreditni kalkulator formular";
    }

    @Override
    protected void onActivityCreated() {
        BankPropertiesController.getInstance().setSendBankRequestActivity(this);
        super.onActivityCreated();

        // Without a bank extra the screen finishes, so onSendClick can rely on mBank being set.
        if (getIntent() != null && getIntent().hasExtra("bank")) {
            mBank = (Bank) getIntent().getSerializableExtra("bank");
            bankHolder = new BankHolder(SendBankRequestActivity.this, bankContainer, mBank);
            bankHolder.setResimeVisible(true);
            bankHolder.setBestOffer(false);

            if (getIntent() != null) {
                // Each offer figure is shown only when its extra is present. Amounts use Bank's
                // shared formatters, and for monthCount 36 the repayment label reads "36 MESECI".
                if (getIntent().hasExtra("monthlyPayment"))
                    bankHolder.setMonthlyPayment(getIntent().getDoubleExtra("monthlyPayment", 0));
                if (getIntent().hasExtra("nks"))
                    bankHolder.setNksValue(Bank.df.format(getIntent().getDoubleExtra("nks", 0)) + "%");
                if (getIntent().hasExtra("credit"))
                    bankHolder.setCreditSumValue(Bank.dfAsInt.format(getIntent().getDoubleExtra("credit", 0)) + " " + BankPropertiesController.getInstance().getCurrentCurrency());
                if (getIntent().hasExtra("monthCount"))
                    bankHolder.setRepaymentValue(String.valueOf(getIntent().getIntExtra("monthCount", 0)) + " MESECI");
            }
        } else {
            finish();
        }
    }

}
