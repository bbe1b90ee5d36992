/*
 * Derives a spacer's look from its model: an optional solid background color and a height picked
 * by a named size. Both are computed on each call from the model's current values.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.SpacerModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class SpacerViewModel extends AdComponentViewModel {

    public SpacerViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.SPACER;
    }

    public String getSize() {
        return ((SpacerModel) modelComponent).getSize();
    }

    public void setSize(final String size) {
        ((SpacerModel) modelComponent).setSize(size);
    }

    public Drawable getBackground() {
        // A null color on the model gives a null drawable and no background. Otherwise a 3×3
        // bitmap is filled with the color. Color.parseColor throws IllegalArgumentException for a
        // string it cannot read.
        Drawable background = null;
        if (((SpacerModel) modelComponent).getColor() != null) {
            Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_4444);
            b.eraseColor(Color.parseColor(((SpacerModel) modelComponent).getColor()));
            background = new BitmapDrawable(b);
        }
        return background;
    }

    public int getHeight() {
        // The base is dimen_size_8 in pixels when an activity is available, otherwise 15.
        int height = 15;
        if(modelComponent.getCompleteAdListener().getActivity() != null) {
            height = (int) modelComponent.getCompleteAdListener().getActivity().getResources().getDimension(R.dimen.dimen_size_8);
        } else {
            height = 15;
        }
        // Sizes scale the base: line is a quarter, truncated, so 15 gives 3; small is ×1, medium
        // ×2 and large ×3. Unknown sizes fall back to ×2. A null size throws NullPointerException.
        switch (getSize()) {
            case "line":
                height = (int) (height * 0.25f);
                break;
            case "small":
                height = height * 1;
                break;
            case "medium":
                height = height * 2;
                break;
            case "large":
                height = height * 3;
                break;
            default:
                height = height * 2;
                break;
        }
        return height;
    }
}
