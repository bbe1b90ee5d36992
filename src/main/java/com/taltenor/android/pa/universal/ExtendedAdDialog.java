package com.taltenor.android.pa.universal;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltenor.android.pa.R;

import java.util.HashMap;

public abstract class ExtendedAdDialog extends Dialog {

    /**
     * Dugme za prihvatanje (npr. 'OK')
     */
    private Button mAcceptButton;

    /**
     * Dugme za odustajanje (npr. 'Cancel')
     */
    private Button mCancelButton;

    private String message = "";
    private String description = "";

    private String title = "";
    private String phone =  "";
    private String cellphone =  "";
    private String email =  "";

    /**
     * Naslov OK dugmeta
     */
    private String okButtonText;

    /**
     * Naslov cancel dugmeta
     */
    private String cancelButtonText;

    /**
     * Dijalog sa 1 poljem i jednim opcionim dugmetom
     *
     * @param context          context
     * @param message          Tekst poruke
     * @param okButtonText     Tekst dugmeta za sekvencu dijaloga ili null, ako nema akcije za OK dugme
     * @param cancelButtonText Tekst dugmeta za odustajanje (Cancel) ili null, ako nema akcije za to dugme
     */
    public ExtendedAdDialog(Context context, String message, String okButtonText, String cancelButtonText) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.message = message;
        this.okButtonText = okButtonText;
        this.cancelButtonText = cancelButtonText;
    }

    /**
     * Dijalog sa podacima oglasa i opcionim dugmicima
     *
     * @param okButtonText     Tekst dugmeta za sekvencu dijaloga ili null, ako nema akcije za OK dugme
     * @param cancelButtonText Tekst dugmeta za odustajanje (Cancel) ili null, ako nema akcije za to dugme
     */
    public ExtendedAdDialog(Context context, HashMap<String, String> adExtendedData, String okButtonText, String cancelButtonText) {
        // Only keys present in the map are copied. A key mapped to null leaves that field null,
        // which initViews skips just like "". message stays "" here, so messageTv keeps its layout
        // visibility.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        if (adExtendedData.containsKey("description")){
            this.description = adExtendedData.get("description");
        }
        if (adExtendedData.containsKey("title")){
            this.title = adExtendedData.get("title");
        }
        if (adExtendedData.containsKey("phone")){
            this.phone = adExtendedData.get("phone");
        }
        if (adExtendedData.containsKey("cellphone")){
            this.cellphone = adExtendedData.get("cellphone");
        }
        if (adExtendedData.containsKey("email")){
            this.email = adExtendedData.get("email");
        }

        this.okButtonText = okButtonText;
        this.cancelButtonText = cancelButtonText;
    }


    /**
     * This override bypasses Dialog's own cancelable check, so Back still dismisses and reports
     * cancel even though onCreate calls setCancelable(false).
     */
    @Override
    public void onBackPressed() {
        // Klikom na sistemsko back dugme odustajemo
        dismiss();
        cancelSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sklanjamo naslov dijaloga
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sadrzaj dijaloga
        setContentView(R.layout.dialog_extended_ad_notice);

        // Da se ne bi mogao zatvoriti klikom bilo gde
        setCancelable(Boolean.FALSE);

        initViews();
    }

    private void initViews() {
        mAcceptButton = (Button) findViewById(R.id.acceptButton);
        // With no OK text, the cancel action is bound to middleButton instead of cancelButton.
        // Whichever of the two is not picked keeps the visibility set in the layout.
        if (okButtonText != null) {
            mCancelButton = (Button) findViewById(R.id.cancelButton);
        } else {
            mCancelButton = (Button) findViewById(R.id.middleButton);
        }

        TextView messageTv = (TextView) findViewById(R.id.messageTv);
        TextView descriptionTv = (TextView) findViewById(R.id.descriptionTv);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView phoneTv = (TextView) findViewById(R.id.phoneTv);
        TextView cellphoneTv = (TextView) findViewById(R.id.cellphoneTv);
        TextView emailTv = (TextView) findViewById(R.id.emailTv);

        // A null or empty field leaves its view at the visibility set in the layout.
        if (message != null && !message.isEmpty()){
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        }
        if (description != null && !description.isEmpty()){
            descriptionTv.setText(description);
            descriptionTv.setVisibility(View.VISIBLE);
        }
        if (title != null && !title.isEmpty()){
            titleTv.setText("Kontakt\n"+title);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (phone != null && !phone.isEmpty()){
            phoneTv.setText("tel: "+phone);
            phoneTv.setVisibility(View.VISIBLE);
        }
        if (cellphone != null && !cellphone.isEmpty()){
            cellphoneTv.setText("mob: "+cellphone);
            cellphoneTv.setVisibility(View.VISIBLE);
        }
        if (email != null && !email.isEmpty()){
            emailTv.setText("email: "+email);
            // The tag holds the bare address, without the "email: " prefix shown in the text.
            emailTv.setTag(email);
            emailTv.setVisibility(View.VISIBLE);
        }

        if (okButtonText != null) {
            mAcceptButton.setVisibility(View.VISIBLE);
            mAcceptButton.setText(okButtonText);
        } else {
            // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
            mAcceptButton.setVisibility(View.INVISIBLE);
        }
        if (cancelButtonText != null) {
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setText(cancelButtonText);
        } else {
            mCancelButton.setVisibility(View.INVISIBLE);
        }

        mAcceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the callback may open another dialog
                // without this one still showing.
                ExtendedAdDialog.this.dismiss();
                acceptSelected();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExtendedAdDialog.this.dismiss();
                cancelSelected();
            }
        });
    }

    /**
     * Poziva se klikom na 'OK' dugme u dijalogu
     */
    public abstract void acceptSelected();

    /**
     * Poziva se klikom na 'Cancel' dugme u dijalogu ili na back dugme
     */
    public abstract void cancelSelected();


    public static void openEmail(Activity dialog, String email){

        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));

        try {
            dialog.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // No email app is available; the screen stays as it is.
        }
    }

    /**
     * Builds a dial number by dropping the first "(0)" and then every character that is not a
     * digit or '+'. For example, "+381 (0)11 123-456" becomes "+38111123456". An empty string
     * opens nothing, and a null string throws.
     */
    public static void callPhone(Activity dialog, String digits){

        if(!digits.isEmpty()){

            StringBuilder sb = new StringBuilder(digits);
            int start = sb.indexOf("(0)");
            if(start > -1){
                sb.delete(start, start + 3);
            }

            // The loop walks backwards so that deleteCharAt does not shift the characters still to
            // be checked.
            for(int i = sb.length() - 1; i > -1; i--){
                if(!(sb.charAt(i) == '+' || Character.isDigit(sb.charAt(i)))){
                    sb.deleteCharAt(i);
                }
            }

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sb.toString()));
            dialog.startActivity(intent);
        }
    }
}
