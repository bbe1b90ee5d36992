/*
 * Binds an InputModel to an editable text field through observable fields that the layout reads.
 * The constructor copies the model's settings in. A change to enteredText writes back to the
 * model, clears the autocomplete flag and recomputes the background and text colour; it also
 * broadcasts the text inside the app when the model has a live update sender id. Changes raised by
 * the model travel the other way and are re-announced to the layout. Alignment, single-line and
 * keyboard settings decide the layout sizes, weights, line limit and input type, which the static
 * binding adapters apply to views.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class InputViewModel extends AdComponentViewModel {
    private final static String LOG_TAG = "InputViewModel";

    @Bindable
    public final ObservableField<String> placeholder = new ObservableField<>("");

    @Bindable
    public final ObservableField<String> description = new ObservableField<>("");

    @Bindable
    public final ObservableField<Boolean> singleLineTextEnter = new ObservableField<>(false);

    @Bindable
    public final ObservableField<Integer> minCharacters = new ObservableField<>(0);

    /**
     * Read together with minCharacters by getMaxLength to decide the field's length limit.
     */
    @Bindable
    public final ObservableField<Integer> maxCharacters = new ObservableField<>(0);

    @Bindable
    public final ObservableField<String> minCharactersErrorMessage = new ObservableField<>("");

    /**
     * Used as the title's layout weight in horizontal alignment, set against a weight of 1 for the
     * edit field.
     */
    @Bindable
    public final ObservableField<Float> titleInputWidthRatio = new ObservableField<>(0.0f);

    @Bindable
    public final ObservableField<Integer> textColor = new ObservableField<>(Color.parseColor("#515151"));

    @Bindable
    public final ObservableField<String> enteredText = new ObservableField<>("");

    /**
     * Holds a drawable resource id, not a drawable; getComponentBackground resolves it, and
     * updateComponentBackground changes it.
     */
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(R.drawable.ondiscard_action_selector);

    private String componentAlignement;
    private int itemHeight;
    private String keyboardType;

    public InputViewModel(final BasicComponent modelComponent) {
        super(modelComponent);
        InputModel inputModel = (InputModel) modelComponent;
        this.type = BasicComponent.ComponentType.INPUT;

        // The text is copied before the callback below is registered, so loading the saved value
        // does not count as an edit, send a broadcast or restyle the field.
        enteredText.set(((InputModel) modelComponent).getEnteredText());
        enteredText.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setAutoCompleted(false);
                updateComponentBackground();
                ((InputModel) modelComponent).setEnteredText(enteredText.get());
                // The broadcast action is the package name followed by the sender id, and
                // setPackage keeps delivery within this app; receivers get the text under the
                // "text" extra. The model must have an activity at this point, or these calls
                // throw.
                if (modelComponent.liveUpdaterSenderID != null && !modelComponent.liveUpdaterSenderID.isEmpty()) {
                    Intent liveComponentIntent = new Intent();
                    liveComponentIntent.setAction(modelComponent.getCompleteAdListener().getActivity().getPackageName() + modelComponent.liveUpdaterSenderID);
                    liveComponentIntent.setPackage(modelComponent.getCompleteAdListener().getActivity().getPackageName());
                    liveComponentIntent.putExtra("text", enteredText.get());
                    modelComponent.getCompleteAdListener().getActivity().sendBroadcast(liveComponentIntent);
                }

                // markRed and componentBackground are announced only after the model holds the new
                // text, so bindings read the updated state.
                notifyPropertyChanged(BR.markRed);
                notifyPropertyChanged(BR.componentBackground);
            }
        });

        placeholder.set(inputModel.getPlaceholder());
        description.set(inputModel.getDescription());
        singleLineTextEnter.set(inputModel.isSingleLineTextEnter());
        minCharacters.set(inputModel.getMinCharacters());
        maxCharacters.set(inputModel.getMaxCharacters());
        minCharactersErrorMessage.set(inputModel.getMinCharactersErrorMessage());
        titleInputWidthRatio.set(inputModel.getTitleInputWidthRatio());
        setComponentAlignement(inputModel.componentAlignement);
        setKeyboardType(inputModel.keyboardType);
        // The pixel dimension is truncated to an int by setItemHeight and becomes the base for
        // getEditFieldHeight.
        setItemHeight(modelComponent.getCompleteAdListener().getActivity().getResources().getDimension(R.dimen.new_ad_item_height));
        // Model changes are passed on to this view model. For BR.enteredText the model text is also
        // copied into enteredText, and that copy fires the edit callback above.
        modelComponent.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.enteredText) {
                    enteredText.set(((InputModel) sender).getEnteredText());
                }
                // Every property id, enteredText included, is re-sent unchanged from this view
                // model.
                notifyPropertyChanged(propertyId);
            }
        });

    }

    public Drawable getComponentBackground() {
        return res.getDrawable(componentBackground.get());
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = (int) itemHeight;
    }

    /**
     * Time of the last background change that was applied, on the elapsedRealtime clock in
     * milliseconds; starts at 0.
     */
    long mLastUpdateTime = 0;

    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();
        // ignore updates that come less than a second after the previous one and keep the look
        int targetBackground = isMarkRed() ? R.drawable.ondiscard_action_selector_red
                : isAutoCompleted() ? R.drawable.autocomplete_category_selector : R.drawable.ondiscard_action_selector;
        // Both conditions must hold to skip. A second red request 300 ms after the first is
        // dropped, but a switch from red to the autocomplete look 300 ms later still applies
        // because the target differs.
        if (SystemClock.elapsedRealtime() - mLastUpdateTime < 1000 && componentBackground.get() == targetBackground) {
            return;
        }
        // The timestamp moves only when the background is actually set, so skipped calls do not
        // extend the one-second window.
        mLastUpdateTime = SystemClock.elapsedRealtime();

        // Red marking wins over autocomplete. The red and plain looks share the same grey text,
        // while autocomplete uses its own colour.
        if (isMarkRed()) {
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            notifyPropertyChanged(BR.textColor);
        } else if (isAutoCompleted()) {
            componentBackground.set(R.drawable.autocomplete_category_selector);
            textColor.set(res.getColor(R.color.autocomplete_new_ad_text_border_color));
            notifyPropertyChanged(BR.textColor);
        } else {
            componentBackground.set(R.drawable.ondiscard_action_selector);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            notifyPropertyChanged(BR.textColor);
        }
    }

    @BindingAdapter("layout_width")
    public static void setLayoutWidth(View view, int width) {
        // The view must already have layout params, since they are read and edited in place before
        // being set back.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    @BindingAdapter("layout_height")
    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @BindingAdapter("layout_weight")
    public static void setLayoutWeight(View view, float weight) {
        // The cast requires the view's parent to be a LinearLayout; other layout params throw
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * In horizontal alignment, title and field share the row by weight with zero widths. A ratio
     * of 0.5 gives the title 0.5 / 1.5, a third of the row, and the field the other two thirds.
     * Any other alignment, including null, gives both full width with weight 0, stacked
     * vertically.
     */
    public float getTitleWeight() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return titleInputWidthRatio.get();
        } else {
            return 0;
        }
    }

    public float getEditFieldWeight() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getTitleWidth() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return 0;
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public int getEditFieldWidth() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return 0;
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * With an item height of 48 px, a vertical multi-line field is 144 px tall; a horizontal row
     * stays at one item height even when multi-line.
     */
    public int getEditFieldHeight() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return itemHeight;
        } else {
            if (singleLineTextEnter.get()) {
                return itemHeight;
            } else {
                return itemHeight * 3;
            }
        }
    }

    public int getMaxLines() {
        if (singleLineTextEnter.get()) {
            return 1;
        } else {
            // Multi-line input has no line limit.
            return Integer.MAX_VALUE;
        }
    }

    public int getMaxLength() {
        // The maximum applies only when it is positive and not below the minimum. Min 10 with max
        // 5, or a max of 0, gives no limit.
        if (maxCharacters.get() >= minCharacters.get() && maxCharacters.get() > 0)
            return maxCharacters.get();
        return Integer.MAX_VALUE;
    }

    public void onTextChanged(CharSequence inputText, int start, int before, int count) {
        if (modelComponent.liveUpdaterSenderID != null && !modelComponent.liveUpdaterSenderID.isEmpty()) {
        }
    }

    @Override
    public Spanned getDisplayString() {
        return super.getDisplayString();
    }

    public int getOrientation() {
        if ("Horizontal".equalsIgnoreCase(componentAlignement)) {
            return LinearLayout.HORIZONTAL;
        } else {
            return LinearLayout.VERTICAL;
        }
    }

    public int getInputType() {
        // The keyboard type is checked first, so a numbers or decimal field ignores the
        // single-line setting. Any other value, including null, falls back to text, which is
        // multi-line unless single-line is set.
        if ("numbers".equalsIgnoreCase(keyboardType)) {
            return InputType.TYPE_CLASS_NUMBER;
        } else if ("decimal".equalsIgnoreCase(keyboardType)) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if (singleLineTextEnter.get()) {
            return InputType.TYPE_CLASS_TEXT;
        } else {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
    }

    public int getDescriptionVisible() {
        // A null or empty description hides the view and removes its space.
        if (description != null && description.get() != null && !description.get().isEmpty())
            return View.VISIBLE;
        else
            return View.GONE;
    }

    public void setComponentAlignement(String componentAlignement) {
        this.componentAlignement = componentAlignement;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    public boolean getBoldTitle() {
        return ((InputModel) modelComponent).isBoldTitle();
    }

    public void setBoldTitle(boolean isBold) {
        ((InputModel) modelComponent).setBoldTitle(isBold);
    }

    public String getStyle() {

        // Returns one of the two keys that the typeface_style adapter below understands.
        if (getBoldTitle())
            return "bold";
        return "normal";
    }

    public void setStyle(String desiredType) {
    }

    @BindingAdapter("typeface_style")
    public static void setTypeface(TextView textView, String desiredType) {
        // Switching on a null string throws, so the bound value must be non-null; getStyle always
        // supplies one. With a null typeface, the default family is used in the chosen style.
        switch (desiredType) {
            case "bold":
                textView.setTypeface(null, Typeface.BOLD);
                break;
            default:
                textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
