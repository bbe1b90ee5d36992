/*
 * Shows one advertiser's ads as a paged list, taking the first page and the totals from an AdUser
 * passed in the intent. When that advertiser shows grades, a second tab fetches reviews from the
 * grades endpoint and lists them. onActivityCreated reads the extras, may redirect home, and then
 * calls setUpAdsList, which builds CustomAdapter over the AdUser's own classifieds list, so later
 * page loads rewrite that list in place. CustomAdapter gives each row one ViewHolder to bind a
 * Classified, and a tap on a row stores its id in adId and calls loadAd, which fetches the details
 * and opens the detail screen. The footer buttons, loadListElements and setPaging share the paging
 * state (mPageNumber, mStartElementNumber), and progress dialog 0 is shown while a request runs.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdNewest;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.AllReviews;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetNewestAdsService;
import com.taltenor.android.pa.rest.services.GetUserAdsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.RatesAdapter;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.ws.data.AdsList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CompleteOfferActivity  extends NavigationDrawerActivity {

    /**
     * Intent extra keys read in onActivityCreated: LIST carries the serialized AdUser, USER_ID the
     * id sent to the page service, TYPE a flag that defaults to true, and OPEN_RATES whether to
     * open the rates tab at once.
     */
    public static final String TYPE = "TYPE";
    public static final String LIST = "LIST";
    public static final String USER_ID = "USER_ID";
    public static final String OPEN_RATES = "OPEN_RATES";
    /**
     * Views of the rates tab, plus the AllReviews parsed from the grades response;
     * onActivityCreated and the rates click handler set them.
     */
    TextView  reviewsInfoTxt, reviewsInfoDescriptionTxt;
    AllReviews allReviews;
    LinearLayout rateThisDealerBtn;
    /**
     * True when the caller asked to start on the rates tab; it is only acted on when the
     * advertiser shows grades.
     */
    boolean openRates;
    /**
     * Loading message shown at start and hidden once the chosen tab has its content or its request
     * has failed.
     */
    TextView infoTxt;


    /**
     * Backed by the list given to the constructor; ArrayAdapter keeps that list rather than
     * copying it, so clear and add in loadListElements also change ads.getClassifieds().
     */
    private class CustomAdapter extends ArrayAdapter<Classified> {

        public CustomAdapter(Context context, int resource, int textViewResourceId,
                             ArrayList<Classified> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        /**
         * Reuses a recycled row when given one; otherwise it inflates the search row layout and
         * tags it with a new ViewHolder, so each row keeps one holder for its life. The background
         * comes from two flags: featured and new gives dark blue, featured alone red, new alone
         * light blue, and neither the default list colour. A null item keeps whatever background
         * the recycled row had.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Classified classified = getItem(position);
            if (view == null) {
                // Relies on mLayoutInflater, which onActivityCreated sets before the adapter is
                // built.
                view = mLayoutInflater.inflate(R.layout.list_row_search_resault, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder vh = (ViewHolder) view.getTag();
            vh.setData(position, getItem(position));
            if(classified != null){
            if(classified.getFeatured()) {
                if (classified.getNew()) {
                    view.setBackgroundResource(R.color.ad_dark_blue_background);
                } else {
                    view.setBackgroundResource(R.color.ad_red_background);
                }
            }else if(classified.getNew()) {
                view.setBackgroundResource(R.color.ad_light_blue_background);
            }else{
                view.setBackgroundResource(R.color.List_background_color);
            }}

            
            return view;
        }

    }

    /**
     * Holds the views of one row, looked up once, and binds a Classified to them in setData. Rows
     * are recycled, so setData resets every view it may have changed for an earlier item.
     */
    public class ViewHolder {

        private View mRow;

        private View itemHolder;
        private LinearLayout header;
        private TextView listTitleSearch;
        private TextView listDetailSearch;
        private TextView perSetTxt;
        private TextView perPartTxt;
        private TextView currentPriceTxt;
        private TextView discountedFromTxt;
        private LinearLayout oneAd;
        private ImageView listImageSearch;

        private LinearLayout firstSecondCont;
        private LinearLayout firstColumnContainer, secondColumnContainer;
        private TextView locationTxt;
       private View delimiterLine;
       protected View advertiserContainer;
       protected ImageView logoImg;
       protected TextView advertiserTxt;


        // one offer
        LinearLayout.LayoutParams oneAdParams;
        /**
         * Screen width in pixels, applied to the oneAd container so each ad card spans the full
         * screen.
         */
        int screenWidth;

        LinearLayout.LayoutParams deleteButtonParams = null;

        public ViewHolder(View row) {
            mRow = row;
            findViews(row);
            if (itemHolder != null) {
                // Forces the item holder to PA.WIDTH pixels wide while its height follows its
                // content.
                LayoutParams lp = new LayoutParams((int) PA.WIDTH, LayoutParams.WRAP_CONTENT);
                itemHolder.setLayoutParams(lp);
            }
             screenWidth =   getResources().getDisplayMetrics().widthPixels;
        }

        private void findViews(View row) {
            mRow = row;
            itemHolder = mRow.findViewById(R.id.itemHolder);
            header = (LinearLayout) mRow.findViewById(R.id.header);
            listTitleSearch = (TextView) mRow.findViewById(R.id.list_title_search);
            listDetailSearch = (TextView) mRow.findViewById(R.id.list_detail_search);
            perPartTxt = (TextView) mRow.findViewById(R.id.perPartTxt);
            perSetTxt = (TextView) mRow.findViewById(R.id.perSetTxt);
            currentPriceTxt = (TextView) mRow.findViewById(R.id.currentPriceTxt);
            discountedFromTxt = (TextView) mRow.findViewById(R.id.discountedFromTxt);
            oneAd = (LinearLayout) mRow.findViewById(R.id.oneAd);
            listImageSearch = (ImageView) mRow.findViewById(R.id.list_image_search);
            firstSecondCont = (LinearLayout) mRow.findViewById(R.id.firstSecondCont);
            firstColumnContainer= (LinearLayout) mRow.findViewById(R.id.firstColumnContainer);
            secondColumnContainer= (LinearLayout) mRow.findViewById(R.id.secondColumnContainer);
            locationTxt= (TextView) mRow.findViewById(R.id.locationTxt);
            delimiterLine=  mRow.findViewById(R.id.delimiter_line);
            advertiserContainer=  mRow.findViewById(R.id.advertiserContainer);
            advertiserTxt= (TextView) mRow.findViewById(R.id.advertiserTxt);
            logoImg=  (ImageView) mRow.findViewById(R.id.logoImg);

        }
       /**
        * Raises the weight sum of the column row from 2 to 3 while the advertiser area is shown;
        * clearSpaceForLogo puts it back to 2 when that area is hidden.
        */
       protected void prepareSpaceForLogo(){
           firstSecondCont.setWeightSum(3.0f);
       }
       protected  void clearSpaceForLogo(){
           firstSecondCont.setWeightSum(2.0f);
       }

        /**
         * Original weight of the per-price container, saved the first time it is collapsed so it
         * can be given back; 0 means nothing has been saved yet. alreadyChanged lets the location
         * icon be resized only once per holder.
         */
        float weight = 0;
        boolean alreadyChanged = false;
        /**
         * Binds one Classified; a null item leaves the row untouched. Steps that show or hide
         * views handle both cases, because the same holder is rebound to other items as the list
         * scrolls.
         */
        public void setData(int position, final Classified classified) {

            if (classified != null) {


if(oneAd != null) {
    if(advertiserContainer != null){
        // Logo and advertiser text start hidden on every bind, so a recycled row does not keep the
        // previous item's logo.
        logoImg.setVisibility(View.INVISIBLE);
        advertiserTxt.setVisibility(View.GONE);

  // The search type decides the advertiser area. Null or "none" hides it and returns the weight
  // sum to 2, "logo" shows the logo loaded from the search value, and any other value shows the
  // advertiser text view.
  if(  classified.getSearchType() != null){
      prepareSpaceForLogo();
      advertiserContainer.setVisibility(View.VISIBLE);
      if("logo".equalsIgnoreCase(classified.getSearchType())){

          logoImg.setVisibility(View.VISIBLE);
          // The logo load is posted 100 ms later on the main looper instead of running now; Glide
          // then loads the search value as the image source into logoImg.
          Handler handler = new Handler(Looper.getMainLooper());
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  Glide.with(CompleteOfferActivity.this)
                          .load(classified.getSearchValue())
                          .into(logoImg);
              }
          }, 100);

      } else if( !"none".equalsIgnoreCase(classified.getSearchType())){
          advertiserTxt.setVisibility(View.VISIBLE);
      } else{
          advertiserContainer.setVisibility(View.GONE);
          clearSpaceForLogo();
      }

  }  else{
      advertiserContainer.setVisibility(View.GONE);
      clearSpaceForLogo();
  }
    }
    // Layout params are read and widened to the screen width only when oneAd holds a params object
    // other than the cached one, so a row keeps its widened params across binds.
    if (oneAd != null && oneAd.getLayoutParams() instanceof  LayoutParams && oneAd.getLayoutParams() != oneAdParams) {
        oneAdParams = (LayoutParams) oneAd.getLayoutParams();
        oneAdParams.width = screenWidth;
    }
// Setting the params again on every bind makes the view lay out with the widened width.
if (oneAd != null && oneAdParams != null) {
    oneAd.setLayoutParams(oneAdParams);
}

// The click handler reads the ad from the view tag instead of capturing it, so after recycling a
// tap opens the item bound last. It stores that ad's id in the shared adId field, which loadAd
// sends.
oneAd.setTag(classified);
oneAd.setOnClickListener(new OnClickListener() {
    @Override
    public void onClick(View view) {
        Classified tag = (Classified) view.getTag();
        adId=tag.getAdID();

        loadAd();

    }
});
        }
                // With no per-piece or per-set price, the per-price container is collapsed and its
                // weight moved to the title container. A title weight below 0.6 marks the
                // not-yet-collapsed state. With, for example, title 0.5 and per-price 0.3, the
                // title becomes 0.8, the per-price 0, and 0.3 is saved in weight.
                if(classified.getPricePerPiece() == null && classified.getPricePerSet() == null ){

                        RelativeLayout perConatiner = (RelativeLayout)mRow.findViewById(R.id.perContainer);
                        LinearLayout titleCont = (LinearLayout) mRow.findViewById(R.id.titleContainer);
                        if(titleCont != null && perConatiner != null) {
                            if(((LinearLayout.LayoutParams)titleCont.getLayoutParams()).weight < 0.6f) {
                                if(weight == 0f) {

                                     weight = ((LinearLayout.LayoutParams) perConatiner.getLayoutParams()).weight;
                                }
                               perConatiner.setVisibility(View.GONE);
                                ( ((LinearLayout.LayoutParams)titleCont.getLayoutParams())).weight= ((LinearLayout.LayoutParams)titleCont.getLayoutParams()).weight + ( ((LinearLayout.LayoutParams)perConatiner.getLayoutParams())).weight;
                                titleCont.invalidate();
                           ( ((LinearLayout.LayoutParams)perConatiner.getLayoutParams())).weight= 0.0f;
                            }
                    }
                }else{
                    // Undoes the collapse when the item has a per-unit price and a weight was
                    // saved. A title weight above 0.6 marks the collapsed state, so in the same
                    // example 0.8 goes back to 0.5 and the per-price container gets 0.3 again.
                    if(weight != 0){
                        RelativeLayout perConatiner = (RelativeLayout)mRow.findViewById(R.id.perContainer);
                        LinearLayout titleCont = (LinearLayout) mRow.findViewById(R.id.titleContainer);
                        if(titleCont != null && perConatiner != null) {
                            if(((LinearLayout.LayoutParams)titleCont.getLayoutParams()).weight > 0.6f) {
                                perConatiner.setVisibility(View.VISIBLE);
                                (((LinearLayout.LayoutParams)titleCont.getLayoutParams())).weight= ((LinearLayout.LayoutParams)titleCont.getLayoutParams()).weight - weight;
                                titleCont.invalidate();
                                ( ((LinearLayout.LayoutParams)perConatiner.getLayoutParams())).weight= weight;
                            }
                        }
                    }

                }
                // Title and subtitle may carry HTML, rendered through Html.fromHtml. A missing
                // subtitle blanks and hides its view, so a recycled row shows no old text.
                if (listTitleSearch != null) {
                    if (classified.getTitle() != null) {
                        listTitleSearch.setText(Html.fromHtml(classified.getTitle()));

                    } else {
                        listTitleSearch.setText("");
                    }
                }

                if (listDetailSearch != null) {
                    if (classified.getSubtitle() != null) {
                        listDetailSearch.setVisibility(View.VISIBLE);
                           listDetailSearch.setText(Html.fromHtml(classified.getSubtitle()));
                    } else {
                        listDetailSearch.setText("");
                        listDetailSearch.setVisibility(View.GONE);
                    }
                }
                // Both per-unit labels start hidden and are shown again below only when the
                // matching price is present.
                if(perSetTxt != null && perPartTxt != null) {

                    perSetTxt.setVisibility(View.GONE);
                    perPartTxt.setVisibility(View.GONE);
                }
                // An old price is shown struck through and turns the current price red; without
                // one, the strike view is hidden and the current price is yellow.
                if(discountedFromTxt != null) {
                    if (classified.getDiscountedFrom() != null) {
                        discountedFromTxt.setVisibility(View.VISIBLE);
                        discountedFromTxt.setPaintFlags( discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedFromTxt.setText(String.valueOf(classified.getDiscountedFrom()));
                        if(currentPriceTxt != null)
                            currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_red));
                    } else {
                        discountedFromTxt.setVisibility(View.GONE);
                        if(currentPriceTxt != null)
                            currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                    }
                }
                // The plain price is written first; a per-set price below may replace it.
                if(currentPriceTxt != null) {
                    if(classified.getPrice() != null) {
                        currentPriceTxt.setText(String.valueOf(classified.getPrice()));
                    } else {
                        currentPriceTxt.setText("");
                    }
                }

                // A per-set price replaces the text written into currentPriceTxt above, on a
                // yellow background, and shows the fixed label in perPartTxt.
                if(classified.getPricePerSet() != null){
                    perPartTxt.setVisibility(View.VISIBLE);
                    perPartTxt.setText("Po setu");
                    if(currentPriceTxt != null) {
                        currentPriceTxt.setVisibility(View.VISIBLE);
                        currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                        currentPriceTxt.setText(classified.getPricePerSet());
                    }
                }
                // A per-piece price takes over discountedFromTxt. It clears the strike-through
                // flag that an old price may have set on this or an earlier item, turns the view
                // yellow and shows the per-piece price, with the fixed label in perSetTxt. The
                // per-piece price therefore wins over an old price.
                if(classified.getPricePerPiece() != null){
                    perSetTxt.setVisibility(View.VISIBLE);
                    perSetTxt.setText("Komad");
                    if(discountedFromTxt != null) {
                        discountedFromTxt.setVisibility(View.VISIBLE);
                        discountedFromTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                        discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        discountedFromTxt.setText(classified.getPricePerPiece());
                    }
                }
                // The delimiter line is shown for every item.
                if(delimiterLine != null){
                
                        delimiterLine.setVisibility(View.VISIBLE);

                }
                // Each column is emptied on every bind, then filled with one black TextView per
                // string of the matching list; an item with no list gets an empty column.
                if(firstColumnContainer != null) {
                    firstColumnContainer.removeAllViews();
                }
                if(firstColumnContainer != null && classified.getFirstColumn() != null) {
                    firstColumnContainer.removeAllViews();
                    for (int i = 0; i< classified.getFirstColumn().size(); i++){
                        TextView rowTxt = new TextView(CompleteOfferActivity.this);

                        rowTxt.setText(classified.getFirstColumn().get(i));
                        rowTxt.setTextColor(Color.BLACK);
                        firstColumnContainer.addView(rowTxt);
                    }
                }
                if(secondColumnContainer != null) {
                    secondColumnContainer.removeAllViews();
                }
                if(secondColumnContainer != null && classified.getSecondColumn() != null) {
                
                    secondColumnContainer.removeAllViews();
                    for (int i = 0; i< classified.getSecondColumn().size(); i++){
                        TextView rowTxt = new TextView(CompleteOfferActivity.this);

                        rowTxt.setText(classified.getSecondColumn().get(i));
                        rowTxt.setTextColor(Color.BLACK);
                        secondColumnContainer.addView(rowTxt);
                    }
                }
                // Once per holder, the location icon is sized 200 ms after the city text is set,
                // after layout has given locationTxt a height. The icon becomes 90% of that height
                // wide and 80% tall, vertically centred, so a 40 px line gives a 36 x 32 px icon.
                if(locationTxt != null  ) {
                    if(classified.getCity() != null) {
                        locationTxt.setText(classified.getCity());
                        if(!alreadyChanged) {
                            alreadyChanged = true;
                            locationTxt.postDelayed(new Runnable(){
                                @Override
                                public void run() {

                                    ImageView imageView = (ImageView) mRow.findViewById(R.id.locationIcon);
                                    if(imageView != null){
                                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((int)((float)locationTxt.getHeight()  *0.9f),(int)((float)locationTxt.getHeight()  * 0.8f));
                                        imgParams.gravity = Gravity.CENTER_VERTICAL;
                                        imageView.setLayoutParams(imgParams);
                                    }
                                }
                            }, 200);

                        }
                    }

                }

                
                // Builds the image url from the first ad image plus the 800x600 suffix. Any
                // exception while reading it, such as the ad having no images, falls back to the
                // second image, and if that also fails the url stays empty.
                final String imageUrl;
                // guard agains errors in image urls from search results
                String url = "";
                try {
                    url = classified.getAdImages().get(0) + "-800x600.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        url = classified.getAdImages().get(1) + "-800x600.jpg";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                // On ten-inch tablets and large hdpi screens, Util.oldSize in the url is swapped
                // for Util.bigSize; on other screens it is swapped for Util.newSize.
                if ((Util.isTenInchTablet(CompleteOfferActivity.this) ||
                        getResources().getBoolean(R.bool.isLargeHdpi)) &&
                        url != null) {
                    imageUrl = url.replace(Util.oldSize, Util.bigSize);
                } else if (url != null ) {
                    imageUrl = url.replace(Util.oldSize, Util.newSize);
                }else{
                  imageUrl =url;
                }

                // Picasso fits and centre-crops the image into the row, with the no-photo
                // placeholder. A failed load is reported to Crashlytics with the url as the
                // userInfo custom key and leaves the placeholder in place.
                if (imageUrl != null) {
                    try {
                        Picasso.get()
                                .load(imageUrl)
                                .fit().centerCrop()
                                .placeholder(R.drawable.no_photo)
                                .into(listImageSearch, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, imageUrl);
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain",paCrashlyticsException.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code",paCrashlyticsException.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo",paCrashlyticsException.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                    }
                                });


                    } catch (IllegalArgumentException iae) {
                        // Picasso rejects an empty path with IllegalArgumentException, which
                        // happens when neither image could be read; the row then shows the
                        // no-photo drawable.
                        listImageSearch.setImageResource(R.drawable.no_photo);
                    }
                } 
            }

        }
    }

    /**
     * Page size used both for the start offset and for the page end shown in the footer.
     * CATEGORY_ID is the fixed category passed to the newest-ads service.
     */
    private static final int PAGE_ELEMENTS = 25;
    private static final int CATEGORY_ID = 26;
    private TextView mPageTextView;
    private Button mNextButton;
    private Button mPreviousButton;
    private View footerView;
    private ListView mListView;
    private CustomAdapter mCustomAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * One-based page number and one-based index of the first item on that page, which the footer
     * buttons keep in step: page 3 starts at item 51.
     */
    private int mPageNumber = 1;
    private int mStartElementNumber = 1;
    private String photoUrl = null;
    /**
     * Advertiser data from the intent. Its total result count drives setPaging, and its
     * classifieds list backs the adapter.
     */
    private AdUser ads;
    private int userId;
    /**
     * Id of the ad to open, written by the row and item click handlers just before they call
     * loadAd.
     */
    private int adId;
    private AdsList savedAds;
    private AdNewest newsetAds;
    private boolean isUser = true;
    /**
     * elapsedRealtime of the last next-page and previous-page taps, which the footer buttons
     * compare to drop rapid repeats.
     */
    private long mNextPageLastClick = 0;
    private long mPreviousPageLastClick = 0;

    // interface elements
    ConstraintLayout reviewInfoContainer;
    TextView mRatesButton, mAdsButon;
    ImageView mRatesIndicator, mAdsIndicator;
    LinearLayout tabsContainer, dealerContainer;
    View greyDivider, greyDividerTop;

    /**
     * Setup entry called by the parent activity, and the order of steps matters. The extras and
     * the inflater must be set before setUpAdsList, which builds the adapter and inflates the
     * footer. The tab handlers are wired after it because they use footerView and mCustomAdapter.
     */
    @Override
    protected void onActivityCreated() {

        // Phones and smaller tablets are locked to portrait; ten-inch tablets may rotate.
        if (!Util.isTenInchTablet(CompleteOfferActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        infoTxt = ((TextView) findViewById(R.id.infoTxt));
        if (infoTxt != null) {
            infoTxt.setVisibility(View.VISIBLE);
        }
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Extras are read only when present and non-empty; otherwise ads stays null and isUser
        // stays true.
        Bundle b = getIntent().getExtras();
        if (b != null && !b.isEmpty()) {
            ads =  (AdUser) b.getSerializable(LIST);
            userId = b.getInt(USER_ID);
            isUser = b.getBoolean(TYPE, true);
            openRates = b.getBoolean(OPEN_RATES, false);
        }
        // An advertiser whose other ads must not be shown sends the user to the home screen,
        // clearing activities above it. The activity finishes and returns even if starting home
        // throws, so nothing below runs.
        if (ads != null && !ads.isShowOtherAds()) {
            Intent intent = new Intent(CompleteOfferActivity.this,
                    HomeRedesignedActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch(Exception ex)
            {
                
            }
            finish();
            return;
        }

        //interface related
        reviewInfoContainer =  findViewById(R.id.reviewInfoContainer);
        rateThisDealerBtn = (LinearLayout) findViewById(R.id.rateThisDealerBtn);
        reviewsInfoTxt = (TextView) findViewById(R.id.reviewsInfoTxt);
        reviewsInfoDescriptionTxt = (TextView) findViewById(R.id.reviewsInfoDescriptionTxt);

        mAdsButon = (TextView) findViewById(R.id.dealer_ads);
        mRatesButton = (TextView) findViewById(R.id.dealer_rate);

        dealerContainer = (LinearLayout) findViewById(R.id.dealerContainer);

        tabsContainer = (LinearLayout) findViewById(R.id.tabsContainer);
        greyDivider = findViewById(R.id.greyDivider);

        greyDividerTop = findViewById(R.id.greyDividerTop);
        mAdsIndicator = (ImageView) findViewById(R.id.dealer_ads_indicatior);
        mRatesIndicator = (ImageView) findViewById(R.id.dealer_rate_indicatior);

      
        mListView = (ListView) findViewById(R.id.srch_res_list);

        // Tabs and dividers start hidden and are shown only in the show-grades branch below.
        tabsContainer.setVisibility(View.GONE);
        greyDivider.setVisibility(View.GONE);
        greyDividerTop.setVisibility(View.GONE);
        setUpAdsList();
        // A logged-in user gets the rating dialog for this advertiser, with showAds true for
        // dealer, saloon, micro and parts-premium account types; if the stored user info cannot be
        // parsed, nothing opens. A logged-out user is sent to login, and onActivityResult opens
        // the dialog after a successful login.
        rateThisDealerBtn.setOnClickListener(view1 -> {
            // go to login if user not logged
            if (Preferences.getIsLoggedIn()) {
                boolean showAds = false;
                UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
                if (userInfo != null){
                    String type =  userInfo.getAclType();
                    showAds = UserInfo.isDealer(type) || UserInfo.isSaloon(type) || UserInfo.isMicro(type) || UserInfo.isPartsPremium(type);
                    new DealerRateDialog(this, String.valueOf(ads.getUserId()), "sellersPage", showAds).show();
                }
            } else {
                Intent intent = new Intent(CompleteOfferActivity.this, LoginActivity.class);
                startActivityForResult(intent, PAConstants.LOGIN_TO_RATE_DEALER);
            }

        });
        // Advertisers that show grades get two tabs: rates, which fetches reviews every time it is
        // clicked, and ads, which puts the ads adapter back.
        if (ads != null && ads.isShowGrades()) {
            tabsContainer.setVisibility(View.VISIBLE);
            greyDivider.setVisibility(View.VISIBLE);
            greyDividerTop.setVisibility(View.VISIBLE);
            mRatesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the rates tab hides any ads-tab message, moves the indicator and
                    // shows progress dialog 0 unless the activity is closing. It then requests the
                    // grades for ads.getDealerId().
                    reviewInfoContainer.setVisibility(View.GONE);
                    mAdsIndicator.setVisibility(View.INVISIBLE);
                    mRatesIndicator.setVisibility(View.VISIBLE);
                    if (!isFinishing()) {
                        showDialog(0);
                    }
                    // The reply goes through two UI hops: the raw string is handed to
                    // ServerResponse.getPayloadData, whose data callback parses the payload into
                    // AllReviews. Every outcome, a parse failure included, hides infoTxt and
                    // removes dialog 0.
                    Connections.getInstance().makeStringRequest(Request.Method.GET,
                            "json/v2/grades/" + ads.getDealerId(),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ServerResponse.getPayloadData(response,
                                                    new ServerResponse.IServiceResponce() {
                                                        @Override
                                                        public void data(String data) {
                                                            runOnUI(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // ignore properties unknown to the model
                                                                    ObjectMapper mapper = new ObjectMapper()
                                                                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                                                    try {
                                                                        allReviews = mapper.readValue(data, AllReviews.class);
                                                                        //setup UI
                                                                        mListView.setVisibility(View.GONE);
                                                                        // When there are no grades, or nothing was parsed,
                                                                        // the list stays hidden and the rate button is shown
                                                                        // with one of two fixed messages. The first appears
                                                                        // when grades are shown but none have been given;
                                                                        // the second, together with its description, appears
                                                                        // when grades are switched off for this advertiser.
                                                                        if (allReviews == null || allReviews.getNumberOfGrades() <= 0) {
                                                                            rateThisDealerBtn.setVisibility(View.VISIBLE);
                                                                            if (allReviews != null && allReviews.getShowGrades()) {
                                                                                reviewsInfoTxt.setText("Nije ostavljena ni jedna ocena za rad ovog prodavca");
                                                                                reviewInfoContainer.setVisibility(View.VISIBLE);
                                                                                reviewsInfoDescriptionTxt.setVisibility(View.GONE);
                                                                            } else {
                                                                                reviewsInfoTxt.setText("Ovom prodavcu nije uključen prikaz ocena");
                                                                                reviewsInfoDescriptionTxt.setVisibility(View.VISIBLE);
                                                                            }
                                                                            mListView.setAdapter(null);
                                                                            reviewInfoContainer.setVisibility(View.VISIBLE);


                                                                        } else {
                                                                            // Otherwise the list shows the reviews through
                                                                            // RatesAdapter, and the idle-scroll listener set in
                                                                            // setUpAdsList is removed.
                                                                            mListView.setAdapter(new RatesAdapter(CompleteOfferActivity.this, 0, allReviews.getReviews(), ads.getUserId() + "", allReviews.getNumberOfGrades(), false));
                                                                            mListView.setVisibility(View.VISIBLE);
                                                                            mListView.setOnScrollListener(null);
                                                                        }
                                                                        // hide the paging footer in the rates tab
                                                                        footerView.setVisibility(View.INVISIBLE);

                                                                    } catch ( Exception e) {
                                                                        Log.i("", "");
                                                                    }
                                                                    if (infoTxt != null) {
                                                                        infoTxt.setVisibility(View.GONE);
                                                                    }
                                                                    removeDialog(0);
                                                                }
                                                            });

                                                        }

                                                        @Override
                                                        public void onError(String data) {
                                                            runOnUI(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    removeDialog(0);
                                                                    if (infoTxt != null) {
                                                                        infoTxt.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });

                                                            Log.i("", "");
                                                        }
                                                    });
                                        }
                                    });
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError ex) {
                                    runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeDialog(0);
                                            if (infoTxt != null) {
                                                infoTxt.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    Log.i("", "");
                                }
                            });
                }
            });

            // Puts the ads tab back, with the adapter swap posted to the main looper. Because the
            // adapter shares ads.getClassifieds(), an empty current page hides the footer and
            // shows the fixed no-active-ads message instead of the list.
            mAdsButon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewInfoContainer.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    mAdsIndicator.setVisibility(View.VISIBLE);
                    mRatesIndicator.setVisibility(View.INVISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mListView.getAdapter() != mCustomAdapter){

                                mListView.setAdapter(mCustomAdapter);
                            }
                            if (ads.getClassifieds() != null && ads.getClassifieds().size() > 0) {
                                return;
                            }
                            footerView.setVisibility(View.GONE);
                            reviewInfoContainer.setVisibility(View.VISIBLE);
                            rateThisDealerBtn.setVisibility(View.GONE);
                            reviewsInfoDescriptionTxt.setVisibility(View.GONE);
                            reviewsInfoTxt.setText("Oglašivač nema aktivnih oglasa");
                        }
                    });



                }
            });

            // Rates button and dealer container follow the show-grades flag, and the ads tab is
            // marked as the active one before the first tab is chosen.
            mRatesButton.setVisibility(ads.isShowGrades() ? View.VISIBLE : View.GONE);
    
            dealerContainer.setVisibility(ads.isShowGrades() ? View.VISIBLE : View.GONE);
    
            mAdsIndicator.setVisibility(View.VISIBLE);
            mRatesIndicator.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            if(mListView.getAdapter() != mCustomAdapter){
                mListView.setAdapter(mCustomAdapter);
            }
            // Chooses the first tab shown. Rates opens when requested or when the advertiser's ads
            // list is empty; otherwise the ads list stays and the loading message is hidden.
            if(openRates) {

                mRatesButton.performClick();
            } else if (ads == null || ads.getClassifieds() == null || ads.getClassifieds().size() != 0) {

                if (infoTxt != null) {
                    infoTxt.setVisibility(View.GONE);
                }
            } else {
                mRatesButton.performClick();
            }


        } else {
            // Without grades there are no tabs, and the ads list is shown at once.
            tabsContainer.setVisibility(View.GONE);
            greyDivider.setVisibility(View.GONE);
            greyDividerTop.setVisibility(View.GONE);

            mAdsIndicator.setVisibility(View.VISIBLE);
            mRatesIndicator.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            if(mListView.getAdapter() != mCustomAdapter){
                mListView.setAdapter(mCustomAdapter);
            }
            if (infoTxt != null) {
                infoTxt.setVisibility(View.GONE);
            }

        }

        // The search footer bar and its newest, home and saved-ads buttons are hidden here, though
        // their click handlers are still wired.
        LinearLayout footerBar = ((LinearLayout) findViewById(R.id.srch_footer_bar));
        footerBar.setVisibility(View.GONE);
        Button newestBtn = (Button) findViewById(R.id.srch_save_search_btn);
        newestBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable. ic_mnu_24h, 0, 0);
        newestBtn.setText(R.string.newest_icon);
        newestBtn.setVisibility(View.GONE);
        newestBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewest();
            }
        });


        Button homeBtn = (Button) findViewById(R.id.srch_delete_search_btn);
        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable. ic_mnu_home, 0, 0);
        homeBtn.setText(R.string.home);
        homeBtn.setVisibility(View.GONE);
        homeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CompleteOfferActivity.this, HomeRedesignedActivity.class);
                CompleteOfferActivity.this.startActivity(intent);

            }
        });

        Button savedAdsBtn = (Button) findViewById(R.id.srch_saved_ads_btn);
        savedAdsBtn.setVisibility(View.GONE);
        savedAdsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                loadSavedAds();
            }
        });


    }

    /**
     * Sets up the list of the advertiser's ads.
     */
    private void setUpAdsList() {

        
        // The adapter is given ads.getClassifieds() cast to ArrayList, so ads must already be set
        // and hold an ArrayList. With notify-on-change on, each clear or add in loadListElements
        // refreshes the list.
        mCustomAdapter = new CustomAdapter(this, R.layout.list_row_search_resault,
                R.id.list_title_search, (ArrayList<Classified>) ads.getClassifieds());
        mCustomAdapter.setNotifyOnChange(true);
     

        
        mListView = (ListView) findViewById(R.id.srch_res_list);
        mListView.setVisibility(View.VISIBLE);

        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // The paging footer is added here, before onActivityCreated attaches the adapter; the
        // rates tab hides it and the ads tab shows it again.
        footerView = mLayoutInflater.inflate(R.layout.list_footer, null);
        mListView.addFooterView(footerView);
        
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer are ignored. Other positions index ads.getClassifieds()
                // directly, which works because the footer sits after the items and that list is
                // the adapter's own.
                if (view == footerView) {

                    return;
                }

               adId=ads.getClassifieds().get(position).getAdID();


                if (ads != null && ads.getClassifieds() != null && ads.getClassifieds().get(position).getAdImages() != null && ads.getClassifieds().get(position).getAdImages().getImagesCount() > 0) {
                    photoUrl = ads.getClassifieds().get(position).getAdImages().get(0) + "-800x600.jpg";
                }
                loadAd();
                
            }
        });

        // When scrolling stops, all visible rows are redrawn.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               if(scrollState ==AbsListView. OnScrollListener.SCROLL_STATE_IDLE){
                   mListView.invalidateViews();
               }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mPreviousButton = (Button) findViewById(R.id.pag_footer_previous_btn);
        if (mPreviousButton != null) {
            mPreviousButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within one second of the same button's previous tap is dropped only
                    // when the two buttons' last taps were also within one second of each other.
                    // With both stamps still at 0, a tap at 10000 ms goes through.
                    if(SystemClock.elapsedRealtime() - mPreviousPageLastClick < 1000){
                        if(Math.abs(mPreviousPageLastClick - mNextPageLastClick) < 1000){
                            return;
                        }
                    }
                    mPreviousPageLastClick = SystemClock.elapsedRealtime();
                    // Moves back one page: page 3 starting at item 51 becomes page 2 starting at
                    // item 26, and loadListElements then fetches it.
                    mPageNumber--;
                    mStartElementNumber -= PAGE_ELEMENTS;
                    loadListElements();
                }
            });
        }

        mPageTextView = (TextView) findViewById(R.id.pag_footer_page_info_txt);

        mNextButton = (Button) findViewById(R.id.pag_footer_next_btn);
        if (mNextButton != null) {
            mNextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SystemClock.elapsedRealtime() - mNextPageLastClick < 1000){
                        if(Math.abs(mNextPageLastClick - mPreviousPageLastClick) < 1000){
                            return;
                        }
                    }
                    mNextPageLastClick = SystemClock.elapsedRealtime();
                    // Moves forward one page: page 1 starting at item 1 becomes page 2 starting at
                    // item 26.
                    mStartElementNumber += PAGE_ELEMENTS;
                    mPageNumber++;
                    loadListElements();
                }
            });
        }

        // Draws the footer for page 1 from the totals in ads.
        setPaging();
    }

    @Override
    protected void loadLayout() {
        // Tells the parent activity which layout to inflate.
        mLayoutId = R.layout.list_and_footer;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

  

    /**
     * Shows the progress dialog, then posts back to the UI thread from a background thread to
     * remove it and show the saved-empty toast; the catch path does the same.
     */
    private void loadSavedAds() {
        showDialog(0);
        new Thread() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            removeDialog(0);
                            PAToastShowUtility.showToast(CompleteOfferActivity.this, getResources().getString(R.string.saved_empty));
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            removeDialog(0);
                            PAToastShowUtility.showToast(CompleteOfferActivity.this, getResources().getString(R.string.saved_empty));
                        }
                    });
                }
               

            }

        }.start();

    }

    /**
     * Needs a connection; without one, the progress dialog is swapped for dialog 3. A reply with
     * classifieds opens the home screen with the newest ads under the LIST key, and an error
     * removes the dialog and shows the newest-empty toast.
     */
    private void loadNewest() {
        showDialog(0);
        if (Util.isConnected()) {
            new GetNewestAdsService() {
                @Override
                public void onGetNewestAdsServiceResponse(AdNewest serverData) {
                    newsetAds=serverData;
                    if (newsetAds != null && newsetAds.getClassifieds() != null) {

                        Intent intent = new Intent(CompleteOfferActivity.this, HomeRedesignedActivity.class);
                        intent.putExtra(LIST, newsetAds);
                        removeDialog(0);

                        startActivity(intent);
                        newsetAds = null;

                    }
                }

                @Override
                public void onGetNewestAdsServiceError(String errorReason) {
                    removeDialog(0);
                    PAToastShowUtility.showToast(CompleteOfferActivity.this, getResources().getString(R.string.newest_empty));
                }
            }.getNewestAds(CATEGORY_ID, mPageNumber, this);
        } else {
            removeDialog(0);
            showDialog(3);
        }

    }

    /**
     * Sends the current adId, so callers must set that field first. On success the detail screen
     * is started with the id and the raw reply, but only while this activity is not finishing. An
     * error removes the dialog and opens the error dialog, and no connection shows dialog 3.
     */
    private void loadAd() {
        showDialog(0);
        if (Util.isConnected()) {
            new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String data) {
                    Intent intent = new Intent(CompleteOfferActivity.this, UniversalAdDetailActivity.class);
                    intent.putExtra("ad_id", adId);
                    intent.putExtra("response", data);
                    if (!isFinishing()) {
                        removeDialog(0);
                        startActivity(intent);
                    }
                }

                @Override
                public void onGetDetailedServiceError(String errorReason) {
                    System.err.println("onGetDetailedServiceError= " + errorReason);
                    removeDialog(0);
                    createErrorDialog();

                }
            }.getAdDetailed(adId,this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Fetches the page held in mPageNumber, which the footer button has already moved, for userId.
     * A reply with classifieds replaces the adapter content, redraws the footer and scrolls to the
     * top; an empty reply or an error clears the footer instead.
     */
    private void loadListElements() {
        showDialog(0);

        if (Util.isConnected()) {
            new GetUserAdsService() {
                @Override
                public void onGetUserAdsServiceResponse(AdUser serverData) {
                    if(serverData != null && serverData.getClassifieds()  != null) {
                        mCustomAdapter.clear();

                        for (Classified c : serverData.getClassifieds()) {
                            mCustomAdapter.add(c);
                        }

                        mCustomAdapter.notifyDataSetChanged();
                        setPaging();

                        mListView.setSelection(0);
                        removeDialog(0);
                        return;
                    } else  {
                        clearPaging();
                    }
                    removeDialog(0);
                }

                @Override
                public void onGetUserAdsServiceError(String errorReason) {
                    System.err.println("onGetUserAdsServiceError" + errorReason);
                    clearPaging();
                    removeDialog(0);
                }

                
            }.getUserAds(String.valueOf(userId), mPageNumber, this);
        } else {
            removeDialog(0);
            showDialog(3);
        }

    }

    /**
     * Blanks the page text and hides both page buttons.
     */
    private void clearPaging(){
        mPageTextView.setText("");
        mPreviousButton.setVisibility(View.INVISIBLE);
        mNextButton.setVisibility(View.INVISIBLE);
        
    }

    /**
     * Shows "first - last od total", taking the total from the ads object passed in the intent,
     * not from later page replies. With 60 results, page 1 reads 1 - 25 od 60 with only next
     * visible. Page 3 reaches 75, which is at or past 60, so it reads 51-60 od 60 with next hidden
     * and previous shown.
     */
    private void setPaging(){
       
        footerView.setVisibility(View.VISIBLE);
        if(mPageNumber * PAGE_ELEMENTS < ads.getTotalResults() ) {
            mPageTextView.setText("" + mStartElementNumber + " - " + ((mPageNumber) * PAGE_ELEMENTS) + " od " +
                    ads.getTotalResults());
        } else {
            mPageTextView.setText("" + mStartElementNumber  +  "-" + ads.getTotalResults() + " od " +
                    ads.getTotalResults());
        }
        if(mPageNumber == 1){
            mPreviousButton.setVisibility(View.INVISIBLE);

        } else {
            mPreviousButton.setVisibility(View.VISIBLE);
        }
        if(mPageNumber * PAGE_ELEMENTS >= ads.getTotalResults()) {
            mNextButton.setVisibility(View.INVISIBLE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login started by the rate button, repeats that button's logic so the
        // rating dialog opens without another tap.
        if (requestCode == PAConstants.LOGIN_TO_RATE_DEALER && resultCode == Activity.RESULT_OK) {
            boolean showAds = false;
            UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
            if (userInfo != null){
                String type =  userInfo.getAclType();
                showAds = UserInfo.isDealer(type) || UserInfo.isSaloon(type) || UserInfo.isMicro(type) || UserInfo.isPartsPremium(type);
                new DealerRateDialog(this, String.valueOf(ads.getUserId()), "sellersPage", showAds).show();
            }
        }
    }


    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the action bar content with a custom centred title view whose logo is hidden
        // and whose title is fixed text.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ImageView icon = (ImageView) v.findViewById(R.id.logoad_img);
        icon.setVisibility(View.GONE);
        TextView textTitle = (TextView) v.findViewById(R.id.windowTitle);
        textTitle.setText("Svi oglasi oglašivača");

        actionBar.setCustomView(v, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity contributes no menu entries.
        return true;
    }
}
