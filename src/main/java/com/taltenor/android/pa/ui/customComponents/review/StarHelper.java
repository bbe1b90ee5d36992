/*
 * Binds one Star rating to a row of five star images, a name label, an optional info button and an
 * icon. init fills stars from the value: whole stars are full, and the next star is empty, half or
 * full depending on the fraction. In configured mode the five images share one click listener that
 * redraws the stars up to the clicked one and writes that rating into the Star. The listener
 * relies on the starsImages list and mStar, which init fills first.
 */
package com.taltenor.android.pa.ui.customComponents.review;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.dealers.Star;

import java.util.ArrayList;

public class StarHelper {

    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;

    Star mStar;

    ImageView rateIcon;

    TextView rateNameTxt;
    ImageView infoBtn;

    /**
     * Holds star1 to star5 in order, so a star's index plus one is the rating it stands for.
     */
    ArrayList<ImageView> starsImages = new ArrayList<>();

    int starFull = R.drawable.star_full_2;
    int starEmpty = R.drawable.star_empty_2;
    int starHalf = R.drawable.star_half_2;

    public StarHelper(View view, Star star, boolean mConfigured) {
        init(view, star, false, mConfigured);
    }

    public StarHelper(View itemView, final Star star, boolean bold, boolean mConfigured) {
        init(itemView, star, bold, mConfigured);
    }

    public void init(View itemView, final Star star, boolean bold, boolean mConfigured) {

        mStar = star;

        star1 = itemView.findViewById(R.id.star1);
        star2 = itemView.findViewById(R.id.star2);
        star3 = itemView.findViewById(R.id.star3);
        star4 = itemView.findViewById(R.id.star4);
        star5 = itemView.findViewById(R.id.star5);

        rateNameTxt = itemView.findViewById(R.id.rateNameTxt);
        rateIcon = itemView.findViewById(R.id.rateIcon);
        infoBtn = itemView.findViewById(R.id.infoBtn);

        starsImages.add(star1);
        starsImages.add(star2);
        starsImages.add(star3);
        starsImages.add(star4);
        starsImages.add(star5);


        // Bold rows get the larger bold label; rows that are neither bold nor configured get only
        // the larger size; configured non-bold rows keep the layout's size.
        if (rateNameTxt != null && bold) {
            rateNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_18));
            rateNameTxt.setTypeface(Typeface.DEFAULT_BOLD);
        } else if(!bold && !mConfigured && rateNameTxt != null){
            rateNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_18));
        }

        if (infoBtn != null) {
            infoBtn.setVisibility(View.GONE);
            if (star.getInfoText() != null && !"".equalsIgnoreCase(star.getInfoText())) {
                infoBtn.setVisibility(View.VISIBLE);
                infoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PA.showInfoDialog(v.getContext(), "", star.getInfoText());
                    }
                });
            }
        }


        // For 3.6, stars one to three are full and the fraction 0.6 makes the fourth half; 3.8
        // makes it full, and 3.1 makes it empty. The fifth star keeps its layout drawable.
        if (star.getValue() != null) {

            int i;
            for (i = 0; i < star.getValue().intValue(); i++) {
                starsImages.get(i).setImageResource(starFull);
            }

            // A whole value of five fills every star, so there is no star left for a fraction.
            if (i < 5) {
                double rest = star.getValue() - star.getValue().intValue();

                if (rest < 0.25) {
                    starsImages.get(i).setImageResource(starEmpty);
                } else if (rest >= 0.25 && rest <= 0.75) {
                    starsImages.get(i).setImageResource(starHalf);
                } else {
                    starsImages.get(i).setImageResource(starFull);
                }
            }
        }

        if (mConfigured) {
            star1.setOnClickListener(mOnClickListener);
            star2.setOnClickListener(mOnClickListener);
            star3.setOnClickListener(mOnClickListener);
            star4.setOnClickListener(mOnClickListener);
            star5.setOnClickListener(mOnClickListener);
        }


        if (rateNameTxt != null) {
            StringBuilder builder = new StringBuilder();

            if (star.getName() != null) {
                builder.append(star.getName());

                rateNameTxt.setText(builder);
            }


            // Required stars in configured mode get a red asterisk; the span covers only the "*",
            // and with no name the label is just "*".
            if(star.getIsRequired() && mConfigured){
                SpannableString spannableString = new SpannableString(builder.toString() + "*");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), builder.toString().length(), spannableString.length(), 0);

                rateNameTxt.setText(spannableString);
            }


        }

        if (star.getIconImg() != null) {
            // The icon loads through Glide using star1's context, so star1 must exist in the
            // inflated row.
            Glide.with(star1.getContext()).load(star.getIconImg()).into(rateIcon);
        }
    }

    // Fills the stars up to and including the clicked one and stores that rating
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Starts past the last star so that, if the clicked view is not found, no extra star
            // is filled after the loop.
            int clickIndex = starsImages.size();

            for (int i = 0; i < 5; i++) {
                starsImages.get(i).setImageResource(starEmpty);
            }

            // Stars before the clicked one are filled, and the loop stops at the clicked star.
            for (int i = 0; i < starsImages.size(); i++) {
                if (starsImages.get(i) == v) {
                    clickIndex = i;
                    break;
                } else {
                    starsImages.get(i).setImageResource(starFull);
                }
            }

            if (starsImages.size() > clickIndex) {
                starsImages.get(clickIndex).setImageResource(starFull);
            }

            // Clicking star3 (index 2) stores 3.0 in the Star itself, so whoever later reads the
            // star values sees the new rating.
            mStar.setValue((double) (clickIndex + 1));

        }
    };
}
