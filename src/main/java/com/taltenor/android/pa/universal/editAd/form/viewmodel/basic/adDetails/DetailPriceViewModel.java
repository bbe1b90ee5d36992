/*
 * Supplies the price ribbon background and the price texts for the price block of the ad details
 * screen, reading them from a DetailPriceModel. An ad counts as discounted when the model's
 * discountedFrom is non-null. That single test both picks the ribbon tint and exposes the old
 * price. The setters accept and drop their values, so the model stays the only source of these
 * properties.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.DetailPriceModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class DetailPriceViewModel extends AdComponentViewModel {

    /**
     * Blend mode for the tint: SRC_ATOP colors only the ribbon's opaque pixels and keeps its
     * shape.
     */
    PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;

    /**
     * Observable that starts at 0; nothing in this class changes it.
     */
    @Bindable
    public final ObservableField<Integer> componentBackground = new ObservableField<>(0);

    public DetailPriceViewModel(BasicComponent modelComponent) {
        super(modelComponent);

        type = BasicComponent.ComponentType.DETAIL_PRICE;

        notifyChange();
    }

    /**
     * Loads the lenta_za_cenu drawable and tints it with one color for discounted ads and another
     * otherwise. If that drawable cannot be loaded, a pre-colored fallback is tried, then a second
     * one, and each miss is logged. The result can still be null when every lookup fails.
     */
    public Drawable getPriceBackground(){
        Drawable drawable = modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.lenta_za_cenu);

        if ( getIsDiscounted() ){
            if ( drawable!=null ) {
                drawable.setColorFilter(Color.parseColor("#C3122F"), mMode);
            }else {
                drawable =  modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.lenta_nonscaling_red);
                if( drawable == null ){
                    Log.i("DetailPrice", "lenta_nonscaling_red je iz nekog razloga null");
                    drawable =  modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.lenta_small_very_wide_red);
                    if( drawable == null ) Log.i("DetailPrice", "Takodje, lenta_small_very_wide_red je iz nekog razloga null");
                }
            }

        }else{
            if ( drawable!=null ) {
                drawable.setColorFilter(Color.parseColor("#F1A41A"), mMode);
            }else {
                drawable =  modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.lenta_nonscaling);

                if( drawable == null ){
                    Log.i("DetailPrice", "lenta_nonscaling je iz nekog razloga null");
                    drawable =  modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.lenta_small_very_wide);
                    if( drawable == null ) Log.i("DetailPrice", "Takodje, lenta_small_very_wide je iz nekog razloga null");
                }
            }
        }
        return drawable;
    }

    /**
     * Visible only when the text is non-null and non-empty; the getter is called twice.
     */
    public boolean getPricePerPieceVisible(){
        return getPricePerPieceText() != null && !getPricePerPieceText().isEmpty();
    }

    public String getPricePerPieceText(){
        return ( (DetailPriceModel) modelComponent).getPricePerPiece();
    }

    public void setPricePerPieceText(String pricePerPieceText){
        ( (DetailPriceModel) modelComponent).setPricePerPiece(pricePerPieceText);
    }

    /**
     * Any non-null discountedFrom counts as discounted, even an empty string.
     */
    public boolean getIsDiscounted(){
        return ( (DetailPriceModel) modelComponent).getDiscountedFrom() != null;
    }

    /**
     * Returns the old price unformatted, and null when there is no discount.
     */
    public String getDiscountPrice(){
        return ( (DetailPriceModel) modelComponent).getDiscountedFrom();
    }

    public void setDiscountPrice(String discountPrice){
        // intentionally empty: the value is derived from the model in getDiscountPrice()
    }

    public void etPriceBackground(int pricePercentBackground){
        // intentionally empty: the background is computed in getPriceBackground()
    }

    public void setPricePerPieceVisible(boolean pricePerPieceVisible){
        // intentionally empty: the value is derived in getPricePerPieceVisible()
    }
}
