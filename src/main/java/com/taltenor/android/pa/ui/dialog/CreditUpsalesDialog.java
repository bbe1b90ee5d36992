/*
 * Shows a credit promotion built from PromotionInstructions: an optional top image, HTML top and
 * bottom texts, and up to two offer buttons. Tapping an offer stores that button's tag, its
 * additional parameter, in the public creditAmount field and dismisses. The close icon dismisses
 * without setting it, so creditAmount stays null in that case, and code holding the dialog can
 * read the field once it is dismissed.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.creditPromotion.CreditPromotionButton;
import com.taltenor.android.pa.rest.model.creditPromotion.PromotionInstructions;

public class CreditUpsalesDialog extends Dialog {

    /**
     * Theme applied in the constructor; it is static, so every instance shares it.
     */
    private static int style = R.style.Dialog2;

    PromotionInstructions mPromotionInstructions;


    Context mContext;

    private ImageView bgdImage;
    private ImageView closeBtn;
    private ImageView topImg;
    private TextView topTxt;
    private Button button1;
    private Button button2;
    private LinearLayout buttonsContainer;
    private TextView bottomTxt;

    /**
     * Shared by both offer buttons. It relies on each button's tag having been set to a String,
     * since the cast would throw otherwise.
     */
    View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            creditAmount = (String)view.getTag();
            dismiss();
        }
    };
    public String creditAmount;

    public CreditUpsalesDialog(Context context, PromotionInstructions promotionInstructions) {
        super(context, style);
        mContext = context;
        mPromotionInstructions = promotionInstructions;
    }

    private void findViews() {
        bgdImage = (ImageView) findViewById(R.id.bgdImage);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        topImg = (ImageView) findViewById(R.id.topImg);
        topTxt = (TextView) findViewById(R.id.topTxt);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        buttonsContainer = (LinearLayout) findViewById(R.id.buttonsContainer);
        bottomTxt = (TextView) findViewById(R.id.bottomTxt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_credit_upsales);
        findViews();

        if (mPromotionInstructions.getTopImage()!=null)
            Glide.with(mContext).load(mPromotionInstructions.getTopImage()).into(topImg);
        if (mPromotionInstructions.getTopText()!=null) {
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                topTxt.setText(Html.fromHtml(mPromotionInstructions.getTopText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                topTxt.setText(Html.fromHtml(mPromotionInstructions.getTopText()));
            }
        }
        if (mPromotionInstructions.getBottomText()!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bottomTxt.setText(Html.fromHtml(mPromotionInstructions.getBottomText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bottomTxt.setText(Html.fromHtml(mPromotionInstructions.getBottomText()));
            }
            CharSequence shownBottom = bottomTxt.getText();
            // Linkify.addLinks removes existing URLSpans from the text it is given, so the HTML
            // links are copied back onto the same ranges afterwards. The text then keeps both the
            // HTML anchors and auto-detected web addresses, emails and phone numbers.
            SpannableString bottomLinks = new SpannableString(shownBottom);
            Linkify.addLinks(bottomLinks, Linkify.ALL);
            if (shownBottom instanceof Spanned) {
                Spanned htmlBottom = (Spanned) shownBottom;
                for (URLSpan link : htmlBottom.getSpans(0, htmlBottom.length(), URLSpan.class)) {
                    bottomLinks.setSpan(link, htmlBottom.getSpanStart(link), htmlBottom.getSpanEnd(link), htmlBottom.getSpanFlags(link));
                }
            }
            bottomTxt.setText(bottomLinks);
            // The link movement method, which makes spans tappable, is set only when at least one
            // link exists.
            if (bottomLinks.getSpans(0, bottomLinks.length(), URLSpan.class).length > 0) {
                bottomTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // With a null list both buttons keep their layout state and get no listener; with a list,
        // missing entries hide the matching button. Example: one entry shows button1 with its
        // title and hides button2, and an empty list hides both.
        if (mPromotionInstructions.getButtons()!=null){

            if (mPromotionInstructions.getButtons().size()>0){
                CreditPromotionButton creditPromotionButton = mPromotionInstructions.getButtons().get(0);
                button1.setText(creditPromotionButton.getTitle());
                button1.setTag(mPromotionInstructions.getButtons().get(0).getAdditionalParam());
                button1.setOnClickListener(onBtnClickListener);
            }
            else{
                button1.setVisibility(View.GONE);
            }
            if (mPromotionInstructions.getButtons().size()>1){
                CreditPromotionButton creditPromotionButton = mPromotionInstructions.getButtons().get(1);
                button2.setText(creditPromotionButton.getTitle());
                button2.setTag(mPromotionInstructions.getButtons().get(1).getAdditionalParam());
                button2.setOnClickListener(onBtnClickListener);
            }
            else{
                button2.setVisibility(View.GONE);
            }

        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
