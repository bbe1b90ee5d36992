/*
 * View model for a component with two buttons whose texts, colours and actions come from a
 * TwoButtonsModel. Colours are stored as strings on the model and parsed with Color.parseColor
 * when read, and each button's background is built as a GradientDrawable. A tap is routed to the
 * hosting activity through ITwoButtonsListener, carrying that button's action string. Any property
 * change on the model refreshes visibility and all bindings.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.TwoButtonsModel;

public class TwoButtonsViewModel extends SelectableAdComponentViewModel {

    /**
     * Implemented by the hosting activity; onFirstClick receives the first button's action and
     * onSecondClick the second's.
     */
    public interface ITwoButtonsListener {
        public void onFirstClick(String action);
        public void onSecondClick(String action);
    }
    /**
     * Activity found from the context of the last clicked view.
     */
    private Activity mActivity;

    public TwoButtonsViewModel(BasicComponent modelComponent){
        super(modelComponent);
        this.type = BasicComponent.ComponentType.TWO_BUTTONS;
        // BR.visible is the visibility property id from the generated data binding BR class
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Any property change on the model copies its visible flag, then notifies
                // BR.visible and a full change.
                visible = ((BasicComponent)observable).visible;
                notifyPropertyChanged(BR.visible);
                notifyChange();
            }
        });
    }

    /**
     * Builds a new drawable on each call. A 5 pixel stroke and a fill are applied only when the
     * model has the matching colour string, so a null string leaves that part at the
     * GradientDrawable default. Color.parseColor accepts forms such as "#FF0000" and throws
     * IllegalArgumentException for an unknown colour.
     */
    public Drawable getFirstBackground(){
        GradientDrawable shape =  new GradientDrawable();
        if(((TwoButtonsModel)modelComponent).getFirstStrokeColor()!=null)
            shape.setStroke(5, Color.parseColor(((TwoButtonsModel)modelComponent).getFirstStrokeColor()));
        if(((TwoButtonsModel)modelComponent).getFirstBackgroundColor()!=null)
            shape.setColor(Color.parseColor(((TwoButtonsModel)modelComponent).getFirstBackgroundColor()));
        return shape;
    }

    /**
     * Same rule as getFirstBackground, using the second button's stroke and background colours.
     */
    public Drawable getSecondBackground(){
        GradientDrawable shape =  new GradientDrawable();
        if(((TwoButtonsModel)modelComponent).getSecondStrokeColor()!=null)
            shape.setStroke(5, Color.parseColor(((TwoButtonsModel)modelComponent).getSecondStrokeColor()));
        if(((TwoButtonsModel)modelComponent).getSecondBackgroundColor()!=null)
            shape.setColor(Color.parseColor(((TwoButtonsModel)modelComponent).getSecondBackgroundColor()));
        return shape;
    }

    /**
     * Texts and action strings pass straight through to the model.
     */
    public String getFirstText() {
        return ((TwoButtonsModel)modelComponent).getFirstText();
    }

    public void setFirstText(String firstText) {
        ((TwoButtonsModel)modelComponent).setFirstText(firstText);
    }

    /**
     * Converts the model's colour string to an ARGB int; for example, "#00FF00" becomes 0xFF00FF00
     * with full alpha. The other int colour getters work the same way.
     */
    public int getFirstBackgroundColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getFirstBackgroundColor());
    }

    public void setFirstBackgroundColor(int color) {
        ((TwoButtonsModel)modelComponent).setFirstBackgroundColor("");
    }

    public int getFirstTextColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getFirstTextColor());
    }

    public void setFirstTextColor(int color) {
        ((TwoButtonsModel)modelComponent).setFirstTextColor("");
    }

    public String getFirstAction() {
        return ((TwoButtonsModel)modelComponent).getFirstAction();
    }

    public void setFirstAction(String firstAction) {
        ((TwoButtonsModel)modelComponent).setFirstAction(firstAction);
    }

    public int getFirstStrokeColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getFirstStrokeColor());
    }

    public void setFirstStrokeColor(int color) {
        ((TwoButtonsModel)modelComponent).setFirstStrokeColor("");
    }

    public String getSecondText() {
        return ((TwoButtonsModel)modelComponent).getSecondText();
    }

    public void setSecondText(String secondText) {
        ((TwoButtonsModel)modelComponent).setSecondText(secondText);
    }

    public int getSecondBackgroundColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getSecondBackgroundColor());
    }

    public void setSecondBackgroundColor(int color) {
        ((TwoButtonsModel)modelComponent).setSecondBackgroundColor("");
    }

    public int getSecondTextColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getSecondTextColor());
    }

    public void setSecondTextColor(int color) {
        ((TwoButtonsModel)modelComponent).setSecondTextColor("");
    }

    public String getSecondAction() {
        return ((TwoButtonsModel)modelComponent).getSecondAction();
    }

    public void setSecondAction(String secondAction) {
        ((TwoButtonsModel)modelComponent).setSecondAction(secondAction);
    }

    public int getSecondStrokeColor() {
        return Color.parseColor(((TwoButtonsModel)modelComponent).getSecondStrokeColor());
    }

    public void setSecondStrokeColor(int color) {
        ((TwoButtonsModel)modelComponent).setSecondStrokeColor("");
    }

    /**
     * Does nothing unless the activity behind the view's context implements ITwoButtonsListener;
     * in that case it receives the first button's action.
     */
    public void onClick(View v) {
        mActivity = getActivity(v.getContext());
        if (mActivity instanceof ITwoButtonsListener)
            ((ITwoButtonsListener)mActivity).onFirstClick(getFirstAction());
    }

    /**
     * Same as onClick, but for the second button and its action.
     */
    public void onClick2(View v) {
        mActivity = getActivity(v.getContext());
        if (mActivity instanceof ITwoButtonsListener)
            ((ITwoButtonsListener)mActivity).onSecondClick(getSecondAction());
    }

}
