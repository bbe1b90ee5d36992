/*
 * Keeps "featureRepeated" mutually exclusive with "feature" and "reUpgrade". Selecting feature or
 * reUpgrade clears featureRepeated if it is selected, and selecting featureRepeated clears the
 * other two. Clearing means setSelected("0") on the first component with that id, and only if it
 * is a RadioCheckBoxModel. Selection is never refused, deselect does nothing, and no server data
 * is produced.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FeatureTypeChecker implements ISelectChecker {

	@Override
	public void deselect(BasicComponent option, String optionKey, CompleteAdListener listener) {
	}

	@Override
	public boolean canSelect(BasicComponent option, String optionKey, String prefix, HashMap leafData,	CompleteAdListener listener) {
		if (option != null) {
			if ("feature".equalsIgnoreCase(option.componentID) || "reUpgrade".equalsIgnoreCase(option.componentID)) {
				ArrayList<String> selectedFeature = listener.getSelectedValuesForComponentId("featureRepeated");
				if (selectedFeature != null && !selectedFeature.isEmpty()){
					// A check box counts as selected when its first selected value equals its own
					// component id.
					if ("featureRepeated".equalsIgnoreCase(selectedFeature.get(0))) {
						ArrayList<BasicComponent> featureRepeatedModels = listener.findComponentsById("featureRepeated");
						if (featureRepeatedModels != null && !featureRepeatedModels.isEmpty() && featureRepeatedModels.get(0) instanceof RadioCheckBoxModel)
							featureRepeatedModels.get(0).setSelected("0");
					}
				}
			} else  {
				if ("featureRepeated".equalsIgnoreCase(option.componentID)) {
					ArrayList<String> selectedFeature = listener.getSelectedValuesForComponentId("feature");
					if (selectedFeature != null && !selectedFeature.isEmpty()){
						if ("feature".equalsIgnoreCase(selectedFeature.get(0))) {
							ArrayList<BasicComponent> featureModels = listener.findComponentsById("feature");
							if (featureModels != null && !featureModels.isEmpty() && featureModels.get(0) instanceof RadioCheckBoxModel)
								featureModels.get(0).setSelected("0");
						}
					}
					// The two checks are independent, so one selection of featureRepeated can
					// clear both feature and reUpgrade.
					ArrayList<String> selectedUpgrade = listener.getSelectedValuesForComponentId("reUpgrade");
					if (selectedUpgrade != null && !selectedUpgrade.isEmpty()) {
						if ("reUpgrade".equalsIgnoreCase(selectedUpgrade.get(0))) {
							ArrayList<BasicComponent> reUpgradeModels = listener.findComponentsById("reUpgrade");
							if (reUpgradeModels != null && !reUpgradeModels.isEmpty() && reUpgradeModels.get(0) instanceof RadioCheckBoxModel)
								reUpgradeModels.get(0).setSelected("0");
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		return null;
	}

}
