/*
 * Drives a drop-down of model versions whose choice auto-fills other parts of the ad form. The
 * nested map of main versions and sub-versions is set from outside, and when it holds a single
 * sub-version that one is preselected. Choosing a value looks up the matching sub-version and
 * pushes its additional data into the components with those ids. When nothing matches, previously
 * auto-filled components and power fields are reset. After every selection, a package-scoped
 * broadcast goes out if a sender id is configured. The shown label comes from the sub-version's
 * name, with fixed labels for the ids "1", "0" and "00".
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.rest.model.automobili.versions.ModelVersion;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.JsonBasicModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;

public class VersionsDropDownModel extends DropDownModel{
	/**
	 * The outer key is a main version, and the inner maps are looked up by the selected value, so
	 * their keys act as sub-version ids. Null means no versions are loaded, and every method then
	 * falls back to the parent behaviour.
	 */
	private HashMap<String, HashMap<String, ModelVersion>> versionsAndSubVersions = null;
	
	public void init(HashMap<String, Object> data){
		super.init(data);
		this.type = ComponentType.VERSION_DROP_DOWN;
	}
	
	public HashMap<String, HashMap<String, ModelVersion>> getVersionsAndSubVersions() {
		return versionsAndSubVersions;
	}

	public void setVersionsAndSubVersions(HashMap<String, HashMap<String, ModelVersion>> versionsAndSubVersions) {
		// The preselection writes selectedValues directly rather than through setSelectedValues,
		// so no auto-fill and no broadcast happen here.
		this.versionsAndSubVersions = versionsAndSubVersions;
		//if only one version is available, preselect it
		if (versionsAndSubVersions != null && versionsAndSubVersions.size() == 1){
			selectedValues.clear();
			for (String mainKey : versionsAndSubVersions.keySet()){
				HashMap<String, ModelVersion> subVersions = versionsAndSubVersions.get(mainKey);
				if (subVersions != null && subVersions.size() == 1){
					for (String subKey : subVersions.keySet()) {
						// requireNonNull throws if the single entry maps to null.
						selectedValues.add(Objects.requireNonNull(subVersions.get(subKey)).getId());
					}
				}
			}
		}
	}

	@Override
	public String getSelectedValuesText(){
		if (versionsAndSubVersions != null && selectedValues != null && selectedValues.size()>0){
			// Only the first selected value counts, and the fixed-label ids are checked before any
			// lookup, so they win even if they also appear as map keys.
			if ("1".equalsIgnoreCase(selectedValues.get(0))){
				return "Nijedna od ponuđenih";
			} else if ("0".equalsIgnoreCase(selectedValues.get(0)) || "00".equalsIgnoreCase(selectedValues.get(0))){
				return "Ostalo";
			}
			
			// The first main version whose map contains the id wins. HashMap order is unspecified,
			// so an id present under two main versions may resolve to either.
			for (String mainKey : versionsAndSubVersions.keySet()){
				HashMap<String, ModelVersion> subVersions = versionsAndSubVersions.get(mainKey);
				if (subVersions != null && subVersions.containsKey(selectedValues.get(0))){
					ModelVersion foundVersion = subVersions.get(selectedValues.get(0));
					if (foundVersion != null){
						return foundVersion.getName();
					} else {
						return super.getSelectedValuesText();
					}
				}
			}
		}
		return super.getSelectedValuesText();
	}

	@Override
	public void setSelectedValues(ArrayList<String> values) {
		// Auto-fill only happens once versions are loaded. Otherwise the values go straight to the
		// parent.
		if (values != null && values.size()>0 && versionsAndSubVersions != null) {
			boolean shouldCheckFallbackDropDowns = true;
			for (String mainKey : versionsAndSubVersions.keySet()){
				HashMap<String, ModelVersion> subVersions = versionsAndSubVersions.get(mainKey);
				if (subVersions != null && subVersions.containsKey(values.get(0))){
					ModelVersion foundVersion = subVersions.get(values.get(0));
					// Any match, even one with empty additional data, prevents the fallback reset
					// below.
					shouldCheckFallbackDropDowns = false;
					// Each additional-data key is a component id, and every component with that id
					// is marked auto-completed and given the mapped value.
					for (String componentId : foundVersion.getAdditionalData().keySet()) {
						ArrayList<BasicComponent> currentComponents = getCompleteAdListener().findComponentsById(componentId);
						if (currentComponents != null && currentComponents.size() > 0 ) {
							for (BasicComponent currComp : currentComponents) {
								currComp.setAutoCompleted(true);
								boolean isInputModel = currComp instanceof InputModel;
								if (!isInputModel){
									currComp.setSelected(foundVersion.getAdditionalData().get(componentId));
								}
								currComp.notifyPropertyChanged(BR.markRed);
								currComp.notifyPropertyChanged(BR.componentBackground);
								// Input fields are filled 300 ms later on the main looper, while
								// other components are filled at once.
								if(isInputModel) {
									// Input fields get their value after a short delay
									new Handler(Looper.getMainLooper())
											.postDelayed(() -> currComp.setSelected(foundVersion.getAdditionalData().get(componentId)), 300);
								}
							}
						}
					}
				}
			}
			// The reset needs the full component list, so it only runs when the listener is a
			// JsonBasicModel. It clears every auto-completed component and every PowerModel. Power
			// fields keep their current values while an existing ad is edited.
			if (shouldCheckFallbackDropDowns && getCompleteAdListener() instanceof JsonBasicModel) {
				for (BasicComponent currComp : ((JsonBasicModel) getCompleteAdListener()).getBasicComponents()) {
					if (currComp.isAutoCompleted() || currComp instanceof PowerModel) {
						currComp.setAutoCompleted(false);
						currComp.setSelected(null);
						boolean isPower = currComp instanceof PowerModel;
						if (!isPower || !isEditingAd())
							currComp.resetToDefaults();
						currComp.notifyPropertyChanged(BR.markRed);
						currComp.notifyPropertyChanged(BR.componentBackground);
						if (currComp instanceof InputModel || isPower) {
							// The delayed pass repeats the reset 300 ms later, matching the delay
							// used when input fields are filled.
							new Handler(Looper.getMainLooper()).postDelayed(() -> {
								currComp.setAutoCompleted(false);
								if (!isPower || !isEditingAd())
									currComp.resetToDefaults();
								currComp.notifyPropertyChanged(BR.markRed);
								currComp.notifyPropertyChanged(BR.componentBackground);
							}, 300);
						}
					}
				}
			}
		}
		// The parent stores the values only after the dependent components have been updated.
		super.setSelectedValues(values);


		if (liveUpdaterSenderID != null && !liveUpdaterSenderID.isEmpty()){
			Intent intent = new Intent();
			// The action is the package name joined with the sender id, and setPackage keeps
			// delivery inside this app.
			intent.setAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterSenderID);
			intent.setPackage(getCompleteAdListener().getActivity().getPackageName());
			getCompleteAdListener().getActivity().sendBroadcast(intent);		
		}
	}

	public boolean isEditingAd(){
		// Any value other than "0", null included, counts as editing. A non-String variable would
		// throw ClassCastException.
		return !"0".equalsIgnoreCase((String) getCompleteAdListener().getVariable("isEditAd"));
	}
}
