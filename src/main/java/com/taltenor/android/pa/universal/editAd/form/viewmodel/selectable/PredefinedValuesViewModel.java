/*
 * Provides shared dropdown behaviour for components whose options come from predefined key/label
 * maps. showDropDownDialog first asks the model whether the component may be opened. It then opens
 * a multi-choice or single-choice dialog, or, when no filtered values exist, names the parent
 * field that still needs a value. The single-choice dialog reports a position, which is mapped
 * back to the option's key and passed to setSelectedValues(values, fieldId). That method, like
 * getSelectedItem, is an empty hook here that subclasses such as FromToViewModel override.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.ui.dialog.SingleChoiceDialog;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.PredefinedValuesModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PredefinedValuesViewModel extends SelectableAdComponentViewModel {
    /**
     * Set from the tapped view's context on each showDropDownDialog call and used by both dialogs,
     * so showSingleChoiceDialog depends on that call having run first.
     */
    Activity mActivity;

    public PredefinedValuesViewModel(BasicComponent modelComponent) {
        super(modelComponent);
    }

    public String getSelectedValuesText() {
        return ((PredefinedValuesModel) modelComponent).getSelectedValuesText();
    }

    public void showDropDownDialog(final View view) {
        mActivity = getActivity(view.getContext());
        // The view's tag becomes the field id that subclasses use to tell their fields apart.
        Object fieldId = view.getTag();
        Log.i("DEVELOPER ", "Usao u showDropDownDialog");

        /*SelectableAdComponent.Check allows showing dialog*/
        SelectableAdComponent.Check allowsShowingDialog = ((SelectableAdComponent) modelComponent).canCheck();

        if (allowsShowingDialog.canCheck) {
            if (checkIfValuesAreAvailable()/*Provera da li ima filtriranih vrednosti koje trebaju da se prikazu u dialogu*/) {

                // Only a DropDownViewModel with multiSelect opens the multi-choice dialog; every
                // other component gets the single-choice dialog.
                if (this instanceof DropDownViewModel && ((DropDownViewModel) this).multiSelect) {
                    ((DropDownViewModel) this).showMultiChoiceDialog();
                } else {
                    showSingleChoiceDialog(fieldId);
                }
            } else {
                /*Ne postoje filtrirane vrednosti za prikazivanje (Filtrirane preko roditelja). Treba da se proveri da li:*/
                String parentMissingText = tryToFindMissingParent();
                /*1. las parent ne postoji, neka pita dalje
                  2. ako postoji, a vrednost ne nedostaju, neka pita dalje
                  3. ako nedostaje vrednost nekon zavisnog polja iznad, neka izbaci alert da je potrebno popuniti taj roditelj ili, ako ne postoji, o-reference
                * */
                if (parentMissingText != null) {
                    // The alert appears only when a parent name was found; otherwise the tap does
                    // nothing.
                    new AlertDialog.Builder(mActivity).setTitle("Upozorenje")
                            .setMessage(Html.fromHtml("<p align=center >Nisu popunjene vrednosti polja:</br> <b>" + parentMissingText + "</b></p>"))
                            .setPositiveButton("U redu", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        } else {
            // A refusal is shown only when it carries a non-empty message and a listener exists.
            if (allowsShowingDialog.message != null && !"".equalsIgnoreCase(allowsShowingDialog.message) && modelComponent.getCompleteAdListener() != null) {
                modelComponent.getCompleteAdListener().showNotification(allowsShowingDialog.message);
            }
        }
    }

    public boolean checkIfValuesAreAvailable() {
        return getValuesToShow() != null && getValuesToShow().size() != 0;
    }

    /**
     * Returns the default text of the first listed parent that has no selected values and whose
     * component can be found. Otherwise it falls back to getValueRelationParentDefaultText.
     */
    private String tryToFindMissingParent() {
        ArrayList<String> parentIds = modelComponent.getValueRelationVariablesParentIds();

        if (parentIds != null) {
            for (String parentId : parentIds) {

                ArrayList<String> parentValues = modelComponent.getCompleteAdListener().getSelectedValuesForComponentId(parentId);
                if (parentValues == null || parentValues.size() == 0) {
                    //Postoji roditelj i vrednosti nedostaju
                    ArrayList<BasicComponent> parentModels = modelComponent.getCompleteAdListener().findComponentsById(parentId);
                    if (parentModels != null && parentModels.size() > 0 && parentModels.get(0) != null) {
                        return parentModels.get(0).defaultText;
                    }
                }
            }
        }
        //Nema zavisnih roditelja koji nemaju vr ili su uneti a filtriranih vrednosti nema zbog neke vrednosti na o-ref
        return getValueRelationParentDefaultText();
    }

    protected void showSingleChoiceDialog(Object fieldId) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog() {
            @Override
            public void onItemSelected(int position, String itemText) {
                // Guards against a values list that is null or shorter than the reported position.
                if (getValuesToShow() != null && getValuesToShow().size() > position) {
                    getModelComponent().setAutoCompleted(false);
                    HashMap<String, String> selectedItem = getValuesToShow().get(position);
                    Set<String> key = selectedItem.keySet();
                    // Relies on each option map holding one key, which toArray copies into
                    // objects[0]; that key becomes the stored selection.
                    String[] objects = new String[1];
                    objects[0] = "";
                    key.toArray(objects);
                    String selectedKey = objects[0];
                    String selectedValue = selectedItem.get(selectedKey);

                    ArrayList<String> selectedValues = new ArrayList<>();
                    selectedValues.add(selectedKey);
                    setSelectedValues(selectedValues, fieldId);

                    // data binding property ids
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        notifyPropertyChanged(BR.markRed);
                        notifyPropertyChanged(BR.componentBackground);
                    }, 250);

                }
            }

            @Override
            public void onDiscard() {
                // Clears the current list in place and then stores an empty selection for this
                // field, so both the shared list and the subclass hook end up with no selection.
                getSelectedValues().clear();
                setSelectedValues(new ArrayList<String>(), fieldId);
            }
        };

        int selectedItem = getSelectedItem(fieldId);
        // For FromToViewModel, the title becomes the placeholder of field "0" or else of the
        // second field. A tag that can't be parsed, such as null (which becomes "null"), throws an
        // exception that is swallowed, keeping the old defaultText. The inherited defaultText
        // field is overwritten, so later dialogs keep this title.
        if (this instanceof FromToViewModel) {
            try {
                defaultText = Integer.valueOf(String.valueOf(fieldId)) == 0 ? ((FromToViewModel) this).getFirstFieldPlaceholder() : ((FromToViewModel) this).getSecondFieldPlaceholer();
            } catch (Exception ignored) {
            }
        }
        singleChoiceDialog.showDialog(mActivity, createStringArrayFromAnArray(getValuesToShow()), defaultText, selectedItem);
    }

    /**
     * Label i matches option i, so the dialog's position indexes straight back into the same list.
     * Each map's label is the value under its first iterated key. An empty list returns an empty
     * array.
     */
    public static String[] createStringArrayFromAnArray(ArrayList<HashMap<String, String>> anArray) {

        String[] toReturn = new String[anArray.size()];
        if (anArray.size() > 0) {
            String[] objKeys = new String[1];
            for (int i = 0; i < anArray.size(); i++) {
                HashMap<String, String> item = anArray.get(i);
                Set<String> key = item.keySet();
                objKeys[0] = "";
                objKeys = key.toArray(objKeys);
                String name = item.get(objKeys[0]);
                toReturn[i] = name;
            }
        }
        return toReturn;
    }


    /**
     * Hook for storing a dialog selection per field; it is empty here, so a selection is dropped
     * unless a subclass overrides it.
     */
    protected void setSelectedValues(ArrayList<String> selectedValues, Object fieldId) {

    }

    /**
     * Returning -1 opens the single-choice dialog with no item preselected.
     */
    protected int getSelectedItem(Object secondField) {
        return -1;
    }

}
