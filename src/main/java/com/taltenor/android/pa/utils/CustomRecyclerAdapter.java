/*
 * Adapter that turns one page of classified-ad search results into a RecyclerView of mixed rows:
 * regular and XL ads, top ads, specialised-seller cards, ad-manager banner slots, embedded views
 * and a paging footer. The list classifiedsAnFooter holds objects of different runtime types.
 * getItemViewType maps each object to a view type, onCreateViewHolder maps that type to a holder
 * subclass, and each holder's setData reads the same entry back by position. Paging counters and
 * the three loaded banner views live in adapter fields, so holders can be recycled without losing
 * them. Saving and unsaving an ad run through login, terms and consent checks before the pick or
 * unpick service is called, and then row 0 is refreshed.
 */
package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.HomeFeaturedAd;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.SpecializedSeller;
import com.taltenor.android.pa.rest.model.TopSearchAd;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.PickAdsService;
import com.taltenor.android.pa.rest.services.UnPickAdsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.TermsOfUseActivity;
import com.taltenor.android.pa.ui.dialog.ConsentsDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivityWithAds;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.UniversalHolder> {
    /**
     * Results per page in all footer arithmetic: page n covers elements (n-1)*25+1 to n*25, so
     * page 3 covers 51 to 75 unless the total is smaller.
     */
    private static final int PAGE_ELEMENTS = 25;
    /**
     * Used both as the Integer marker appended to the list and as the view type returned for it,
     * so the footer is found by value equality with this constant.
     */
    public static final int NEXT_PREV = 4;
    /**
     * Receives row clicks and footer paging requests; every call site checks it for null first, so
     * a null listener turns those actions into no-ops.
     */
    ICustomListListener listener;
    Activity mActivity;
    public AdUser mAds;
    /**
     * Category id that decides which infobox tag a top-list ad shows; see
     * provideInfoDependOnCategory.
     */
    private int catId;
    /**
     * Paging state exposed to the owning screen. Footer clicks copy the current values into the
     * mPrevious fields and then move page and start element together, the start always by
     * PAGE_ELEMENTS per page.
     */
    public int mPageNumber = 1;
    public int mPreviousPageNumber = 1;
    public int mStartElementNumber = 1;
    public int mPreviousStartElementNumber = 1;
    /**
     * Set to true by each footer page click; this adapter never sets it back to false.
     */
    public boolean doNotCloseSearchResScreen = false;
    /**
     * Elapsed-realtime stamps of the last accepted previous and next clicks; FooterHolder.onClick
     * compares them to drop repeated taps within one second.
     */
    private long mPreviousLastClickTime = 0;
    private long mNextLastClickTime = 0;
    /**
     * When true, every Classified row is styled as a top offer whatever its own flag says; only
     * the five-argument constructor sets it.
     */
    boolean isTopOffer = false;
    /**
     * View type for list entries that are themselves View objects, bound by ViewHolder.
     */
    public int VIEW_ITEM = -2;
    /**
     * One drawable reused as placeholder, error image and explicit no-photo image by the
     * single-image loads.
     */
    Drawable noPhoto;
    RequestOptions options;
    LayoutInflater mInflater;
    /**
     * Footer sizes built from the screen width in init: 45 percent, 20 percent and zero width, all
     * at full parent height. On a 1080 px wide screen that gives 486, 216 and 0 px.
     */
    FrameLayout.LayoutParams mLayoutParams;
    FrameLayout.LayoutParams mLayoutParamsHalf;
    FrameLayout.LayoutParams mLayoutParamsZero;
    private DecimalFormat myFormatter;
    public int selectedAdId;

    /**
     * Backing list; the runtime type of each entry picks its row: Classified, TopSearchAd,
     * HomeFeaturedAd, SpecializedSeller, AdPositionEnum, View, the NEXT_PREV Integer, or null for
     * the banner slot. init adds only Classified objects, the null slot and the marker, so the
     * other entry types arrive through this public field.
     */
    public List<Object> classifiedsAnFooter;

    /**
     * Builds an adapter with top-offer styling left off.
     */
    public CustomRecyclerAdapter(Activity activity, int catId, AdUser ads, ICustomListListener listener) {
        init(activity, catId, ads, listener);
    }

    /**
     * Same as the four-argument constructor, but it can force top-offer styling; the flag is set
     * before init so it applies from the first bind.
     */
    public CustomRecyclerAdapter(Activity activity, int catId, AdUser ads, boolean isTopOffer, ICustomListListener listener) {
        this.isTopOffer = isTopOffer;
        init(activity, catId, ads, listener);
    }

    /**
     * Fills the backing list and prepares the shared drawable, footer sizes and Glide options. A
     * null ads argument returns at once and leaves every field at its default, the list included,
     * so the adapter needs non-null ads before it is attached.
     */
    private void init(Activity activity, int catId, AdUser ads, ICustomListListener listener) {
        if (ads == null) {
            return;
        }

        this.catId = catId;
        this.listener = listener;
        mActivity = activity;
        mAds = ads;
        mInflater = LayoutInflater.from(mActivity);

        classifiedsAnFooter = new ArrayList<>();
        // The banner slot and the paging footer are added only when the host is this activity
        // type; any other host gets just the ads.
        final boolean isNavigationDrawerActivityWithAds = activity instanceof NavigationDrawerActivityWithAds;

        if (mAds.getClassifieds() != null) {
            // Null classifieds are skipped, so among entries added here a null can only be the
            // banner slot inserted below.
            for (Classified c : mAds.getClassifieds()) {
                if (c != null) {
                    classifiedsAnFooter.add(c);
                }
            }

            if (isNavigationDrawerActivityWithAds) {
                // prazno mesto posle 4. oglasa se prikazuje kao baner
                if (classifiedsAnFooter.size() > 4) {
                    // Inserting at index 4 pushes the fifth ad down one place and makes the banner
                    // the fifth row. With ten ads the list becomes ads at 0-3, null at 4 and ads
                    // at 5-10. The null fails every instanceof check in getItemViewType and falls
                    // through to TYPE_SEARCH, which gives a SearchHolder. With four or fewer ads
                    // no slot is added.
                    int posZa4 = 4;
                    classifiedsAnFooter.add(posZa4, null);
                }

                // The footer marker goes in last and is autoboxed to an Integer, which
                // getItemViewType matches by value.
                classifiedsAnFooter.add(NEXT_PREV);
            }
        }

        if (classifiedsAnFooter == null) {
            classifiedsAnFooter = new ArrayList<>();
        }

        // Grouping pattern with German symbols, so groups are separated by dots rather than
        // commas.
        myFormatter = new DecimalFormat("###,###,###");
        myFormatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.GERMANY));
        noPhoto = mActivity.getResources().getDrawable(R.drawable.no_photo);


        // The screen width in pixels drives the three footer layout sizes below.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size2 = new Point();
        display.getSize(size2);
        int width = size2.x;
        mLayoutParams = new FrameLayout.LayoutParams((int) (width * 0.45f), FrameLayout.LayoutParams.MATCH_PARENT);
        mLayoutParamsHalf = new FrameLayout.LayoutParams((int) (width * 0.2f), FrameLayout.LayoutParams.MATCH_PARENT);
        mLayoutParamsZero = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);

        // Shared Glide options for single-image rows: centre crop, a 30 second timeout, no-photo
        // as placeholder and error image, and high priority.
        options = new RequestOptions()
                .centerCrop()
                .timeout(30 * 1000)
                .placeholder(noPhoto)
                .error(noPhoto)
                .priority(Priority.HIGH);
    }

    /**
     * Base holder. setData is the single bind hook that onBindViewHolder calls with the adapter
     * position; subclasses override it to read their own entry from classifiedsAnFooter.
     */
    public class UniversalHolder extends RecyclerView.ViewHolder {
        public UniversalHolder(View view) {
            super(view);
        }

        public void setData(int position) {

        }
    }

    /**
     * Holder for an empty layout, returned by onCreateViewHolder for any view type it does not
     * know; it keeps the empty setData.
     */
    public class EmptyHolder extends UniversalHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for regular and featuring Classified ads. On top of AdItemHolder it adds two text
     * columns, location, state-based background colours and one main image.
     */
    public class RegularAdHolder extends AdItemHolder {
        private LinearLayout firstSecondCont;

        /**
         * Runs from the AdItemHolder constructor, before this class's own field initialisers.
         * firstSecondCont has no initialiser, so the value assigned here is kept; giving it one,
         * even = null, would overwrite the lookup after super returns.
         */
        @Override
        protected void findViews(View view) {
            super.findViews(view);
            firstSecondCont = (LinearLayout) view.findViewById(R.id.firstSecondCont);
        }

        public RegularAdHolder(View view) {
            super(view);
        }

        /**
         * Binds the shared AdItemHolder parts first, then columns, location, background and image.
         * It ends with the top-offer check again so that its background replaces the colour chosen
         * here.
         */
        @Override
        public void setData(int position) {
            super.setData(position);

            // The delimiter is looked up on each bind because some layouts lack it.
            if (itemView.findViewById(R.id.delimiter_line) != null) {
                itemView.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
            }

            // This cast relies on getItemViewType sending only Classified entries to this holder.
            final Classified c = (Classified) classifiedsAnFooter.get(position);

            // ubaci podatke u red

            if (firstColumnContainer != null) {
                // Each column is cleared and rebuilt with one black TextView per string; a null
                // list leaves the container untouched.
                if (c.getFirstColumn() != null) {
                    firstColumnContainer.removeAllViews();
                    for (int i = 0; i < c.getFirstColumn().size(); i++) {
                        TextView txt = new TextView(mActivity);
                        txt.setText(c.getFirstColumn().get(i));
                        txt.setTextColor(Color.BLACK);
                        firstColumnContainer.addView(txt);
                    }
                }
            }
            if (secondColumnContainer != null) {
                if (c.getSecondColumn() != null) {
                    secondColumnContainer.removeAllViews();
                    for (int i = 0; i < c.getSecondColumn().size(); i++) {
                        TextView txt = new TextView(mActivity);
                        txt.setText(c.getSecondColumn().get(i));
                        txt.setTextColor(Color.BLACK);
                        secondColumnContainer.addView(txt);
                    }
                }
            }

            if (locationTxt != null) {
                if (c.getCity() != null) {
                    // Top-offer layouts carry a second location text and icon. A featured top
                    // offer uses that pair when it exists; otherwise the plain pair is used.
                    TextView locationTxtTopOffer = (TextView) itemView.findViewById(R.id.locationTxtTopOffer);
                    TextView ltxt = (locationTxtTopOffer != null && c.isFeaturedTopOffer()) ? locationTxtTopOffer : locationTxt;

                    ImageView locationIcon2 = (ImageView) itemView.findViewById(R.id.locationIconTopOffer);
                    ImageView locationIcon4 = (ImageView) itemView.findViewById(R.id.locationIcon);
                    ImageView locationIcon = (locationIcon2 != null && c.isFeaturedTopOffer()) ? locationIcon2 : locationIcon4;

                    ltxt.setVisibility(View.VISIBLE);
                    locationIcon.setVisibility(View.VISIBLE);

                    // The pair not chosen is hidden, so a recycled holder that changed state does
                    // not show two locations.
                    if (!c.isFeaturedTopOffer()) {
                        try {
                            if (locationTxtTopOffer != null) {
                                locationTxtTopOffer.setVisibility(View.GONE);
                            }
                            if (locationIcon2 != null) {
                                locationIcon2.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            // nema problema ako ne uradi :)
                        }
                    } else {
                        locationTxt.setVisibility(View.GONE);
                        locationIcon4.setVisibility(View.GONE);
                    }

                    ltxt.setText(c.getCity());
                    final TextView location = ltxt;
                    final ImageView locationIcon5 = locationIcon;
                    // Posted so it runs after layout, when the text has a real height. The icon
                    // becomes 90 percent of that height wide and 80 percent high; a 40 px line
                    // gives a 36 by 32 px icon.
                    ltxt.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(((int) (location.getHeight() * 0.9f)), ((int) (location.getHeight() * 0.8f)));
                            llp.gravity = Gravity.CENTER_VERTICAL;
                            locationIcon5.setLayoutParams(llp);
                        }
                    });
                }
            }

            // Background by state: featured and new is dark blue, featured only is red, new only
            // is light blue, and anything else gets the list default. A top offer later replaces
            // this in checkIfTheAdIsTopOffer.
            if (c.getFeatured()) {
                if (c.getNew()) {
                    itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_dark_blue_background));
                } else {
                    itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_red_background));
                }
            } else {
                if (c.getNew()) {
                    itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_light_blue_background));
                } else {
                    itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.List_background_color));
                }
            }
            // The image loads before the top-offer check, but the check only changes background
            // and logo, so the order between these two does not affect the image.
            loadImage(c);
            checkIfTheAdIsTopOffer(c);
        }

        /**
         * Bound to the looper of the thread that builds the holder, the one running
         * onCreateViewHolder; failure reporting from Glide callbacks is posted through it.
         */
        final Handler handler = new Handler();

        /**
         * Loads the first ad image as an 800x600 variant into the main image, with two retries on
         * failure. A first entry shorter than ten characters shows no-photo at once. If reading
         * the first entry throws, the second entry is tried. The size token is then swapped for
         * the device class.
         */
        protected void loadImage(final Classified c) {
            String url = "";
            try {
                if (c.getAdImages().get(0).length() < 10) {
                    listImageSearch.setImageDrawable(noPhoto);
                    return;
                }
                // The suffix is appended to the base path stored in the ad images.
                url = c.getAdImages().get(0) + "-800x600.jpg";
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    url = c.getAdImages().get(1) + "-800x600.jpg";
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }

            // Ten-inch tablets and large-hdpi screens get Util.bigSize in place of Util.oldSize,
            // other devices Util.newSize; a URL without that token is left unchanged.
            if (Util.isTenInchTablet(mActivity) || mActivity.getResources().getBoolean(R.bool.isLargeHdpi)) {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.bigSize);
                }
            } else {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.newSize);
                }
            }

            try {
                // An empty URL, for example when both image reads threw, starts no request and
                // leaves the view as it was.
                if (url != null && !url.isEmpty()) {

                    final String finalUrl = url;
                    // Both callbacks return false, so Glide goes on as usual and the error
                    // drawable from options still shows while the retry below runs.
                    Glide.with(mActivity).load(url).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the error message, URL and code 0 are sent to
                            // Crashlytics, and the same URL is requested again with only the
                            // no-photo drawables and the timeout, provided the activity is not
                            // finishing.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 0, finalUrl);
                                    if (e != null) {
                                        FirebaseCrashlytics.getInstance().setCustomKey("error", e.getMessage());
                                    }
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);

                                    // The cast assumes the host is a NavigationDrawerActivity,
                                    // which supplies runOnUI.
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        ((NavigationDrawerActivity) mActivity).runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(mActivity).load(finalUrl).apply(RequestOptions.errorOf(noPhoto).error(noPhoto).placeholder(noPhoto).timeout(30 * 1000)).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 0, finalUrl);
                                                        // In the retry callback the exception is read
                                                        // without a null check, unlike the first callback.
                                                        FirebaseCrashlytics.getInstance().setCustomKey("error", e.getMessage());
                                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                                        FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                                        FirebaseCrashlytics.getInstance().recordException(pae);
                                                        ((NavigationDrawerActivity) mActivity).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    Drawable d = Drawable.createFromStream((InputStream) new URL(finalUrl).getContent(), "src");
                                                                    listImageSearch.setImageDrawable(d);
                                                                } catch (Exception e) {
                                                                    PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                                                }
                                                            }
                                                        }, 300);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                }).into(listImageSearch);
                                            }
                                        });
                                    }
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(listImageSearch);
                }
            } catch (Exception e) {
                listImageSearch.setImageDrawable(noPhoto);
            }
        }

        /**
         * The column row gets a weight sum of 3 with a logo and 2 without; with unchanged child
         * weights a larger sum leaves the children a smaller share of the width.
         */
        @Override
        protected void prepareSpaceForLogo() {
            super.prepareSpaceForLogo();
            firstSecondCont.setWeightSum(3);
        }

        @Override
        protected void clearSpaceForLogo() {
            super.clearSpaceForLogo();
            firstSecondCont.setWeightSum(2);
        }
    }

    /**
     * Row for XL featured ads: one big image plus two small images on phones or four on tablets,
     * with both detail columns joined into one text line.
     */
    public class XLAdHolder extends AdItemHolder {
        protected ImageView xlAdSmallTopLeft;
        protected ImageView xlAdSmallBottomLeft;
        protected ImageView xlAdSmallTopRight;
        protected ImageView xlAdSmallBottomRight;
        protected ImageView listImageSearchBig;
        protected ImageView listImageSearchSmallTop;
        protected ImageView listImageSearchSmallBottom;
        protected View itemFeaturingAd;
        protected LinearLayout llBottom;
        protected TextView listDetailLeftSearch;
        protected RelativeLayout rlMiddle;

        /**
         * Runs twice, once from the AdItemHolder constructor and again from this constructor; the
         * second run repeats the same lookups.
         */
        @Override
        protected void findViews(View view) {
            super.findViews(view);

            rlMiddle = view.findViewById(R.id.rlMiddle);

            listImageSearchBig = view.findViewById(R.id.list_image_search_big);

            xlAdSmallTopLeft = view.findViewById(R.id.xl_ad_small_top_left);
            xlAdSmallBottomLeft = view.findViewById(R.id.xl_ad_small_bottom_left);

            xlAdSmallTopRight = view.findViewById(R.id.xl_ad_small_top_right);
            xlAdSmallBottomRight = view.findViewById(R.id.xl_ad_small_bottom_right);

            listImageSearchSmallTop = view.findViewById(R.id.list_image_search_small_top);
            listImageSearchSmallBottom = view.findViewById(R.id.list_image_search_small_bottom);

            llBottom = view.findViewById(R.id.llBottom);

            listDetailLeftSearch = view.findViewById(R.id.list_detail_left_search);
        }

        public XLAdHolder(View view) {
            super(view);

            findViews(view);
        }

        /**
         * The bottom bar weight sum is 10 with a logo and 7 without, so the same children leave
         * room for the logo.
         */
        @Override
        protected void prepareSpaceForLogo() {
            super.prepareSpaceForLogo();
            llBottom.setWeightSum(10);
        }

        @Override
        protected void clearSpaceForLogo() {
            super.clearSpaceForLogo();
            llBottom.setWeightSum(7);
        }

        /**
         * Binds the shared fields through AdItemHolder, then background, location, the joined
         * detail line and the images. The top-offer check runs last so its background overrides
         * the colours set here.
         */
        @Override
        public void setData(int position) {
            super.setData(position);

            if (itemView.findViewById(R.id.delimiter_line) != null) {
                itemView.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
            }

            final Classified c = (Classified) classifiedsAnFooter.get(position);

            if (c != null) {
                // Featured rows use colour resources as backgrounds, non-featured ones resolved
                // colours; plain rows are white, not the list default used by RegularAdHolder.
                if (c.getFeatured()) {
                    if (c.getNew()) {
                        itemView.setBackgroundResource(R.color.ad_dark_blue_background);
                    } else {
                        itemView.setBackgroundResource(R.color.ad_red_background);
                    }
                } else {
                    if (c.getNew()) {
                        itemView.setBackgroundColor(PA.getContext().getResources().getColor(R.color.ad_light_blue_background));
                    } else {
                        itemView.setBackgroundColor(Color.WHITE);
                    }
                }

                // postavljanje lokacije
                if (locationTxt != null && c.getCity() != null) {
                    locationTxt.setText(c.getCity());
                    // Icon sizing waits for layout, as in RegularAdHolder, using 90 and 80 percent
                    // of the text height.
                    locationTxt.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView locationIcon = (ImageView) itemView.findViewById(R.id.locationIcon);
                            if (locationIcon != null) {
                                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(((int) (locationTxt.getHeight() * 0.9f)), ((int) (locationTxt.getHeight() * 0.8f)));
                                llp.gravity = Gravity.CENTER_VERTICAL;
                                locationIcon.setLayoutParams(llp);
                            }
                        }
                    });
                } else {
                    // Without a city both the text and the icon are hidden.
                    if (locationTxt != null) {
                        locationTxt.setVisibility(View.GONE);
                    }
                    ImageView locationIcon = (ImageView) itemView.findViewById(R.id.locationIcon);
                    if (locationIcon != null) {
                        locationIcon.setVisibility(View.GONE);
                    }
                }

                String firstColumnString = "";
                StringBuffer stringBufferFirstColumn = new StringBuffer();
                String separator = "";
                // Both column lists are joined into one line, with the separator only between
                // items. For example, ["2015","Diesel"] and ["150 kW"] give "2015 | Diesel | 150
                // kW". A missing list adds nothing.
                if (c.getFirstColumn() != null) {
                    for (int i = 0; i < c.getFirstColumn().size(); i++) {
                        stringBufferFirstColumn.append(separator);
                        stringBufferFirstColumn.append(c.getFirstColumn().get(i));
                        separator = " | ";
                    }
                }
                if (c.getSecondColumn() != null) {
                    for (int i = 0; i < c.getSecondColumn().size(); i++) {
                        stringBufferFirstColumn.append(separator);
                        stringBufferFirstColumn.append(c.getSecondColumn().get(i));
                        separator = " | ";
                    }
                }

                // The joined line goes into one text view instead of the two column containers
                // used by regular rows.
                firstColumnString = stringBufferFirstColumn.toString();
                listDetailLeftSearch.setText(firstColumnString);

                // postavi sliku
                final Drawable no_photo_left = mActivity.getResources().getDrawable(R.drawable.no_photo);
                // The left and right placeholders are the same drawable instance.
                final Drawable no_photo_right = no_photo_left;

                try {
                    String urlBig2;
                    String url1;
                    String url2;
                    String url3;
                    String url4;

                    String urlBigPostfixToAdd;
                    String smallImagePostfixToAdd;

                    // Tablets load 1920x1080 variants, phones 800x600. The image at index 0, shown
                    // in the big slot, gets the -dw suffix when the dealer watermark flag is on;
                    // every other slot uses the plain suffix.
                    if (Util.isTablet(PA.getContext())) {
                        urlBigPostfixToAdd = "-1920x1080.jpg";

                        if (c.getDealerWatermark()) {
                            smallImagePostfixToAdd = "-1920x1080-dw.jpg";
                        } else {
                            smallImagePostfixToAdd = "-1920x1080.jpg";
                        }
                    } else {
                        urlBigPostfixToAdd = "-800x600.jpg";

                        if (c.getDealerWatermark()) {
                            smallImagePostfixToAdd = "-800x600-dw.jpg";
                        } else {
                            smallImagePostfixToAdd = "-800x600.jpg";
                        }
                    }

                    urlBig2 = c.getAdImages().get(0) + smallImagePostfixToAdd;
                    url1 = c.getAdImages().get(1) + urlBigPostfixToAdd;
                    url2 = c.getAdImages().get(2) + urlBigPostfixToAdd;

                    // Tablets draw four small images from indices 1 to 4; phones load only indices
                    // 1 and 2, into the top and bottom slots.
                    if (Util.isTablet(PA.getContext())) {
                        url3 = c.getAdImages().get(3) + urlBigPostfixToAdd;

                        // A fifth image is used only when more than four exist; otherwise the
                        // fourth image fills both bottom slots.
                        if (c.getAdImages().getImagesCount() > 4) {
                            url4 = c.getAdImages().get(4) + urlBigPostfixToAdd;
                        } else {
                            url4 = c.getAdImages().get(3) + urlBigPostfixToAdd;
                        }

                    } else {
                        url3 = "";
                        url4 = "";

                        if (c.getAdImages().getImagesCount() > 3) {
                            url3 = c.getAdImages().get(3) + urlBigPostfixToAdd;
                            url4 = "";
                        }
                    }

                    // Logs the big-image URL and the first two small-image URLs at info level on
                    // each bind.
                    Log.i("PETAR4", "1: " + urlBig2);
                    Log.i("PETAR4", "2: " + url1);
                    Log.i("PETAR4", "3: " + url2);
                    // Glide rejects loads for a destroyed activity with an
                    // IllegalArgumentException, which the catch below turns into the no-photo big
                    // image.
                    if (!mActivity.isFinishing()) {
                        final String finalUrl = urlBig2;
                        Glide.with(mActivity).load(urlBig2).error(no_photo_left).placeholder(no_photo_left).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Failures are reported with code 1 and the URL that failed;
                                // returning false lets the error drawable show.
                                final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(pae);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the big image is ready and laid out, the small-image
                                // columns take the height of the big image container, or of the
                                // big image itself when the layout has no container, so both sides
                                // line up.
                                listImageSearchBig.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout smallImagesContainer = (LinearLayout) itemView.findViewById(R.id.smallImagesContainer);
                                        LinearLayout smallImagesContainer2 = (LinearLayout) itemView.findViewById(R.id.smallImagesContainer2);

                                        if (smallImagesContainer != null) {
                                            RelativeLayout bigImageContainerRel = (RelativeLayout) itemView.findViewById(R.id.bigImageContainer);

                                            if (bigImageContainerRel != null) {
                                                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bigImageContainerRel.getHeight());
                                                smallImagesContainer.setLayoutParams(llp);
                                                if (smallImagesContainer2 != null) {
                                                    smallImagesContainer2.setLayoutParams(llp);
                                                }
                                            } else {
                                                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listImageSearchBig.getHeight());
                                                smallImagesContainer.setLayoutParams(llp);
                                                if (smallImagesContainer2 != null) {
                                                    smallImagesContainer2.setLayoutParams(llp);
                                                }
                                            }
                                        }
                                    }
                                });
                                return false;
                            }
                        }).into(listImageSearchBig);
                    }

                    // Tablet layout: images 1 to 4 fill the top-left, top-right, bottom-left and
                    // bottom-right slots around the big image; each load reports its own failure.
                    if (Util.isTablet(PA.getContext())) {
                        if (!mActivity.isFinishing()) {
                            final String finalUrl1 = url1;
                            Glide.with(mActivity).load(url1).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl1);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(xlAdSmallTopLeft);
                        }

                        if (!mActivity.isFinishing()) {
                            final String finalUrl2 = url2;
                            Glide.with(mActivity).load(url2).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl2);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(xlAdSmallTopRight);


                            final String finalUrl3 = url3;
                            Glide.with(mActivity).load(url3).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl3);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(xlAdSmallBottomLeft);


                            final String finalUrl4 = url4;
                            Glide.with(mActivity).load(url4).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl4);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(xlAdSmallBottomRight);
                        }

                    } else {

                        // Phone layout: images 1 and 2 fill the top and bottom slots beside the
                        // big image.
                        if (!mActivity.isFinishing()) {
                            final String finalUrl1 = url1;
                            Glide.with(mActivity).load(url1).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl1);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(listImageSearchSmallTop);

                            final String finalUrl2 = url2;
                            Glide.with(mActivity).load(url2).error(no_photo_right).placeholder(no_photo_right).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    final PaCrashlyticsException pae = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl2);
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pae.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", pae.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pae.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(pae);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(listImageSearchSmallBottom);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    listImageSearchBig.setImageDrawable(no_photo_left);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                checkIfTheAdIsTopOffer(c);
            }
        }
    }

    /**
     * Row for a TopSearchAd shown above results: brand and model title, year plus one
     * category-dependent tag in white, price and city. The constructor logs an analytics event, so
     * it counts holder creations, not binds.
     */
    public class TopListAdHolder extends UniversalHolder {
        public LinearLayout header;
        public TextView tmpTmp;

        public LinearLayout titleContainer;
        public TextView listTitleSearch;

        public RelativeLayout priceContainer;
        public TextView currentPriceTxt;
        public TextView discountedFromTxt;

        public ImageView listImageSearch;
        public LinearLayout firstColumnContainer;

        public ImageView locationIcon;
        public TextView locationTxt;
        private final int mTextSize = -1;
        /**
         * Guards the delayed icon resize so it runs once per holder; later binds keep the icon
         * size taken from the first city text.
         */
        protected boolean alreadyChanged = false;

        /**
         * Lookups happen once here; setData only fills the views found.
         */
        public TopListAdHolder(View view) {
            super(view);
            findViews(view);
            FA.log("prikaz_istaknutog_oglasa_iznad_pretrage", new Bundle());
        }

        public void findViews(View view) {
            // glavni kontejner koji obuhvata zaglavlje sa sadrzajem i delove oglasa
            header = (LinearLayout) view.findViewById(R.id.header);

            // leva strana oglasa
            titleContainer = (LinearLayout) view.findViewById(R.id.titleContainer);
            listTitleSearch = (TextView) view.findViewById(R.id.list_title_search);

            // deo sa cenom sa desne strane u oglasu
            priceContainer = (RelativeLayout) view.findViewById(R.id.priceContainer);
            currentPriceTxt = (TextView) view.findViewById(R.id.currentPriceTxt);
            discountedFromTxt = (TextView) view.findViewById(R.id.discountedFromTxt);
            tmpTmp = (TextView) view.findViewById(R.id.tmpTmp);

            listImageSearch = (ImageView) view.findViewById(R.id.list_image_search);

            firstColumnContainer = (LinearLayout) view.findViewById(R.id.firstColumnContainer);

            // deo sa ikonicom lokacije i nazivom mesta
            locationIcon = (ImageView) view.findViewById(R.id.locationIcon);
            locationTxt = (TextView) view.findViewById(R.id.locationTxt);
        }

        /**
         * Adds one white line with the infobox tag that suits catId: type for bikes, machines,
         * boats and similar, fuel for cars and buses, chassis for vans and trucks. Without tags it
         * adds nothing. For any other category a line is still added, and setText(null) leaves it
         * empty.
         */
        private void provideInfoDependOnCategory(HomeFeaturedAd ad) {
            if (ad.getInfoboxTags() == null) {
                return;
            }

            // zavisno od kategorije prikazuje se tip, gorivo ili karoserija
            String infoTxt = null;
            switch (catId) {
                case PAConstants.CAT_BIKES:
                case PAConstants.CAT_BICYCLES:
                case PAConstants.CAT_CAMPERS:
                case PAConstants.CAT_WORK_MACHINES:
                case PAConstants.CAT_TRAILERS:
                case PAConstants.CAT_AGRICULTURAL_MACHINES:
                case PAConstants.CAT_BOATS:
                case PAConstants.CAT_TRACTORS:
                case PAConstants.CAT_COMBINE_HARVESTER:
                case PAConstants.CAT_HOOK_UP_MACHINES:
                case PAConstants.CAT_AGRO_TRAILERS:
                case PAConstants.CAT_MACHINES_TOOLS:
                    infoTxt = ad.getInfoboxTags().getType();
                    break;
                case PAConstants.CAT_CARS:
                case PAConstants.CAT_BUSES:
                    infoTxt = ad.getInfoboxTags().getFuel();
                    break;
                case PAConstants.CAT_VANS:
                case PAConstants.CAT_TRUCKS_7500k_OR_LESS:
                case PAConstants.CAT_TRUCKS_7500k_OR_MORE:
                    infoTxt = ad.getInfoboxTags().getChassis();
                    break;
                default:
                    infoTxt = null;
            }

            TextView txt = new TextView(mActivity);
            txt.setText(infoTxt);
            txt.setTextColor(Color.WHITE);
            firstColumnContainer.addView(txt);
        }

        /**
         * Binds background, image, title, description, price and city; the ad is kept in the view
         * tag for mOnTopAdClickListener.
         */
        @Override
        public void setData(final int position) {
            super.setData(position);

            // TopSearchAd is a subtype of HomeFeaturedAd, which is why this entry can be passed to
            // setBackgroundIfAdIsNew and provideInfoDependOnCategory.
            final TopSearchAd c = (TopSearchAd) classifiedsAnFooter.get(position);
            itemView.setTag(c);
            itemView.setOnClickListener(mOnTopAdClickListener);

            setBackgroundIfAdIsNew(c);

            loadImage(c);

            // SETTING TITLE
            if (listTitleSearch != null) {
                // The title is the brand, plus a space and the model when present, rendered as
                // HTML; with no brand the title is empty even if a model exists.
                if (c.getBrand() != null) {
                    String titleString = c.getBrand();

                    if (c.getModel() != null) {
                        titleString += " " + c.getModel();
                    }

                    listTitleSearch.setText(Html.fromHtml(titleString));
                } else {
                    listTitleSearch.setText("");
                }
            }

            // SETTING DESCRIPTION
            if (firstColumnContainer != null && c != null) {
                // The container is cleared first so a recycled holder does not keep the lines of
                // the previous ad.
                firstColumnContainer.removeAllViews();

                // SETTING THIS ON EVERY CATEGORY (MODEL YEAR)
                if (c.getYear() != 0) {
                    // A year of 0 is treated as missing and shows no line.
                    TextView txt = new TextView(mActivity);
                    txt.setText(String.valueOf(c.getYear()) + " god.");
                    txt.setTextColor(Color.WHITE);
                    firstColumnContainer.addView(txt);
                }

                provideInfoDependOnCategory(c);
            }

            // SETTING DISCOUNTED PRICE
            if (discountedFromTxt != null) {
                // The old price is first made invisible so it keeps its space. After layout it is
                // removed entirely when the title fits on one line; getLineCount is only
                // meaningful after layout, hence the post.
                discountedFromTxt.setVisibility(View.INVISIBLE);
                discountedFromTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listTitleSearch != null && listTitleSearch.getLineCount() <= 1) {
                            discountedFromTxt.setVisibility(View.GONE);
                        }
                    }
                });
            }

            if (currentPriceTxt != null) {
                if (c.getPrice() != null) {
                    // The price is shown through String.valueOf, without the adapter's number
                    // formatter.
                    currentPriceTxt.setText(String.valueOf(c.getPrice()));
                    currentPriceTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.home_old_ad_text_background_color));
                }
            }

            // SETTING LOCATION
            if (locationTxt != null && c.getCity() != null) {
                locationTxt.setText(c.getCity());
                if (!alreadyChanged) {
                    alreadyChanged = true;
                    // The 200 ms delay gives the city text time to be measured; the icon is then
                    // sized to 90 by 80 percent of its height.
                    locationTxt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationIcon != null) {
                                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(((int) (locationTxt.getHeight() * 0.9f)), ((int) (locationTxt.getHeight() * 0.8f)));
                                llp.gravity = Gravity.CENTER_VERTICAL;
                                locationIcon.setLayoutParams(llp);
                            }
                        }
                    }, 200);
                }
            }
        }

        /**
         * Light blue background for new ads, light grey otherwise.
         */
        private void setBackgroundIfAdIsNew(HomeFeaturedAd c) {
            if (c.getNew()) {
                itemView.setBackgroundColor(Color.parseColor("#D9F0FC"));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }
        }

        /**
         * Swaps the size token for the device class, appends the 800x600 suffix and loads with the
         * shared options; an exception while starting the load shows no-photo.
         */
        protected void loadImage(HomeFeaturedAd c) {
            String url = "";
            url = c.getImageMain();

            if (Util.isTenInchTablet(mActivity) || mActivity.getResources().getBoolean(R.bool.isLargeHdpi)) {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.bigSize);
                }
            } else {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.newSize);
                }
            }

            url = url + "-800x600.jpg";

            try {
                if (url != null && !url.isEmpty()) {
                    Glide.with(mActivity).load(url).apply(options).into(listImageSearch);
                }
            } catch (Exception e) {
                listImageSearch.setImageDrawable(noPhoto);
            }
        }
    }

    /**
     * Row for a HomeFeaturedAd that is not a TopSearchAd: title, year, mileage, fuel, price, city
     * and a heart button that saves or unsaves the ad.
     */
    public class TopListForAdPartsAdHolder extends UniversalHolder {
        public LinearLayout header;
        public TextView tmpTmp;

        public LinearLayout titleContainer;
        public TextView listTitleSearch;

        public RelativeLayout priceContainer;
        public TextView currentPriceTxt;
        public TextView discountedFromTxt;

        public ImageView listImageSearch;
        public LinearLayout firstColumnContainer;

        public ImageView locationIcon;
        public TextView locationTxt;
        public ImageView delimiterLine;
        public ImageView delimiterLine2;

        private final int mTextSize = -1;
        protected boolean alreadyChanged = false;
        ImageView saveBtn;

        public TopListForAdPartsAdHolder(View view) {
            super(view);
            findViews(view);
        }

        /**
         * Same lookups as TopListAdHolder plus two delimiters and the save button.
         */
        public void findViews(View view) {
            // glavni kontejner koji obuhvata zaglavlje sa sadrzajem i delove oglasa
            header = (LinearLayout) view.findViewById(R.id.header);

            // leva strana oglasa
            titleContainer = (LinearLayout) view.findViewById(R.id.titleContainer);
            listTitleSearch = (TextView) view.findViewById(R.id.list_title_search);

            // deo sa cenom sa desne strane u oglasu
            priceContainer = (RelativeLayout) view.findViewById(R.id.priceContainer);
            currentPriceTxt = (TextView) view.findViewById(R.id.currentPriceTxt);
            discountedFromTxt = (TextView) view.findViewById(R.id.discountedFromTxt);
            tmpTmp = (TextView) view.findViewById(R.id.tmpTmp);

            listImageSearch = (ImageView) view.findViewById(R.id.list_image_search);

            firstColumnContainer = (LinearLayout) view.findViewById(R.id.firstColumnContainer);

            // deo sa ikonicom lokacije i nazivom mesta
            locationIcon = (ImageView) view.findViewById(R.id.locationIcon);
            locationTxt = (TextView) view.findViewById(R.id.locationTxt);
            delimiterLine = (ImageView) view.findViewById(R.id.delimiter_line);
            delimiterLine2 = (ImageView) view.findViewById(R.id.delimiter_line2);

            saveBtn = (ImageView) view.findViewById(R.id.saveBtn);
        }

        @Override
        public void setData(int position) {
            super.setData(position);

            // The tag holds the ad so mOnTopAdClickListener can read it; the whole row is the
            // click target.
            final HomeFeaturedAd c = (HomeFeaturedAd) classifiedsAnFooter.get(position);
            itemView.setTag(c);

            itemView.setOnClickListener(mOnTopAdClickListener);

            loadImage(c);

            // SETTING TITLE
            if (listTitleSearch != null) {
                if (c.getTitle() != null) {
                    // The title comes from getTitle as HTML here, not from brand and model as in
                    // the top-search row.
                    listTitleSearch.setText(Html.fromHtml(c.getTitle()));
                } else {
                    listTitleSearch.setText("");
                }
            }

            // SETTING DESCRIPTION
            if (firstColumnContainer != null && c != null) {
                firstColumnContainer.removeAllViews();

                // SETTING THIS ON EVERY CATEGORY (MODEL YEAR)
                if (c.getYear() != 0) {
                    // Year and mileage are black and each is skipped when 0; fuel is white and
                    // needs both tags and fuel.
                    TextView txt = new TextView(mActivity);
                    txt.setText(String.valueOf(c.getYear()));
                    txt.setTextColor(Color.BLACK);
                    firstColumnContainer.addView(txt);
                }

                if (c.getKm() != 0) {
                    TextView txt = new TextView(mActivity);
                    txt.setText(c.getKm() + " km");
                    txt.setTextColor(Color.BLACK);
                    firstColumnContainer.addView(txt);
                }

                if (c.getInfoboxTags() != null && c.getInfoboxTags().getFuel() != null) {
                    TextView txt = new TextView(mActivity);
                    txt.setText(c.getInfoboxTags().getFuel());
                    txt.setTextColor(Color.WHITE);
                    firstColumnContainer.addView(txt);
                }
            }

            // SETTING DISCOUNTED PRICE
            if (discountedFromTxt != null) {
                discountedFromTxt.setVisibility(View.INVISIBLE);
                discountedFromTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listTitleSearch != null && listTitleSearch.getLineCount() <= 1) {
                            discountedFromTxt.setVisibility(View.GONE);
                        }
                    }
                });
            }

            if (currentPriceTxt != null) {
                if (c.getPrice() != null) {
                    currentPriceTxt.setText(String.valueOf(c.getPrice()));
                    // A price shows on a yellow background; without a price the text and
                    // background stay as the layout or an earlier bind left them.
                    currentPriceTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.price_yellow));
                }
            }

            // SETTING LOCATION
            if (locationTxt != null && c.getCity() != null) {
                locationTxt.setText(c.getCity());
                // Same one-time delayed icon resize as the top-search row.
                if (!alreadyChanged) {
                    alreadyChanged = true;
                    locationTxt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationIcon != null) {
                                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(((int) (locationTxt.getHeight() * 0.9f)), ((int) (locationTxt.getHeight() * 0.8f)));
                                llp.gravity = Gravity.CENTER_VERTICAL;
                                locationIcon.setLayoutParams(llp);
                            }
                        }
                    }, 200);
                }
            }

            // The delimiter is only ever made visible here.
            if (delimiterLine != null) {
                delimiterLine.setVisibility(View.VISIBLE);
            }

            // Saved ads show a filled heart with no tint, others an outlined heart tinted black;
            // clearing the filter first matters because a recycled holder may carry the black
            // tint.
            if (c.isPicked()) {
                saveBtn.setColorFilter(null);
                saveBtn.setImageResource(R.drawable.srce_za_oglas_sel_1);
            } else {
                saveBtn.setColorFilter(Color.BLACK);
                saveBtn.setImageResource(R.drawable.srce_za_oglas_1);
            }

            // The tag carries the ad id and the handler casts it back to int. Whether a click
            // saves or unsaves depends on the ad's picked flag at click time.
            saveBtn.setTag(c.getId());
            saveBtn.setOnClickListener((View event) -> {
                if (!c.isPicked()) {
                    saveAd((int) event.getTag());
                } else {
                    callDeleteAdService((int) event.getTag());
                }
            });
        }

        /**
         * Same image loading as TopListAdHolder.loadImage.
         */
        protected void loadImage(HomeFeaturedAd c) {
            String url = "";
            url = c.getImageMain();

            if (Util.isTenInchTablet(mActivity) || mActivity.getResources().getBoolean(R.bool.isLargeHdpi)) {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.bigSize);
                }
            } else {
                if (url != null) {
                    url = url.replace(Util.oldSize, Util.newSize);
                }
            }

            url = url + "-800x600.jpg";

            try {
                if (url != null && !url.isEmpty()) {
                    Glide.with(mActivity).load(url).apply(options).into(listImageSearch);
                }
            } catch (Exception e) {
                listImageSearch.setImageDrawable(noPhoto);
            }
        }
    }

    /**
     * Shows a View stored in the list; the root is cleared before adding, so it holds one such
     * view at a time.
     */
    public class ViewHolder extends UniversalHolder {
        RelativeLayout mRoot;

        public ViewHolder(View view) {
            super(view);

            mRoot = (RelativeLayout) view.findViewById(R.id.root);
        }

        @Override
        public void setData(int position) {
            View v = (View) classifiedsAnFooter.get(position);

            mRoot.removeAllViews();
            mRoot.addView(v);
        }
    }

    /**
     * Checks run in a fixed order. TopSearchAd must come before HomeFeaturedAd because it is a
     * subtype and would otherwise get the parts layout. Anything unmatched, including the null
     * banner slot, reaches the final TYPE_SEARCH return.
     */
    @Override
    public int getItemViewType(int position) {
        if (classifiedsAnFooter.get(position) instanceof TopSearchAd) { // TOP OGLAS IZNAD PRETRAGE
            return PAConstants.TYPE_TOP_LIST_AD; // REFERENCIRA NA TopListAdHolder
        }

        if (classifiedsAnFooter.get(position) instanceof HomeFeaturedAd) { // OVO JE DEO ZA PRIKAZ OGLASA ZA DELOVE
            return PAConstants.TYPE_TOP_LIST_AD_FOR_AD_PARTS; // REFERENCIRA NA TopListForAdPartsAdHolder
        }

        if (classifiedsAnFooter.get(position) instanceof SpecializedSeller) { // SPECIJALIZOVANI PRODAVAC
            return PAConstants.SPECIALISED_SELLER; // REFERENCIRA NA SpecialisedSellerAdHolder
        }

        if (classifiedsAnFooter.get(position) instanceof Classified) {
            Classified c = (Classified) classifiedsAnFooter.get(position);

            if (c != null) {
                // A featured-XL ad with featuring ads gives TYPE_XL_FEATURING_AD, one without them
                // TYPE_XL_AD, and a non-XL ad with featuring ads TYPE_FEATURING_AD. The null test
                // on the Boolean keeps it from unboxing null.
                if (c.getFeaturedXl() != null && c.getFeaturedXl() && c.getFeaturingAds() != null && c.getFeaturingAds().size() > 0) {
                    return PAConstants.TYPE_XL_FEATURING_AD;
                }

                if (c.getFeaturedXl() != null && c.getFeaturedXl()) {
                    return PAConstants.TYPE_XL_AD;
                }

                if (c.getFeaturingAds() != null && c.getFeaturingAds().size() > 0) {
                    return PAConstants.TYPE_FEATURING_AD;
                } else {
                    return PAConstants.TYPE_REGULAR_ITEM;
                }
            } else {
                return PAConstants.TYPE_SEARCH;
            }
        }

        // The three position markers pick the three banner holders, each with its own stored ad
        // view and ready flag.
        if (classifiedsAnFooter.get(position) instanceof PAConstants.AdPositionEnum) {
            // Oglas za google banner nakon 4.oglasa
            if (classifiedsAnFooter.get(position) == PAConstants.AdPositionEnum.AD_4TH_POSITION) {
                return PAConstants.TYPE_SEARCH;
            }
            // Oglas za google banner nakon 15.oglasa
            else if (classifiedsAnFooter.get(position) == PAConstants.AdPositionEnum.AD_15TH_POSITION) {
                return PAConstants.TYPE_SEARCH2;
            }

            if (classifiedsAnFooter.get(position) == PAConstants.AdPositionEnum.AD_LAST_POSITION) {
                return PAConstants.TYPE_SEARCH3;
            }
        } else if (classifiedsAnFooter.get(position) instanceof View) {
            return VIEW_ITEM;
        } else if (classifiedsAnFooter.get(position) instanceof Integer && ((int) classifiedsAnFooter.get(position) == NEXT_PREV)) {
            return NEXT_PREV;
        }

        // Reached by any entry no branch recognised, including the null slot, so this line is
        // logged on every bind of that banner.
        Log.i("PETAR5", "neki problem");
        return PAConstants.TYPE_SEARCH;
    }

    /**
     * Maps each view type to a layout and holder. XL and XL-featuring share XLAdHolder, featuring
     * and regular share RegularAdHolder, and an unknown type gets EmptyHolder.
     */
    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PAConstants.TYPE_XL_AD) {
            return new XLAdHolder(mInflater.inflate(R.layout.xl_ad_item_row, parent, false));
        } else if (viewType == PAConstants.TYPE_TOP_LIST_AD) {
            return new TopListAdHolder(mInflater.inflate(R.layout.list_row_search_result_new_top, parent, false));
        } else if (viewType == PAConstants.TYPE_TOP_LIST_AD_FOR_AD_PARTS) {
            return new TopListForAdPartsAdHolder(mInflater.inflate(R.layout.list_row_search_result_top, parent, false));
        } else if (viewType == PAConstants.SPECIALISED_SELLER) {
            return new SpecialisedSellerAdHolder(mInflater.inflate(R.layout.list_row_specialised_seller, parent, false));
        } else if (viewType == PAConstants.TYPE_XL_FEATURING_AD) {
            return new XLAdHolder(mInflater.inflate(R.layout.xl_ad_item_row, parent, false));
        } else if (viewType == PAConstants.TYPE_FEATURING_AD) {
            return new RegularAdHolder(mInflater.inflate(R.layout.list_row_search_resault, parent, false));
        } else if (viewType == PAConstants.TYPE_REGULAR_ITEM) {
            return new RegularAdHolder(mInflater.inflate(R.layout.list_row_search_resault, parent, false));
        } else if (viewType == PAConstants.TYPE_SEARCH) {
            return new SearchHolder(mInflater.inflate(R.layout.search_banner_item, parent, false));
        } else if (viewType == PAConstants.TYPE_SEARCH2) {
            return new SearchHolder2(mInflater.inflate(R.layout.search_banner_item, parent, false));
        } else if (viewType == PAConstants.TYPE_SEARCH3) {
            return new SearchHolder3(mInflater.inflate(R.layout.search_banner_item_last_item_ad, parent, false));
        } else if (viewType == NEXT_PREV) {
            return new FooterHolder(mInflater.inflate(R.layout.list_footer, parent, false));
        } else if (viewType == VIEW_ITEM) {
            return new ViewHolder(mInflater.inflate(R.layout.item_container, parent, false));
        }

        return new EmptyHolder(mInflater.inflate(R.layout.empty_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        // All binding is delegated to the holder, which reads its own entry at this position.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the banner slot and footer marker, so it can exceed the number of ads
        // by two.
        return classifiedsAnFooter.size();
    }

    /**
     * Shared click handler for Classified rows; the ad comes from the tag set in
     * AdItemHolder.setData.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Classified c = (Classified) v.getTag();

            if (listener != null) {
                listener.onAdClick(v, c);
            }
        }
    };

    /**
     * Shared click handler for top rows. A TopSearchAd click logs an analytics event before the
     * listener is called, and only when a listener exists.
     */
    View.OnClickListener mOnTopAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeFeaturedAd c = (HomeFeaturedAd) v.getTag();

            if (listener != null) {
                if (c instanceof TopSearchAd) {
                    FA.log("klik_na_oglas_istaknut_iznad_pretrage", new Bundle());
                }
                listener.onTopAdClick(v, c);
            }
        }
    };

    /**
     * Callbacks for the owning screen. Row clicks pass the clicked view and its ad; footer
     * callbacks arrive after the adapter has already moved its page fields.
     */
    public interface ICustomListListener {
        void onAdClick(View v, Classified c);

        void onTopAdClick(View v, HomeFeaturedAd c);

        void onPageFooterNextClick();

        void onPageFooterPreviousClick();
    }

    /**
     * Ready flag and loaded view for the first banner slot, kept on the adapter so any
     * SearchHolder can reattach the same view instead of loading again.
     */
    public boolean isAdReady = false;
    public AdManagerAdView searchBannerAO;

    /**
     * Base for the three banner rows; each subclass picks which adapter fields hold its ad view
     * and ready flag, plus its unit id and sizes. On phones the first bind creates and loads the
     * view, and once onAdLoaded marks it ready later binds only reattach it.
     */
    public abstract class GoogleAdHolder extends UniversalHolder {

        protected abstract boolean isAdReady();

        protected abstract void setAdReady(boolean adReady);

        protected TextView txtAdsText;
        protected RelativeLayout rlSearchBanner;
        LinearLayout llSearchBannerHolder;

        protected View root;

        /**
         * The holder container, label and banner frame; a layout without the banner frame makes
         * setData hide the whole holder.
         */
        private void findViews(View view) {
            llSearchBannerHolder = view.findViewById(R.id.llSearchBannerHolder);
            txtAdsText = view.findViewById(R.id.txtAdsText);
            rlSearchBanner = view.findViewById(R.id.rlSearchBanner);
        }

        public GoogleAdHolder(View view) {
            super(view);

            this.root = view;
            findViews(view);
        }

        /**
         * A View can have only one parent, so the ad is taken out of its current parent before it
         * is added here; if it is already in this container it is left alone. The bottom padding
         * of 10 is added after layout only when the ad has a height.
         */
        protected void searchBannerIsReady() {
            rlSearchBanner.setVisibility(View.VISIBLE);
            rlSearchBanner.setBackgroundColor(Color.WHITE);

            if (getCurrentAd().getParent() != rlSearchBanner) {
                rlSearchBanner.removeAllViews();
                if (getCurrentAd() != null) {
                    ViewGroup vm = (ViewGroup) getCurrentAd().getParent();
                    if (vm != null) {
                        vm.removeView(getCurrentAd());
                    }
                }
                Log.i("PETAR44", "Dodat banner");
                rlSearchBanner.addView(getCurrentAd());
            }

            rlSearchBanner.post(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentAd().getHeight() > 0) {
                        rlSearchBanner.setPadding(0, 0, 0, 10);
                    }
                }
            });

            txtAdsText.setVisibility(View.VISIBLE);
            llSearchBannerHolder.setVisibility(View.VISIBLE);
        }

        public abstract void setCurrentAd(AdManagerAdView ad);

        public abstract AdManagerAdView getCurrentAd();

        /**
         * On load the shared ready flag is set and the view attached. On failure only the padding
         * is reset and the flag stays false, so the next bind builds and loads a new view.
         */
        AdListener mAdStateListener = new AdListener() {

            boolean adReady = false;

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adReady = false;

                rlSearchBanner.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adReady = true;

                setAdReady(true);
                searchBannerIsReady();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        };

        /**
         * Default sizes; each concrete holder here overrides them with a single 300 by 250 size.
         */
        public AdSize[] getAdSizes() {
            return new AdSize[]{new AdSize(300, 250), new AdSize(320, 50), new AdSize(320, 100)};
        }

        /**
         * Without a banner frame the holder's content is hidden and nothing loads. A ready ad is
         * just reattached. Otherwise the ready flag is cleared and, on phones only, a new ad view
         * replaces the stored one and starts loading; tablets make no request, so the frame keeps
         * its inflated state.
         */
        @Override
        public void setData(int position) {
            if (rlSearchBanner == null) {
                llSearchBannerHolder.setVisibility(View.GONE);
                return;
            }

            if (isAdReady()) {
                searchBannerIsReady();
                return;
            }

            setAdReady(false);

            if (!Util.isTablet(mActivity)) {
                // The frame stays hidden until onAdLoaded shows it through searchBannerIsReady.
                rlSearchBanner.setVisibility(View.GONE);

                setCurrentAd(new AdManagerAdView(mActivity));
                getCurrentAd().setAdUnitId(getUnitId());
                AdSize as[] = getAdSizes();
                getCurrentAd().setAdSizes(as);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // addContentView attaches the ad to the activity window, and the next lines detach
                // it again, so it has no parent when loading finishes and searchBannerIsReady adds
                // it to the container.
                mActivity.addContentView(getCurrentAd(), params);

                if (getCurrentAd().getParent() != null) {
                    ((ViewGroup) (getCurrentAd().getParent())).removeView(getCurrentAd());
                }

                // The listener is set before loadAd so the load result always reaches this
                // holder's callbacks.
                getCurrentAd().setAdListener(mAdStateListener);
                AdManagerAdRequest searchBannerAORequest = new AdManagerAdRequest.Builder().build();
                getCurrentAd().loadAd(searchBannerAORequest);
            }

        }

        /**
         * Each subclass returns its own unit id string.
         */
        protected String getUnitId() {
            return "/6499/example/banner";
        }
    }

    public boolean isAdReady2 = false;
    public AdManagerAdView searchBannerAO2;

    /**
     * Banner for AD_4TH_POSITION entries and the null slot, using searchBannerAO and isAdReady.
     */
    public class SearchHolder extends GoogleAdHolder {

        public SearchHolder(View view) {
            super(view);
        }

        @Override
        public void setCurrentAd(AdManagerAdView ad) {
            searchBannerAO = ad;
        }

        @Override
        public AdManagerAdView getCurrentAd() {
            return searchBannerAO;
        }

        @Override
        protected void setAdReady(boolean adReady) {
            isAdReady = adReady;
        }

        @Override
        protected boolean isAdReady() {
            return isAdReady;
        }

        @Override
        protected String getUnitId() {
            return "/0000000/AD_UNIT_AFTER_4TH_AD";
        }

        @Override
        public AdSize[] getAdSizes() {
            return new AdSize[]{new AdSize(300, 250)};
        }
    }

    /**
     * Banner for AD_15TH_POSITION entries, using searchBannerAO2 and isAdReady2.
     */
    public class SearchHolder2 extends GoogleAdHolder {

        public SearchHolder2(View view) {
            super(view);
        }

        @Override
        public void setCurrentAd(AdManagerAdView ad) {
            searchBannerAO2 = ad;
        }

        @Override
        public AdManagerAdView getCurrentAd() {
            return searchBannerAO2;
        }

        @Override
        protected void setAdReady(boolean adReady) {
            isAdReady2 = adReady;
        }

        @Override
        protected boolean isAdReady() {
            return isAdReady2;
        }

        @Override
        protected String getUnitId() {
            return "/0000000/AD_UNIT_AFTER_15TH_AD";
        }

        @Override
        public AdSize[] getAdSizes() {
            return new AdSize[]{new AdSize(300, 250)};
        }
    }

    public boolean isAdReady3 = false;
    public AdManagerAdView searchBannerAO3;

    /**
     * Banner for AD_LAST_POSITION entries, using searchBannerAO3 and isAdReady3 with a separate
     * last-item layout.
     */
    public class SearchHolder3 extends GoogleAdHolder {

        public SearchHolder3(View view) {
            super(view);
        }

        @Override
        public void setCurrentAd(AdManagerAdView ad) {
            searchBannerAO3 = ad;
        }

        @Override
        public AdManagerAdView getCurrentAd() {
            return searchBannerAO3;
        }

        @Override
        protected void setAdReady(boolean adReady) {
            isAdReady3 = adReady;
        }

        @Override
        protected boolean isAdReady() {
            return isAdReady3;
        }

        @Override
        protected String getUnitId() {
            return "/0000000/AD_UNIT_ABOVE_PAGINATION";
        }

        @Override
        public AdSize[] getAdSizes() {
            return new AdSize[]{new AdSize(300, 250)};
        }
    }

    /**
     * Paging footer that works with text buttons or arrow images, whichever the layout has, and
     * handles their clicks itself.
     */
    public class FooterHolder extends UniversalHolder implements View.OnClickListener {
        private void findViews(View view) {
            pagListFooter = (RelativeLayout) view.findViewById(R.id.pag_list_footer);
            pagFooterPreviousBtn = (Button) view.findViewById(R.id.pag_footer_previous_btn);
            pagFooterPageInfoTxt = (TextView) view.findViewById(R.id.pag_footer_page_info_txt);
            pagFooterNextBtn = (Button) view.findViewById(R.id.pag_footer_next_btn);
            nextImg = (ImageView) view.findViewById(R.id.next_img);
            prevImg = (ImageView) view.findViewById(R.id.prev_img);

            if (pagFooterPreviousBtn != null) {
                pagFooterPreviousBtn.setOnClickListener(this);
            }
            if (pagFooterNextBtn != null) {
                pagFooterNextBtn.setOnClickListener(this);
            }

            if (nextImg != null) {
                nextImg.setOnClickListener(this);
            }
            if (prevImg != null) {
                prevImg.setOnClickListener(this);
            }

            // Without arrow images the footer spans the full width at 6.5 percent of PA.HEIGHT,
            // about 124 px when that is 1920; with arrows it takes the 20 percent width params.
            if (prevImg == null && nextImg == null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (PA.HEIGHT * 0.065f)));
            } else {
                view.setLayoutParams(mLayoutParamsHalf);
            }
        }

        private RelativeLayout pagListFooter;
        private Button pagFooterPreviousBtn;
        private TextView pagFooterPageInfoTxt;
        private Button pagFooterNextBtn;
        private ImageView nextImg;
        private ImageView prevImg;

        public FooterHolder(View view) {
            super(view);

            findViews(view);
        }

        public void setData(int position) {
            super.setData(position);

            setPaging();
        }

        /**
         * The info text shows the range of the current page. With 60 results, page 2 starting at
         * 26 shows 26 - 50 od 60; page 3 starting at 51 shows 51-60 od 60 because 75 is not below
         * 60. Previous is hidden on page 1, next once page times 25 reaches the total.
         */
        private void setPaging() {
            if (mAds != null) {
                if (pagFooterPageInfoTxt != null) {
                    if (mPageNumber * PAGE_ELEMENTS < mAds.getTotalResults()) {
                        pagFooterPageInfoTxt.setText(String.valueOf(mStartElementNumber) + " - " + String.valueOf(mPageNumber * PAGE_ELEMENTS) + " od " + String.valueOf(mAds.getTotalResults()));
                    } else {
                        pagFooterPageInfoTxt.setText(String.valueOf(mStartElementNumber) + "-" + String.valueOf(mAds.getTotalResults()) + " od " + String.valueOf(mAds.getTotalResults()));
                    }
                }

                if (pagFooterPreviousBtn != null) {
                    if (mPageNumber == 1) {
                        pagFooterPreviousBtn.setVisibility(View.INVISIBLE);
                    } else {
                        pagFooterPreviousBtn.setVisibility(View.VISIBLE);
                    }
                }

                // With arrow images the holder itself collapses to zero width when its arrow is
                // not needed. The next-arrow block runs second and sets the same itemView, so it
                // wins when both arrows exist: on page 1 of 60 the previous block hides the item,
                // then the next block shows it again at 20 percent width.
                if (prevImg != null) {
                    if (mPageNumber == 1) {
                        prevImg.setVisibility(View.GONE);
                        itemView.setVisibility(View.GONE);
                        itemView.setLayoutParams(mLayoutParamsZero);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        prevImg.setVisibility(View.VISIBLE);
                        itemView.setLayoutParams(mLayoutParamsHalf);
                    }
                }

                if (pagFooterNextBtn != null) {
                    if ((mPageNumber * PAGE_ELEMENTS) >= mAds.getTotalResults()) {
                        pagFooterNextBtn.setVisibility(View.INVISIBLE);
                    } else {
                        pagFooterNextBtn.setVisibility(View.VISIBLE);
                    }
                }

                if (nextImg != null) {
                    if (mPageNumber * PAGE_ELEMENTS >= mAds.getTotalResults()) {
                        nextImg.setVisibility(View.GONE);
                        itemView.setVisibility(View.GONE);
                        itemView.setLayoutParams(mLayoutParamsZero);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        nextImg.setVisibility(View.VISIBLE);
                        itemView.setLayoutParams(mLayoutParamsHalf);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {

            // A tap within one second of the last previous tap is dropped unless a next tap came
            // within a second of that previous tap. Previous at 5000 ms, next at 1000 ms and
            // previous again at 5400 ms give 400 < 1000 and 4000 > 1000, so the tap is ignored.
            if (v == pagFooterPreviousBtn || v == prevImg) {
                if (listener != null) {
                    if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000 && Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000) {
                        return;
                    }
                    // Old values are saved before the page moves, and the listener runs last, so
                    // it sees the new page.
                    mPreviousLastClickTime = SystemClock.elapsedRealtime();
                    mPreviousPageNumber = mPageNumber;
                    doNotCloseSearchResScreen = true;

                    // Page 3 starting at 51 becomes page 2 starting at 26.
                    mPageNumber--;
                    mPreviousStartElementNumber = mStartElementNumber;
                    mStartElementNumber -= PAGE_ELEMENTS;

                    listener.onPageFooterPreviousClick();
                }
            } else if (v == pagFooterNextBtn || v == nextImg) {

                if (listener != null) {
                    // Same one-second rule as the previous button, with the two timestamps
                    // swapped.
                    if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000 && Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000) {
                        return;
                    }
                    mNextLastClickTime = SystemClock.elapsedRealtime();
                    mPreviousPageNumber = mPageNumber;
                    doNotCloseSearchResScreen = true;

                    mPreviousStartElementNumber = mStartElementNumber;
                    mStartElementNumber += PAGE_ELEMENTS;
                    // Page 1 starting at 1 becomes page 2 starting at 26.
                    mPageNumber++;

                    listener.onPageFooterNextClick();
                }
            }
        }
    }

    /**
     * @param dp
     * @return The pixel value
     */
    public int dpToPx(int dp) {
        // At density 2.0, 16 dp becomes 32 px; the float result is rounded to the nearest int.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mActivity.getResources().getDisplayMetrics()));
    }


    /**
     * Shared base for Classified rows: looks up views that may be absent in a given layout, then
     * binds title, subtitle, prices, advertiser logo, click targets and featuring ads, and applies
     * top-offer styling.
     */
    public class AdItemHolder extends UniversalHolder {
        protected LinearLayout header;

        protected RelativeLayout priceContainer;
        protected TextView listTitleSearch;
        protected TextView listDetailSearch;

        protected TextView currentPriceTxt;
        protected TextView discountedFromTxt;
        protected TextView perPartTxt;
        protected TextView perSetTxt;

        protected TextView locationTxt;

        private RecyclerView list;
        private RelativeLayout featuringHeader;

        protected LinearLayout oneAd;
        protected LinearLayout firstColumnContainer;
        protected LinearLayout secondColumnContainer;

        protected View delimiterLine;

        protected ImageView listImageSearch;
        protected View itemFeaturingAd;

        protected View advertiserContainer;
        protected TextView advertiserTxt;
        protected ImageView logoImg;
        protected ImageView topOfferLogo;

        /**
         * Called from the constructor and overridden by subclasses, which call super first to keep
         * these lookups.
         */
        protected void findViews(View view) {
            list = (RecyclerView) view.findViewById(R.id.list);
            featuringHeader = (RelativeLayout) view.findViewById(R.id.featuringHeader);
            itemFeaturingAd = view.findViewById(R.id.item_featuring_ad);

            // glavni kontejner koji obuhvata zaglavlje sa sadrzajem i delove oglasa
            header = (LinearLayout) view.findViewById(R.id.header);

            // deo sa cenom sa desne strane u oglasu
            priceContainer = (RelativeLayout) view.findViewById(R.id.priceContainer);
            listTitleSearch = (TextView) view.findViewById(R.id.list_title_search);
            listDetailSearch = (TextView) view.findViewById(R.id.list_detail_search);
            currentPriceTxt = (TextView) view.findViewById(R.id.currentPriceTxt);
            discountedFromTxt = (TextView) view.findViewById(R.id.discountedFromTxt);
            perPartTxt = (TextView) view.findViewById(R.id.perPartTxt);
            perSetTxt = (TextView) view.findViewById(R.id.perSetTxt);

            locationTxt = (TextView) view.findViewById(R.id.locationTxt);

            oneAd = (LinearLayout) view.findViewById(R.id.oneAd);
            firstColumnContainer = (LinearLayout) view.findViewById(R.id.firstColumnContainer);
            secondColumnContainer = (LinearLayout) view.findViewById(R.id.secondColumnContainer);
            listImageSearch = (ImageView) view.findViewById(R.id.list_image_search);
            itemFeaturingAd = view.findViewById(R.id.item_featuring_ad);
            delimiterLine = view.findViewById(R.id.delimiter_line);
            advertiserContainer = view.findViewById(R.id.advertiserContainer);
            advertiserTxt = (TextView) view.findViewById(R.id.advertiserTxt);
            logoImg = (ImageView) view.findViewById(R.id.logoImg);
            topOfferLogo = (ImageView) view.findViewById(R.id.topOfferLogo);
        }

        /**
         * A top offer, by the ad's flag or the adapter-wide isTopOffer, gets a new or gold
         * drawable background and a logo 30 percent of PA.WIDTH wide. Otherwise only the logo is
         * hidden and the background set by the caller stays.
         */
        protected void checkIfTheAdIsTopOffer(Classified c) {
            if (c.isFeaturedTopOffer() || isTopOffer) {
                if (c.getNew() != null && c.getNew()) {
                    itemView.setBackgroundResource(R.drawable.top_offer_new_bgd);
                } else {
                    itemView.setBackgroundResource(R.drawable.top_offer_gold_bgd);
                }

                if (topOfferLogo != null) {
                    topOfferLogo.setVisibility(View.VISIBLE);
                    topOfferLogo.getLayoutParams().width = (int) (PA.WIDTH * 0.3f);
                    topOfferLogo.invalidate();
                }
            } else {
                if (topOfferLogo != null) {
                    topOfferLogo.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows a horizontal strip of the ads that feature this one, 12 percent of PA.HEIGHT tall
         * on phones and 8.5 percent on tablets, placed below its header; tapping the header opens
         * the dealer page. A new FeaturingAdsAdapter is created on each bind.
         */
        public void checkFeaturingAds(final Classified c) {

            if (c.getFeaturingAds() != null && c.getFeaturingAds().size() > 0) {
                itemFeaturingAd.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                llm.setAutoMeasureEnabled(true);
                list.setLayoutManager(llm);

                RelativeLayout.LayoutParams rlp = null;
                if (!Util.isTablet(mActivity)) {
                    rlp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (PA.HEIGHT * 0.12f));
                } else {
                    rlp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (PA.HEIGHT * 0.085f));
                }
                rlp.addRule(RelativeLayout.BELOW, R.id.featuringHeader);
                list.setLayoutParams(rlp);

                FeaturingAdsAdapter adapter = new FeaturingAdsAdapter(mActivity, c.getFeaturingAds());
                list.setAdapter(adapter);

                featuringHeader.setTag(c);
                featuringHeader.setOnClickListener(mOnLoadMoreClick);
            } else if (itemFeaturingAd != null) {
                itemFeaturingAd.setVisibility(View.GONE);
            }
        }

        protected void prepareSpaceForLogo() {

        }

        protected void clearSpaceForLogo() {

        }

        /**
         * Opens the dealer page for the ad's seller id, sends an analytics event when a tracker
         * exists, and waits for DEALER_PAGE_CODE. The sid has to parse as an int or
         * Integer.parseInt throws.
         */
        View.OnClickListener mOnLoadMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Classified c = (Classified) v.getTag();

                Intent i = new Intent(mActivity, DealerPage.class);
                i.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(c.getSid()));
                i.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");

                Tracker t = ((PA) mActivity.getApplication()).getDefaultTracker();

                if (t != null) {
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("Isticanje ponude")
                            .setAction("click")
                            .setLabel("Otvoreni svi oglasi")
                            .build());
                }

                mActivity.startActivityForResult(i, DealerPage.DEALER_PAGE_CODE);
            }
        };

        public AdItemHolder(View view) {
            super(view);

            findViews(view);
        }

        /**
         * Text fields are filled before the post below, which measures them after layout;
         * featuring ads and top-offer styling are applied last.
         */
        public void setData(int position) {
            super.setData(position);

            final Classified c = (Classified) classifiedsAnFooter.get(position);

            if (c != null) {

                // A logo search type loads the logo from the search value; any other type except
                // none shows the advertiser text; none or a null type hides the area and gives the
                // space back through clearSpaceForLogo. The comparisons ignore case.
                if (advertiserContainer != null) {
                    logoImg.setVisibility(View.INVISIBLE);
                    advertiserTxt.setVisibility(View.GONE);

                    if (c.getSearchType() != null) {
                        prepareSpaceForLogo();

                        advertiserContainer.setVisibility(View.VISIBLE);
                        if ("logo".equalsIgnoreCase(c.getSearchType())) {
                            logoImg.setVisibility(View.VISIBLE);
                            if (!mActivity.isFinishing()) {
                                Glide.with(mActivity).load(c.getSearchValue()).into(logoImg);
                            }
                        } else if (!"none".equalsIgnoreCase(c.getSearchType())) {
                            advertiserTxt.setVisibility(View.VISIBLE);
                        } else {
                            advertiserContainer.setVisibility(View.GONE);
                            clearSpaceForLogo();
                        }
                    } else {
                        advertiserContainer.setVisibility(View.GONE);
                        clearSpaceForLogo();
                    }
                }

                // Header and body both carry the ad as tag so mOnClickListener can pass it on.
                if (header != null) {
                    header.setTag(c);
                    header.setOnClickListener(mOnClickListener);
                }

                if (oneAd != null) {
                    oneAd.setTag(c);
                    oneAd.setOnClickListener(mOnClickListener);
                }

                if (listTitleSearch != null) {
                    if (c.getTitle() != null) {
                        listTitleSearch.setText(Html.fromHtml(c.getTitle()));
                    } else {
                        listTitleSearch.setText("");
                    }
                }

                if (listDetailSearch != null) {
                    if (c.getSubtitle() != null) {
                        listDetailSearch.setVisibility(View.VISIBLE);
                        listDetailSearch.setText(Html.fromHtml(c.getSubtitle()));
                    } else {
                        listDetailSearch.setText("");
                        listDetailSearch.setVisibility(View.GONE);
                    }
                }

                if (perSetTxt != null && perPartTxt != null) {
                    perSetTxt.setVisibility(View.GONE);
                    perPartTxt.setVisibility(View.GONE);
                }

                //Podesavanje cene
                currentPriceTxt.setText("Po dogovoru");

                // The negotiable text set above stays unless a price arrives. A discount shows the
                // old price struck through and turns the current price red; without one the old
                // price is hidden and the current price is yellow.
                if (discountedFromTxt != null) {
                    if (c.getDiscountedFrom() != null) {
                        discountedFromTxt.setVisibility(View.VISIBLE);
                        discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedFromTxt.setText(String.valueOf(c.getDiscountedFrom()));

                        if (currentPriceTxt != null) {
                            currentPriceTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.price_red));
                        }
                    } else {
                        discountedFromTxt.setVisibility(View.GONE);

                        if (currentPriceTxt != null) {
                            currentPriceTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.price_yellow));
                        }
                    }
                }

                if (currentPriceTxt != null && c.getPrice() != null) {
                    currentPriceTxt.setText(c.getPrice());
                }

                // A per-set price replaces the current price text, and a per-piece price reuses
                // the old-price view without strike-through; each shows its own label.
                if (c.getPricePerSet() != null) {
                    perPartTxt.setVisibility(View.VISIBLE);
                    perPartTxt.setText("Po setu");

                    if (currentPriceTxt != null) {
                        currentPriceTxt.setVisibility(View.VISIBLE);
                        currentPriceTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.price_yellow));
                        currentPriceTxt.setText(c.getPricePerSet());
                    }
                }

                if (c.getPricePerPiece() != null) {
                    perSetTxt.setVisibility(View.VISIBLE);
                    perSetTxt.setText("Komad");

                    if (discountedFromTxt != null) {
                        discountedFromTxt.setVisibility(View.VISIBLE);
                        discountedFromTxt.setBackgroundColor(mActivity.getResources().getColor(R.color.price_yellow));
                        discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedFromTxt.setText(c.getPricePerPiece());
                    }
                }

                // After layout: hides or restores the per-price column by moving its weight into
                // or out of the title, resizes the price column to the measured price width, and
                // pins the price top right with the old price aligned under it.
                currentPriceTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout perContainer = (RelativeLayout) itemView.findViewById(R.id.perContainer);
                        LinearLayout titleContainer = (LinearLayout) itemView.findViewById(R.id.titleContainer);

                        // With title weight 0.5 and per column 0.2 and no per prices, 0.2 is
                        // cached, the column is hidden and the title grows to 0.7. A later bind
                        // with a per price sees 0.7 > 0.6, so the title returns to 0.5 and the
                        // column to 0.2. The 0.6 thresholds keep either move from running twice.
                        if (c.getPricePerPiece() == null && c.getPricePerSet() == null) {

                            if (titleContainer != null && perContainer != null) {
                                if (((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight < 0.6f) {
                                    if (weight == 0) {
                                        weight = ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight;
                                    }

                                    perContainer.setVisibility(View.GONE);
                                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight += ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight;
                                    titleContainer.invalidate();
                                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight = 0;
                                }
                            }

                        } else {

                            if (weight != 0 && titleContainer != null && perContainer != null) {
                                if (((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight > 0.6f) {
                                    perContainer.setVisibility(View.VISIBLE);

                                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight -= weight;
                                    titleContainer.invalidate();

                                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight = weight;
                                }
                            }
                        }

                        // For the negotiable text the width of the tmpTmp view is used as the
                        // price width instead.
                        int currentPriceWidthFixed = currentPriceTxt.getWidth();
                        String priceString = currentPriceTxt.getText().toString();
                        if ("Po dogovoru".equalsIgnoreCase(priceString)) {
                            TextView tmpTmp = (TextView) itemView.findViewById(R.id.tmpTmp);
                            if (tmpTmp != null) {
                                currentPriceWidthFixed = tmpTmp.getWidth();
                            }
                        }

                        // The new price share is its width as a fraction of PA.WIDTH plus 0.05.
                        // The difference from the old weight goes to the title, so the sum stays
                        // the same: a price weight of 0.30 cut to 0.25 adds 0.05 to the title.
                        if (currentPriceWidthFixed != priceContainer.getWidth()) {
                            float currentPriceWidthPc = (currentPriceWidthFixed / PA.WIDTH) + 0.05f;

                            LinearLayout.LayoutParams llp = ((LinearLayout.LayoutParams) priceContainer.getLayoutParams());

                            float currentValueComparedWithTheNewValue = llp.weight - currentPriceWidthPc;


                            if (titleContainer != null) {
                                ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight += currentValueComparedWithTheNewValue;
                                titleContainer.invalidate();
                            }

                            llp.weight = currentPriceWidthPc;
                            priceContainer.setLayoutParams(llp);
                        }

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        currentPriceTxt.setLayoutParams(lp);

                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) discountedFromTxt.getLayoutParams();

                        // The old price takes the current price width unless its text is longer,
                        // in which case it wraps its content.
                        if (currentPriceTxt.getText().length() < discountedFromTxt.getText().length()) {
                            lp2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            lp2.width = currentPriceWidthFixed;
                        }

                        lp2.addRule(RelativeLayout.ALIGN_RIGHT);
                        discountedFromTxt.setGravity(Gravity.CENTER);

                        discountedFromTxt.setLayoutParams(lp2);
                    }
                });

                checkFeaturingAds(c);

                checkIfTheAdIsTopOffer(c);
            }
        }

        /**
         * Per-price column weight cached the first time the column is hidden; 0 means not cached
         * yet, and restoring is skipped until then.
         */
        float weight = 0;
    }

    /**
     * Card for a specialised seller: title from brand and model, dealer logo and name, a button
     * that offers the cellphone in a dial dialog, and a link to the dealer page.
     */
    public class SpecialisedSellerAdHolder extends UniversalHolder {
        TextView titleTxt;
        TextView dealersNameTxt;
        TextView completeOffer;
        ImageView logoOfTheDealer;
        Button showNumberButton;

        public SpecialisedSellerAdHolder(View view) {
            super(view);

            titleTxt = view.findViewById(R.id.titleTxt);
            dealersNameTxt = view.findViewById(R.id.dealersNameTxt);
            completeOffer = view.findViewById(R.id.completeOffer);
            logoOfTheDealer = view.findViewById(R.id.logoOfTheDealer);
            showNumberButton = view.findViewById(R.id.showNumberButton);
        }

        public void setData(int position) {
            super.setData(position);

            SpecializedSeller specializedSeller = (SpecializedSeller) classifiedsAnFooter.get(position);

            // The title is a fixed prefix followed by brand and model separated by a space.
            titleTxt.setText("Specijalizovani prodavac za " + specializedSeller.getBrandName() + " " + specializedSeller.getModelName());

            // The seller's logo path is appended to a fixed site prefix before loading.
            Glide.with(mActivity)
                    .load("https://www.vehicle-market.example" + specializedSeller.getDealerLogo())
                    .into(logoOfTheDealer);
            dealersNameTxt.setText(specializedSeller.getCompanyName());

            // No dialog opens when the seller has no cellphone.
            showNumberButton.setOnClickListener(view -> {
                if (specializedSeller.getCellphone() != null) {
                    createCallDialog(new String[]{specializedSeller.getCellphone()});
                }
            });

            // The seller id has to parse as an int; the dealer page is started for a result.
            completeOffer.setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, DealerPage.class);
                intent.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(specializedSeller.getId()));
                intent.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
                mActivity.startActivityForResult(intent, DealerPage.DEALER_PAGE_CODE);
            });
        }

        /**
         * Lists the numbers in a dialog; picking one opens the dialer with a tel: URI, which
         * places no call by itself, and cancel just dismisses.
         */
        private void createCallDialog(String[] numbers) {
            CharSequence[] numbersArray = new CharSequence[numbers.length];
            System.arraycopy(numbers, 0, numbersArray, 0, numbers.length);

            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.ad_detail_call_txt)
                    .setNegativeButton(R.string.cancel_btn_text,
                            (dialog, which) -> dialog.dismiss())
                    .setItems(numbersArray, (dialog, which) -> {
                        dialog.dismiss();

                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[which]));
                        mActivity.startActivity(phoneIntent);
                    })
                    .show();
        }
    }

    /**
     * Stores the id in selectedAdId, which callPickAdService reads, so this call has to come
     * first. Logged-out users go to login with the id. Logged-in users get progress dialog 0, a
     * user-info request, the terms screen if the terms switch is on and not accepted, and
     * otherwise a consent check before the pick.
     */
    public void saveAd(final int adId) {
        selectedAdId = adId;
        if (Preferences.getIsLoggedIn()) {
            mActivity.showDialog(0);

            GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
                @Override
                public void onGetUserMeInfoServiceResponse(UserInfo userInfo, String result) {
                    if (Preferences.getAcceptedTermsAndConditionsTurnedOn() && !Preferences.getAcceptedTermsAndConditions()) {
                        Intent intent = new Intent(mActivity, TermsOfUseActivity.class);
                        intent.putExtra("KEY_TERMS_ACCEPTED", true);
                        mActivity.startActivityForResult(intent, TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS);
                        mActivity.removeDialog(0);
                    } else {

                        // Consent request for the follow screen. A non-empty payload with at least
                        // one consent shows ConsentsDialog and picks only after it is dismissed;
                        // any other payload picks at once. Payload and network errors also go on
                        // to pick.
                        Connections.getInstance().makeStringRequest(0, "json/v1/consents/secure?screen=ad_follow&access_token=" + Preferences.getAuthToken(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                    @Override
                                    public void data(String data) {
                                        ((NavigationDrawerActivity) mActivity).runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (data != null && !"".equalsIgnoreCase(data) && !"[]".equalsIgnoreCase(data)) {
                                                    ConsentsModel consents = (ConsentsModel) getConsentsModel(data);
                                                    if (consents != null && consents.getConsents() != null && consents.getConsents().size() > 0) {
                                                        ConsentsDialog dialog = new ConsentsDialog(mActivity, consents);
                                                        dialog.show();

                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                callPickAdService();
                                                            }
                                                        });
                                                    } else {
                                                        callPickAdService();
                                                    }
                                                } else {
                                                    callPickAdService();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String error) {
                                        if (mActivity != null) {
                                            ((NavigationDrawerActivity) mActivity).runOnUI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.dismissDialog(0);
                                                    callPickAdService();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (mActivity != null) {
                                    ((NavigationDrawerActivity) mActivity).runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissDialog(0);
                                            callPickAdService();
                                        }
                                    });
                                }
                            }
                        });

                    }
                }

                @Override
                public void onGetUserMeInfoServiceError(String responce, VolleyError error) {
                    // Only a 403 logs the user out and sends them to login; every error removes
                    // the progress dialog.
                    if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        // ako je token istekao...
                        ((NavigationDrawerActivity) mActivity).callLogOut();
                        callLogInForSave(adId);    // vodi na login screen
                    }

                    mActivity.removeDialog(0);
                }
            };
            getUserMeInfoService.getUserMeInfo(mActivity);

        } else {
            callLogInForSave(adId);    // vodi na login screen
        }
    }

    private void callLogInForSave(int adId) {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("syncAdID", adId);
        mActivity.startActivityForResult(intent, PAConstants.LOGIN_TO_CHANGE_AD_STATUS_REQUEST);
    }

    /**
     * Wraps the raw consent JSON in a ConsentsModel by passing it to setSelected, with black text.
     */
    private BasicComponent getConsentsModel(String consentsJSON) {
        ConsentsModel consentsModel = new ConsentsModel();
        consentsModel.setTextColor(Color.BLACK);
        consentsModel.setSelected(consentsJSON);
        return consentsModel;
    }

    /**
     * Requests a pick for selectedAdId with the stored token and shows the server message. On
     * success the first list entry, if it is a HomeFeaturedAd, is marked picked and row 0
     * refreshed; a failed cast is ignored. Without a connection it removes progress dialog 0 and
     * shows dialog 3.
     */
    public void callPickAdService() {
        if (Util.isConnected()) {
            if (!mActivity.isFinishing()) {
                mActivity.showDialog(0);
            }
            new PickAdsService() {
                @Override
                public void onAllPickedResponse() {
                    if (!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                }

                @Override
                public void onPickAdResponse(String msg) {
                    if (!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, msg);

                    try {
                        ((HomeFeaturedAd) classifiedsAnFooter.get(0)).setPicked(true);
                    } catch (Exception ex) {
                        // hvata iznimku ako ne moze da nadje taj oglas, onda i ne diramo nista
                    }

                    notifyItemChanged(0);
                }

                @Override
                public void onAllPickError(String msg) {
                    if (!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.ws_exc));
                }

                @Override
                public void onPickAdError(String msg) {
                    if (!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, msg);
                    notifyItemChanged(0);
                }
            }.pickAds(mActivity, Preferences.getAuthToken(), new int[]{selectedAdId});
        } else {
            if (!mActivity.isFinishing()) {
                mActivity.removeDialog(0);
                mActivity.showDialog(3);
            }
        }
    }

    /**
     * Counterpart of callPickAdService for unsaving. It uses the id passed in rather than
     * selectedAdId, and on success clears the picked flag on the first entry and refreshes row 0.
     * Error callbacks show fixed resource messages instead of the server text.
     */
    private void callDeleteAdService(final int adId) {
        if (Util.isConnected()) {
            mActivity.showDialog(0);

            final UnPickAdsService pickAdService = new UnPickAdsService() {
                @Override
                public void onUnPickAdResponse(String result) {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, result);
                    try {
                        ((HomeFeaturedAd) classifiedsAnFooter.get(0)).setPicked(false);
                    } catch (Exception ex) {
                        // hvata iznimku ako ne moze da nadje taj oglas, onda i ne diramo nista
                    }

                    notifyItemChanged(0);
                }

                @Override
                public void onAllUnPickedResponse() {
                    mActivity.removeDialog(0);
                }

                @Override
                public void onAllUnPickError() {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_all_ads_not_deleted));
                }

                @Override
                public void onUnPickAdError(String error) {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_ad_not_deleted));
                }
            };
            pickAdService.unPickAd(mActivity, Preferences.getAuthToken(), new int[]{adId});
        } else {
            mActivity.removeDialog(0);
            mActivity.showDialog(3);
        }
    }
}
