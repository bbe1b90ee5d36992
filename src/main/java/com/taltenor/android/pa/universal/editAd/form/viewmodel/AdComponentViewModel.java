/*
 * Base data-binding view model for one form component. It mirrors a BasicComponent: the model
 * constructor registers a callback that copies the model's displayString, visible and mark state
 * into this object's bindable fields. It then fires the matching BR notifications, so layouts
 * bound here follow the model. Whenever the mark is refreshed, updateComponentBackground runs
 * before the notifications, and subclasses hook into it there. The no-argument constructor leaves
 * modelComponent null, so the delegating accessors need the other constructor.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

public class AdComponentViewModel extends BaseObservable {
    private static final String LOG_TAG = "AdComponentViewModel";

    /**
     * Stays null until setResources is called.
     */
    protected Resources res;

    // Feeding the UI
    @Bindable
    public BasicComponent.ComponentType type = BasicComponent.ComponentType.TITLE;
    @Bindable
    public boolean required = false;
    @Bindable
    protected boolean visible = true;
    @Bindable
    public String componentID = "";
    @Bindable
    protected String displayString = "";
    public String defaultText = "";
    @Bindable
    public boolean canChangeOnEdit = true;
    @Bindable
    private boolean markRed = false;

    private boolean isAutoCompleted = false;

    public boolean isAutoCompleted() {
        return modelComponent.isAutoCompleted();
    }

    public void setAutoCompleted(boolean autoCompleted) {
        modelComponent.setAutoCompleted(autoCompleted);
    }

    /**
     * Integer form for binding to a view's visibility. false maps to GONE, so a hidden component
     * takes no layout space.
     */
    public int getVisible() {
        return this.visible ? View.VISIBLE : View.GONE;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Notifying BR.visible makes bound views re-read getVisible and isVisible.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(BR.visible);
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
        notifyPropertyChanged(BR.displayString);
    }

    /**
     * Registers no callback, so nothing here follows a model.
     */
    public AdComponentViewModel() {}

    protected BasicComponent modelComponent;

    public AdComponentViewModel(BasicComponent modelComponent) {
        this.modelComponent = modelComponent;
        // Property ids are the generated data binding ids
        modelComponent.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.displayString) {
                    // The raw string is stored; getDisplayString parses it as HTML only when it is
                    // read.
                    AdComponentViewModel.this.displayString = ((BasicComponent)sender).getDisplayString();
                    AdComponentViewModel.this.notifyPropertyChanged(BR.displayString);
                }
                else if (propertyId == BR.visible) {
                    // Reads the model's visible field directly rather than through a getter.
                    AdComponentViewModel.this.visible = ((BasicComponent) sender).visible;
                    AdComponentViewModel.this.notifyPropertyChanged(BR.visible);
                }
                else if (propertyId == BR.markRed) {
                    // markRed is set before updateComponentBackground runs, so an override sees
                    // the new value. BR.componentBackground is notified alongside BR.markRed.
                    AdComponentViewModel.this.markRed = ((BasicComponent) sender).isMarkRed();
                    AdComponentViewModel.this.updateComponentBackground();
                    AdComponentViewModel.this.notifyPropertyChanged(BR.markRed);
                    AdComponentViewModel.this.notifyPropertyChanged(BR.componentBackground);
                }

                // BR.selectedValues is handled exactly like BR.markRed: the mark is re-read and
                // BR.markRed and BR.componentBackground are notified.
                if (propertyId == BR.selectedValues) {
                    AdComponentViewModel.this.markRed = ((BasicComponent) sender).isMarkRed();
                    AdComponentViewModel.this.updateComponentBackground();
                    AdComponentViewModel.this.notifyPropertyChanged(BR.markRed);
                    AdComponentViewModel.this.notifyPropertyChanged(BR.componentBackground);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses to recompute their background. The callback calls it after markRed
     * is updated and before notifying BR.componentBackground.
     */
    public void updateComponentBackground() {

    }

    public Spanned getDisplayString() {
        // Html.fromHtml parses markup in displayString, so tags such as bold render as styling
        // instead of literal text.
        return Html.fromHtml(displayString);
    }

    public boolean isMarkRed() {
        return markRed;
    }

    /**
     * Returns the same value as isMarkRed; both accessor styles are exposed.
     */
    public boolean getMarkRed() {
        return markRed;
    }

    public void setResources(Resources res) {
        this.res = res;
    }

    public BasicComponent getModelComponent() {
        return modelComponent;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity. For
     * example, a ContextThemeWrapper around an Activity returns that Activity after one step.
     * Returns null when the chain ends at a context that is not a wrapper.
     */
    protected static Activity getActivity(Context context)
    {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
