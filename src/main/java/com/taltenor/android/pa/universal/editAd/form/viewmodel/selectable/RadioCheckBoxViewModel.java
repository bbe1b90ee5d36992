/*
 * View model for one radio button or checkbox item of an ad form, binding its checked state,
 * enabled state, texts and an optional extra info button to a RadioCheckBoxModel. The constructor
 * links two observers: changes to the view's isChecked flag select or deselect the model, and the
 * model's selection, alpha and visibility changes flow back to isChecked, to the bindings and to
 * the RadioGroupViewModelListener. A tap on the extra button picks an action from the model's
 * extraButtonData map, either opening a web view or an HTML info dialog, and mAlertDialog keeps to
 * one such dialog at a time.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class RadioCheckBoxViewModel extends SelectableAdComponentViewModel {

    private HashMap<String, String> extraButtonData = new HashMap<>();
    /**
     * Starts as RADIO_LEFT, but the constructor overwrites it with the model's type; the setter
     * changes only this copy, not the model.
     */
    private RadioCheckBoxModel.RadioCheckBoxType radioCheckBoxModelType = RadioCheckBoxModel.RadioCheckBoxType.RADIO_LEFT;

    /**
     * Holds the checked state of the view's box; its callback mirrors changes into the model, and
     * the model's selectedValues callback copies the model state back.
     */
    @Bindable
    public final ObservableBoolean isChecked = new ObservableBoolean();

    /**
     * Optional; when it is null, visibility changes of the model are not reported onward.
     */
    private RadioGroupViewModelListener radioGroupViewModelListener;

    public RadioCheckBoxViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.CHECKBOX;
        RadioCheckBoxModel model = (RadioCheckBoxModel)modelComponent;

        this.radioCheckBoxModelType = model.getRadioCheckBoxModelType();
        isChecked.set(model.isSelected());

        // View to model: select() or deselect() is called only when the two disagree, so a change
        // that already matches the model does not call back into it.
        isChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (((RadioCheckBoxModel) modelComponent).isSelected() && !isChecked.get()) {
                    ((RadioCheckBoxModel) modelComponent).deselect();
                } else if (!((RadioCheckBoxModel) modelComponent).isSelected() && isChecked.get()) {
                    ((RadioCheckBoxModel) modelComponent).select();
                }
            }
        });
        // property ids come from the generated data binding BR class
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // For BR.selectedValues, isChecked is copied from the model only when the two
                // differ. Setting it fires the callback above, which then sees agreement and does
                // nothing. BR.alpha is only forwarded.
                if(i == BR.selectedValues) {
                    if (isChecked.get() != ((RadioCheckBoxModel)modelComponent).isSelected()) {
                        isChecked.set(((RadioCheckBoxModel)modelComponent).isSelected());
                        notifyPropertyChanged(i);
                    }
                } else if(i == BR.alpha){
                    notifyPropertyChanged(i);
                }
                else if (i == BR.visible) {
                    // componentID is this item's own id, so the listener can update just this
                    // item.
                    if (radioGroupViewModelListener != null)
                        radioGroupViewModelListener.updateRadioCheckBoxVisibility(componentID);
                }
            }
        });
    }

    @Bindable
    public Drawable getButtonTypeDrawable(){
        // Any other button type, compared ignoring case and including null, gets the checkbox
        // selector drawable.
        if("radio".equalsIgnoreCase(((RadioCheckBoxModel)modelComponent).getButtonType()))
            return modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.radio_button_pa);
        else
            return modelComponent.getCompleteAdListener().getActivity().getResources().getDrawable(R.drawable.checkbox_selector);
    }

    /**
     * A missing key and a null value both yield an empty string, which getExtraButtonVisible
     * treats as no button. The showOnClick and open getters below follow the same rule.
     */
    public String getExtraButtonText() {
        if (getExtraButtonData().containsKey("buttonText") && getExtraButtonData().get("buttonText") != null)
            return getExtraButtonData().get("buttonText");
        else
            return "";
    }

    public boolean getExtraButtonVisible() {
        return getExtraButtonText() != null && !getExtraButtonText().isEmpty();
    }

    public String getExtraButtonShowOnClick() {
        if (getExtraButtonData().containsKey("showOnClick") && getExtraButtonData().get("showOnClick") != null)
            return getExtraButtonData().get("showOnClick");
        else
            return "";
    }

    public String getExtraButtonOpen() {
        if (getExtraButtonData().containsKey("open") && getExtraButtonData().get("open") != null)
            return getExtraButtonData().get("open");
        else
            return "";
    }


    /**
     * Extra button data is read from and written to the model.
     */
    public HashMap<String, String> getExtraButtonData() {
        return ((RadioCheckBoxModel)modelComponent).getExtraButtonData();
    }

    public void setExtraButtonData(HashMap<String, String> extraButtonData) {
        ((RadioCheckBoxModel)modelComponent).setExtraButtonData(extraButtonData);
    }

    public RadioCheckBoxModel.RadioCheckBoxType getRadioCheckBoxModelType() {
        return radioCheckBoxModelType;
    }

    public void setRadioCheckBoxModelType(RadioCheckBoxModel.RadioCheckBoxType radioCheckBoxModelType) {
        this.radioCheckBoxModelType = radioCheckBoxModelType;
    }

    public void setRadioGroupViewModelListener(RadioGroupViewModelListener radioGroupViewModelListener) {
        this.radioGroupViewModelListener = radioGroupViewModelListener;
    }

    /**
     * Selects the model directly; isChecked follows only when the model reports a
     * BR.selectedValues change.
     */
    public void doClick()
    {
        ((RadioCheckBoxModel)modelComponent).select();
    }

    public String getText() {
        return ((RadioCheckBoxModel)modelComponent).getText();
    }

    public void setText(String text) {
        ((RadioCheckBoxModel)modelComponent).setText(text);
    }

    public String getTopText() {
        return ((RadioCheckBoxModel)modelComponent).getTopText();
    }

    public void setTopText(String topText) {
        ((RadioCheckBoxModel)modelComponent).setTopText(topText);
    }

    public String getBottomText() {
        return ((RadioCheckBoxModel)modelComponent).getBottomText();
    }

    public void setBottomText(String bottomText) {
        ((RadioCheckBoxModel)modelComponent).setBottomText(bottomText);
    }

    public String getCantCheckDefaultMessage() {
        return ((RadioCheckBoxModel)modelComponent).getCantCheckDefaultMessage();
    }

    public void setCantCheckDefaultMessage(String cantCheckDefaultMessage) {
        ((RadioCheckBoxModel)modelComponent).setCantCheckDefaultMessage(cantCheckDefaultMessage);
    }

    @Bindable
    public boolean getEnabled(){
        RadioCheckBoxModel model = (RadioCheckBoxModel)modelComponent;
        return model.isEnabled();
    }

    @Bindable
    public float getAlpha() {
        // Full opacity when enabled and half when disabled; the constructor forwards the model's
        // BR.alpha notifications so that bindings re-read this value.
        return getEnabled() ? 1f : 0.5f;
    }

    @Bindable
    public void setEnabled(boolean visible) {
        RadioCheckBoxModel model = (RadioCheckBoxModel)modelComponent;
        model.setEnabled(visible);
    }

    @Bindable
    public void setAlpha(float alpha) {
    }

    /**
     * Blocks checking a disabled item: the box is unchecked again, and the model's
     * cantCheckDefaultMessage is shown with an OK button that just cancels the dialog. Unchecking,
     * or checking an enabled item, does nothing here.
     */
    public void checked(View checkBox, boolean isChecked) {
        CheckBox box = (CheckBox)checkBox;
        if (isChecked && !getEnabled()) {
            box.setChecked(false);
            new AlertDialog.Builder(checkBox.getContext()).setMessage(getCantCheckDefaultMessage())
                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
        }
    }

    /**
     * Info dialog currently shown by showInfoDialog; the dismiss listener resets it to null so
     * that the next call can build a new one.
     */
    AlertDialog mAlertDialog;
    /**
     * Handles the extra button with a fixed priority: an open value wins over showOnClick, which
     * wins over benefitsText. A null map, or a map with none of these keys, does nothing.
     */
    public void onClick(View view) {
        HashMap<String, String> data = getExtraButtonData();
        if (data != null) {
            if (data.get("open") != null) {

                // Two open values name built-in pages that open in a web view, the second built
                // from the service domain name; any other open value is itself shown as HTML in
                // the info dialog.
                if ("showPostFinInfo".equalsIgnoreCase(data.get("open"))) {
                    Activity activity = getActivity(view.getContext());
                    PA.forwardToWebView("https://www.carsite.example/sta-je-to-postfin", activity);
                } else if ("showBuyingInfo".equalsIgnoreCase(data.get("open"))) {
                    PA.forwardToWebView(String.format("https://%1$s/api/", ServiceUtililty.getDomainName())+"opsta-pravila-kupovine",getActivity(view.getContext()));
                } else {
                    showInfoDialog(data.get("open"), view.getContext());
                }

            } else if (data.get("showOnClick") != null) {
                showInfoDialog(data.get("showOnClick"), view.getContext());
            }
            else if(data.get("benefitsText")!=null) {
                // benefitsText may hold $name$ placeholders. Each one is replaced with the form
                // variable of that name, and a placeholder whose variable is null stays in the
                // text unchanged.
                String text = data.get("benefitsText");
                ArrayList<String> neededComponents = getVariables(text,"$");
                for(String needed:neededComponents){
                    String variableValue = (String)modelComponent.getCompleteAdListener().getVariable(needed);
                    if(variableValue!=null){
                        text = text.replace("$" + needed + "$", variableValue);
                    }
                }
                showInfoDialog(text, view.getContext());
            }
        }
    }

    /**
     * Collects the names between pairs of wrapper marks, stripping one character from each end,
     * which suits a one-character wrapper. For "a $x$ b $y$" with "$", the first pair at 2 and 4
     * gives "x" and the search resumes at 5. The next pair at 8 and 10 gives "y", then no mark is
     * found and the loop ends. Text between pairs is never taken as a name, an unpaired final mark
     * is ignored, and "$$" yields an empty name.
     */
    public ArrayList<String> getVariables(String input, String wrapper)
    {
        ArrayList<String> result = new ArrayList<>();
        int start = -1, end = -1;
        do
        {
            start = input.indexOf(wrapper,end+1);
            if (start > -1)
            {
                end = input.indexOf(wrapper,start+1);
                if (end > -1)
                {
                    String variable = input.substring(start,end+1);
                    result.add(variable.substring(1,variable.length()-1));
                }
            }
        }
        while (start > -1 && end >-1);
        return result;
    }

    /**
     * Does nothing while an earlier info dialog is still showing, so repeated taps do not stack
     * dialogs. The message is parsed as HTML, with UlTagHandler turning list tags into bulleted
     * lines.
     */
    public void showInfoDialog(String message, Context context) {

        if(mAlertDialog==null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(getActivity(context))
                    .setMessage(Html.fromHtml(message, null, new UlTagHandler()))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    mAlertDialog=null;
                }
            });
            mAlertDialog.show();

            // Buttons are looked up only after show(); the null check skips the recolouring when
            // no positive button is found.
            if (mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity(context).getResources().getColor(R.color.color_orange));
        }
    }

    /**
     * Html.fromHtml passes it the tags it does not handle itself. Each opening li starts a new
     * line with a tab and a bullet, and each closing ul adds a line break after the list.
     */
    public static class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t\u2022");
        }
    }
}
