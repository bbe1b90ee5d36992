/*
 * Drop-down whose options arrive in groups. init lets DropDownModel parse the common fields, then
 * uses Jackson to turn each map under "values" into a DropDownGroup, and reads an optional title.
 * getSelectedValuesText looks up the first selected id among the group items to show that item's
 * title. dataForServer sends the selection under componentID.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroup;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroupItem;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvancedDropDownModel extends DropDownModel {

    private ArrayList<DropDownGroup> dropDownGroups;
    private DropDownGroupItem selected;
    private String title;

    @Override
    public void init(HashMap<String, Object> data) {
        super.init(data);

        // Assigned after super.init, which sets DROPDOWN, so this type is the one that remains.
        type = BasicComponent.ComponentType.ADVANCED_DROPDOWN;

        // The title is read only inside this block, so without "values" it stays null, and
        // dropDownGroups stays null too.
        if (data.get("values") != null) {
            if (data.get("values") instanceof ArrayList) {
                dropDownGroups = new ArrayList<>();
                for (Object groupAsRaw : (ArrayList) data.get("values")) {
                    // Entries that are not maps are skipped instead of failing the whole list.
                    if (groupAsRaw instanceof HashMap) {
                        ObjectMapper mapper = new ObjectMapper();
                        DropDownGroup dropDownGroup = mapper.convertValue(groupAsRaw, DropDownGroup.class);

                        dropDownGroups.add(dropDownGroup);
                    }
                }
            }

            if (data.containsKey("title")) {
                title = (String) data.get("title");
            }
        }
    }

    public ArrayList<DropDownGroup> getDropDownGroups() {
        return dropDownGroups;
    }

    public void setDropDownGroups(ArrayList<DropDownGroup> dropDownGroups) {
        this.dropDownGroups = dropDownGroups;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DropDownGroupItem getSelected() {
        return selected;
    }

    public void setSelected(DropDownGroupItem selected) {
        this.selected = selected;
    }

    @Override
    public String getSelectedValuesText() {
        try{
            // Only the first selected id is considered, and its match against item ids ignores
            // case. Example: selected ["ab"] and an item with id "AB" and title "Blue" gives
            // "Blue".
            if (selectedValues != null && selectedValues.size() > 0) {
                for (DropDownGroup group : dropDownGroups) {
                    for (DropDownGroupItem grI : group.getGroupItems()) {
                        if (grI.getId().equalsIgnoreCase(selectedValues.get(0))) {
                            return grI.getTitle();
                        }
                    }
                }

                // No group item matched, so the raw id is shown.
                return selectedValues.get(0);
            }
        } catch (Exception ignored){

        }

        // Reached when nothing is selected or the lookup threw, for instance when dropDownGroups
        // was never set. DropDownModel then builds the text from valuesToShow or defaultText.
        return super.getSelectedValuesText();
    }

    @Override
    public HashMap<String, Object> dataForServer() {
        // Unlike DropDownModel.dataForServer, nothing from the parent chain is merged in. The map
        // holds at most the componentID entry and is empty when nothing is selected.
        if (!readyForServer() || !visible) {
            return null;
        }

        HashMap<String, Object> data = new HashMap<>();

        if (multiSelect && selectedValues.size() > 0) {
            data.put(componentID, selectedValues);
        } else if (selectedValues.size() > 0) {
            data.put(componentID, selectedValues.get(0));
        }
        return data;
    }
}
