/*
 * Extends the JSON form model with the component types used on the ad-details screen, and expands
 * placeholder components into rows of title/value data. refreshAllComponents walks the component
 * list first: it re-selects expanded headers and, for a placeholder whose components type is
 * "titleValue", inserts one TitleValueModel per entry of the server variable it names. Only then
 * does it hand off to the superclass refresh, so the inserted rows are refreshed as well. A change
 * to a component's selected values triggers updateAllComponents for that component's ID. Request
 * parameters come straight from the "requestParams" entry of the given variables map.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AdOceanModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.AdImagesModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.DetailPriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.GarageModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.InsuranceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.PlaceholderModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.PurchaseContractModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.TitleValueModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.TwoButtonsModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.adDetails.ExpandableHeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdDetailsModel extends JsonBasicModel{

     @Override
    protected void fillAd(){
         super.fillAd();
         for(BasicComponent component : mBasicComponents){
             if("placeholder".equalsIgnoreCase(component.type.toString())){

             }
         }
     }

    /**
     * The superclass factory is asked first, and these types are tried only when it returns null,
     * so a type the superclass already builds keeps its model. Types are matched against
     * ComponentType.toString() ignoring case, so "ad_images" and "AD_IMAGES" both match if the
     * enum string is either of them.
     */
    @Override
    protected BasicComponent getBasicComponentByType(String componentType){
        BasicComponent component=super.getBasicComponentByType(componentType);

        if(component == null){
            if(BasicComponent.ComponentType.AD_IMAGES.toString().equalsIgnoreCase(componentType)){
                component=new AdImagesModel();
            }
            else if(BasicComponent.ComponentType.EXPANDABLE_HEADER.toString().equalsIgnoreCase(componentType)){
                component=new ExpandableHeaderModel();
            }
            else if(BasicComponent.ComponentType.DETAIL_PRICE.toString().equalsIgnoreCase(componentType)){
                component=new DetailPriceModel();
            }

            else if(BasicComponent.ComponentType.PLACEHOLDER.toString().equalsIgnoreCase(componentType)){
                component=new PlaceholderModel();
            }
            else if(BasicComponent.ComponentType.INSURANCE.toString().equalsIgnoreCase(componentType)){
                component=new InsuranceModel();
            }
            else if(BasicComponent.ComponentType.GARAGE.toString().equalsIgnoreCase(componentType)){
                component=new GarageModel();
            }
            else if(BasicComponent.ComponentType.CONTACT.toString().equalsIgnoreCase(componentType)){
                component=new ContactModel();
            }
            else if(BasicComponent.ComponentType.AD_OCEAN.toString().equalsIgnoreCase(componentType)){
                component=new AdOceanModel();
            }
            else if(BasicComponent.ComponentType.TWO_BUTTONS.toString().equalsIgnoreCase(componentType)){
                component=new TwoButtonsModel();
            }

            else if(BasicComponent.ComponentType.CONSENTS.toString().equalsIgnoreCase(componentType)){
                component=new ConsentsModel();
            }

            else if(BasicComponent.ComponentType.PURCHASE_CONTRACT.toString().equalsIgnoreCase(componentType)){
                component=new PurchaseContractModel();
            }




        }

        // An unmatched type string leaves component null, and the caller receives null.
        return component;
    }

    /**
     * The loop uses an index rather than for-each because populateTitleViews inserts into
     * mBasicComponents while it runs, which would make a for-each iterator throw
     * ConcurrentModificationException.
     */
    @Override
    protected void refreshAllComponents(){

        for(int i=0;i<mBasicComponents.size();i++){
            BasicComponent component=mBasicComponents.get(i);

            if(component != null){
                if(component instanceof ExpandableHeaderModel){
                    ExpandableHeaderModel expandableHeaderModel=((ExpandableHeaderModel)component);
                    // Only headers that are both expandable and currently expanded are
                    // re-selected, using their own componentID.
                    if(expandableHeaderModel.isExpandable() && expandableHeaderModel.isExpanded()){
                        expandableHeaderModel.select(component.componentID);
                    }
                }
                if((component instanceof PlaceholderModel)){
                    PlaceholderModel placeholderModel = (PlaceholderModel) component;
                    // The rows go in at the placeholder's index and push it forward. For example,
                    // with the placeholder at i=3 and two entries, rows land at 3 and 4 and the
                    // placeholder moves to 5; i becomes 5, and the loop's i++ moves past it to 6.
                    if("titleValue".equalsIgnoreCase(placeholderModel.getComponentsType())){
                        // skip over the title views that were just inserted
                        i+=populateTitleViews(placeholderModel);
                    }
                }
            }
        }

        // This runs after all insertions, so the superclass refresh also covers the new
        // TitleValueModel rows.
        super.refreshAllComponents();
    }

    /**
     * Reads the variable named by the placeholder's server field and expects an ArrayList. Each
     * entry becomes one TitleValueModel: a HashMap entry is used as-is and is modified in place by
     * the merge below, a String becomes {"title": entry}, and anything else becomes an empty map.
     * Returns the number of rows inserted, which is 0 when the variable is absent or empty.
     */
    protected int populateTitleViews(PlaceholderModel model){
        HashMap<String, Object> titleValueMap=null;
        TitleValueModel adDetailsModel=null;

        // Rows are inserted in front of the placeholder in list order. For entries [a, b] with the
        // placeholder at 3, a goes to 3, b to 4, and the placeholder ends at 5.
        int index=mBasicComponents.indexOf(model);
        ArrayList list=(ArrayList)getVariables().get(model.getServerField());
        if(list != null && list.size() > 0){
            for(Object object : list){
                adDetailsModel=new TitleValueModel();

                if(object instanceof HashMap){
                    titleValueMap=(HashMap)object;
                }else if(object instanceof  String){
                    titleValueMap=new HashMap<>();
                    titleValueMap.put("title",object);
                }else{
                    // Any other entry becomes a row without texts.
                    titleValueMap=new HashMap<>();
                }

                // putAll runs after the entry's own keys, so any key also present in the
                // components JSON overwrites the entry's value.
                if(model.getComponentsJson() != null){
                    titleValueMap.putAll(model.getComponentsJson());
                }

                adDetailsModel.init(titleValueMap);
                // Each new row reports back to this model, as the other components do.
                adDetailsModel.setCompleteAdListener(this);

                mBasicComponents.add(index ,adDetailsModel);
                index++;
            }
            // This equals the number of rows inserted, because every entry, whatever its type,
            // produces exactly one row.
            return list.size();
        }
        return 0;
    }

    /**
     * Reads from the map passed in rather than the model's own variables; an absent key yields
     * null, and the cast is unchecked.
     */
    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> variables){
        return (ArrayList<Object>) variables.get("requestParams");
    }

    @Override
    protected void onPropertyChanged(Observable observable, int propertyID){
        super.onPropertyChanged(observable, propertyID);

        // The cast assumes every observed object is a BasicComponent; any other observable would
        // throw ClassCastException here.
        BasicComponent component = (BasicComponent)observable;

        switch (propertyID){
            case BR.selectedValues:
                // Only BR.selectedValues is handled, and it assumes the component is a
                // SelectableAdComponent.
                updateAllComponents(((SelectableAdComponent)component).componentID);
                break;
        }
    }
}
