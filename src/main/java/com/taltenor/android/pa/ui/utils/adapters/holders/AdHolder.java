/*
 * Fills one classified-ad row from a Classified: the title and subtitle, prices with per-set and
 * per-piece labels, two columns of text lines, the city, and the first ad image. findViews must
 * run before setData, because every view field starts out null and most steps skip a view that is
 * null. Holders are reused by RecyclerView, so the fields weight, perSetShifted and alreadyChanged
 * carry over from one bind to the next. Each bind first undoes the layout weight changes left by
 * the previous bind and then applies new ones. Image load failures are reported to Crashlytics.
 */
package com.taltenor.android.pa.ui.utils.adapters.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import me.grantland.widget.AutofitTextView;

/**
 * Any subclass that is created without its own findViews call, or whose layout lacks these ids,
 * leaves the matching fields null.
 */
public class AdHolder extends UniversalHolder {

    /**
     * Used for colour resources, for the TextViews built in setData and for the screen-size check
     * that picks the image size.
     */
    protected Context mContext;
    /**
     * -1 means no size has been set; both -1 and 0 leave the default size on the texts that
     * setData creates or fills.
     */
    private int mTextSize = -1;
    /**
     * Holds the per column's weight from before it was first hidden; 0 means nothing has been
     * stored yet, so the column is only restored once a value exists.
     */
    protected float weight = 0;
    /**
     * Limits the location icon resize to one time per holder, however often the holder is rebound.
     */
    protected boolean alreadyChanged = false;
    /**
     * True while the per-set weight shift is applied to the row.
     */
    private boolean perSetShifted = false;
    protected ViewGroup.LayoutParams oneAdParams = null;

    public ViewGroup.LayoutParams headerParams = null;

    /** Layout views **/
    public LinearLayout header;
    public LinearLayout titleContainer;
    public TextView listTitleSearch;
    public AutofitTextView listDetailSearch;
    public RelativeLayout perContainer;
    public AutofitTextView perPartTxt;
    public AutofitTextView perSetTxt;
    public RelativeLayout priceContainer;
    public TextView currentPriceTxt;
    public TextView discountedFromTxt;
    public TextView tmpTmp;
    public LinearLayout oneAd;
    public ImageView listImageSearch;
    public LinearLayout firstSecondCont;
    public LinearLayout firstColumnContainer;
    public LinearLayout secondColumnContainer;
    public ImageView locationIcon;
    public TextView locationTxt;
    public View itemFeaturingAd;
    public ImageView delimiterLine;
    public ImageView delimiterLine2;
    protected View advertiserContainer;
    protected TextView advertiserTxt;
    protected ImageView logoImg;

    /**
     * Resolves each field from the row by id; an id that is not in the inflated layout gives null
     * for that field.
     */
    public void findViews(View itemView) {
        header = itemView.findViewById(R.id.header);
        titleContainer = itemView.findViewById(R.id.titleContainer);
        listTitleSearch = itemView.findViewById(R.id.list_title_search);
        listDetailSearch = itemView.findViewById(R.id.list_detail_search);
        perContainer = itemView.findViewById(R.id.perContainer);
        perPartTxt = itemView.findViewById(R.id.perPartTxt);
        perSetTxt = itemView.findViewById(R.id.perSetTxt);
        priceContainer = itemView.findViewById(R.id.priceContainer);
        currentPriceTxt = itemView.findViewById(R.id.currentPriceTxt);
        discountedFromTxt = itemView.findViewById(R.id.discountedFromTxt);
        tmpTmp = itemView.findViewById(R.id.tmpTmp);
        oneAd = itemView.findViewById(R.id.oneAd);
        listImageSearch = itemView.findViewById(R.id.list_image_search);
        firstSecondCont = itemView.findViewById(R.id.firstSecondCont);
        firstColumnContainer = itemView.findViewById(R.id.firstColumnContainer);
        secondColumnContainer = itemView.findViewById(R.id.secondColumnContainer);
        locationIcon = itemView.findViewById(R.id.locationIcon);
        locationTxt = itemView.findViewById(R.id.locationTxt);
        itemFeaturingAd = itemView.findViewById(R.id.item_featuring_ad);
        delimiterLine = itemView.findViewById(R.id.delimiter_line);
        delimiterLine2 = itemView.findViewById(R.id.delimiter_line2);
        advertiserContainer = itemView.findViewById(R.id.advertiserContainer);
        advertiserTxt = itemView.findViewById(R.id.advertiserTxt);
        logoImg = itemView.findViewById(R.id.logoImg);
    }

    /**
     * Stores the context only and does not call findViews, so the caller or a subclass has to do
     * that.
     */
    public AdHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
    }

    /**
     * Sets the row's weight sum to 3; if the children's weights add up to 2, a third of the row is
     * left free. clearSpaceForLogo sets it back to 2.
     */
    protected void prepareSpaceForLogo() {
        firstSecondCont.setWeightSum(3);
    }

    protected void clearSpaceForLogo() {
        firstSecondCont.setWeightSum(2);
    }

    /**
     * A null classified leaves the row exactly as the last bind left it; position is not read
     * here.
     */
    public void setData(int position, Classified classified) {
        if (classified != null) {
            // Undoes the .05 shift made by the previous bind before deciding anything new, so the
            // shift never adds up: title 0.5 and per 0.2 become 0.45 and 0.25 after a per-set bind
            // and go back to 0.5 and 0.2 here.
            if (perSetShifted) {
                perSetShifted = false;
                if (titleContainer != null && titleContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight += .05f;
                }
                if (perContainer != null && perContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight -= .05f;
                }
            }
            // With neither per-piece nor per-set price, the per column is hidden and its weight is
            // added to the title. The check for a title weight under .6 stops this from running
            // twice: title 0.5 and per 0.3 give weight = 0.3, title 0.8 and per 0; on the next
            // such bind 0.8 fails the check.
            if ((classified.getPricePerPiece() == null) && (classified.getPricePerSet() == null)) {
                if ((titleContainer != null)
                        && (perContainer != null)
                        && (titleContainer.getLayoutParams() instanceof LinearLayout.LayoutParams)
                        && (((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight < .6f)) {
                    // Only the first value is stored, because the per column's weight is 0 after
                    // it has been hidden.
                    if (weight == 0) {
                        weight = ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight;
                    }
                    perContainer.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight += ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight;
                    titleContainer.invalidate();
                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight = 0;
                }
            } else {
                // Reverses the hiding once a weight has been stored and the title is still widened
                // above .6: title 0.8 loses 0.3 to become 0.5, and per gets 0.3 back.
                if ((weight != 0) && (titleContainer != null)
                        && (perContainer != null)
                        && (((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight > .6f)) {
                    perContainer.setVisibility(View.VISIBLE);
                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight -= weight;
                    titleContainer.invalidate();
                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight = weight;
                }
            }

            // Titles and subtitles may contain HTML markup, which Html.fromHtml turns into styled
            // text; a null value clears the text so a reused row does not keep the old one.
            if (listTitleSearch != null) {
                if (classified.getTitle() != null) {
                    listTitleSearch.setText(Html.fromHtml(classified.getTitle()));
                } else {
                    listTitleSearch.setText("");
                }
            }
            if (listDetailSearch != null) {
                if (classified.getSubtitle() != null) {
                    listDetailSearch.setText(Html.fromHtml(classified.getSubtitle()));
                } else {
                    listDetailSearch.setText("");
                }
            }

            // Both labels are hidden on every bind and shown again further down only when the
            // matching price exists.
            if (perSetTxt != null && perPartTxt != null) {
                perSetTxt.setVisibility(View.GONE);
                perPartTxt.setVisibility(View.GONE);
            }

            // A discounted-from price is shown struck through with a red background on the current
            // price; without one the current price is shown on yellow.
            if (discountedFromTxt != null) {
                if (classified.getDiscountedFrom() != null) {
                    discountedFromTxt.setVisibility(View.VISIBLE);
                    discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    discountedFromTxt.setText(String.valueOf(classified.getDiscountedFrom()));
                    if (currentPriceTxt != null) {
                        currentPriceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.price_red));
                    }
                } else {
                    discountedFromTxt.setVisibility(View.GONE);
                    if (currentPriceTxt != null) {
                        currentPriceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.price_yellow));
                    }
                }
            }
            if (currentPriceTxt != null) {
                if (classified.getPrice() != null) {
                    currentPriceTxt.setText(String.valueOf(classified.getPrice()));
                } else {
                    currentPriceTxt.setText("");
                }
            }

            // Moves .05 of weight from the title column to the per column on each bind that has a
            // per-set price. The start of the next bind moves it back.
            if (classified.getPricePerSet() != null) {
                // Makes the next bind undo the .05 shift.
                perSetShifted = true;
                if (titleContainer != null && titleContainer.getLayoutParams() != null && titleContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) titleContainer.getLayoutParams()).weight -= .05f;
                }
                if (perContainer != null && perContainer.getLayoutParams() != null && perContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) perContainer.getLayoutParams()).weight += .05f;
                }
                if (perPartTxt != null) {
                    perPartTxt.setVisibility(View.VISIBLE);
                    perPartTxt.setText("Po setu");
                }
                if (currentPriceTxt != null) {
                    currentPriceTxt.setVisibility(View.VISIBLE);
                    currentPriceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.price_yellow));
                    currentPriceTxt.setText(classified.getPricePerSet());
                }
            }
            // The per-piece price reuses the discounted-from view: the strike-through set above is
            // cleared and the text is replaced, so a per-piece price hides any discount value in
            // that slot.
            if (classified.getPricePerPiece() != null) {
                if (perSetTxt != null) {
                    perSetTxt.setVisibility(View.VISIBLE);
                    perSetTxt.setText("Komad");
                }
                if (discountedFromTxt != null) {
                    discountedFromTxt.setVisibility(View.VISIBLE);
                    discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    discountedFromTxt.setBackgroundColor(mContext.getResources().getColor(R.color.price_yellow));
                    discountedFromTxt.setText(classified.getPricePerPiece());
                }
            }

            // The delimiter is found by id again on each bind instead of through the delimiterLine
            // field.
            if (itemView.findViewById(R.id.delimiter_line) != null) {
                itemView.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
            }

            // Old children are removed before adding new ones, so a reused row does not add lines
            // to the previous ones. Each string becomes its own black TextView. A null list leaves
            // the container as it was.
            if (firstColumnContainer != null && classified.getFirstColumn() != null) {
                firstColumnContainer.removeAllViews();
                for (int i = 0; i < classified.getFirstColumn().size(); i++) {
                    TextView firstColumnTxt = new TextView(mContext);
                    firstColumnTxt.setText(classified.getFirstColumn().get(i));
                    // An int size goes to TextView.setTextSize(float), which reads it as scaled
                    // pixels.
                    if (mTextSize != -1 && mTextSize != 0) {
                        firstColumnTxt.setTextSize(mTextSize);
                    }
                    firstColumnTxt.setTextColor(Color.BLACK);
                    firstColumnContainer.addView(firstColumnTxt);
                }
            }

            if (secondColumnContainer != null && classified.getSecondColumn() != null) {
                secondColumnContainer.removeAllViews();
                for (int i = 0; i < classified.getSecondColumn().size(); i++) {
                    TextView secondColumnTxt = new TextView(mContext);
                    secondColumnTxt.setText(classified.getSecondColumn().get(i));
                    if (mTextSize != -1 && mTextSize != 0) {
                        secondColumnTxt.setTextSize(mTextSize);
                    }
                    secondColumnTxt.setTextColor(Color.BLACK);
                    secondColumnContainer.addView(secondColumnTxt);
                }
            }

            if (locationTxt != null) {
                if (classified.getCity() != null) {
                    locationTxt.setText(classified.getCity());
                    if (mTextSize != -1 && mTextSize != 0) {
                        locationTxt.setTextSize(mTextSize);
                    }
                    // The resize is posted with a 200 ms delay so that the location text has been
                    // laid out and has a height. The icon is set to 90% of that height wide and
                    // 80% tall: a 40 px text gives a 36 x 32 px icon.
                    if (!alreadyChanged) {
                        alreadyChanged = true;
                        locationTxt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (locationIcon != null) {
                                    LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams((int) (locationTxt.getHeight() * 0.9f), (int) (locationTxt.getHeight() * 0.8f));
                                    locationParams.gravity = Gravity.CENTER_VERTICAL;
                                    locationIcon.setLayoutParams(locationParams);
                                }
                            }
                        }, 200);
                    }
                } else {
                    locationTxt.setText("");
                }
            }

            // Builds the URL from the first image id and the size suffix, with "-dw" added when
            // getDealerWatermark is true. Any exception, such as an empty image list, falls back
            // to the second image. A further failure tries the second image without the watermark
            // suffix. If all three fail, the URL stays "".
            String resultImgUrl = "";
            try {
                String imgDimensionPostfix = classified.getDealerWatermark() ? "-800x600-dw.jpg" : "-800x600.jpg";
                resultImgUrl = String.valueOf(classified.getAdImages().get(0) + imgDimensionPostfix);
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    String imgDimensionPostfix = classified.getDealerWatermark() ? "-800x600-dw.jpg" : "-800x600.jpg";
                    resultImgUrl = String.valueOf(classified.getAdImages().get(1) + imgDimensionPostfix);
                } catch (Exception e1) {
                    e1.printStackTrace();

                    try {
                        resultImgUrl = String.valueOf(classified.getAdImages().get(1) + "-800x600.jpg");
                    } catch (Exception e2) {
                        /* No need to catch */
                    }
                }
            }
            // The default size in the URL is swapped for the big size on ten-inch tablets and
            // large-hdpi screens, and for the new size on other screens.
            if ((Util.isTenInchTablet(mContext) || mContext.getResources().getBoolean(R.bool.isLargeHdpi)) && resultImgUrl != null) {
                resultImgUrl = resultImgUrl.replace(Util.oldSize, Util.bigSize);
            } else if (resultImgUrl != null) {
                resultImgUrl = resultImgUrl.replace(Util.oldSize, Util.newSize);
            }

            // Picasso scales and crops the image to the view's size and shows the no-photo
            // drawable while it loads. Picasso rejects an empty path with
            // IllegalArgumentException, and the catch below shows the no-photo image instead.
            try {
                if (listImageSearch != null) {
                    appendLog("DEV: URL WATERMARK SLIKE JE " + resultImgUrl);
                    // An effectively final copy, so the callback can report the URL that failed.
                    String finalResultImgUrl = resultImgUrl;
                    Picasso.get().load(resultImgUrl).fit().centerCrop().placeholder(R.drawable.no_photo).into(listImageSearch, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            appendLog("DEV: DESIO SE ERROR " + e.getMessage());
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalResultImgUrl);
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                        }
                    });
                }
            } catch (IllegalArgumentException iae) {
                if (listImageSearch != null) {
                    listImageSearch.setImageResource(R.drawable.no_photo);
                }
            }
        }
    }

    /**
     * The body is empty, so log calls have no effect unless a subclass overrides this method.
     */
    public void appendLog(String log) {
    }

    /**
     * Takes effect on the next setData, for the column texts and the location text.
     */
    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    public int getTextSize() {
        return this.mTextSize;
    }

}
