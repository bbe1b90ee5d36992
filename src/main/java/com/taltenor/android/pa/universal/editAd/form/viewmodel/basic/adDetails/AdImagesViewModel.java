/*
 * Exposes an AdImagesModel to data binding for the ad image pager. It builds or rebinds an
 * AdImagesAdapter over the model and computes the pager height from the screen height and the
 * full-screen flag. Indicator text, current position and discount values are passed through to the
 * model. Each constructor registers a callback on the model component, so any model property
 * change calls notifyChange() and bound views re-read every getter. The full-screen flag is set at
 * construction and read by the adapter when it is first created and by the height and discount
 * getters.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.ui.utils.adapters.AdImagesAdapter;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.AdImagesModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.Util;

public class AdImagesViewModel extends AdComponentViewModel {

    /**
     * Observable so layouts can bind to it; each constructor sets it before the first
     * notifyChange().
     */
    @Bindable
    public final ObservableField<Boolean> fullScreen = new ObservableField<>(false);

    /**
     * Created on the first getAdapter() call and reused afterwards; refresh() does nothing until
     * then.
     */
    AdImagesAdapter mAdapter;

    /**
     * Binding adapter for bind:layout_height: the float from the layout, such as getPagerHeight(),
     * is truncated to whole pixels (840.7 becomes 840) and written back through setLayoutParams so
     * the view lays out again. The view must already have layout params.
     */
    public
    @BindingAdapter("bind:layout_height")
    static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (height);
        view.setLayoutParams(layoutParams);
    }

    public void refresh() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as the one-argument constructor except that the full-screen flag comes from the caller.
     */
    public AdImagesViewModel(BasicComponent modelComponent, boolean fullScreen) {
        super(modelComponent);

        type = BasicComponent.ComponentType.AD_IMAGES;
        this.fullScreen.set(fullScreen);
        notifyChange();

        // Forwarding every model property change keeps bound views current without per-property
        // notifications here.
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        });
    }


    public AdImagesViewModel(BasicComponent modelComponent) {
        super(modelComponent);

        type = BasicComponent.ComponentType.AD_IMAGES;
        this.fullScreen.set(false);
        notifyChange();

        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        });

    }

    /**
     * Reuses one adapter across calls and rebinds it to the current model each time. The
     * full-screen flag is passed only when the adapter is first created, so a later change to
     * fullScreen does not reach an existing adapter.
     */
    public RecyclerView.Adapter getAdapter() {

        if( mAdapter == null) {
            mAdapter = new AdImagesAdapter((AdImagesModel) modelComponent, fullScreen.get());
        }else{
            mAdapter.setAdImagesModel( (AdImagesModel) modelComponent);
        }

        return mAdapter;
    }

    /**
     * Returns the height in pixels as a fraction of PA.HEIGHT: all of it in full screen, half on a
     * ten-inch tablet, and 35% otherwise. With PA.HEIGHT 1920 the results are 1920, 960 and 672.
     */
    public int getPagerHeight() {

        if (fullScreen.get() ) {
            return (int) PA.HEIGHT;
        } else {
            if( Util.isTenInchTablet( modelComponent.getCompleteAdListener().getActivity()) ) {
                return (int) ( PA.HEIGHT * 0.5 );
            }
            return (int) (PA.HEIGHT * 0.35);
        }
    }

    /**
     * The indicator and position accessors read and write the model directly; this class keeps no
     * copy of them.
     */
    public String getIndicatorText(){
        return ( (AdImagesModel) modelComponent).getIndicatorText();
    }

    public void setIndicatorText(String indicatorText){
        ( (AdImagesModel) modelComponent).setIndicatorText( indicatorText );
    }

    public String getTopRightIndicatorText(){
        return ( (AdImagesModel) modelComponent).getTopRightIndicatorText();
    }

    public void setTopRightIndicatorText(String topRightIndicatorText){
        ( (AdImagesModel) modelComponent).setTopRightIndicatorText( topRightIndicatorText );
    }

    public int getCurrPosition(){
        return ( (AdImagesModel) modelComponent).getCurrPosition();
    }

    public void setCurrPosition(int currPosition){
        ( (AdImagesModel) modelComponent).setCurrPosition( currPosition );
    }

    /**
     * A discount of 20 is formatted as "- 20%". With no discount an empty string is returned
     * rather than null, so the bound text stays blank.
     */
    public String getDiscountPercent(){
        if ( ( (AdImagesModel) modelComponent).getDiscount() != null )
            return ( "- " + ( (AdImagesModel) modelComponent).getDiscount() + "%" );
        else
            return "";
    }

    /**
     * The discount badge shows only when a discount exists and the pager is not full screen.
     */
    public boolean getHasDiscount(){
        return (((AdImagesModel) modelComponent).getDiscount() != null && !fullScreen.get());
    }

    public void setDiscountPercent(String discountPercent){
        // intentionally empty: the value is derived from the model in getDiscountPercent()
    }

    public void setHasDiscount(boolean hasDiscount){
        // intentionally empty: the value is derived from the model in getHasDiscount()
    }

}
