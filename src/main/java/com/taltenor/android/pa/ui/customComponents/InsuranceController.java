/*
 * Fills the registration cost and Kasko insurance block of a view from a RegistrationExpense. The
 * constructor looks up the child views once. setData then sets a fixed attribution line containing
 * a clickable link, shows either a colored and bold price range or a no-information message, and
 * shows or hides the two link containers. Each container's click starts an ACTION_VIEW intent for
 * its URL.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.RegistrationExpense;

public class InsuranceController {

    /**
     * Provides resources and strings and starts the link intents from the click listeners.
     */
    Activity activity;

    private RelativeLayout root;
    private TextView adDetailRegistrationLabelText;
    private View delimiterLine23;
    private TextView adDetailRegistrationValueText;
    private RelativeLayout lookAtRegistrationSumContainer;
    private ImageView registrationSumImage;
    private TextView adDetailRegistrationLink;
    private TextView adDetailRegistrationDetailsTxt;
    private TextView adDetailKaskoBuyText;
    private RelativeLayout kaskoInsuranceContainer;
    private ImageView kaskoInsuranceImage;
    private TextView kaskoInsuranceText;
    private View delimiterLine24;

    /**
     * A null view returns before any lookup and leaves every field null; an id missing from the
     * layout also leaves its field null.
     */
    private void findViews(View view) {
        if (view == null) return;

/*
        ***************Registration*****************
*/
        root = (RelativeLayout) view.findViewById(R.id.root);
        adDetailRegistrationLabelText = (TextView) view.findViewById(R.id.ad_detail_registration_label_text);
        delimiterLine23 = view.findViewById(R.id.delimiter_line_2_3);
        adDetailRegistrationValueText = (TextView) view.findViewById(R.id.ad_detail_registration_value_text);
        lookAtRegistrationSumContainer = (RelativeLayout) view.findViewById(R.id.look_at_registration_sum_container);
        registrationSumImage = (ImageView) view.findViewById(R.id.registration_sum_image);
        adDetailRegistrationLink = (TextView) view.findViewById(R.id.ad_detail_registration_link);
        adDetailRegistrationDetailsTxt = (TextView) view.findViewById(R.id.ad_detail_registration_details_txt);
/*
        ***************Kasko Container*****************
*/
        adDetailKaskoBuyText = (TextView) view.findViewById(R.id.ad_detail_kasko_buy_text);
        kaskoInsuranceContainer = (RelativeLayout) view.findViewById(R.id.kasko_insurance_container);
        kaskoInsuranceImage = (ImageView) view.findViewById(R.id.kasko_insurance_image);
        kaskoInsuranceText = (TextView) view.findViewById(R.id.kasko_insurance_text);
        delimiterLine24 = view.findViewById(R.id.delimiter_line_2_4);

    }

    /**
     *
     * @param activity   parent activity
     * @param view       container view holding all views
     */
    public InsuranceController(Activity activity, View view) {
        this.activity = activity;
        findViews(view);
    }

    public void setData(final RegistrationExpense registrationExpense) {
        if (adDetailRegistrationDetailsTxt != null) {
            // The markup holds one anchor, so converting it yields text with a URLSpan over the
            // anchor's text.
            Spannable registrationDetailsSpan = (Spannable) Html.fromHtml("<span >" + "Obračun cene registracije vozila je omogućen u saradnji sa " +
                    "<a href=\"http://www.regos.rs/?utm_source=polovniautomobili_mobileapp&utm_medium=osiguranik_frame&utm_campaign=pa_regos\" " +
                    "style=\"color:#f59039 !important;text-decoration:none;\">" +
                    "RegOs softverom" +
                    "</a>" +
                    "</span>");

            // loop through the URLSpans to disable the underline
            for (URLSpan e : registrationDetailsSpan.getSpans(0, registrationDetailsSpan.length(), URLSpan.class)) {
                int spanStart = registrationDetailsSpan.getSpanStart(e);
                int spanEnd = registrationDetailsSpan.getSpanEnd(e);

                // An anonymous UnderlineSpan with underlining turned off is laid over each link's
                // exact range, so the link draws without an underline while its URLSpan stays in
                // place.
                registrationDetailsSpan.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, spanStart, spanEnd, 0);
            }

            adDetailRegistrationDetailsTxt.setText(registrationDetailsSpan);
            adDetailRegistrationDetailsTxt.setClickable(true);
            // LinkMovementMethod routes taps on the URLSpan to opening its link.
            adDetailRegistrationDetailsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Registration data
         */
        if (registrationExpense != null && registrationExpense.getMin() != null && registrationExpense.getMax() != null
                && Double.parseDouble(registrationExpense.getMin()) > 0 && Double.parseDouble(registrationExpense.getMax()) > 0) {
            // Reached only when min and max are both present and parse to doubles above zero. A
            // non-numeric value throws NumberFormatException from parseDouble, and zero or a
            // negative value goes to the no-information branch.
            int dinarsColor = activity.getResources().getColor(R.color.osiguranik_line_color);
            SpannableStringBuilder dinars = new SpannableStringBuilder();
            dinars.append(activity.getString(R.string.registration_price_from) + " ");
            dinars.setSpan(new ForegroundColorSpan(dinarsColor), 0, dinars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // nxt marks where each appended piece starts, so each span covers exactly that piece:
            // labels are colored and amounts are bold. With min 1500 and max 3000, the text reads
            // "<from> 1500 <dinars> <to> 3000 <dinars>", with the numbers bold and the rest
            // colored.
            int nxt = dinars.length();
            // The raw strings are shown, not the parsed numbers, so a value such as "01500"
            // appears as given.
            dinars.append(registrationExpense.getMin() + " ");
            dinars.setSpan(new StyleSpan(Typeface.BOLD), nxt, dinars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nxt = dinars.length();
            dinars.append(activity.getString(R.string.dinars) + " " + activity.getString(R.string.to) + " ");
            dinars.setSpan(new ForegroundColorSpan(dinarsColor), nxt, dinars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nxt = dinars.length();
            dinars.append(registrationExpense.getMax() + " ");
            dinars.setSpan(new StyleSpan(Typeface.BOLD), nxt, dinars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nxt = dinars.length();
            dinars.append(activity.getString(R.string.dinars));
            dinars.setSpan(new ForegroundColorSpan(dinarsColor), nxt, dinars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            adDetailRegistrationValueText.setText(dinars);
            // The sum container appears only when the link is non-empty and is hidden otherwise,
            // so an earlier setData call cannot leave it showing.
            if (lookAtRegistrationSumContainer != null && registrationExpense.getLink() != null && !registrationExpense.getLink().equals("")) {
                lookAtRegistrationSumContainer.setVisibility(View.VISIBLE);
                lookAtRegistrationSumContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                        // The link is read from the final registrationExpense when the user
                        // clicks, not when the listener is set.
                        myWebLink.setData(Uri.parse(registrationExpense.getLink()));
                        activity.startActivity(myWebLink);
                    }
                });
            } else if (lookAtRegistrationSumContainer != null) {
                lookAtRegistrationSumContainer.setVisibility(View.GONE);
            }
        } else {
            // Without valid amounts, the message replaces the value text and the sum container is
            // hidden.
            if (adDetailRegistrationValueText != null) {
                adDetailRegistrationValueText.setText(activity.getString(R.string.no_registration_price_information));
            }
            if (lookAtRegistrationSumContainer != null) {
                lookAtRegistrationSumContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Kasko Insurance data
         */
        if (kaskoInsuranceContainer != null && registrationExpense != null && registrationExpense.getInsuranceLink() != null && !("").equals(registrationExpense.getInsuranceLink())) {
            // The Kasko block does not depend on the amounts: it shows whenever a non-empty
            // insurance link exists, even when no registration price is known.
            kaskoInsuranceContainer.setVisibility(View.VISIBLE);
            kaskoInsuranceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(registrationExpense.getInsuranceLink()));
                    activity.startActivity(myWebLink);
                }
            });
        } else if (kaskoInsuranceContainer != null) {
            // A null expense or an empty link hides the container, so repeated calls reset it.
            kaskoInsuranceContainer.setVisibility(View.GONE);
        }

    }
}
