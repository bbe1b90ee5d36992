/*
 * Models one element of a server-described ad-editing form as an observable data-binding object.
 * init copies settings from a component hash and stores its raw "relations" map. Later calls such
 * as updateVisibility, isRequired and updateDisplayString evaluate those relations against values
 * from the CompleteAdListener. A relation can test a parent component's selected values (notEqual,
 * Equal, IfAny) and combine that test with a JEXL boolean expression whose $name$ placeholders are
 * filled from listener variables. setCompleteAdListener must run before init when the hash has
 * liveUpdaterReceiverID, because init uses the listener's activity to register a broadcast
 * receiver.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.BasicComponentReceiver;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.formatters.BrandModelYearValueFormatter;
import com.taltenor.android.pa.universal.formatters.ValueFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlExpression;

/**
 * Serves as both the bindable model and the callback target of its own BasicComponentReceiver.
 * Most bindable fields are public and written directly, so bound views refresh only through the
 * setters that call notifyPropertyChanged or through the notifyChange at the end of
 * updateVisibility.
 */
public class BasicComponent extends BaseObservable implements BasicComponentReceiver.IBasicComponentListener {

    /**
     * Maps each component kind to the type string used in component definitions. toString returns
     * that string rather than the constant name, and equalsName compares against it
     * case-sensitively.
     */
    public enum ComponentType {
        TITLE("title"),
        DROPDOWN("dropDown"),
        DROPDOWN_WITH_INFO("dropDownWithInfo"),
        CHECKBOX("checkBox"),
        RADIO_GROUP("radioGroup"),
        FROM_TO("fromTo"),
        INPUT("input"),
        PRICE("price"),
        PRICE_CURRENCY("priceCurrency"),
        SUBMIT("submit"),
        POWER("power"),
        DATE("date"),
        UPLOAD_PHOTOS("uploadPhotos"),
        DESCRIPTION("description"),
        AVG_PRICE("averagePrice"),
        BUTTON("button"),
        AD_IMAGES("adImages"),
        EXPANDABLE_HEADER("expandableHeader"),
        DETAIL_PRICE("detailPrice"),
        PLACEHOLDER("placeholder"),
        TITLE_VALUE("titleValue"),
        /**
         * Matching by string must use "registration"; the constant name INSURANCE never appears in
         * definitions.
         */
        INSURANCE("registration"),
        GARAGE("garage"),
        CONTACT("contact"),
        AUTOCOMPLETE("autocomplete"),
        AD_OCEAN("adOceanAd"),
        TWO_BUTTONS("twoButtons"),
        RATE_OPTIONS("rateOptions"),
        IMAGE_WITH_TEXT("imageViewText"),
        SPACER("spacer"),
        CONSENTS("consents"),
        PURCHASE_CONTRACT("purchaseContract"),
        ADVANCED_DROPDOWN("advancedDropDown"),
        RELATED_ADS("relatedAds"),
        VERSION_DROP_DOWN("versionDropDown"),
        IMAGE("image");

        private final String name;

        ComponentType(String s) {
            name = s;
        }

        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Set only when the definition contains "hideIfNoValues", even when its value is "false". It
     * switches updateVisibility to the branches that consult hide.
     */
    protected boolean lookAtHideIfNoValues = false;
    /**
     * For selectable components this hides the component only while it has no values to show; for
     * any other component, true hides it whatever the relations say.
     */
    protected boolean hide = false;
    protected CompleteAdListener completeAdListener;
    protected ValueFormatter mValueFormatter;
    /**
     * Registered at most once per instance, in init. It stays null when the definition has no
     * liveUpdaterReceiverID.
     */
    BasicComponentReceiver myReceiver;

    @Bindable
    public ComponentType type = ComponentType.TITLE;
    @Bindable
    public boolean required = false;
    @Bindable
    public boolean visible = true;
    @Bindable
    public String componentID = "";
    @Bindable
    public String displayString = "";
    @Bindable
    public String defaultText = "";
    /**
     * Expected to hold a "text" template and an optional "variables" list of placeholder tokens,
     * which updateDisplayString replaces in that template.
     */
    public HashMap<String, Object> displayStringComponents = new HashMap<>();
    @Bindable
    public boolean canChangeOnEdit = true;
    /**
     * Private, so changes go through setMarkRed, which fires the binding notification.
     */
    @Bindable
    private boolean markRed = false;
    @Bindable
    public String valueFormat;
    @Bindable
    public String valueFormatterID;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean updateValueOnce = false;
    /**
     * Expected to be a HashMap keyed by relation names such as visibleIf, requiredIf,
     * valueRelation, fillRelation and valueFormatterParents. When it is null, every
     * evaluateRelation(String) call returns true and most getters return null or an empty list.
     */
    @Bindable
    protected Object relations = null;
    @Bindable
    public String liveUpdaterSenderID = "";
    @Bindable
    public String liveUpdaterReceiverID= "";

    /**
     * Only stored and returned here.
     */
    private boolean isAutoCompleted = false;

    public boolean isAutoCompleted() {
        return isAutoCompleted;
    }

    public void setAutoCompleted(boolean autoCompleted) {
        isAutoCompleted = autoCompleted;
    }

    public void setCompleteAdListener(CompleteAdListener ca) {completeAdListener = ca;}
    public CompleteAdListener getCompleteAdListener() {return completeAdListener;}

    /**
     * A requiredIf relation replaces the static flag entirely. For example, with required true but
     * a requiredIf whose parent test fails, this returns false.
     */
    public boolean isRequired() {
        if (relations != null && ((HashMap<String, Object>)relations).containsKey("requiredIf")) {
            return evaluateRelation("requiredIf");
        }
        return required;
    }

    @Override
    public void onReceive(Context context, Intent intent, BroadcastReceiver myReceiver) {
        String sName = context.getPackageName();
        if ((sName + ".killAll").equalsIgnoreCase(intent.getAction())) {
            context.unregisterReceiver(myReceiver);
        }
    }

    public boolean isMarkRed() {
        return markRed;
    }
    /**
     * Fires BR.markRed so bound views redraw the error state.
     */
    public void setMarkRed(boolean markRed) {
        this.markRed = markRed;
        notifyPropertyChanged(BR.markRed);
    }

    /**
     * Each key is applied only when present, so a missing key keeps the field's current value.
     * Flag strings are compared to "true" ignoring case, so any other text, such as "yes", sets
     * the flag to false.
     */
    public void init(HashMap<String, Object> componentHash) {
        if (componentHash.get("ID") != null) {
            componentID = (String) componentHash.get("ID");
        }
        if (componentHash.get("required") != null) {
            required = "true".equalsIgnoreCase((String)componentHash.get("required"));
        }
        if (componentHash.get("canEdit") != null) {
            canChangeOnEdit = "true".equalsIgnoreCase((String)componentHash.get("canEdit"));
        }
        if (componentHash.get("text") != null) {
            displayString = (String)componentHash.get("text");
        }
        if (componentHash.get("parametrizedText") != null) {
            displayStringComponents = (HashMap<String, Object>) componentHash.get("parametrizedText");
        }

        // The presence of the key, not its value, enables the hide logic in updateVisibility.
        if (componentHash.get("hideIfNoValues") != null) {
            lookAtHideIfNoValues = true;
            hide = "true".equalsIgnoreCase((String)componentHash.get("hideIfNoValues"));
        }

        if (componentHash.get("liveUpdaterSenderID") != null) {
            liveUpdaterSenderID = (String)componentHash.get("liveUpdaterSenderID");
        }

        // The action is the package name joined directly to the receiver ID with no separator. For
        // example, package "a.b" and ID "price" give the action "a.bprice".
        if (componentHash.get("liveUpdaterReceiverID") != null) {
            liveUpdaterReceiverID = (String)componentHash.get("liveUpdaterReceiverID");
            IntentFilter myFilter = new IntentFilter();
            myFilter.addAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterReceiverID);
            myFilter.addAction(getCompleteAdListener().getActivity().getPackageName() + ".killAll");
            // The guard prevents a second registration if init runs again, but it also means the
            // filter from the first call stays in force.
            if (myReceiver == null) {
                myReceiver = new BasicComponentReceiver(this);
                // On Android 13 and later a runtime receiver needs an export flag;
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getCompleteAdListener().getActivity().registerReceiver(myReceiver, myFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getCompleteAdListener().getActivity().registerReceiver(myReceiver, myFilter);
                }
            }
        }

        // The formatter is created before valueFormat is read so that the block below can pass the
        // format to it. If these two blocks were swapped, the format would never reach the
        // formatter.
        if (componentHash.get("valueFormatterID") != null) {
            valueFormatterID = (String)componentHash.get("valueFormatterID");
            chooseValueFormatter();
        }
        if (componentHash.get("valueFormat") != null) {
            valueFormat = (String)componentHash.get("valueFormat");
            if (mValueFormatter != null) {
                mValueFormatter.init(valueFormat);
            }
        }
        // Assigned unconditionally, so a hash without "relations" resets any earlier relations to
        // null.
        relations = componentHash.get("relations");
    }

    /**
     * Only "brandModelYear" is recognised. Any other ID leaves mValueFormatter as it was, which is
     * null unless it was set before.
     */
    public void chooseValueFormatter() {
        if (valueFormatterID != null) {
            switch (valueFormatterID) {
                case "brandModelYear":
                    mValueFormatter = new BrandModelYearValueFormatter();
                    break;
            }
        }
    }

    public boolean isUpdateValueOnce() {
        return updateValueOnce;
    }

    public void setUpdateValueOnce(boolean val) {
        updateValueOnce = val;
    }

    /**
     * Empty default; the component keeps its state.
     */
    public void resetToDefaults() {

    }

    /**
     * Returns at most one ID. The list is empty when visibleIf is missing or not a map, or when
     * its parentID is absent or not a String.
     */
    public ArrayList<String> getVisibilityParentIDs() {
        ArrayList<String> visibiltyParents = new ArrayList<String>();
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("visibleIf")
                && ((HashMap<String, Object>)relations).get("visibleIf") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).containsKey("parentID")) {
            if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).get("parentID") instanceof String) {
                visibiltyParents.add((String)((HashMap<String, Object>)((HashMap<String, Object>) relations).get("visibleIf")).get("parentID"));
            }
        }
        return visibiltyParents;
    }

    /**
     * Returns the listed IDs as stored. The list is cast without checking its element types, and
     * the result is empty when the key is missing or not an ArrayList.
     */
    public ArrayList<String> getValueFormatterParentsIDs() {
        ArrayList<String> visibiltyParents = new ArrayList<String>();
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueFormatterParents")) {
            if (((HashMap<String, Object>)relations).get("valueFormatterParents") instanceof ArrayList) {
                visibiltyParents.addAll((ArrayList<String>)((HashMap<String, Object>) relations).get("valueFormatterParents"));
            }
        }
        return visibiltyParents;
    }

    /**
     * Performs the same lookup as getVisibilityParentIDs but returns the single ID, or null under
     * the same conditions in which that method returns an empty list.
     */
    public String getVisibleIfParentId() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("visibleIf")
                && ((HashMap<String, Object>)relations).get("visibleIf") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).containsKey("parentID")) {
            if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).get("parentID") instanceof String) {
                return (String)((HashMap<String, Object>)((HashMap<String, Object>) relations).get("visibleIf")).get("parentID");
            }
        }
        return null;
    }

    /**
     * Use this setter instead of writing the field, because only the setter notifies the binding.
     */
    public void setDisplayString(String displayString) {
        this.displayString = displayString;
        notifyPropertyChanged(BR.displayString);
    }

    public String getDisplayString() {
        return displayString;
    }

    /**
     * Clears the red mark once readyForServer passes, then rebuilds the text. A value formatter
     * takes precedence over parametrizedText. For example, text "Price: PRICE_VAR EUR" with
     * variables ["PRICE_VAR"] and a listener value of 1500 becomes "Price: 1500 EUR", and a null
     * value gives "Price:  EUR". Returns true only when the string was rebuilt.
     */
    public boolean updateDisplayString() {
        if (readyForServer()) {
            setMarkRed(false);
        }
        if (mValueFormatter != null) {
            // With a formatter but no valueFormat, this returns false without falling back to
            // parametrizedText.
            if (valueFormat == null) return false;
            mValueFormatter.updateString(this, valueFormat);
            // Re-sets the field to its current value so the binding sees whatever updateString
            // left in displayString.
            setDisplayString(displayString);
            return true;
        }
        else if (displayStringComponents != null) {
            String sDisplayString = (String) displayStringComponents.get("text");
            if (sDisplayString != null) {
                // Substitution runs only when the list is non-empty and its first element is a
                // String; otherwise the template is used unchanged.
                if (displayStringComponents.get("variables") != null && displayStringComponents.get("variables") instanceof ArrayList
                                                                && ((ArrayList<String>)displayStringComponents.get("variables")).size() > 0
                                                                && ((ArrayList<String>)displayStringComponents.get("variables")).get(0) instanceof String ) {
                    ArrayList<String> variables = (ArrayList<String>) displayStringComponents.get("variables");
                    for (String variable : variables) {
                        Object variableValue = completeAdListener.getVariable(variable);
                        if (variableValue == null) {
                            // String.replace is literal and replaces every occurrence of the
                            // token, so a token that appears twice is filled twice.
                            sDisplayString = sDisplayString.replace(variable, "");
                        } else {
                            sDisplayString = sDisplayString.replace(variable, String.valueOf(variableValue));
                        }
                    }
                }
                this.displayString = sDisplayString;
                // Rewrites span colour markup as font tags, with or without a space after the
                // colon. For example, <span style="color: red">x</span> becomes <font
                // color="red">x</font>.
                sDisplayString = sDisplayString.replace("span style=\"color: ", "font color=\"");
                sDisplayString = sDisplayString.replace("span style=\"color:", "font color=\"");
                sDisplayString = sDisplayString.replace("/span>", "/font>");
                setDisplayString(sDisplayString);
                return true;
            }
        }
        return false;
    }

    /**
     * The value is ignored here. The call only posts a change notification so that dependent
     * components can re-evaluate, and it does nothing while no listener is set.
     */
    public void setSelected(Object value) {
        if (completeAdListener != null) {
            completeAdListener.postNotification("ComponentValueChangedNotification", this);
        }
    }

    /**
     * Empty default; the base component stores no server fields.
     */
    public void setServerField(String asField, Object value) {

    }

    /**
     * Computes visible from visibleIf and the hideIfNoValues settings, then lets
     * serverFieldHasValue force it off. For example, a selectable component with hide true and no
     * values is hidden; with values, visibleIf alone decides.
     */
    public void updateVisibility() {
        if (lookAtHideIfNoValues) {
            // For selectable components, hide applies only while getValuesToShow is null or empty.
            if (this instanceof SelectableAdComponent) {
                ArrayList<HashMap<String, String>> values = ((SelectableAdComponent) this).getValuesToShow();
                if (values == null || values.isEmpty()) {
                    if (hide) {
                        visible = false;
                    } else {
                        visible = evaluateRelation("visibleIf");
                    }
                }
                else {
                    visible = evaluateRelation("visibleIf");
                }
            }
            else {
                // For non-selectable components, hide true always hides, and visibleIf can only
                // narrow the result further.
                visible = evaluateRelation("visibleIf") && !hide;
            }
        }
        else {
            visible = evaluateRelation("visibleIf");
        }
        // This check runs after the rules above, so it can only turn visible off, never on. A null
        // listener variable for the named field hides the component.
        if (relations != null && ((HashMap<String, Object>)relations).containsKey("visibleIf") && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).get("serverFieldHasValue") != null) {
            String serverFieldName = (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("visibleIf")).get("serverFieldHasValue");
            Object value = completeAdListener.getVariable(serverFieldName);
            if (value == null) {
                visible = false;
            }
        }
        // The text is refreshed so it reflects current variables. notifyChange is needed because
        // visible and other fields were written directly rather than through setters.
        updateDisplayString();
        notifyPropertyChanged(BR.visible);
        notifyChange();
    }

    /**
     * A null relation means no condition and yields true. Each key is read only when it has the
     * expected type; a wrongly typed key is treated as absent.
     */
    public boolean evaluateRelation(HashMap<String, Object> relation) {
        if (relation == null) return true;
        String parentID = null;
        if (relation.containsKey("parentID") &&  relation.get("parentID") instanceof String) {
            parentID = (String) relation.get("parentID");
        }
        String relationOperation = null;
        if (relation.containsKey("relationOperation") &&  relation.get("relationOperation") instanceof String) {
            relationOperation = (String) relation.get("relationOperation");
        }
        ArrayList<String> values = null;
        if (relation.containsKey("values") &&  relation.get("values") instanceof ArrayList) {
            values = (ArrayList<String>) relation.get("values");
        }
        String expression = null;
        if (relation.containsKey("expression") &&  relation.get("expression") instanceof String) {
            expression = (String) relation.get("expression");
        }
        String parentExpressionRelation = null;
        if (relation.containsKey("parentExpressionRelation") &&  relation.get("parentExpressionRelation") instanceof String) {
            parentExpressionRelation = (String) relation.get("parentExpressionRelation");
        }

        // A first value of "any" (ignoring case) requires the parent to have at least one
        // selection; otherwise the method returns false at once, before the operation and
        // expression are checked.
        if (parentID != null && values != null && values.size() > 0) {
            if ("any".equalsIgnoreCase(values.get(0))) {
                ArrayList<String> selectedValues = completeAdListener.getSelectedValuesForComponentId(parentID);
                if (selectedValues == null || selectedValues.size() <= 0) return false;
            }
        }

        // Starts true, so when no parent test applies, the expression alone decides.
        boolean visible = true;
        // When the listener returns null selections, no comparison runs and visible stays true.
        if (parentID != null && relationOperation != null && values != null) {
            ArrayList<String> selectedValues = completeAdListener.getSelectedValuesForComponentId(parentID);
            if (selectedValues != null) {
                // Fails when any configured value equals any selected value, ignoring case. For
                // example, values [a, b] with selected [B] give false.
                if ("notEqual".equalsIgnoreCase(relationOperation)) {
                    visible = true;
                    for (String value : values) {
                        for (String selectedValue : selectedValues) {
                            if (value.equalsIgnoreCase(selectedValue)) visible = false;
                        }
                    }
                }
                if ("Equal".equalsIgnoreCase(relationOperation)) {
                    // only the last value decides: it has to match every selected value
                    boolean hasAllValues = false;
                    // For example, values [x, y] with selected [y]: x against y sets false and
                    // breaks, then y against y sets true, so the result is true. With selected [y,
                    // z], the last value y matches y and then breaks on z, so the result is false.
                    for (String value : values) {
                        for (String selectedValue : selectedValues) {
                            if (value.equalsIgnoreCase(selectedValue)) {
                                hasAllValues = true;
                            } else {
                                hasAllValues = false;
                                break;
                            }
                        }
                    }
                    if (visible && hasAllValues) visible = true;
                    else visible = false;
                }
                // Passes when any configured value equals any selected value, ignoring case. For
                // example, values [a, b] with selected [c, B] give true.
                if ("IfAny".equalsIgnoreCase(relationOperation)) {
                    boolean hasAnyValue = false;
                    for (String value : values) {
                        for (String selectedValue : selectedValues) {
                            if (value.equalsIgnoreCase(selectedValue)) hasAnyValue = true;
                        }
                    }
                    if (visible && hasAnyValue) visible = true;
                    else visible = false;
                }
            }
        }

        // With "and", a failed parent test returns false before the expression is parsed, so the
        // JEXL step is skipped.
        if ("and".equalsIgnoreCase(parentExpressionRelation) && !visible) {
            return false;
        }

        // Any relation other than "and", such as "or", ORs the results. For example, a failed
        // parent test with an expression that evaluates to true yields true.
        if (parentExpressionRelation != null && expression != null) {
            boolean expressionRes = evaluateExpression(expression);
            if ("and".equalsIgnoreCase(parentExpressionRelation)) {
                visible = visible && expressionRes;
            } else {
                visible = visible || expressionRes;
            }
        }
        else if (expression != null) {
            // Without parentExpressionRelation, the expression result is ANDed with the parent
            // test.
            boolean expressionRes = evaluateExpression(expression);
            visible = visible && expressionRes;
        }

        return visible;
    }

    /**
     * Returns true when relations is not a map or the key is missing or not a map, so a component
     * with no such relation counts as visible or unconstrained.
     */
    public boolean evaluateRelation(String key) {
        boolean visible = true;
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey(key) && ((HashMap<String, Object>)relations).get(key) instanceof HashMap) {
            visible = evaluateRelation((HashMap<String, Object>) ((HashMap<String, Object>)relations).get(key));
        }

        return visible;
    }

    public void setRelations(Object relations) {
        this.relations = relations;
    }

    /**
     * A single parentID takes precedence over the variables list; when it is absent, the parentIDs
     * of the entries that have one are collected. The result is empty when no valueRelation
     * exists.
     */
    public ArrayList<String> getValueParentsIDs() {
        ArrayList<String> parentIDs = new ArrayList<>();
        if (relations != null && relations instanceof HashMap) {
            HashMap<String, Object> valueRelationHash = (HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation");
            if (valueRelationHash != null) {
                String parentID = (String) valueRelationHash.get("parentID");
                ArrayList<HashMap<String, String>> variables = (ArrayList<HashMap<String, String>>) valueRelationHash.get("variables");
                if (parentID != null) {
                    parentIDs.add(parentID);
                } else if (variables != null) {
                    for (HashMap<String, String> variable : variables) {
                        if (variable.containsKey("parentID")) {
                            parentIDs.add(variable.get("parentID"));
                        }
                    }
                }
            }
        }
        return parentIDs;
    }

    /**
     * Returns null rather than an empty list when fillRelation or its components list is missing
     * or has the wrong type.
     */
    public ArrayList<String> getFillRelationComponents() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("fillRelation")) {
            if (((HashMap<String, Object>)relations).get("fillRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).containsKey("components")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).get("components") instanceof ArrayList) {
                    return (ArrayList<String>) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).get("components");
                }
            }
        }
        return null;
    }

    /**
     * Returns null when fillRelation is missing or its variable is not a String.
     */
    public String getFillRelationVariable() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("fillRelation")) {
            if (((HashMap<String, Object>)relations).get("fillRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).containsKey("variable")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).get("variable") instanceof String) {
                    return  (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("fillRelation")).get("variable");
                }
            }
        }
        return null;
    }

    /**
     * Returns null when valueRelation is missing or its variable is not a String.
     */
    public String getValueRelationVariable() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey("variable")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variable") instanceof String) {
                    return  (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variable");
                }
            }
        }
        return null;
    }

    /**
     * Returns the single valueRelation parent, or null under the same conditions as
     * getValueRelationVariable.
     */
    public String getValueRelationParentId() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey("parentID")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("parentID") instanceof String) {
                    return  (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("parentID");
                }
            }
        }
        return null;
    }

    /**
     * Returns null when valueRelation or its variables list is missing, and an empty list when the
     * list exists but is empty. Entries that are not maps, or that lack a parentID, are skipped.
     */
    public ArrayList<String> getValueRelationVariablesParentIds() {
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey("variables")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variables") instanceof ArrayList) {
                    ArrayList<String> parentIDs = new ArrayList<>();
                    ArrayList<Object> variables = (ArrayList<Object>) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variables");
                    if (variables == null || variables.isEmpty()) return parentIDs;
                    for (Object variable : variables) {
                        if (variable instanceof HashMap) {
                            HashMap<String, String> v = (HashMap<String, String>)variable;
                            if (v.containsKey("parentID")) parentIDs.add(v.get("parentID"));
                        }
                    }
                    return parentIDs;
                }
            }
        }
        return null;
    }

    /**
     * Returns the valueRelation address when it is a String, otherwise null.
     */
    public String getValueRelationAddress() {
        String address = null;
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey("address")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("address") instanceof String) {
                    address = (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("address");
                }
            }
        }
        return address;
    }

    /**
     * Generic form of getValueRelationAddress for any key of valueRelation; it returns null for
     * missing keys and for values that are not Strings.
     */
    public String getValueRelationItem(String itemName) {
        String address = null;
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey(itemName)) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get(itemName) instanceof String) {
                    address = (String) ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get(itemName);
                }
            }
        }
        return address;
    }

    /**
     * Returns the variables list as stored, without checking that its elements are maps.
     */
    public ArrayList<HashMap<String, String>> getValueRelationVariables() {
        ArrayList<HashMap<String, String>> variables = null;
        if (relations != null && relations instanceof HashMap && ((HashMap<String, Object>)relations).containsKey("valueRelation")) {
            if (((HashMap<String, Object>)relations).get("valueRelation") instanceof HashMap && ((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).containsKey("variables")) {
                if (((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variables") instanceof ArrayList<?>) {
                    variables = (ArrayList<HashMap<String, String>>)((HashMap<String, Object>)((HashMap<String, Object>)relations).get("valueRelation")).get("variables");
                }
            }
        }
        return variables;
    }

    /**
     * Collects $-delimited tokens in pairs, keeping the dollar signs. For example, "$a$ > 3 && $b$
     * == 1" gives ["$a$", "$b$"]. An unmatched trailing $ is ignored. Returns null when the
     * relation has no String expression.
     */
    public ArrayList<String> getVariablesFromExpression(Object relation) {
        String expression = null;
        if (relation != null && relation instanceof HashMap) {
            if (((HashMap<String, Object>)relation).containsKey("expression") && ((HashMap<String, Object>)relation).get("expression") instanceof String) {
                expression = (String) ((HashMap<String, Object>)relation).get("expression");
                ArrayList<String> variables = new ArrayList<>();
                int i = -1;
                int i1 = -1;
                do {
                    i = expression.indexOf("$", i1 + 1);
                    if (i > -1) {
                        i1 = expression.indexOf("$", i + 1);
                        if (i1 > -1) {
                            String variable = expression.substring(i, i1 + 1);
                            variables.add(variable);
                        }
                    }
                } while (i > -1 && i1 > -1);
                return variables;
            }
        }
        return null;
    }

    /**
     * Collects the names of valueRelation variables whose type is "local" (ignoring case), plus
     * the $-wrapped tokens from the visibleIf expression. Returns null only when relations is
     * null.
     */
    public ArrayList<String> getLocalVariablesConnection() {
        if (relations != null) {
            ArrayList<String> connectedLocalVariables = new ArrayList<>();
            HashMap<String, Object> valueRelationHash = (HashMap<String, Object>) ((HashMap<String, Object>) relations).get("valueRelation");
            if (valueRelationHash != null) {
                ArrayList<HashMap<String, String>> variables = (ArrayList<HashMap<String, String>>) valueRelationHash.get("variables");
                if (variables != null) {
                    for (HashMap<String, String> variableHash : variables) {
                        if (variableHash.containsKey("type") && "local".equalsIgnoreCase(variableHash.get("type")) && variableHash.containsKey("variable")) {
                            connectedLocalVariables.add(variableHash.get("variable"));
                        }
                    }
                }
            }
            HashMap<String, Object> visibleIfHash = (HashMap<String, Object>) ((HashMap<String, Object>) relations).get("visibleIf");
            if (visibleIfHash != null) {
                ArrayList<String> valiablesFromExpression = getVariablesFromExpression(visibleIfHash);
                if (valiablesFromExpression != null && valiablesFromExpression.size() > 0) {
                    connectedLocalVariables.addAll(valiablesFromExpression);
                }
            }
            return connectedLocalVariables;
        }
        return null;
    }

    /**
     * Replaces each $name$ with a value, parses the result as JEXL and returns its boolean result.
     * A listener variable is used first; failing that, a field of the runtime class whose name
     * matches ignoring case makes the listener's getValueForFieldName supply the value. Any
     * placeholder with no value makes the method return false without evaluating.
     */
    public boolean evaluateExpression(String expressionString) {

        Log.d("EXPRESSION", "expression: " + expressionString);
        // A new engine is built on every call, so nothing is cached between evaluations.
        JexlEngine jexl = new JexlBuilder().create();
        // getDeclaredFields lists only the fields declared by the concrete runtime class, not
        // those inherited from BasicComponent.
        Field[] myFields = this.getClass().getDeclaredFields();
        String expression = expressionString;
        int i = -1;
        int i1 = -1;
        do {
            i = expression.indexOf("$", i1 + 1);
            if (i > -1) {
                i1 = expression.indexOf("$", i + 1);
                if (i1 > -1) {
                    String variable = expression.substring(i, i1 + 1);
                    String val = variable.substring(1, variable.length() - 1);

                    // Without a listener, the placeholders stay in the expression unchanged.
                    if (completeAdListener != null) {
                        Object objValue = completeAdListener.getVariable(val);
                        String value = null;
                        if (objValue == null) {
                            for (Field field : myFields) {
                                if (field.getName().equalsIgnoreCase(val)) {
                                    objValue = completeAdListener.getValueForFieldName(val);
                                    value = objValue.toString();
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                        else {
                            value = objValue.toString();
                        }
                        if (value == null) return false;

                        if (value != null) {
                            // A value containing this fixed error text is treated as -1, so
                            // numeric comparisons still receive a number.
                            value = value.contains("Greška prilikom učitavanja cene") ? "-1" : value;
                            // The name is placed into the regex unquoted, so only names without
                            // regex metacharacters match literally. replaceAll fills every
                            // occurrence of the same placeholder at once.
                            String regex = "\\$" + val + "\\$";
                            // Numbers are inserted bare, so "1500" stays numeric, while text such
                            // as abc becomes the quoted literal "abc" and compares as a string.
                            if (isDouble(value) || isInteger(value)) expression = expression.replaceAll(regex, value);
                            else {
                                // escaped so the value stays a single JEXL string literal
                                value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                                // quoteReplacement stops backslashes and dollar signs in the value
                                // from being read as group references by replaceAll.
                                expression = expression.replaceAll(regex, Matcher.quoteReplacement(value));
                            }
                            // continue searching behind the inserted value
                            i1 = i + value.length();
                        }
                    }
                }
            }
        } while (i > -1 && i1 > -1);

        // The expression is parsed only after every placeholder has been substituted.
        JexlExpression e = jexl.createExpression(expression);
        // The context supplies no variables and ignores writes, so only literal values inserted
        // above can carry data into the expression.
        JexlContext jc = new JexlContext() {
            public Object get(String name) {
                return null;
            }

            public boolean has(String name) {
                return false;
            }

            @Override
            public void set(String s, Object o) {

            }
        };
        boolean ret = false;
        // Expressions mentioning gratisXLAdNumber are logged a second time under their own tag.
        if (expressionString.contains("gratisXLAdNumber")) {
            Log.d("SMS_EXPRESSION", "expression: " + expressionString);
        }
        // The expression must evaluate to a Boolean; the cast fails for any other result.
        ret = (boolean) e.evaluate(jc);
        return ret;
    }

    /**
     * Accepts anything Double.parseDouble parses, including integers such as "3" and decimals such
     * as "12.5".
     */
    private boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Limited to 32-bit values, so "3000000000" fails here but still passes isDouble.
     */
    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A key that is mapped to null counts as missing and yields defaultValue. The lookup runs
     * twice for a present value.
     */
    public Object getValueFromHash(HashMap<String, Object> hash, String keyToValue, Object defaultValue) {
        if (getValueFromHash(hash, keyToValue) != null) return getValueFromHash(hash, keyToValue);
        return defaultValue;
    }


    /**
     * Returns null for a null hash or a missing key.
     */
    public Object getValueFromHash(HashMap<String, Object> hash, String keyToValue) {
        if (hash != null && hash.containsKey(keyToValue)) return hash.get(keyToValue);
        return null;
    }

    /**
     * The base component adds no extra server fields.
     */
    public ArrayList<String> additionalServerFields() {
        return null;
    }


    /**
     * Always true in the base component, so updateDisplayString always clears the red mark for it.
     */
    public boolean readyForServer() {
        return true;
    }

    /**
     * The base component sends nothing to the server.
     */
    public HashMap<String, Object> dataForServer() {
        return null;
    }

    /**
     * Empty default; changes to a parent are ignored.
     */
    public void parentUpdated() {

    }
    
}
