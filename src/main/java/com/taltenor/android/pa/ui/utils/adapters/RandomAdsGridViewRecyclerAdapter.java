/*
 * Drives a RecyclerView grid over a mixed List<Object>. getItemViewType picks a view type from
 * each item's class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the position to that holder's setData. BannerItem rows are emptied.
 * Message rows are coloured from hex strings, and "bottomPromotion" messages get a highlighted
 * layout. TopOfferResponse rows fill two embedded ad tiles. Everything else is an ad tile, which
 * is filled only when the item is a Classified. Ad tiles lay out title, price and year by catId,
 * load a sized thumbnail with Picasso, and report taps to IOnClickListener with the tile's
 * Classified. Top-offer tiles reuse the ad-tile holder after converting each TopOfferClassified
 * into a Classified.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.AdImages;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.home.TopOfferClassified;
import com.taltenor.android.pa.rest.model.home.TopOfferResponse;
import com.taltenor.android.pa.rest.model.randomAds.BannerItem;
import com.taltenor.android.pa.rest.model.randomAds.Message;
import com.taltenor.android.pa.ui.topOffer.TopOfferActivity;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RandomAdsGridViewRecyclerAdapter extends
        RecyclerView.Adapter<RandomAdsGridViewRecyclerAdapter.UniversalHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any item not
     * matched earlier falls through to AD.
     */
    public static int AD = 1;
    public static int MESSAGE = 2;
    public static int HIGHLIGHT_MESSAGE = 3;
    public static int TOP_OFFER = 4;
    public static int BANNER = 0;

    /**
     * Category id fixed at construction; it selects one of the three text layouts in
     * setupViewByClassified.
     */
    private int catId;
    private LayoutInflater mInflater;
    IOnClickListener mListener;
    private List<Object> mItems;
    /**
     * Optional layout params applied to each ad tile's root when a ViewHolder is built, so they
     * only affect holders created after setParams. The two tiles embedded in a top-offer row are
     * wrapped in ViewHolder too, so they receive these params as well.
     */
    ViewGroup.LayoutParams params;
    public List<Object> getItems(){
        return mItems;
    }
    /**
     * Replaces the backing list without notifying; callers must trigger a refresh themselves.
     */
    public void setItems(List<Object> values){
        mItems = values;
     }

    public RandomAdsGridViewRecyclerAdapter(Activity context, List<Object> items,int catId,
                                            IOnClickListener iOnClickListener) {
        mListener = iOnClickListener;
        mContext = context;
        if(items == null) {
            mItems = new ArrayList<>();
        }
        mItems = items;
        this.catId = catId;

        mInflater = LayoutInflater.from(context);
    }

    public void setParams(ViewGroup.LayoutParams params){
        this.params = params;
    }

    /**
     * Example: a Message whose type is "BottomPromotion" gives HIGHLIGHT_MESSAGE, because the
     * match ignores case. A Message of any other type gives MESSAGE. Any class other than
     * BannerItem, Message or TopOfferResponse gives AD.
     */
    @Override
    public int getItemViewType(int position) {
        if(mItems.get(position) instanceof BannerItem) {
            return BANNER;
        } else if (mItems.get(position) instanceof Message) {
            if ("bottomPromotion".equalsIgnoreCase(((Message)mItems.get(position)).getType())){
                return HIGHLIGHT_MESSAGE;
            } else {
                return MESSAGE;
            }
        } else if (mItems.get(position) instanceof TopOfferResponse) {
            return TOP_OFFER;
        } else {
            return AD;
        }
    }

    private Activity mContext;

    /**
     * Shared by all ad tiles. The tapped view's tag is the Classified set in
     * setupViewByClassified, and taps are dropped when no listener was supplied.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mListener!=null) {
                mListener.onClick((Classified)v.getTag());
            }
        }
    };

    /**
     * Layouts are inflated with no parent, so their root layout_ attributes are not turned into
     * LayoutParams. Ad tiles can instead receive params through setParams.
     */
    @Override
    public UniversalHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view;
        if (i == BANNER) {
            view = mInflater.inflate(R.layout.empty_item, null);
            return new BannerHolder(view);
        } else  if (i == MESSAGE) {
            view = mInflater.inflate(R.layout.item_message, null);
            return new MessageHolder(view);
        } else if (i == HIGHLIGHT_MESSAGE) {
            view = mInflater.inflate(R.layout.item_highlight_message, null);
            return new MessageHolder(view);
        } else if (i == TOP_OFFER) {
            view = mInflater.inflate(R.layout.item_top_offer, null);
            return new TopOfferHolder(view);
        }else {
            view = mInflater.inflate(R.layout.home_redisign_grid_item, null);
            return new ViewHolder(view);
        }
    }

    /**
     * Base holder with a no-op setData, so onBindViewHolder can bind any row type the same way.
     */
    public class UniversalHolder extends RecyclerView.ViewHolder {

        public UniversalHolder(View itemView) {
            super(itemView);
        }

        public void setData(int position) {
        }
    }

    public class BannerHolder extends UniversalHolder {
        RelativeLayout root;
        public BannerHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
        }

        /**
         * Removes every child of the banner root, so a recycled banner row is always empty.
         */
        public void setData(int position) {
            super.setData(position);
            root.removeAllViews();
        }
    }
    public class MessageHolder extends UniversalHolder {
        TextView messageText;
        Button btnFindMore;
        public MessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.messageText);
            btnFindMore = (Button) itemView.findViewById(R.id.btnFindMore);
        }

        /**
         * Colours arrive as hex digits without '#'. For example "FF0000" becomes "#FF0000", and a
         * value Color.parseColor cannot read makes it throw. A null colour or text leaves whatever
         * the recycled view last showed. The background colour is applied to both the text and the
         * whole row.
         */
        public void setData(int position) {
            super.setData(position);
            if (mItems.get(position) instanceof Message) {
                Message message = (Message) mItems.get(position);
                if (message != null) {
                    if (message.getBgdColor() != null) {
                        messageText.setBackgroundColor(Color.parseColor("#" + message.getBgdColor()));
                        this.itemView.setBackgroundColor(Color.parseColor("#" + message.getBgdColor()));
                    }
                    if (message.getTextColor() != null) {
                        messageText.setTextColor(Color.parseColor("#" + message.getTextColor()));
                    }
                    if (message.getText() != null) {
                        messageText.setText(message.getText());
                    }
                }
            }
        }
    }

    public class TopOfferHolder extends UniversalHolder {
        View classifiedFirst;
        View classifiedSecond;
        TextView topOfferTitle;
        ImageView arrowForward;

        public TopOfferHolder(View itemView) {
            super(itemView);
            classifiedFirst = itemView.findViewById(R.id.classifiedFirst);
            classifiedSecond = itemView.findViewById(R.id.classifiedSecond);
            topOfferTitle = (TextView) itemView.findViewById(R.id.topOfferTitle);
            arrowForward = (ImageView) itemView.findViewById(R.id.arrowForward);
        }
        TopOfferResponse topOfferResponse;

        /**
         * Tapping the title or the arrow opens TopOfferActivity without extras.
         */
        View.OnClickListener onShowTopOffersClick  = view -> mContext.startActivity(new Intent(mContext, TopOfferActivity.class));

        /**
         * Builds new ViewHolder wrappers over the two embedded tiles on every bind and fills them
         * with at most the first two classifieds, marked as top offers. With only one classified,
         * the second tile keeps its previous content. A TopOfferResponse row at an AD position is
         * impossible because getItemViewType routes it here.
         */
        public void setData(int position) {
            super.setData(position);
            topOfferResponse = (TopOfferResponse) mItems.get(position);
            topOfferTitle.setOnClickListener(onShowTopOffersClick);
            arrowForward.setOnClickListener(onShowTopOffersClick);
            ViewHolder firstHolder = new ViewHolder(classifiedFirst);
            ViewHolder secondHolder = new ViewHolder(classifiedSecond);
            if (topOfferResponse.getClassifieds().size() > 0)
                firstHolder.setupViewByClassified(getClassifiedByTopAd(topOfferResponse.getClassifieds().get(0)), true);
            if (topOfferResponse.getClassifieds().size() > 1)
                secondHolder.setupViewByClassified(getClassifiedByTopAd(topOfferResponse.getClassifieds().get(1)), true);

        }
        private Classified getClassifiedByTopAd(TopOfferClassified topOfferClassified) {
            Classified classified = new Classified();
            String adId = topOfferClassified.getAdId();
            if (adId != null && !"".equalsIgnoreCase(adId)) {
                classified.setAdID(Integer.valueOf(adId));
            }

            classified.setTitle(topOfferClassified.getTitle());
            if (topOfferClassified.getPrice() != null && !"".equalsIgnoreCase(topOfferClassified.getPrice())) {
                classified.setPrice(topOfferClassified.getPrice());
            } else {
                classified.setPrice("Po dogovoru");
            }

            classified.setYear(topOfferClassified.getYear());
            classified.setNew(topOfferClassified.getNew());
            AdImages adImages = new AdImages();

            if (topOfferClassified.getTopOfferImage() != null) {
                try {
                    URL url = new URL(topOfferClassified.getTopOfferImage());
                    String basePath = url.getProtocol()+"://"+url.getHost();
                    String reminder = topOfferClassified.getTopOfferImage().substring(basePath.length());
                    ArrayList<String> images = new ArrayList<>();
                    images.add(reminder);
                    adImages.setBasePath(basePath);
                    adImages.setImages(images);
                } catch (MalformedURLException e) {
                    Log.i("", "");
                }

            }

            classified.setAdImages(adImages);

            return classified;
        }

    }

    /**
     * Ad tile holder, used for AD rows and for the two tiles inside a top-offer row.
     */
    public class ViewHolder extends UniversalHolder {
	    private ConstraintLayout rootView;
        private ConstraintLayout rlHomeGridItemContainer;
        private ImageView ivHomeGridItemAdIcon;
        private TextView tvHomeGridItemAdPrice, tvHomeGridItemAdTitle, tvHomeGridItemAdYear;
        private ImageView topOfferIcon;

        private void findViews(View itemView){
            rootView = (ConstraintLayout) itemView.findViewById(0);
        	rlHomeGridItemContainer = (ConstraintLayout) itemView
                    .findViewById(R.id.rlHomeGridItemContainer);
            ivHomeGridItemAdIcon = (ImageView) itemView.findViewById(R.id.ivHomeGridItemAdIcon);
            tvHomeGridItemAdPrice = (TextView) itemView.findViewById(R.id.tvHomeGridItemAdPrice);
            tvHomeGridItemAdTitle = (TextView) itemView.findViewById(R.id.tvHomeGridItemAdTitle);
            tvHomeGridItemAdYear = (TextView) itemView.findViewById(R.id.tvHomeGridItemAdYear);
            topOfferIcon = itemView.findViewById(R.id.topOfferIcon);
        }
        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (params != null) {
                itemView.setLayoutParams(params);
            }

        }

        /**
         * Non-Classified items are skipped, leaving the tile's views untouched.
         */
        public void setData(int position) {
            super.setData(position);
            if(!(mItems.get(position) instanceof Classified)) return;
            Classified classified = (Classified)mItems.get(position);
            setupViewByClassified(classified, false);
        }

        /**
         * Cars show a one-line title, the price and the year with a ". god" suffix, so 2015 gives
         * "2015. god". Parts and equipment categories show a two-line title, hidden when null, and
         * mark the year INVISIBLE so it still takes space. All other categories use a one-line
         * title, the price only when non-null, and the year.
         */
        public void setupViewByClassified(Classified classified, boolean topOffer) {
            if(catId == PAConstants.CAT_CARS){
                tvHomeGridItemAdTitle.setText(classified.getTitle());
                tvHomeGridItemAdTitle.setMaxLines(1);
                tvHomeGridItemAdPrice.setText(classified.getPrice());
                tvHomeGridItemAdYear.setText(classified.getYear()+". god");
            } else if(catId == PAConstants.CAT_PARTS
                    || catId == PAConstants.CAT_CAR_PARTS || catId == PAConstants.CAT_CAR_EQUIPMENT || catId == PAConstants.CAT_MOTO_PARTS_EQUIPMENT
                    || catId == PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT || catId == PAConstants.CAT_AUTO_TIRES || catId == PAConstants.CAT_WHEEL_RIMS || catId == PAConstants.CAT_REST_PARTS_EQUIPMENT
                    || catId == PAConstants.CAT_AGRO_PARTS){
                if (classified.getTitle() != null) {
                    tvHomeGridItemAdTitle.setText(classified.getTitle());
                    tvHomeGridItemAdTitle.setMaxLines(2);
                    tvHomeGridItemAdTitle.setVisibility(View.VISIBLE);
                } else {
                    tvHomeGridItemAdTitle.setVisibility(View.GONE);
                }

             if (classified.getPrice() != null) {
                    tvHomeGridItemAdPrice.setText(classified.getPrice());
              }

                tvHomeGridItemAdYear.setVisibility(View.INVISIBLE);
            }
            else{
                tvHomeGridItemAdTitle.setText(classified.getTitle());
                tvHomeGridItemAdTitle.setMaxLines(1);
                if (classified.getPrice() != null) {
                    tvHomeGridItemAdPrice.setText(classified.getPrice());
                }

                    tvHomeGridItemAdYear.setText(classified.getYear()+". god");
            }
            // Non-top tiles use the old wrapper and hide the icon. Top offers show the gold icon
            // and top-offer wrapper, but a new top offer switches to the blue icon and the new
            // wrapper.
            int background = topOffer ? R.drawable.home_container_wrapper_top_offer : R.drawable.home_container_wrapper_old;

            if (topOffer) {
                topOfferIcon.setVisibility(View.VISIBLE);
                topOfferIcon.setImageResource(R.drawable.top_offer_gold);
                if (classified.getNew() != null && classified.getNew()) {
                    topOfferIcon.setImageResource(R.drawable.top_offer_blue);
                    background = R.drawable.home_container_wrapper_new;
                }
            } else {
                topOfferIcon.setVisibility(View.GONE);
            }

            // The price background follows the new or old flag; a null flag leaves the colour the
            // recycled view already had.
            if(classified.getNew() != null)
                if(classified.getNew()){
                    int colorNew = mContext.getResources().getColor(R.color.home_new_ad_text_background_color);
                    tvHomeGridItemAdPrice.setBackgroundColor(colorNew);
                }else{
                    int colorOld = mContext.getResources().getColor(R.color.home_old_ad_text_background_color);
                    tvHomeGridItemAdPrice.setBackgroundColor(colorOld);
                }

	        rlHomeGridItemContainer.setBackgroundResource(background);
            // The tag carries this Classified to mOnClickListener, so the listener receives
            // exactly the object passed here.
            rlHomeGridItemContainer.setTag(classified);
            rlHomeGridItemContainer.setOnClickListener(mOnClickListener);

            try{
                // Builds a sized thumbnail name: a stored "x.jpg" becomes "x-640x480.jpg" on
                // ten-inch tablets or large-hdpi screens and "x-370x278.jpg" otherwise. A URL not
                // ending in ".jpg" still gets the suffix. Any exception, such as missing images,
                // is caught and printed, and the image view keeps its previous picture.
                String url = classified.getAdImages().get(0);

                if(url.endsWith(".jpg")){
                    url = url.replace(".jpg", "");
                }

                // larger thumbnail variant for tablets and large hdpi screens
                if(Util.isTenInchTablet(mContext) || mContext.getResources().getBoolean(R.bool.isLargeHdpi)){
                    url = url.concat("-640x480.jpg");
                }
                else{
                    url = url.concat("-370x278.jpg");
                }

                // Copied into an effectively final local so the Picasso callback can report the
                // URL that failed.
                final String finalUrl = url;
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.no_photo)
                        .into(ivHomeGridItemAdIcon, new Callback() {

                            @Override
                            public void onSuccess() {

                            }

                            // Records a PaCrashlyticsException with code 1 and the failing URL,
                            // and copies its fields into Crashlytics custom keys first so the
                            // report carries them.
                            @Override
                            public void onError(Exception e) {
                                PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika",
                                        1,finalUrl);
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());

                                FirebaseCrashlytics.getInstance().recordException(exception);

                            }
                        });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        }

        return 0;
    }

    /**
     * Receives the tapped tile's Classified; for top-offer tiles this is the object built by
     * getClassifiedByTopAd, not the original TopOfferClassified.
     */
    public interface IOnClickListener{
        public void onClick(Classified classified);
    }
}
