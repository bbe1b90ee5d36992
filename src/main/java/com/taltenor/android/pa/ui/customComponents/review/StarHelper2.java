package com.taltenor.android.pa.ui.customComponents.review;

import android.view.View;

import com.taltenor.android.pa.rest.model.dealers.Star;

/**
 * The five stars of the average grade in the seller's own ratings list, drawn as StarHelper does.
 */
public class StarHelper2 extends StarHelper {

    public StarHelper2(View view, Star star, boolean mConfigured) {
        super(view, star, mConfigured);
    }
}
