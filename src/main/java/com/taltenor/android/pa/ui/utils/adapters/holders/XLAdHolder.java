/*
 * Binds one classified ad to an extra-large list row, building on the views and `mContext` that
 * come from `AdHolder`. `setData` picks the row background from the featured and new flags and
 * joins both detail columns into one line of text. It then loads one big image plus small images
 * with Picasso: four on a tablet, two on a phone. Each image load that fails is reported to
 * Crashlytics. `setData` ends with `checkFeaturingAds`, which fills a horizontal strip of
 * featuring ads. Tapping that strip's header runs `mOnLoadMoreClick`, which opens the dealer page.
 * The code casts `mContext` to `Activity` in several places, so the holder is expected to live in
 * an Activity.
 */
package com.taltenor.android.pa.ui.utils.adapters.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.utils.FeaturingAdsAdapter;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class XLAdHolder extends AdHolder {

    /**
     * Header above the featuring-ads strip; it carries the bound Classified as its tag so the
     * click listener can read it back.
     */
    public RelativeLayout featuringHeader;
    /**
     * The row's own inflated view, kept so that `setData` and the image callback can look up views
     * that `findViews` does not store.
     */
    protected View root;
    protected RelativeLayout rlMiddle;
    protected ImageView listImageSearchBig;
    protected ImageView xlAdSmallTopLeft;
    protected ImageView xlAdSmallBottomLeft;
    protected ImageView xlAdSmallTopRight;
    protected ImageView xlAdSmallBottomRight;
    protected ImageView listImageSearchSmallTop;
    protected ImageView listImageSearchSmallBottom;
    protected LinearLayout llBottom;
    protected TextView listDetailLeftSearch;
    /**
     * Horizontal RecyclerView for the featuring ads; `checkFeaturingAds` gives it a new layout
     * manager, layout params and adapter on every bind.
     */
    private RecyclerView list;

    /**
     * Container for the whole featuring-ads section; it is null-checked before use, so a layout
     * without it still binds.
     */
    protected View itemFeaturingAd;

    /**
     * The base class binds its own views first, then this holder stores the XL-specific views;
     * `setData` and `checkFeaturingAds` use these fields without re-finding them.
     */
    @Override
    public void findViews(View convertview) {
        super.findViews(convertview);
        root = convertview;
        rlMiddle = convertview.findViewById(R.id.rlMiddle);
        listImageSearchBig = convertview.findViewById(R.id.list_image_search_big);
        xlAdSmallTopLeft = convertview.findViewById(R.id.xl_ad_small_top_left);
        xlAdSmallBottomLeft = convertview.findViewById(R.id.xl_ad_small_bottom_left);
        xlAdSmallTopRight = convertview.findViewById(R.id.xl_ad_small_top_right);
        xlAdSmallBottomRight = convertview.findViewById(R.id.xl_ad_small_bottom_right);
        listImageSearchSmallTop = convertview.findViewById(R.id.list_image_search_small_top);
        listImageSearchSmallBottom = convertview.findViewById(R.id.list_image_search_small_bottom);
        llBottom = convertview.findViewById(R.id.llBottom);
        listDetailLeftSearch = convertview.findViewById(R.id.list_detail_left_search);
        list = convertview.findViewById(R.id.list);
        featuringHeader = convertview.findViewById(R.id.featuringHeader);
        itemFeaturingAd = convertview.findViewById(R.id.item_featuring_ad);
    }

    public XLAdHolder(View convertview, Context context) {
        super(convertview, context);
    }

    /**
     * Shows or hides the featuring-ads section for one ad and, when shown, wires the strip and its
     * header. Any exception in here, including a ClassCastException if `mContext` is not an
     * Activity, is caught and only logged.
     */
    public void checkFeaturingAds(Classified classified) {
        try {
            // The section appears only for a non-null, non-empty list of featuring ads; null and
            // empty are both treated as none.
            if (classified.getFeaturingAds() != null && classified.getFeaturingAds().size() > 0) {
                if (itemFeaturingAd != null) {
                    itemFeaturingAd.setVisibility(View.VISIBLE);
                }
                // Horizontal and not reversed, so the ads scroll sideways from the start edge.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setAutoMeasureEnabled(true);
                list.setLayoutManager(layoutManager);
                RelativeLayout.LayoutParams params;
                // The strip height is a fraction of `PA.HEIGHT`: for example, 2000 px gives 240 px
                // on a phone (0.12) and 170 px on a tablet (0.085), truncated to int.
                if (!Util.isTablet(mContext)) {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (PA.HEIGHT * 0.12f));
                } else {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (PA.HEIGHT * 0.085f));
                }

                // The params object is new on each bind, so the BELOW rule must be added again
                // here; without it the strip would overlap the header inside the RelativeLayout.
                params.addRule(RelativeLayout.BELOW, R.id.featuringHeader);
                list.setLayoutParams(params);
                FeaturingAdsAdapter featuringAdsAdapter = new FeaturingAdsAdapter((Activity) mContext, classified.getFeaturingAds());
                list.setAdapter(featuringAdsAdapter);
                // The tag is set on each bind so that a recycled row's header opens the dealer of
                // the ad shown now, not of an earlier one.
                featuringHeader.setTag(classified);
                featuringHeader.setOnClickListener(mOnLoadMoreClick);
            } else {
                // Hiding the section matters for recycled rows: without it a row that once showed
                // featuring ads would keep them for an ad that has none.
                if (itemFeaturingAd != null) {
                    itemFeaturingAd.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.i("", "");
        }
    }

    /**
     * Binds the row after the base class has bound its part. If classified is null, only the
     * delimiter line is changed. Otherwise the steps are background, text, images and finally the
     * featuring-ads section.
     */
    @Override
    public void setData(int position, Classified classified) {
        super.setData(position, classified);

        View delimiterLine = root.findViewById(R.id.delimiter_line);
        if (delimiterLine != null) {
            root.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
        }

        // Everything below needs a non-null ad; for null, the row keeps whatever it last showed
        // apart from the base-class binding.
        if (classified != null) {
            // Featured and new gives dark blue, featured but not new gives red, and not featured
            // gives white. Every branch sets a background, so a recycled row never keeps the
            // previous ad's colour.
            if (classified.getFeatured()) {
                if (classified.getNew()) {
                    root.setBackgroundResource(R.color.ad_dark_blue_background);
                } else {
                    root.setBackgroundResource(R.color.ad_red_background);
                }
            } else {
                root.setBackgroundColor(Color.WHITE);
            }

            // Items from both columns are joined with " | ", and the separator is only written
            // before the second and later items. For example, first column ["A", "B"] and second
            // ["C"] give "A | B | C". If both lists are null or empty the text is cleared.
            StringBuffer sb = new StringBuffer();
            String delimeter = "";
            if (classified.getFirstColumn() != null) {
                for (int i = 0; i < classified.getFirstColumn().size(); i++) {
                    sb.append(delimeter);
                    sb.append(classified.getFirstColumn().get(i));
                    delimeter = " | ";
                }
            }
            if (classified.getSecondColumn() != null) {
                for (int i = 0; i < classified.getSecondColumn().size(); i++) {
                    sb.append(delimeter);
                    sb.append(classified.getSecondColumn().get(i));
                    delimeter = " | ";
                }
            }
            listDetailLeftSearch.setText(sb.toString());

            // One placeholder drawable is shared by all image loads below, and by the
            // IllegalArgumentException fallback.
            Drawable placeholder = mContext.getResources().getDrawable(R.drawable.no_photo);
            try {

                String firstUrl = "";
                String secondUrl = "";
                String thirdUrl = "";
                String fourthUrl = "";
                String fifthUrl = "";

                // The device type picks both the image size suffix and the number of small slots:
                // four small images on a tablet, two on a phone.
                if (Util.isTablet(PA.getContext())) {
                    // Only the first, big image gets the dealer-watermark variant. For example,
                    // base "x" with a watermark gives "x-1920x1080-dw.jpg", while the other images
                    // stay "…-1920x1080.jpg".
                    String append = "-1920x1080.jpg";
                    if (classified.getDealerWatermark()) {
                        append = "-1920x1080-dw.jpg";
                    }
                    firstUrl = classified.getAdImages().get(0) + append;
                    secondUrl = classified.getAdImages().get(1) + "-1920x1080.jpg";
                    thirdUrl = classified.getAdImages().get(2) + "-1920x1080.jpg";
                    fourthUrl = classified.getAdImages().get(3) + "-1920x1080.jpg";
                    // Index 4 is used only when the count is above 4. Otherwise the bottom-right
                    // slot shows the same image as bottom-left.
                    if (classified.getAdImages().getImagesCount() > 4) {
                        fifthUrl = classified.getAdImages().get(4) + "-1920x1080.jpg";
                    } else {
                        fifthUrl = classified.getAdImages().get(3) + "-1920x1080.jpg";
                    }
                } else {
                    // Phone sizes follow the same rule as the tablet branch, with the 800x600
                    // suffix. For example, base "x" with a watermark gives "x-800x600-dw.jpg" for
                    // the big image.
                    String append = "-800x600.jpg";
                    if (classified.getDealerWatermark()) {
                        append = "-800x600-dw.jpg";
                    }
                    firstUrl = classified.getAdImages().get(0) + append;
                    secondUrl = classified.getAdImages().get(1) + "-800x600.jpg";
                    thirdUrl = classified.getAdImages().get(2) + "-800x600.jpg";
                    if (classified.getAdImages().getImagesCount() > 3) {
                        fourthUrl = classified.getAdImages().get(3) + "-800x600.jpg";
                    }
                }

                Log.i("IMGDBG4", "1: " + firstUrl);
                Log.i("IMGDBG4", "2: " + secondUrl);
                Log.i("IMGDBG4", "3: " + thirdUrl);

                // Copy into a local variable that is never reassigned, so the anonymous callback
                // can capture the URL for its error report.
                String finalFirstUrl = firstUrl;
                Picasso.get()
                        .load(firstUrl)
                        .placeholder(placeholder)
                        .into(listImageSearchBig, new Callback() {
                            @Override
                            public void onSuccess() {
                                // Posting defers the resize until the big image has gone through
                                // layout, so `getHeight()` returns the measured size rather than a
                                // height from before the image loaded.
                                listImageSearchBig.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The small-image columns are sized to the height of the
                                        // big-image area so both sides line up. These containers
                                        // are looked up from root because the layout variant may
                                        // or may not include them.
                                        LinearLayout smallImagesContainer = root.findViewById(R.id.smallImagesContainer);
                                        LinearLayout smallImagesContainer2 = root.findViewById(R.id.smallImagesContainer2);
                                        if (smallImagesContainer != null) {
                                            // The big-image container's height is preferred; if
                                            // the layout has no such container, the big image's
                                            // own height is used instead.
                                            RelativeLayout imagesContainer = root.findViewById(R.id.bigImageContainer);
                                            if (imagesContainer != null) {
                                                // One params object is reused for both columns;
                                                // MATCH_PARENT width and the measured height are
                                                // applied to each of them.
                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imagesContainer.getHeight());
                                                smallImagesContainer.setLayoutParams(layoutParams);
                                                if (smallImagesContainer2 != null) {
                                                    smallImagesContainer2.setLayoutParams(layoutParams);
                                                }
                                            } else {
                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listImageSearchBig.getHeight());
                                                smallImagesContainer.setLayoutParams(layoutParams);
                                                if (smallImagesContainer2 != null) {
                                                    smallImagesContainer2.setLayoutParams(layoutParams);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed load is recorded as a non-fatal Crashlytics exception
                                // carrying the URL. The three custom keys are set just before
                                // `recordException`, so they carry this failure's values when it
                                // is recorded.
                                PaCrashlyticsException ex = new PaCrashlyticsException(
                                        "Greska pri ucitavanju slika", 1, finalFirstUrl);

                                // Custom keys are global to the Crashlytics instance, so each
                                // later failure overwrites these values.
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                        });


                // Tablet: the four remaining URLs go to the four small slots. Slot order is
                // top-left, top-right, bottom-left, bottom-right, for indices 1 to 4 (or 1, 2, 3,
                // 3).
                if (Util.isTablet(PA.getContext())) {
                    String finalSecondUrl = secondUrl;
                    Picasso.get()
                            .load(secondUrl)
                            .placeholder(placeholder)
                            .into(xlAdSmallTopLeft, new Callback() {
                                // Nothing extra is needed on success for the small images; only
                                // the big image triggers the container resize.
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalSecondUrl);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });

                    String finalThirdUrl = thirdUrl;
                    Picasso.get()
                            .load(thirdUrl)
                            .placeholder(placeholder)
                            .into(xlAdSmallTopRight, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalThirdUrl);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });

                    String finalFourthUrl = fourthUrl;
                    Picasso.get()
                            .load(fourthUrl)
                            .placeholder(placeholder)
                            .into(xlAdSmallBottomLeft, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalFourthUrl);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });


                    String finalFifthUrl = fifthUrl;
                    Picasso.get()
                            .load(fifthUrl)
                            .placeholder(placeholder)
                            .into(xlAdSmallBottomRight, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalFifthUrl);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });

                } else {
                    // Phone: only the second and third URLs are loaded, into the top and bottom
                    // small slots.
                    String finalSecondUrl1 = secondUrl;
                    Picasso.get()
                            .load(secondUrl)
                            .placeholder(placeholder)
                            .into(listImageSearchSmallTop, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalSecondUrl1);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });

                    String finalThirdUrl1 = thirdUrl;
                    Picasso.get()
                            .load(thirdUrl)
                            .placeholder(placeholder)
                            .into(listImageSearchSmallBottom, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    PaCrashlyticsException ex = new PaCrashlyticsException(
                                            "Greska pri ucitavanju slika", 1, finalThirdUrl1);

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            });
                }

            } catch (IllegalArgumentException ex) {
                listImageSearchBig.setImageDrawable(placeholder);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs after the image block even if it threw, because both catches above let the
            // method continue.
            checkFeaturingAds(classified);

        }
    }

    /**
     * Click handler for the featuring header: it opens the dealer page for the ad stored in the
     * clicked view's tag and logs an analytics event.
     */
    View.OnClickListener mOnLoadMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the Classified set in `checkFeaturingAds`; this listener is only attached
            // there, so the tag is always one.
            Classified classified = (Classified) v.getTag();
            Intent dealerPageIntent = new Intent(mContext, DealerPage.class);
            // The dealer id comes from the ad's `sid` string; `Integer.parseInt` throws
            // NumberFormatException if it is not a decimal integer, and nothing here catches it.
            dealerPageIntent.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(classified.getSid()));
            dealerPageIntent.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");

            // The analytics event is sent only when the application returns a tracker. After that
            // the dealer page is started for a result with `DealerPage.DEALER_PAGE_CODE`, so the
            // host Activity can tell this result apart in `onActivityResult`.
            Tracker tracker = ((PA) ((Activity) mContext).getApplication()).getDefaultTracker();
            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Isticanje ponude")
                        .setAction("click")
                        .setLabel("Otvoreni svi oglasi")
                        .build());
            }

            ((Activity) mContext).startActivityForResult(dealerPageIntent, DealerPage.DEALER_PAGE_CODE);
        }
    };
}
