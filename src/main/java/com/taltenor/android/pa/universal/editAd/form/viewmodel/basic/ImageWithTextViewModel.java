/*
 * Exposes an ImageWithTextModel to the ad form, reading and writing its text and text colour
 * through the model and resolving the model's image name into a Drawable from app resources.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.drawable.Drawable;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ImageWithTextModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class ImageWithTextViewModel extends AdComponentViewModel {

    public ImageWithTextViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.IMAGE_WITH_TEXT;
    }

    public Drawable getImageName() {
        // Only the part before the first dot is used, so "icon.large.png" gives "icon". That part
        // and the activity go to PA.getRes, and the returned int is loaded through the inherited
        // res as a drawable id. A null image name throws.
        return res.getDrawable(PA.getRes(((ImageWithTextModel) modelComponent).getImageName().split("\\.")[0], modelComponent.getCompleteAdListener().getActivity()));
    }

    public void setImageName(Drawable resource) {
    }

    public String getText() {
        return ((ImageWithTextModel) modelComponent).getText();
    }

    public void setText(String text) {
        ((ImageWithTextModel) modelComponent).setText(text);
    }

    public int getTextColor() {
        return ((ImageWithTextModel) modelComponent).getTextColor();
    }

    public void setTextColor(int textColor) {
        ((ImageWithTextModel) modelComponent).setTextColor(textColor);
    }
}
