/*
 * Drives an ad-details widget that shows a vehicle registration price range, a partner attribution
 * line, and three outbound insurance and roadside-help links. The layout reads the boolean getters
 * and the two text getters through data binding. Building the price text also updates the
 * observable flag that controls whether the registration link is offered. Each click handler sends
 * a Google Analytics event when a tracker exists, logs a widget event through FA with the ad's
 * category, and then opens the matching model URL in the app's web view.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.InsuranceModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.Util;

public class InsuranceViewModel extends AdComponentViewModel {

    /**
     * This flag is set only by getRegistrationValueText. It is false when the price range is
     * missing or not positive, and otherwise true only if the model has a non-empty link.
     */
    @Bindable
    public final ObservableField<Boolean> lookAtRegistrationSum = new ObservableField<>(false);
    /**
     * This guard makes the "view" event fire once per view model instance, even though the binding
     * may ask for the text many times.
     */
    private boolean viewLogged = false;

    public InsuranceViewModel(BasicComponent component) {
        super(component);
        this.type = BasicComponent.ComponentType.INSURANCE;
    }

    /**
     * Returns true only when the insurance link is neither null nor empty. The layout can use it
     * to show or hide that action.
     */
    public boolean getKaskoInsurance() {
        return ((InsuranceModel) modelComponent).getInsuranceLink() != null && !"".equals(((InsuranceModel) modelComponent).getInsuranceLink());
    }

    /**
     * Applies the same null-or-empty test as above, to the roadside-help URL.
     */
    public boolean getHelpOnRoadLink() {
        return ((InsuranceModel) modelComponent).getTravel_help_url() != null && !"".equals(((InsuranceModel) modelComponent).getTravel_help_url());
    }

    public void setRegistrationValueText() {

    }

    public SpannableStringBuilder getRegistrationValueText() {

        if (!viewLogged) {
            logInsuranceWidget("view");
            viewLogged = true;
        }
        // Without an activity there are no resources to read strings and colors from, so binding
        // gets null.
        Activity activity = modelComponent.getCompleteAdListener().getActivity();
        if (activity == null)
            return null;
        InsuranceModel insuranceMq = (InsuranceModel) modelComponent;
        // The min and max strings must both parse as doubles greater than zero. For example, min
        // "0" parses to 0.0, fails the test and selects the fallback text. A non-numeric string
        // makes parseDouble throw NumberFormatException.
        if (insuranceMq == null || insuranceMq.getMin() == null || insuranceMq.getMax() == null || !(Double.parseDouble(insuranceMq.getMin()) > 0) || !(Double.parseDouble(insuranceMq.getMax()) > 0)) {
            lookAtRegistrationSum.set(false);
            return new SpannableStringBuilder(activity.getString(R.string.no_registration_price_information));
        }
        int color = activity.getResources().getColor(R.color.color_black);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The text is built piece by piece. Each start offset is recorded before appending, so
        // every span covers just the fragment added after it. Labels are colored black and the two
        // amounts are bold.
        builder.append(activity.getString(R.string.registration_price_from)).append("\n").append("od ");
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int boldStart = builder.length();
        builder.append(insuranceMq.getMin() + " ");
        builder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int to = builder.length();
        builder.append(activity.getString(R.string.dinars) + " " + activity.getString(R.string.to) + " ");
        builder.setSpan(new ForegroundColorSpan(color), to, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int toBoldStart = builder.length();
        builder.append(insuranceMq.getMax() + " ");
        builder.setSpan(new StyleSpan(Typeface.BOLD), toBoldStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int dRSDAt = builder.length();
        builder.append(activity.getString(R.string.dinars));
        builder.setSpan(new ForegroundColorSpan(color), dRSDAt, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link flag is updated only on the successful path, after the text is built.
        lookAtRegistrationSum.set(!(insuranceMq.getLink() == null || insuranceMq.getLink().equals("")));
        return builder;

    }

    /**
     * Every action is reported under one event name with the suffix appended. The category is sent
     * as a label chosen from the listener's "category" variable: "26" maps to the
     * passenger-vehicle label and any other value to the motorcycle label.
     */
    private void logInsuranceWidget(String action) {
        Bundle bundle = new Bundle();
        String tip = "motori";
        String cid = (String) modelComponent.getCompleteAdListener().getVariable("category");
        if ("26".equalsIgnoreCase(cid)) tip = "putnička vozila";
        bundle.putString("category", tip);
        FA.log("osiguranikov_widget_" + action, bundle);
    }

    public void setRegistrationDetailTxt() {

    }

    public Spannable getRegistrationDetailTxt() {
        // The HTML contains one anchor, so the loop below normally runs once.
        Spannable span = (Spannable) Html.fromHtml("<span >Obračun cene registracije vozila je omogućen u saradnji sa <a href=\"https://www.registration-calc.example/calculator\" style=\"color:#f59039 !important;text-decoration:none;\">RegCalc</a></span>");
        // Keep the link clickable but hide its underline
        for (URLSpan u : span.getSpans(0, span.length(), URLSpan.class)) {
            // The extra span is added over the same range as each URLSpan. The link stays
            // clickable, and updateDrawState turns off the underline when the text is drawn.
            span.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, span.getSpanStart(u), span.getSpanEnd(u), 0);
        }
        return span;
    }

    /**
     * The category id is parsed with Integer.parseInt, so a null or non-numeric "category"
     * variable throws here before anything is logged.
     */
    public void onRegistrationSumClick(View view) {

        final Activity activity = getActivity(view.getContext());

        InsuranceModel insuranceMq = (InsuranceModel) modelComponent;
        Tracker tracker = ((PA) activity.getApplication()).getDefaultTracker();
        String catId = (String) modelComponent.getCompleteAdListener().getVariable("category");
        if (tracker != null)
            tracker.send(new HitBuilders.EventBuilder().setCategory("Oglas").setAction("click").setLabel("Kasko osiguranje " + Util.getCategoryNameByCatId(Integer.parseInt(catId))).build());
        logInsuranceWidget("registracija");
        // This handler opens the registration link, which is the same link whose presence set
        // lookAtRegistrationSum.
        PA.forwardToWebView(insuranceMq.getLink(), getActivity(view.getContext()));
    }

    public void onKaskoInsuranceClick(View view) {

        final Activity activity = getActivity(view.getContext());

        InsuranceModel insuranceMq = (InsuranceModel) modelComponent;
        Tracker tracker = ((PA) activity.getApplication()).getDefaultTracker();
        String catId = (String) modelComponent.getCompleteAdListener().getVariable("category");
        if (tracker != null)
            tracker.send(new HitBuilders.EventBuilder().setCategory("Oglas").setAction("click").setLabel("Registracija vozila " + Util.getCategoryNameByCatId(Integer.parseInt(catId))).build());
        logInsuranceWidget("kasko");
        // This handler opens the insurance link, whose presence getKaskoInsurance checks.
        PA.forwardToWebView(insuranceMq.getInsuranceLink(), getActivity(view.getContext()));
    }

    public void onBuyHelOnRoadClick(View view) {

        final Activity activity = getActivity(view.getContext());

        InsuranceModel insuranceMq = (InsuranceModel) modelComponent;
        Tracker tracker = ((PA) activity.getApplication()).getDefaultTracker();
        String catId = (String) modelComponent.getCompleteAdListener().getVariable("category");
        if (tracker != null)
            tracker.send(new HitBuilders.EventBuilder().setCategory("Oglas").setAction("click").setLabel("Pomoć na putu " + Util.getCategoryNameByCatId(Integer.parseInt(catId))).build());
        logInsuranceWidget("buy");
        // This handler opens the roadside-help URL checked by getHelpOnRoadLink.
        PA.forwardToWebView(insuranceMq.getTravel_help_url(), getActivity(view.getContext()));
    }
}
