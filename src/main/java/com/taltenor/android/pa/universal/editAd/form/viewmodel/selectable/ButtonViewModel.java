/*
 * Presents a configurable form button and routes its clicks. Almost every property is read from or
 * written to a ButtonModel cast from the shared modelComponent. The exception is textSize, an
 * observable field kept in step with the model's font size by a callback registered in the
 * constructor. The static helpers apply margins, width and boldness directly to a given view.
 * onClick checks three things in order: first a non-empty additional-data URL, then an activity
 * implementing IButtonsListener, then a fixed set of action strings. Unknown actions toggle this
 * button's selection in the model.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.ButtonModel;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;

/**
 * Text button item
 */
public class ButtonViewModel extends SelectableAdComponentViewModel {

    /**
     * Refreshed from the clicked view's context on every click; the action switch in onClick
     * dispatches to this activity.
     */
    private Activity mActivity;

    public ButtonViewModel(BasicComponent model) {
        super(model);
        this.type = BasicComponent.ComponentType.BUTTON;

        // The textSize field initializer (24f) runs before this body, so the default is
        // immediately replaced by the model's font size.
        textSize.set(((ButtonModel)this.modelComponent).getFontSize());

        // Every model change copies visibility and notifies BR.visible. The font size is re-read
        // only when the property id is BR.textSize. notifyChange then refreshes all bindings.
        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

                // Visibility is copied for every property id, not only BR.visible, so any model
                // change re-syncs it.
                ButtonViewModel.this.visible = ((BasicComponent)observable).visible;
                notifyPropertyChanged(BR.visible);
                if (i == BR.textSize){
                    textSize.set(((ButtonModel)observable).getFontSize());
                    notifyPropertyChanged(BR.textSize);
                }

                notifyChange();
            }
        });

    }

    /**
     * Replaces only the top margin and keeps the other three. The float is rounded to the nearest
     * whole pixel, so 7.5 becomes 8. The view's layout params must be MarginLayoutParams, or the
     * cast throws ClassCastException.
     */
    public static void setTopMargin(View button, float topMargin) {

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) button.getLayoutParams();

        // set the top margin value
        layoutParams.setMargins(layoutParams.leftMargin,
                Math.round(topMargin), layoutParams.rightMargin,
                layoutParams.bottomMargin);
        // set the layout parameters on the button
        button.setLayoutParams(layoutParams);
    }

    @Bindable
    public final ObservableField<Float> textSize =
            new ObservableField<>(24f);


    public float getMarginBottom(){
        return ((ButtonModel)modelComponent).getMarginBottom();
    }
    public void setMarginBottom(float value){
        ((ButtonModel)modelComponent).setMarginBottom(value);
    }
    /**
     * Mirrors setTopMargin, but for the bottom edge. The same rounding applies, and
     * MarginLayoutParams are required.
     */
    public static void setBottomMargin(View button, float bottomMargin) {

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) button.getLayoutParams();

        // set the bottom margin value
        layoutParams.setMargins(layoutParams.leftMargin,
                layoutParams.topMargin, layoutParams.rightMargin,
                Math.round(bottomMargin));
        // set the layout parameters on the button
        button.setLayoutParams(layoutParams);
    }

    public float getMarginTop(){
        return ((ButtonModel)modelComponent).getMarginTop();
    }
    public void setMarginTop(float value){
        ((ButtonModel)modelComponent).setMarginTop(value);
    }


    /**
     * Picks the first background that applies. First, a drawable named by the model's background
     * resource, used if getIdentifier finds it (a non-zero id). Second, the stock background
     * tinted with the model color. Third, a plain ColorDrawable of that color. A color of 0 counts
     * as no color, and then null is returned.
     */
    @Bindable
    public Drawable getBackgroundColorDrawable(){
        if (((ButtonModel)modelComponent).getBackgroundResource() != null){
            int resourceId = modelComponent.getCompleteAdListener().getActivity().getResources()
                    .getIdentifier(
                            ((ButtonModel)modelComponent).getBackgroundResource(),
                            "drawable",
                            modelComponent.getCompleteAdListener().getActivity().getPackageName()
            );
            if (resourceId != 0){
                return modelComponent.getCompleteAdListener().getActivity().getResources()
                        .getDrawable(
                                resourceId
                        );
            }
        }


        if (getBackgroundColor() != 0){
            Drawable drawable = modelComponent.getCompleteAdListener().getActivity().getResources()
                    .getDrawable(
                            R.drawable.new_ad_orange_background
                    );

            if (drawable != null){
                // SRC_IN keeps the drawable's shape and alpha but replaces its pixels with the
                // model color.
                drawable.setColorFilter(getBackgroundColor(), PorterDuff.Mode.SRC_IN);
                return drawable;
            }
        }

        // Reached with a non-zero color only when the stock background drawable came back null.
        if (getBackgroundColor() != 0){
            return new ColorDrawable(getBackgroundColor());
        }
        return null;
    }

    @Bindable
    public Drawable getLeftDrawable(){
        return modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.add_comment_icon);
    }

    /**
     * An additional-data URL takes priority. The method returns right after forwarding to the web
     * view, so neither the listener nor the action switch runs.
     */
    public void onClick(View view){

        mActivity = getActivity(view.getContext());

        if (((ButtonModel)modelComponent).getAdditionalData() != null && !((ButtonModel)modelComponent).getAdditionalData().isEmpty()){
            PA.forwardToWebView(((ButtonModel)modelComponent).getAdditionalData(), mActivity);
            return;
        }

        // The listener is told about the action before the switch, so a listening activity and the
        // built-in handling both react to the same action.
        if (mActivity != null && mActivity instanceof IButtonsListener){
             ((IButtonsListener)mActivity).onButtonClick(getAction());
        }

        // Each named action calls an activity method only if the current activity has the matching
        // type. For any other activity type nothing happens, and the method still returns.
        switch(getAction()){
            case "submit":
                if (mActivity instanceof AdActivity){
                    ((AdActivity)mActivity).submit(view);
                } else if (mActivity instanceof UniversalPaymentActivity){
                    ((UniversalPaymentActivity)mActivity).submit(view);
                }
                return;
            case "banks":
                if (mActivity instanceof UniversalAdDetailActivity){
                    ((UniversalAdDetailActivity)mActivity).onBanksClicked(view);
                }

                return;
            case "deactivate":
                if (mActivity instanceof UniversalPaymentActivity){
                    ((UniversalPaymentActivity)mActivity).deactivate(view);
                }
                return;
            case "modelInfo":
                if (mActivity instanceof UniversalAdDetailActivity){
                    ((UniversalAdDetailActivity)mActivity).openModelInfo(view);
                }

                return;
            case "goBackToImages":
                mActivity.finish();
                return;
            // Unknown actions toggle selection: a selected button resets the model to defaults,
            // otherwise it marks this componentID as selected. Both paths notify BR.selectedValues
            // on the model.
            default:
                // getIsSelected asks the model whether this componentID is selected. Clicking
                // again therefore flips between the model's defaults and this button's id.
                if (getIsSelected()){
                    ((ButtonModel)modelComponent).resetToDefaults();
                } else {
                    modelComponent.setSelected(this.componentID);
                }

                modelComponent.notifyPropertyChanged(BR.selectedValues);
        }
    }

    /**
     * The float is truncated, not rounded, so 120.9 becomes 120. Negative layout constants pass
     * through unchanged, for example -1f gives MATCH_PARENT.
     */
    public static void setLayoutWidth(View view, float width){
        //set width
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * A width percent of 0 means full width (MATCH_PARENT). Otherwise the percent is treated as a
     * fraction of PA.WIDTH and truncated: with PA.WIDTH 1080 and 0.5, the width is 540.
     */
    public int getButtonWidth(){
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (getWidthPercent() != 0){
            width = (int)(PA.WIDTH * getWidthPercent());
        }

        return width;
    }

    public String getText(){
        return modelComponent.getDisplayString();
    }

    public void setText(String text){
        modelComponent.setDisplayString(text);
    }

    public float getHeightWidthRatio(){
        return ((ButtonModel)modelComponent).getHeightWidthRatio();
    }
    public float getWidthPercent(){
        return ((ButtonModel)modelComponent).getWidthPercent();
    }
    public void setWidthPercent(float width){
        ((ButtonModel)modelComponent).setWidthPercent(width);
    }
    public String getSelectedText(){
        return ((ButtonModel)modelComponent).getSelectedText();
    }
    public void setSelectedText(String selectedText){
        ((ButtonModel)modelComponent).setSelectedText(selectedText);
    }
    public int getBackgroundColor(){
        return ((ButtonModel)modelComponent).getBackgroundColor();
    }
    public void setBackgroundColor(int backgroundColor){
        ((ButtonModel)modelComponent).setBackgroundColor(backgroundColor);
    }
    public int getTextColor(){
        return ((ButtonModel)modelComponent).getTextColor();
    }
    public void setTextColor(int textColor){
        ((ButtonModel)modelComponent).setTextColor(textColor);
    }
    public String getAction(){
        return ((ButtonModel)modelComponent).getAction();
    }
    public void setAction(String action){
        ((ButtonModel)modelComponent).setAction(action);
    }

    public boolean getIsSelectable() {
        return ((ButtonModel)modelComponent).getIsSelectable();
    }

    public void setIsSelectable(boolean isSelectable) {
        ((ButtonModel)modelComponent).setIsSelectable(isSelectable);
    }

    public void setHeightWidthRatio(float value){
        ((ButtonModel)modelComponent).setHeightWidthRatio(value);
    }

    /**
     * Selection is not stored in this view model; getIsSelected always derives it from the model
     * for this componentID.
     */
    public void setIsSelected(boolean isSelected) {

    }


    public boolean getIsSelected() {
        return ((ButtonModel)this.modelComponent).isSelected(componentID);
    }

    /**
     * Implemented by activities that want every button's action string. It is not called for
     * clicks handled by the additional-data URL.
     */
    public interface IButtonsListener{
        void onButtonClick(String action);
    }

    /**
     * Is button text bold
     *
     * @return {@link Boolean} if text is bold
     */
    public boolean isBold() {
        return ((ButtonModel)modelComponent).isBold();
    }

    /**
     * Set if button text is bold
     *
     * @param isBold {@link Boolean}
     */
    public void setBold(boolean isBold) {
        ((ButtonModel)modelComponent).setBold(isBold);
    }


    /**
     * Passing a null typeface with a style applies that style to the default font family.
     */
    public static void setBold(Button textView, boolean isBold) {
        if (isBold) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    public float getContainerTop(){
        return ((ButtonModel)modelComponent).getContainerTop();
    }
    public void setContainerTop(float value){
        ((ButtonModel)modelComponent).setContainerTop(value);
    }
    public float getContainerBottom(){
        return ((ButtonModel)modelComponent).getContainerBottom();
    }
    public void setContainerBottom(float value){
        ((ButtonModel)modelComponent).setContainerBottom(value);
    }

}
