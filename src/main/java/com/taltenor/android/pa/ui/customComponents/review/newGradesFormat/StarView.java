package com.taltenor.android.pa.ui.customComponents.review.newGradesFormat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.StarRateItem;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper;

/**
 * A "stars" grade: the title and five stars. A tap on a star stores the grade in the item's Star,
 * which StarRateItem.getSelected reads.
 */
public class StarView {

    StarRateItem mItem;

    public StarView(RateItem item) {
        mItem = (StarRateItem) item;
    }

    /**
     * The returned view carries the item as its tag.
     */
    public View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_give_rate, null);
        Star star = mItem.getStar() != null ? mItem.getStar() : new Star();
        star.setName(mItem.getTitle());
        star.setIsRequired(mItem.getIsRequired());
        star.setIconImg(mItem.getIconUrl());
        if (star.getValue() == null) {
            star.setValue(mItem.getValue());
        }
        mItem.setStar(star);
        new StarHelper(view, star, true);
        view.setTag(mItem);
        return view;
    }
}
