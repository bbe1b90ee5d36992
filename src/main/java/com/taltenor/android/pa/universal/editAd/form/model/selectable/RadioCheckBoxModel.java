/*
 * Models a single checkbox or radio item. init reads texts, button type, position and default
 * selection. Selection is either kept locally, where selectedValues holds this componentID or
 * nothing, or delegated to a RadioGroupModel reached through RadioGroupListener. select consults
 * the select checker and the canCheck rule, and shows a message when selection is blocked;
 * updateCanCheck drops an existing selection once the rule forbids it. Toward the server the item
 * sends its componentID with a boolean, and setSelected restores that state from a string or a
 * boolean.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Model for component ComponentType RADIO_CHECKBOX.
 */

public class RadioCheckBoxModel extends SelectableAdComponent {
    // region Private members
    private String text;
    private String topText;
    private String bottomText;
    private String cantCheckDefaultMessage;
    /**
     * Filled from the "extraButton" map in init; it is an unchecked cast, so the values must be
     * strings.
     */
    private HashMap<String, String> extraButtonData = new HashMap<>();
    /**
     * Defaults to the left position; init switches to the right for any "buttonPosition" other
     * than "left".
     */
    private RadioCheckBoxType radioCheckBoxModelType = RadioCheckBoxType.RADIO_LEFT;
    /**
     * Plain string from the server; it defaults to "checkbox" when the map has no "buttonType".
     */
    private String buttonType = "checkbox";
    private boolean enabled = true;
    /**
     * When set, the group owns the selection: isSelected, select and updateCanCheck all go through
     * it instead of selectedValues.
     */
    private RadioGroupListener radioGroupListener;
    // endregion

    @Override
    public void init(HashMap<String, Object> resultMap) {
        super.init(resultMap);

        // Set after the parent init, so this value is the one that stays.
        this.type = BasicComponent.ComponentType.CHECKBOX;
        // Here "defaultSelected" is the string "true", not an ID list; it marks this item's own ID
        // as both currently and initially selected.
        if (resultMap.get("defaultSelected") != null && "true".equalsIgnoreCase((String) resultMap.get("defaultSelected"))) {
            this.selectedValues.add(this.componentID);
            this.defaultSelectedValues.add(this.componentID);
        }

        if (resultMap.get("text") != null) {
            this.text = (String) resultMap.get("text");
            this.displayString = this.text;
        }

        if (resultMap.get("bottomText") != null)
            this.bottomText = (String) resultMap.get("bottomText");

        if (resultMap.get("topText") != null)
            this.topText = (String) resultMap.get("topText");

        if (resultMap.get("cantCheckDefaultMessage") != null)
            this.cantCheckDefaultMessage = (String) resultMap.get("cantCheckDefaultMessage");

        if (resultMap.get("buttonType") != null)
            this.buttonType = (String) resultMap.get("buttonType");

        if (resultMap.get("extraButton") != null)
            this.extraButtonData = (HashMap<String, String>) resultMap.get("extraButton");

        if (resultMap.get("buttonPosition") != null) {
            String buttonPositionS = (String) resultMap.get("buttonPosition");
            if ("left".equalsIgnoreCase(buttonPositionS)) {
                this.radioCheckBoxModelType = RadioCheckBoxType.RADIO_LEFT;
            } else {
                this.radioCheckBoxModelType = RadioCheckBoxType.RADIO_RIGHT;
            }
        }

        // When both are present, defaultText replaces text as the display string, before
        // updateDisplayString recomputes it.
        if (resultMap.get("defaultText") != null) {
            this.defaultText = (String) resultMap.get("defaultText");
            this.displayString = this.defaultText;
        }

        updateDisplayString();
        chooseSelectChecker();
    }

    public HashMap<String, String> getExtraButtonData() {
        return extraButtonData;
    }

    public void setExtraButtonData(HashMap<String, String> extraButtonData) {
        this.extraButtonData = extraButtonData;
    }

    public RadioCheckBoxType getRadioCheckBoxModelType() {
        return radioCheckBoxModelType;
    }

    public void setRadioGroupListener(RadioGroupListener radioGroupListener) {
        this.radioGroupListener = radioGroupListener;
    }

    /**
     * Compute visibility of component, based on expression defined for visibleIf key.
     */
    @Override
    public void updateVisibility() {
        this.visible = evaluateRelation("visibleIf");
        super.updateVisibility();
    }

    /**
     * Inside a group, the answer comes from the group's selection. Standalone, only the first
     * entry of selectedValues counts, compared with componentID case-insensitively, and an empty
     * or null list means not selected.
     */
    public boolean isSelected() {
        if (radioGroupListener != null) {
            return ((RadioGroupModel) radioGroupListener.getGroup()).getSelectedValues().contains(this.componentID);
        } else if (this.selectedValues != null && this.selectedValues.size() > 0 && this.selectedValues.get(0) != null) {
            return this.componentID.equalsIgnoreCase(selectedValues.get(0));
        }
        return false;
    }

    //region Checker interface
    @Override
    public void updateCanCheck() {
        // Acts only when the item is selected and the rule now forbids it. Inside a group it asks
        // the group to deselect; alone it empties the list and calls the parent select directly,
        // which skips this class's toggle logic.
        Check c = canCheck();
        if (!c.canCheck && isSelected()) {
            RadioGroupModel group = radioGroupListener != null ? (RadioGroupModel) radioGroupListener.getGroup() : null;
            if (group != null) {
                group.deselect(this.componentID);
            } else if (selectedValues.size() > 0) {
                setSelectedValues(new ArrayList<>());
                super.select(this.componentID);
            }
        }
    }

    /**
     * Standalone, a permitted call toggles: if anything is selected the first entry is removed,
     * otherwise this ID is added. Inside a group it delegates and returns early, so the
     * notification at the end is skipped.
     */
    public void select() {
        boolean canCheck = true;
        String cantSelectMessage = null;

        // The checker is consulted only when one exists; a rejection here means canCheck is never
        // evaluated and no specific message is taken.
        if (this.selectChecker != null)
            canCheck = checkSelectable(null, null);

        if (canCheck) {
            Check c = canCheck();
            canCheck = c.canCheck;
            cantSelectMessage = c.message;
        }

        if (canCheck) {
            if (radioGroupListener != null) {
                ((RadioGroupModel) radioGroupListener.getGroup()).select(this.componentID);
                return;
            } else {
                if (selectedValues.size() > 0)
                    selectedValues.remove(0);
                else
                    selectedValues.add(this.componentID);
            }
        } else {
            // The rule's own message takes precedence over cantCheckDefaultMessage. Either one
            // goes to the group listener first and to the complete-ad listener only when there is
            // no group; if both are empty, nothing is shown.
            if (cantSelectMessage != null && !"".equalsIgnoreCase(cantSelectMessage)) {
                if (radioGroupListener != null) {
                    // First try to get message from RadioGroupModel
                    radioGroupListener.showNotification(cantSelectMessage);
                } else if (this.completeAdListener != null) {
                    // If radio group had no notification to show, try to get from Root AdForm model
                    this.completeAdListener.showNotification(cantSelectMessage);
                }
            } else if (cantCheckDefaultMessage != null && !"".equalsIgnoreCase(cantCheckDefaultMessage)) {
                if (radioGroupListener != null) {
                    // First try to get message from RadioGroupModel
                    radioGroupListener.showNotification(cantCheckDefaultMessage);
                } else if (this.completeAdListener != null) {
                    // If radio group had no notification to show, try to get from Root AdForm model
                    this.completeAdListener.showNotification(cantCheckDefaultMessage);
                }
            }
        }

        notifyPropertyChanged(BR.selectedValues);
    }

    /**
     * Reads the message from the "canCheckIf" entry: from the map itself, or from the first list
     * element that has one. It returns an empty string when there is none, and relations must be a
     * non-null HashMap.
     */
    private String cantCheckMessage() {
        String cantCheckMessage = "";
        Object conditions = ((HashMap<String, Object>) relations).get("canCheckIf");
        if (conditions instanceof HashMap) {
            HashMap<String, Object> expression = (HashMap<String, Object>) ((HashMap<String, Object>) relations).get("canCheckIf");
            if (expression != null) {
                String msgTmp = (String) expression.get("cantCheckMessage");
                if (msgTmp != null) {
                    cantCheckMessage = msgTmp;
                }
            }
        } else if (conditions instanceof ArrayList) {
            for (HashMap<String, Object> expression : ((ArrayList<HashMap<String, Object>>) conditions)) {
                if (expression != null) {
                    String msgTmp = (String) expression.get("cantCheckMessage");
                    if (msgTmp != null) {
                        cantCheckMessage = msgTmp;
                        break;
                    }
                }
            }
        }
        return cantCheckMessage;
    }
    // endregion

    public void deselect() {
        // Clears only this item's local list; any group selection is left untouched.
        this.selectedValues.clear();
        notifyPropertyChanged(BR.selectedValues);
    }

    /**
     * Preset data that we got from server in saved state to be used in the component.
     * Object is a String or Boolean telling whether this component is selected.
     *
     * @param object Data to be set in component.
     */
    @Override
    public void setSelected(Object object) {
        // allowCheckSelectable is off for the whole restore, including the parent call, and turned
        // back on afterwards. "0" or "false", case ignored, deselects; any other string such as
        // "1" selects. Objects of other types change nothing here but still reach the parent.
        if (object != null) {
            this.allowCheckSelectable = false;
            if (object instanceof String) {
                String valueS = (String) object;
                if ("0".equalsIgnoreCase(valueS) || "false".equalsIgnoreCase(valueS)) {
                    setSelectedValues(new ArrayList<String>());
                } else {
                    ArrayList<String> preselected = new ArrayList<>();
                    preselected.add(this.componentID);
                    setSelectedValues(preselected);
                }
            } else if (object instanceof Boolean) {
                boolean value = (boolean) object;
                if (!value) {
                    setSelectedValues(new ArrayList<String>());
                } else {
                    ArrayList<String> preselected = new ArrayList<>();
                    preselected.add(this.componentID);
                    setSelectedValues(preselected);
                }
            }
            super.setSelected(object);
            this.allowCheckSelectable = true;
        }
    }

    /**
     * Determines if user entered data is ready to be sent to server.
     *
     * @return True is everything is ready for sending.
     */
    @Override
    public boolean readyForServer() {
        // Always true, so dataForServer depends only on visibility.
        return true;
    }

    /**
     * Gather all data from multiple variables to send to server as single value in key-value pair
     * to be used in POST request to server.
     *
     * @return Key-value pair in HashMap<String, Object> format.
     */
    @Override
    public HashMap<String, Object> dataForServer() {
        HashMap<String, Object> retVal = null;
        if (readyForServer() && visible) {
            retVal = new HashMap<>();
            // Sends componentID mapped to true when the local list holds anything, and false
            // otherwise.
            retVal.put(this.componentID, selectedValues.size() > 0 ? true : false);
        }
        return retVal;
    }

    /**
     * From definition for this component in server structure it extracts string that identifies names with
     * the definition of canCheckIf relations, in addition to those found by the parent class.
     *
     * @return List of Strings that identify data in relations Hashmap.
     */
    @Override
    public ArrayList<String> getLocalVariablesConnection() {
        // Merges the parent's variables with those in "canCheckIf", which may be one expression
        // map or a list of them. Empty maps are skipped, and list elements must be non-null maps.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> parents = super.getLocalVariablesConnection();
        if (parents != null) {
            list.addAll(parents);
        }
        if (relations != null && relations instanceof HashMap) {
            Object conditions = ((HashMap<String, Object>) relations).get("canCheckIf");
            if (conditions != null) {
                if (conditions instanceof HashMap) {
                    if (((HashMap) conditions).size() > 0) {
                        ArrayList<String> members = getVariablesFromExpression((HashMap<String, Object>) conditions);
                        if (members != null && members.size() > 0)
                            list.addAll(members);
                    }
                } else if (conditions instanceof ArrayList) {
                    for (HashMap<String, Object> conditionsElement : ((ArrayList<HashMap<String, Object>>) conditions)) {
                        if (conditionsElement.size() > 0) {
                            ArrayList<String> members = getVariablesFromExpression(conditionsElement);
                            if (members != null && members.size() > 0)
                                list.addAll(members);
                        }
                    }
                }

            }
        }

        return list;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getCantCheckDefaultMessage() {
        return cantCheckDefaultMessage;
    }

    public void setCantCheckDefaultMessage(String cantCheckDefaultMessage) {
        this.cantCheckDefaultMessage = cantCheckDefaultMessage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    /**
     * Each constant carries a display name; equalsName compares against it exactly, with case
     * sensitivity, and toString returns it.
     */
    public enum RadioCheckBoxType {
        RADIO_LEFT("RadioLeft"), RADIO_RIGHT("RadioRight");
        private final String name;

        RadioCheckBoxType(String s) {
            name = s;
        }

        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }
}
