/*
 * Binds one ClassifiedMyAds record onto a list row, using child views that are looked up once from
 * the passed-in itemView and kept in fields. setData drives the work: it shows the advertiser area
 * as a logo, as text or not at all, and changes the row's weight sum to match. It fills the title,
 * subtitle, price and struck-through old price, then posts runnables that resize columns and icons
 * once layout has measured the views. It colours the row from its featured and new flags, starts
 * the thumbnail load, and lets the top-offer check override the background. A failed image load is
 * reported to Crashlytics and retried twice: first through Glide with simpler options, then by
 * reading the URL stream directly.
 */
package com.taltenor.android.pa.ui.myAds.topOffer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;

public class RegularAdHolderPreview {


    /**
     * Its weight sum is switched between 3 and 2 by prepareSpaceForLogo and clearSpaceForLogo, and
     * its measured height feeds the top-offer height calculation.
     */
    private LinearLayout firstSecondCont;
    private RecyclerView list;
    private RelativeLayout featuringHeader;
    protected LinearLayout header;
    protected LinearLayout oneAd;
    protected ImageView listImageSearch;
    protected TextView listTitleSearch;
    protected TextView listDetailSearch;
    protected View itemFeaturingAd;
    protected RelativeLayout priceContainer;
    protected TextView perPartTxt;
    protected TextView perSetTxt;
    protected TextView locationTxt;
    protected TextView currentPriceTxt;
    protected TextView discountedFromTxt;
    protected LinearLayout firstColumnContainer;
    protected LinearLayout secondColumnContainer;
    protected View delimiterLine;
    protected View advertiserContainer;
    protected TextView advertiserTxt;
    protected ImageView logoImg;
    protected ImageView topOfferLogo;
    protected RelativeLayout detailsContainer;


    /**
     * Created with no arguments, so it posts to the looper of the thread that built this holder;
     * the image-failure handler uses it to defer reporting and the retry until the Glide callback
     * has returned.
     */
    Handler handler = new Handler();
    /**
     * Records perContainer's weight the first time the layout runnable collapses that column. It
     * is captured only while still 0f, so a later call cannot overwrite it with the zero left on
     * perContainer.
     */
    float weight = 0f;
    Activity activity;
    View itemView;

    /**
     * The clicked view's tag must be a Classified whose getSid is a numeric string, or the cast or
     * parseInt throws. It opens DealerPage for that dealer with an empty logo and sends an
     * analytics event only when the application's tracker exists. The activity's Application must
     * be PA for the cast to succeed.
     */
    View.OnClickListener mOnLoadMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Classified cl = (Classified) v.getTag();
            Intent i = new Intent(activity, DealerPage.class);
            i.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(cl.getSid()));
            i.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
            Tracker mTracker = ((PA) activity.getApplication()).getDefaultTracker();
            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Isticanje ponude").setAction("click")
                        .setLabel("Otvoreni svi oglasi").build());
            }

            // Started for a result with DEALER_PAGE_CODE, so the hosting activity can react when
            // the dealer page closes.
            activity.startActivityForResult(i, DealerPage.DEALER_PAGE_CODE);
        }
    };


    /**
     * findViews is called from the constructor, so an override in a subclass runs before that
     * subclass's own field initializers.
     */
    public RegularAdHolderPreview(View itemView, Activity activity) {
        this.itemView = itemView;
        this.activity = activity;

        findViews(itemView);
    }

    /**
     * An id that is missing from the inflated layout leaves its field null. setData checks some of
     * these fields for null, but it uses currentPriceTxt, priceContainer, discountedFromTxt and
     * logoImg directly, so the layout must provide them.
     */
    protected void findViews(View itemView) {
        list = (RecyclerView) itemView.findViewById(R.id.list);
        featuringHeader = (RelativeLayout) itemView.findViewById(R.id.featuringHeader);
        itemFeaturingAd = itemView.findViewById(R.id.item_featuring_ad);
        header = (LinearLayout) itemView.findViewById(R.id.header);
        priceContainer = (RelativeLayout) itemView.findViewById(R.id.priceContainer);
        listTitleSearch = (TextView) itemView.findViewById(R.id.list_title_search);
        listDetailSearch = (TextView) itemView.findViewById(R.id.list_detail_search);
        currentPriceTxt = (TextView) itemView.findViewById(R.id.currentPriceTxt);
        discountedFromTxt = (TextView) itemView.findViewById(R.id.discountedFromTxt);
        perPartTxt = (TextView) itemView.findViewById(R.id.perPartTxt);
        perSetTxt = (TextView) itemView.findViewById(R.id.perSetTxt);
        locationTxt = (TextView) itemView.findViewById(R.id.locationTxt);
        oneAd = (LinearLayout) itemView.findViewById(R.id.oneAd);
        firstColumnContainer = (LinearLayout) itemView.findViewById(R.id.firstColumnContainer);
        secondColumnContainer = (LinearLayout) itemView.findViewById(R.id.secondColumnContainer);
        listImageSearch = (ImageView) itemView.findViewById(R.id.list_image_search);
        itemFeaturingAd = itemView.findViewById(R.id.item_featuring_ad);
        delimiterLine = itemView.findViewById(R.id.delimiter_line);
        advertiserContainer = itemView.findViewById(R.id.advertiserContainer);
        advertiserTxt = (TextView) itemView.findViewById(R.id.advertiserTxt);
        logoImg = (ImageView) itemView.findViewById(R.id.logoImg);
        topOfferLogo = (ImageView) itemView.findViewById(R.id.topOfferLogo);
        detailsContainer = (RelativeLayout) itemView.findViewById(R.id.detailsContainer);
        firstSecondCont = (LinearLayout) itemView.findViewById(R.id.firstSecondCont);
    }

    public void setData(ClassifiedMyAds cl) {
        // A null record skips all binding, but the delimiter line is still shown before the early
        // return further down.
        if (cl != null) {
            //priprem lay-out
            if (advertiserContainer != null) {
                // Both advertiser views are hidden first, so state from an earlier setData call
                // does not carry over into this one.
                logoImg.setVisibility(View.INVISIBLE);
                advertiserTxt.setVisibility(View.GONE);
                // Cases: null search type or "none" hides the container and sets the weight sum to
                // 2; "logo" in any case shows the logo loaded from getSearchValue; any other value
                // shows the text view. The last two set the weight sum to 3.
                if (cl.getSearchType() != null) {
                    prepareSpaceForLogo();
                    advertiserContainer.setVisibility(View.VISIBLE);
                    if ("logo".equalsIgnoreCase(cl.getSearchType())) {
                        logoImg.setVisibility(View.VISIBLE);
                        // Glide rejects loads for a destroyed activity, so no load is started once
                        // the activity is finishing.
                        if (!activity.isFinishing()) {
                            Glide
                                    .with(activity)
                                    .load(cl.getSearchValue())
                                    .into(logoImg);
                        }
                    } else {
                        if (!"none".equalsIgnoreCase(cl.getSearchType())) {
                            advertiserTxt.setVisibility(View.VISIBLE);
                        } else {
                            advertiserContainer.setVisibility(View.GONE);
                            clearSpaceForLogo();
                        }
                    }
                } else {
                    advertiserContainer.setVisibility(View.GONE);
                    clearSpaceForLogo();
                }
            }
            if (listTitleSearch != null) {
                if (cl.getTitle() != null) {
                    // The title may carry HTML markup or entities, which fromHtml renders as
                    // styled text.
                    listTitleSearch.setText(Html.fromHtml(cl.getTitle()));
                } else {
                    listTitleSearch.setText("");
                }
            }

            if (listDetailSearch != null) {
                if (cl.getSubtitle() != null) {
                    listDetailSearch.setVisibility(View.VISIBLE);
                    listDetailSearch.setText(Html.fromHtml(cl.getSubtitle()));
                } else {
                    // The old text is cleared as well as hidden, so a later rebind that shows the
                    // view again never displays stale content.
                    listDetailSearch.setText("");
                    listDetailSearch.setVisibility(View.GONE);
                }
            }

            if (this.perSetTxt != null && this.perPartTxt != null) {
                // Per-part and per-set labels are always hidden in this preview, whatever the
                // record holds.
                this.perSetTxt.setVisibility(View.GONE);
                this.perPartTxt.setVisibility(View.GONE);
            }
            // This placeholder stays when getPrice is null. The posted runnable compares against
            // the same literal to choose which width to measure, so both strings must match
            // exactly.
            this.currentPriceTxt.setText("Po dogovoru");
            if (this.discountedFromTxt != null) {
                if (cl.getDiscountedFrom() != null) {
                    this.discountedFromTxt.setVisibility(View.VISIBLE);
                    // The strike-through flag is OR'd onto the existing paint flags so other flags
                    // are kept. A red price background marks a discount and a yellow one marks a
                    // plain price.
                    this.discountedFromTxt.setPaintFlags(this.discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    this.discountedFromTxt.setText(String.valueOf(cl.getDiscountedFrom()));
                    if (this.currentPriceTxt != null) {
                        this.currentPriceTxt.setBackgroundColor(activity.getResources().getColor(R.color.price_red));
                    }
                } else {
                    this.discountedFromTxt.setVisibility(View.GONE);
                    if (this.currentPriceTxt != null) {
                        this.currentPriceTxt.setBackgroundColor(activity.getResources().getColor(R.color.price_yellow));
                    }
                }
            }
            if (this.currentPriceTxt != null && cl.getPrice() != null) {
                // With at most two fraction digits and commas turned into dots, 1500 becomes
                // "1.500 €" and 99.5 becomes "99.5 €" under default-locale formatting.
                String price = new DecimalFormat("###,###.##").format(cl.getPrice()).replace(",", ".");
                this.currentPriceTxt.setText(price + " €");
            }


            // Once laid out, rebalance the title and price column weights to fit the rendered price
            this.currentPriceTxt.post(new Runnable() {
                @Override
                public void run() {
                    // Both containers are looked up inside the runnable. If either is missing, the
                    // column collapse is skipped but the price sizing below still runs.
                    RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.perContainer);
                    LinearLayout titleContainer = (LinearLayout) itemView.findViewById(R.id.titleContainer);
                    if (titleContainer != null && relativeLayout != null) {
                        float titleWeight = ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight;
                        // A title weight under 0.6 absorbs perContainer's weight and perContainer
                        // is hidden. For example, title 0.5 and per 0.2 become title 0.7 and per
                        // 0, so a later run sees 0.7 and does nothing.
                        if (titleWeight < 0.6f) {
                            if (weight == 0f) {
                                weight = ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).weight;
                            }
                            relativeLayout.setVisibility(View.GONE);
                            ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight = ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight + ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).weight;
                            titleContainer.invalidate();
                            ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).weight = 0f;
                        }
                    }


                    // For the placeholder text, the width of the tmpTmp view is measured instead
                    // of the price view's own width.
                    int priceWidth = currentPriceTxt.getWidth();
                    if ("Po dogovoru".equalsIgnoreCase(currentPriceTxt.getText().toString())) {
                        TextView tv = (TextView) itemView.findViewById(R.id.tmpTmp);
                        if (tv != null) {
                            priceWidth = tv.getWidth();
                        }
                    }
                    // The price weight becomes its share of PA.WIDTH plus 0.05, and the title
                    // takes the difference so the two keep their combined weight. For example, a
                    // float width of 1080 and a 216-pixel price give 0.25; an old price weight of
                    // 0.3 hands 0.05 to the title.
                    if (priceWidth != priceContainer.getWidth()) {
                        float newWeight = priceWidth / PA.WIDTH + 0.05f;
                        LinearLayout.LayoutParams priceParams = ((LinearLayout.LayoutParams) priceContainer.getLayoutParams());
                        float titleWeightdif = priceParams.weight - newWeight;
                        if (titleContainer != null) {
                            ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight += titleWeightdif;
                            titleContainer.invalidate();
                        }
                        priceParams.weight = newWeight;
                        priceContainer.setLayoutParams(priceParams);
                    }

                    // Replaces the price view's params outright so it hugs the top-right corner at
                    // its natural size, whatever rules it carried before.
                    RelativeLayout.LayoutParams currentPriceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    currentPriceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    currentPriceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    currentPriceTxt.setLayoutParams(currentPriceParams);
                    RelativeLayout.LayoutParams discountedParams = (RelativeLayout.LayoutParams) discountedFromTxt.getLayoutParams();
                    // Measured in characters: when the old price string is longer, it wraps its
                    // own content; otherwise it takes the price's width and is centred within it.
                    if (currentPriceTxt.getText().length() < discountedFromTxt.getText().length()) {
                        discountedParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        discountedParams.width = priceWidth;
                    }
                    discountedParams.addRule(RelativeLayout.ALIGN_RIGHT);
                    discountedFromTxt.setGravity(Gravity.CENTER);
                    discountedFromTxt.setLayoutParams(discountedParams);
                }
            });

            // The featured and new background set below overwrites the one chosen here, which is
            // why the check runs again at the end of setData.
            checkIfTheAdIsTopOffer(cl);
        }


        // Runs for null records too, so the delimiter is visible even when nothing else was bound.
        if (itemView.findViewById(R.id.delimiter_line) != null) {
            itemView.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
        }
        if (cl == null) {
            return;
        }
        if (locationTxt != null && cl.getCity() != null) {
            locationTxt.setText(cl.getCity());
            // Posted so the text view has a measured height. The icon is then sized from it: a
            // 40-pixel-high line gives a 36×32 icon, centred vertically.
            locationTxt.post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.locationIcon);
                    if (imageView != null) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (locationTxt.getHeight() * 0.9f), (int) (locationTxt.getHeight() * 0.8f));
                        params.gravity = Gravity.CENTER_VERTICAL;
                        imageView.setLayoutParams(params);
                    }
                }
            });
        }

        // Featured and new gives dark blue; featured only gives red; new only gives light blue;
        // neither gives the normal list colour. A null getNew counts as not new because
        // Boolean.TRUE.equals is used.
        if (cl.getFeatured() != null) {
            if (Boolean.TRUE.equals(cl.getNew())) {
                itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_dark_blue_background));
            } else {
                itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_red_background));
            }

        } else {
            if (Boolean.TRUE.equals(cl.getNew())) {
                itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_light_blue_background));
            } else {
                itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.List_background_color));
            }
        }

        loadImage(cl);
        // Repeated after the flag-based background so that a top-offer drawable takes precedence
        // over it.
        checkIfTheAdIsTopOffer(cl);
    }

    /**
     * The image string is a base name. "-800x600.jpg" is appended, then Util.oldSize is swapped
     * for Util.bigSize on ten-inch tablets or large-hdpi devices, and for Util.newSize otherwise.
     */
    protected void loadImage(ClassifiedMyAds cl) {
        String sizeOfImage = "";
        try {
            // Missing image strings, or ones shorter than 10 characters, mean there is no photo.
            // The no_photo drawable is shown and nothing is loaded.
            if (cl.getImages() == null || cl.getImages().length() < 10) {
                listImageSearch.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_photo));
                return;
            }
            sizeOfImage = cl.getImages() + "-800x600.jpg";
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sizeOfImage = cl.getImages() + "-800x600.jpg";
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (Util.isTenInchTablet(activity) || activity.getResources().getBoolean(R.bool.isLargeHdpi)) {
            if (sizeOfImage != null) {
                sizeOfImage = sizeOfImage.replace(Util.oldSize, Util.bigSize);
            }
        } else {
            if (sizeOfImage != null) {
                sizeOfImage = sizeOfImage.replace(Util.oldSize, Util.newSize);
            }
        }
        // An effectively final copy that the nested listeners and runnables can capture.
        final String finalUrl = sizeOfImage;
        Drawable drawable = activity.getResources().getDrawable(R.drawable.no_photo);
        if (sizeOfImage != null && !sizeOfImage.isEmpty()) {
            try {
                // First attempt: centre-cropped, 30-second timeout, high priority, with no_photo
                // used both while loading and on error.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .timeout(30000)
                        .placeholder(drawable)
                        .error(drawable)
                        .priority(Priority.HIGH);
                Glide.with(activity)
                        .load(sizeOfImage)
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(final GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                handler.post(new Runnable() {
                                    @Override

                                    public void run() {
                                        // Custom keys are set before recordException so they are
                                        // attached to this report. The message key is set only
                                        // when Glide supplied an exception.
                                        PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 0, finalUrl);
                                        if (e != null) {
                                            FirebaseCrashlytics.getInstance().setCustomKey("error", e.getMessage());
                                        }
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(exception);
                                        // Retry with a plain Glide load, then fall back to fetching the stream directly
                                        if (activity != null && !activity.isFinishing())
                                            ((NavigationDrawerActivity) activity).runOnUI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Second attempt: same timeout and fallback
                                                    // drawable, but no centre crop and no raised
                                                    // priority.
                                                    Glide.with(activity)
                                                            .load(finalUrl)
                                                            .apply(RequestOptions.errorOf(drawable).error(drawable).placeholder(drawable).timeout(30000))
                                                            .listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(final GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                                                    PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 0, finalUrl);
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("error", e.getMessage());
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                                                    FirebaseCrashlytics.getInstance().recordException(exception);
                                                                    ((NavigationDrawerActivity) activity).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                InputStream is = (InputStream) new URL(finalUrl).getContent();
                                                                                Drawable d;
                                                                                try {
                                                                                    d = Drawable.createFromStream(is, "src");
                                                                                } finally {
                                                                                    is.close();
                                                                                }
                                                                                listImageSearch.setImageDrawable(d);
                                                                            } catch (Exception e3) {
                                                                                PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
                                                                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                                                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                                                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                                                                FirebaseCrashlytics.getInstance().recordException(exception);
                                                                            }
                                                                        }
                                                                    }, 300);
                                                                    // Returning false lets Glide apply the error
                                                                    // drawable while the direct fetch is pending.
                                                                    return false;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                    return false;
                                                                }
                                                            })
                                                            .into(listImageSearch);
                                                }
                                            });

                                    }
                                });

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(listImageSearch);
            } catch (Exception e2) {
                listImageSearch.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Used together with the advertiser container's visibility in setData: 3 while that container
     * is shown.
     */
    protected void prepareSpaceForLogo() {
        firstSecondCont.setWeightSum(3f);
    }

    /**
     * Returns the weight sum to 2 whenever setData hides the advertiser container.
     */
    protected void clearSpaceForLogo() {
        firstSecondCont.setWeightSum(2f);
    }

    protected void checkIfTheAdIsTopOffer(ClassifiedMyAds cl) {
        // Top offers get the new-style background when getNew is true, and the gold one otherwise,
        // including when getNew is null.
        if (cl.getFeaturedTopOffer()) {
            if (cl.getNew() != null && cl.getNew()) {
                itemView.setBackgroundResource(R.drawable.top_offer_new_bgd);
            } else {
                itemView.setBackgroundResource(R.drawable.top_offer_gold_bgd);
            }

            if (topOfferLogo != null) {
                // Posted so heights are measured first; the details area then takes the larger of
                // the image height and the title block plus location line. For example, an image
                // of 200 against 120 + 30 gives 200.
                detailsContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int biggest = Math.max(listImageSearch.getHeight(), (firstSecondCont.getHeight() + locationTxt.getHeight()));
                        detailsContainer.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, biggest));
                    }
                });
                topOfferLogo.setVisibility(View.VISIBLE);
            }
        } else {
            if (topOfferLogo != null) {
                // Hidden for non-top offers so a row that was earlier bound as a top offer does
                // not keep the badge.
                topOfferLogo.setVisibility(View.GONE);
            }
        }
    }
}
