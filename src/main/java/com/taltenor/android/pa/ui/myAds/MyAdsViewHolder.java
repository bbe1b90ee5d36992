/*
 * Holds and fills the views of one row in the user's ads list. findViews must run on the row view
 * before setData or any helper is used, because every other method uses the fields it assigns.
 * setData binds an ad and its position, loads the ad's image and empties the options container.
 * setButtonsToLinearLayout and createButton build the button grid that goes into a layout, and
 * getOnClickListener is the hook from which every created button and renew view gets its click
 * handler.
 */
package com.taltenor.android.pa.ui.myAds;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;

import java.util.ArrayList;

public class MyAdsViewHolder {
    protected ClassifiedMyAds myAd;
    protected int position;

    protected RelativeLayout root;
    protected RelativeLayout container;
    protected RelativeLayout imageHolder;

    public Context mContext;
    protected ImageView listItemImage;
    protected ImageView featuredDealerAdsIcon;
    protected ImageView imageStar;
    protected ImageView imageXLFlag;
    protected ImageView imageReisticanjeFlag;
    protected ImageButton listItemPopupButton;

    protected LinearLayout listItemHolder;
    protected TextView listItemTitle;
    protected TextView listItemDescription;
    protected TextView listStatus;

    protected View popupClickArea;
    protected LinearLayout optionsContainer;
    protected LinearLayout leftOptionContainer;
    protected ImageView renewIcon;
    protected TextView renewText;
    protected ImageView optionIcon;
    protected TextView optionText;

    protected ImageView editAd;
    protected ImageView renewAd;
    protected ImageView adStatsMenuItem;
    protected ImageView deleteMenuItem;

    public MyAdsViewHolder(Context context){
        this.mContext = context;
    }

    public void findViews(View convertView) {
        root = convertView.findViewById(R.id.root);
        container = convertView.findViewById(R.id.container);

        imageHolder = convertView.findViewById(R.id.imageHolder);
        listItemImage = convertView.findViewById(R.id.listItemImage);
        featuredDealerAdsIcon = convertView.findViewById(R.id.featured_dealerAdsIcon);
        imageStar = convertView.findViewById(R.id.star);
        imageXLFlag = convertView.findViewById(R.id.xlFlag);
        imageReisticanjeFlag = convertView.findViewById(R.id.reisticanjeFlag);
        listItemPopupButton = convertView.findViewById(R.id.listItemPopupButton);

        listItemHolder = convertView.findViewById(R.id.list_item_holder);
        listItemTitle = convertView.findViewById(R.id.listItemTitle);
        listItemDescription = convertView.findViewById(R.id.listItemDescription);
        listStatus = convertView.findViewById(R.id.listStatus);

        popupClickArea = convertView.findViewById(R.id.popupClickArea);
        optionsContainer = convertView.findViewById(R.id.optionsContainer);
        leftOptionContainer = convertView.findViewById(R.id.leftOptionContainer);
        renewIcon = convertView.findViewById(R.id.renewIcon);
        renewText  = convertView.findViewById(R.id.renewText);
        optionIcon = convertView.findViewById(R.id.optionIcon);
        optionText = convertView.findViewById(R.id.optionText);

        editAd = convertView.findViewById(R.id.edit_ad);
        adStatsMenuItem = convertView.findViewById(R.id.ad_stats_menu_item);
        deleteMenuItem = convertView.findViewById(R.id.delete_menu_item);
        renewAd = convertView.findViewById(R.id.renew_ad);


        // A pivot Y of 0 makes any vertical scaling of these flag icons grow or shrink from their
        // top edge instead of their centre.
        featuredDealerAdsIcon.setPivotY(0);
        imageStar.setPivotY(0);
        imageXLFlag.setPivotY(0);
        imageReisticanjeFlag.setPivotY(0);

        // The cast requires popupClickArea's parent to be a RelativeLayout; its width is set to a
        // sixth of PA.WIDTH, so 1080 gives 180.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) popupClickArea.getLayoutParams();
        param.width = (int) (PA.WIDTH/6.0f);
        popupClickArea.setLayoutParams(param);
    }

    public void setData(int position, ClassifiedMyAds ad){
        this.position = position;
        this.myAd = ad;
        String imageURL = "emptyPath";

        try {
            // The image is taken from index 1; a null or one-entry photo list throws, the catch
            // swallows it and imageURL stays "emptyPath", while a null entry at index 1 gives "".
            if ( this.myAd.getPhotoLink().get(1) != null ) imageURL = this.myAd.getPhotoLink().get(1);
            else imageURL = "";
        }catch (Exception ignored) { }

        // Glide always runs, so a reused row with no photo list shows the placeholder instead of
        // the previous ad's image.
        if (mContext!=null){
            Glide.with(mContext)
                    .load(imageURL)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo))
                    .into(listItemImage);
        }

        // Clears the options added for whichever ad was previously bound, so a reused row does not
        // keep them.
        optionsContainer.removeAllViews();
    }

    /**
     * The ad id is stored as the tag on both the icon and the text, so one listener can tell which
     * ad's renew was tapped whichever of the two is clicked.
     */
    protected void setRenewIconVisibleAndSetTag(String adId) {
        renewIcon.setVisibility(View.VISIBLE);
        renewText.setVisibility(View.VISIBLE);
        renewIcon.setTag(adId);
        renewText.setTag(adId);
        renewText.setOnClickListener(getOnClickListener());
        renewIcon.setOnClickListener(getOnClickListener());
    }

    /**
     * This version returns null, so renew views and created buttons get no click handling unless a
     * subclass overrides it.
     */
    public View.OnClickListener getOnClickListener(){
        return null;
    }

    /**
     * Buttons are added to linLay in rows of two, in list order; an empty list adds no rows.
     */
    public void setButtonsToLinearLayout(ArrayList<Button> buttons, LinearLayout linLay){
        LinearLayout rowLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams((int) PA.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER;

        int marginForButton = (int)mContext.getResources().getDimension(R.dimen.dimen_size_5);
        // Each button plus its left and right margins takes half of PA.WIDTH: with PA.WIDTH 1080
        // and a 10 px margin, each button is 520 wide, and two of them with margins fill 1080.
        int buttonWidth = (int) ((PA.WIDTH/2.0f) - (2*marginForButton));
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(buttonWidth,
                        (int) mContext.getResources().getDimension(R.dimen.new_ad_image_buton_height));
        buttonParam.gravity = Gravity.CENTER;
        buttonParam.setMargins(marginForButton, marginForButton, marginForButton, marginForButton);

        // two buttons per row
        int listCounter = 0;
        // A new row is started on each even count, so 3 buttons give a row of two and a second row
        // holding one.
        for (int i = 0; i < buttons.size(); i++) {
            if (listCounter%2==0){
                rowLayout = new LinearLayout(mContext);
                rowLayout.setLayoutParams(rowParams);
                linLay.addView(rowLayout);
            }
            rowLayout.addView(buttons.get(i), buttonParam);
            listCounter++;
        }
    }

    public Button createButton(String tag, String text, boolean isColorBlack){

        // Returns null without a context, so callers must drop null results before adding them to
        // a layout.
        if (mContext==null) return null;

        Button button = (Button) LayoutInflater.from(mContext).inflate(R.layout.button_third, null);

        button.setTag(tag);
        button.setText(text);

        button.setBackgroundResource(R.drawable.outline_orange_bold);

        // The dimension comes back in pixels and is divided by density before setTextSize, which
        // reads the value as sp; 54 px at density 3 gives 18.
        button.setTextSize((int) (mContext.getResources().getDimension(R.dimen.text_size_18) / mContext.getResources().getDisplayMetrics().density));

        int defaultPadding = (int) mContext.getResources().getDimension(R.dimen.dimen_size_2);
        button.setPadding(defaultPadding, defaultPadding , defaultPadding, defaultPadding);

        button.setTextColor(mContext.getResources().getColor(R.color.color_orange));

       button.setOnClickListener(getOnClickListener());
        // An empty tag makes the button INVISIBLE rather than GONE, so it still takes its half of
        // a row and its partner keeps its position.
        if("".equals(tag)) button.setVisibility(View.INVISIBLE);
        return button;
    }
}
