/*
 * Rating item whose selection is a Double, taken either from a directly set value or from an
 * attached Star.
 */
package com.taltenor.android.pa.rest.model.dealers.rateItems;

import com.taltenor.android.pa.rest.model.dealers.Star;

public class StarRateItem extends RateItem {

    Double value;

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * When a star is attached, its value overwrites the stored one on each call, so getValue
     * afterwards returns the star's value.
     */
    @Override
    public Object getSelected() {
        if(star != null)
            value = star.getValue();
        return value;
    }

    public Star getStar() {
        return star;
    }

    public void setStar(Star star) {
        this.star = star;
    }

    Star star;
}
