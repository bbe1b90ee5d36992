/*
 * Fills an ad suggestion view with one ad and the HTML text that describes its feature and
 * benefits. The constructor stores the context and ad position and looks up five child views under
 * the given root, so init can be called right after construction. init does nothing when the ad
 * position is null. Otherwise it picks the XL holder or the plain holder from the ad's featured XL
 * flag and featuring ads list, and shows that layout while hiding the other. It then shrinks
 * images and text on narrow screens, binds the ad data, and renders the two HTML texts with
 * trailing newlines removed.
 */
package com.taltenor.android.pa.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.myAds.AdPosition;
import com.taltenor.android.pa.ui.utils.adapters.holders.AdHolder;
import com.taltenor.android.pa.ui.utils.adapters.holders.XLAdHolder;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;

/**
 * Class helps fill the ad suggestion views with the ad and its feature description
 */
public class SuggestionHelper {

    /**
     * Public so callers can read or replace it before init; init takes the ad data, feature
     * description and benefits from it.
     */
    public AdPosition mAdPosition;
    private ImageView sellSuggestionIcon;
    private TextView featureDescription;
    private TextView benefits;
    /**
     * Container for the plain ad layout; ad_holder_2 below holds the XL layout, and init makes
     * exactly one of the two visible.
     */
    private View ad_holder;
    private View ad_holder_2;

    Context mContext;

    /**
     * The parent view must contain all five ids, because init uses these references without null
     * checks.
     */
    public void findViews(View parentView) {
        sellSuggestionIcon = parentView.findViewById(R.id.sellSuggestionIcon);
        featureDescription = parentView.findViewById(R.id.featureDescription);
        benefits = parentView.findViewById(R.id.benefits);
        ad_holder = parentView.findViewById(R.id.ad_holder);
        ad_holder_2 = parentView.findViewById(R.id.ad_holder_2);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param ad      ad position
     * @param root    root view for ad_holder layout
     */
    public SuggestionHelper(Context context, AdPosition ad, View root) {
        mAdPosition = ad;
        mContext = context;
        // Views are looked up here, so init can run without a separate findViews call.
        findViews(root);
    }

    /**
     * Initialize content
     */
    public void init() {
        // With a null ad position the views keep whatever content they already had.
        if (mAdPosition != null) {
            AdHolder adHolder;

            // Featured XL set to true and at least one featuring ad selects the XL layout with its
            // header left as is.
            if (mAdPosition.getAdData() != null && mAdPosition.getAdData().getFeaturedXl() != null
                    && mAdPosition.getAdData().getFeaturedXl()
                    && mAdPosition.getAdData().getFeaturingAds() != null
                    && mAdPosition.getAdData().getFeaturingAds().size() > 0) {
                ad_holder_2.setVisibility(View.VISIBLE);
                ad_holder.setVisibility(View.GONE);

                adHolder = new XLAdHolder(ad_holder_2, mContext);
                adHolder.findViews(ad_holder_2);
            } else if ((mAdPosition.getAdData() != null && Boolean.TRUE.equals(mAdPosition.getAdData().getFeaturedXl()))
                    || (mAdPosition.getAdData() != null && mAdPosition.getAdData().getFeaturingAds() != null
                    && !mAdPosition.getAdData().getFeaturingAds().isEmpty())) {
                // Reached when only one of the two conditions holds, for example a non-empty
                // featuring list with the flag null or false; the XL layout is still used.
                ad_holder_2.setVisibility(View.VISIBLE);
                ad_holder.setVisibility(View.GONE);

                adHolder = new XLAdHolder(ad_holder_2, mContext);
                adHolder.findViews(ad_holder_2);
                XLAdHolder xlAdHolder = (XLAdHolder) adHolder;
                // The featuring header loses its click listener in this case, so tapping it
                // triggers nothing.
                xlAdHolder.featuringHeader.setOnClickListener(null);
            } else {
                // Neither the XL flag nor featuring ads are present, so the plain holder binds the
                // ad.
                ad_holder.setVisibility(View.VISIBLE);
                ad_holder_2.setVisibility(View.GONE);

                adHolder = new AdHolder(ad_holder, mContext);
                adHolder.findViews(ad_holder);
            }

            // On narrow screens, with PA.WIDTH below 500, the image and text sizes are reduced
            // before data is bound.
            if (PA.WIDTH < 500) {
                int width = (int) getContext().getResources().getDimension(R.dimen.pager_image_height);
                int height = (int) getContext().getResources().getDimension(R.dimen.pager_image_height_small_mdpi);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                adHolder.listImageSearch.setLayoutParams(params);
                // getDimension returns pixels, so dividing by density turns the size back into the
                // unit setTextSize expects; 32 px at density 2.0 gives 16.
                int textSizeTitle = (int) (mContext.getResources().getDimension(R.dimen.text_size_16) / mContext.getResources().getDisplayMetrics().density);

                int textsize = (int) (mContext.getResources().getDimension(R.dimen.text_size_12) / mContext.getResources().getDisplayMetrics().density);
                int textsizeDesc = (int) (mContext.getResources().getDimension(R.dimen.text_size_10) / mContext.getResources().getDisplayMetrics().density);
                if (adHolder.listTitleSearch != null) {
                    adHolder.listTitleSearch.setTextSize(textSizeTitle);
                }
                if (adHolder.currentPriceTxt != null) {
                    adHolder.currentPriceTxt.setTextSize(textsizeDesc);
                }
                if (adHolder.discountedFromTxt != null) {
                    adHolder.discountedFromTxt.setTextSize(textsizeDesc);
                }
                // Any text views not set above get the middle size through the holder's own
                // setTextSize.
                adHolder.setTextSize(textsize);
            }

            // Position 0 is passed because this helper shows a single ad, not a list row.
            adHolder.setData(0, mAdPosition.getAdData());
            // Separators and the detail line are hidden; the null checks let layouts that lack
            // these views still work.
            if (adHolder.delimiterLine != null) {
                adHolder.delimiterLine.setVisibility(View.GONE);
            }
            if (adHolder.delimiterLine2 != null) {
                adHolder.delimiterLine2.setVisibility(View.GONE);
            }
            if (adHolder.listDetailSearch != null) {
                adHolder.listDetailSearch.setVisibility(View.GONE);
            }
            // This background goes on the plain container even when the XL container is the one
            // shown.
            ad_holder.setBackgroundResource(R.color.ad_red_background);

            // API 24 and up use the mode-based fromHtml overload; older devices fall back to the
            // legacy parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                featureDescription.setText(noTrailingwhiteLines(Html.fromHtml(mAdPosition.getFeatureDescription(),
                        Html.FROM_HTML_MODE_COMPACT)));
                // Any exception while parsing or setting benefits is only printed, and the
                // benefits view keeps its previous text.
                try {
                    benefits.setText(noTrailingwhiteLines(Html.fromHtml(mAdPosition.getBenefits(),
                            Html.FROM_HTML_MODE_COMPACT)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                featureDescription.setText(noTrailingwhiteLines(Html.fromHtml(mAdPosition.getFeatureDescription())));

                // On older APIs benefits go through UlTagHandler, which receives the tags the
                // legacy parser does not handle itself.
                String str = mAdPosition.getBenefits();
                benefits.setText(noTrailingwhiteLines(Html.fromHtml(str, null,
                        new RadioCheckBoxViewModel.UlTagHandler())));
            }

        }
    }

    /**
     * Drops only trailing '\n' characters, one at a time; spaces and other whitespace stay. For
     * example, "Fast\n\n" becomes "Fast", and an empty input comes back unchanged.
     */
    private CharSequence noTrailingwhiteLines(CharSequence text) {

        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Method returns context
     *
     * @return Context
     */
    private Context getContext() {
        return mContext;
    }

}
