/*
 * Models a single-choice option group in the ad edit form, built from a key/value map. init reads
 * the default selection, the items-per-row count and a list of item maps, then creates one
 * RadioCheckBoxModel per non-null map and registers itself as that item's group listener. The
 * current choice lives in the inherited selectedValues list. select replaces it with one value,
 * notifies data binding and can broadcast the change. The dependency and local-variable queries
 * merge the group's own IDs with those of every item. dataForServer sends the first selected value
 * under componentID.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.content.Intent;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioGroupModel extends SelectableAdComponent implements RadioGroupListener
{
    /**
     * Holds the group's options in display order; init appends to it, and setItems replaces the
     * whole list.
     */
    private ArrayList<RadioCheckBoxModel> items = new ArrayList<RadioCheckBoxModel>();
    /**
     * Number of options laid out per row; it defaults to 1 when the map has no "itemsInRow".
     */
    private int numberOfItemsInRow = 1;

    public void setItems(ArrayList<RadioCheckBoxModel> items) {
        this.items = items;
    }

    public void init(HashMap<String, Object> data)
    {
        super.init(data);

        type = ComponentType.RADIO_GROUP;

        // If "defaultSelected" is present but not a list, the selection is reset to empty; if the
        // key is absent, the selection is left as is.
        if (data.get("defaultSelected")!=null) {
            Object temp = data.get("defaultSelected");
            if (temp != null && temp instanceof ArrayList<?>){
                defaultSelectedValues = (ArrayList<String>) temp;
            }
            else{
                defaultSelectedValues = new ArrayList<>();
            }

            setSelectedValues(defaultSelectedValues);
        }


        if(data.get("itemsInRow") != null) {
            // The value must be a numeric String; for example "3" gives 3, while any other type or
            // text throws.
            numberOfItemsInRow = Integer.parseInt((String)data.get("itemsInRow"));
        }

        // "items" must be present, since a null list fails in the for loop; null entries inside it
        // are skipped.
        ArrayList<HashMap<String, Object>> itemsCreator = (ArrayList<HashMap<String, Object>>) data.get("items");
        for (HashMap<String, Object> itemCreator : itemsCreator) {
            if (itemCreator != null) {
                RadioCheckBoxModel item = new RadioCheckBoxModel();
                // The form listener is set before item.init, so it is already in place while the
                // item initialises.
                item.setCompleteAdListener(completeAdListener);
                item.init(itemCreator);
                item.setRadioGroupListener(this);

                items.add(item);

            }
        }

        // Runs only after the defaults are applied and every item exists, so both see the final
        // state.
        updateDisplayString();
        chooseSelectChecker();
    }

    /**
     * Joins the texts of the items that report themselves selected, in item order; for example, A
     * (selected), B, C (selected) gives "A, C", and no selection gives "".
     */
    public String getSelectedText() {
        StringBuilder selectedTextBuilder = new StringBuilder();
        String separator = "";
        for (RadioCheckBoxModel item: items) {
            if (item.isSelected()) {
                selectedTextBuilder.append(separator).append(item.getText());
                separator = ", ";
            }
        }
        return selectedTextBuilder.toString();
    }

    @Override
    public void showNotification(String message) {
        if (completeAdListener != null) {
            completeAdListener.showNotification(message);
        }
    }

    @Override
    public void updateVisibility()
    {
        // The group is updated first, then each item.
        super.updateVisibility();

        for(RadioCheckBoxModel item:items) {
            item.updateVisibility();
        }
    }

    public int getNumberOfItemsInRow() {
        return this.numberOfItemsInRow;
    }

    public ArrayList<RadioCheckBoxModel> getItems() {
        return items;
    }

    @Override
    public boolean select(String value) {
        // Choosing the current value again returns false and fires no notifications.
        if (selectedValues.contains(value)) {
            return false;
        }

        // Both branches replace the whole selection with one value; for example, ["a"] followed by
        // select("b") gives ["b"].
        if (selectedValues.isEmpty()) {
            selectedValues.clear();
            selectedValues.add(value);
        }
        else {
            selectedValues.clear();
            selectedValues.add(value);
        }

        // Data binding is notified before super.select runs.
        notifyPropertyChanged(BR.selectedValues);

        super.select(value);

        // Let live-updating listeners know that this component's selection changed
        if (liveUpdaterSenderID != null && !liveUpdaterSenderID.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterSenderID);
            intent.setPackage(getCompleteAdListener().getActivity().getPackageName());
            intent.putExtra("componentId", componentID);
            getCompleteAdListener().getActivity().sendBroadcast(intent);
        }

        return true;
    }

    /**
     * Removes only the first match and sends no binding notification; a value that is not selected
     * is ignored.
     */
    public void deselect(String value) {
        int index = selectedValues.indexOf(value);
        if (index >= 0) {
            selectedValues.remove(index);
        }
    }

    
    public ArrayList<String> getValueParentsIDs() {
        ArrayList<String> parentCompIDs = new ArrayList<>();

        ArrayList<String> componentValueParentsIDs = super.getValueParentsIDs();

        // A non-empty list from super is appended to directly, not copied; otherwise a fresh list
        // is used. Item IDs are added only when they are not already present.
        if (componentValueParentsIDs != null && componentValueParentsIDs.size() > 0) {
            parentCompIDs = componentValueParentsIDs;
        }

        for (RadioCheckBoxModel radioCheckBoxModel: items) {
            ArrayList<String> itemValParentsIDs = radioCheckBoxModel.getValueParentsIDs();

            if (itemValParentsIDs != null) {
                for (String itemValueParentID: itemValParentsIDs) {
                    if (!parentCompIDs.contains(itemValueParentID)) {
                        parentCompIDs.add(itemValueParentID);
                    }
                }
            }
        }

        return parentCompIDs;
    }

    
    public ArrayList<String> getVisibilityParentIDs() {

        ArrayList<String> parentCompIDs = new ArrayList<>();

        ArrayList<String> componentVisibilityParentsIDs = super.getVisibilityParentIDs();

        // Merges visibility parents the same way as getValueParentsIDs: the group's list comes
        // first, then each item's unseen IDs.
        if (componentVisibilityParentsIDs != null && componentVisibilityParentsIDs.size() > 0) {
            parentCompIDs = componentVisibilityParentsIDs;
        }

        for (RadioCheckBoxModel radioCheckBoxModel: items) {
            ArrayList<String> itemVisParentsIDs = radioCheckBoxModel.getVisibilityParentIDs();

            if (itemVisParentsIDs != null) {
                for (String itemVisibilityParentID: itemVisParentsIDs) {
                    if (!parentCompIDs.contains(itemVisibilityParentID)) {
                        parentCompIDs.add(itemVisibilityParentID);
                    }
                }
            }
        }

        return parentCompIDs;
    }

    
    public ArrayList<String> getCanCheckIfParentsIDs() {

        ArrayList<String> parentCompIDs = new ArrayList<>();

        // Only the items' IDs are collected, with duplicates kept; for example, two items both
        // listing "x" give ["x","x"].
        for (RadioCheckBoxModel radioCheckBoxModel: items) {
            ArrayList<String> radioCheckBoxCanCheckIfParents = radioCheckBoxModel.getCanCheckIfParentsIDs();

            if (radioCheckBoxCanCheckIfParents != null) {
                parentCompIDs.addAll(radioCheckBoxCanCheckIfParents);
            }
        }

        return parentCompIDs;
    }

    @Override
    public void updateCanCheck() {
        // Only the items are updated; super is not called.
        for (RadioCheckBoxModel item: items) {
            item.updateCanCheck();
        }
    }

    @Override
    public void setSelected(Object value) {
        // A list becomes the selection as is, a String becomes a one-element list, and any other
        // value, null included, is ignored.
        if (value instanceof ArrayList<?>) {
            ArrayList<String> clearedSelectedValues = (ArrayList<String>) value;
            setSelectedValues(clearedSelectedValues);
            updateDisplayString();
            super.setSelected(value);
        }
        else if (value instanceof String) {
            ArrayList<String> newSelectedItems = new ArrayList<>();

            newSelectedItems.add((String) value);
            setSelectedValues(newSelectedItems);

            updateDisplayString();

            super.setSelected(value);
        }
    }

    
    public boolean readyForServer() {
        // A hidden group never blocks submission.
        if (!visible) {
            return true;
        }

        //Check if this component is required
        if (isRequired()) {
            // A required group needs at least one selected value.
            return selectedValues.size() > 0;
        }
        else {
            //TODO: Figure out what should we do if there are child components which are required for this component.

            return true;
        }
    }

    /**
     * Basic getter that should return all the data that this component wants to send to server.
     *
     * @return Returns null if component is not ready for server or hidden. Otherwise returns a map that is empty if nothing is selected,
     * or whose key is component ID and value is (String) selected value.
     */
    
    public HashMap<String, Object> dataForServer() {

        if (readyForServer() && visible) {
            HashMap<String, Object> data = new HashMap<>();

            // An empty map means visible and ready but nothing chosen; only the first selected
            // value is sent.
            if (selectedValues.size() > 0) {
                data.put(componentID, selectedValues.get(0));
            }
            return data;
        }
        return null;
    }

    /**
     * Getter for all component's local variables. We use local variables in code for Picture, Picture Preview and Summary Preview so it should be easy for each component to make action on it
     * and get what it wants.
     *
     * @return Local variable keys of this component and of all its items.
     */
    @Override
    public ArrayList<String> getLocalVariablesConnection() {
        ArrayList<String> localVariablesConnectionKeys = new ArrayList<>();

        // The group's own keys come first, then each item's in order; duplicates are not removed.
        ArrayList<String> parentLocalVariables = super.getLocalVariablesConnection();
        if (parentLocalVariables != null) {
            localVariablesConnectionKeys.addAll(parentLocalVariables);
        }

        for (RadioCheckBoxModel radioCheckBoxModel : items) {
            ArrayList<String> itemLocalVariablesConnectionKeys = radioCheckBoxModel.getLocalVariablesConnection();
            if (itemLocalVariablesConnectionKeys != null && itemLocalVariablesConnectionKeys.size() > 0) {
                localVariablesConnectionKeys.addAll(itemLocalVariablesConnectionKeys);
            }
        }

        return localVariablesConnectionKeys;
    }

    @Override
    public String getDisplayString() {
        // Each item's current display string is passed back through its setter before the group's
        // own string is returned.
        for(RadioCheckBoxModel radioCheckBoxModel : items){
            radioCheckBoxModel.setDisplayString(radioCheckBoxModel.getDisplayString());
        }
        return super.getDisplayString();
    }

    @Override
    public BasicComponent getGroup() {
        // The group acts as its own group.
        return this;
    }

}
