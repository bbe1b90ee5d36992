/*
 * Builds a summary label for a radio or checkbox component from the brand, model and yearFromTo
 * components of the same ad. It also enables, disables or deselects that component depending on
 * which of those are filled. canSelect always returns false, so a selection never goes through
 * directly; instead it recomputes the label and fires data-binding notifications. The checker adds
 * nothing to the server data.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.PredefinedValuesModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SuffixSelectChecker implements ISelectChecker
{
	
	
	@Override
	public void deselect(BasicComponent component, String valueKey, CompleteAdListener completeAdListener)
	{
	
	}

	@Override
	public boolean canSelect(BasicComponent component, String valueKey, String labelValue, HashMap allSelectedValues, CompleteAdListener completeAdListener)
	{
		// getDisplayString also changes the enabled and selected state as a side effect, so it
		// must run before the alpha notification reflects that state.
		component.setDisplayString(getDisplayString(component));
		// data binding property ids for the display string and the enabled state
		component.notifyPropertyChanged(BR.displayString);
		component.notifyPropertyChanged(BR.alpha);
		return false;
	}
	
	public String getDisplayString(BasicComponent component)
	{
		ArrayList<BasicComponent> brandArray = component.getCompleteAdListener().findComponentsById("brand");
		ArrayList<String> selectedBrands = component.getCompleteAdListener().getSelectedValuesForComponentId("brand");
		
		ArrayList<BasicComponent> modelArray = component.getCompleteAdListener().findComponentsById("model");
		ArrayList<String> selectedModels = component.getCompleteAdListener().getSelectedValuesForComponentId("model");
		
		
		StringBuffer buffBrand = null;
		StringBuffer buffModel = null;
		StringBuffer buffYear = null;;
		
		// Brand text is used only when the first brand component is a PredefinedValuesModel and at
		// least one brand value is selected.
		if (brandArray != null && brandArray.size() > 0 && selectedBrands != null && selectedBrands.size() > 0)
		{
			if (brandArray.get(0) instanceof PredefinedValuesModel)
			{
				buffBrand = new StringBuffer();
				buffBrand.append(((PredefinedValuesModel)brandArray.get(0)).getSelectedValuesText());
			}
			
		}
		if (modelArray != null && modelArray.size() > 0 && selectedModels != null && selectedModels.size() > 0)
		{
			if (modelArray.get(0) instanceof PredefinedValuesModel)
			{
				buffModel = new StringBuffer();
				String modelLabels = ((PredefinedValuesModel)modelArray.get(0)).getSelectedValuesText();
				
				// The model list is cut to three entries, so "A, B, C, D" becomes "A, B, C ...";
				// three or fewer are kept whole. The split expects exactly ", " between labels.
				if (modelLabels != null && modelLabels.split(", ").length > 3)
				{
					String[] split = modelLabels.split(", ");
					buffModel.append(split[0]).append(", ").append(split[1]).append(", ").append(split[2]).append(" ...");
				}
				else
					buffModel.append(modelLabels);
			}
			
		}
		
		
		ArrayList<BasicComponent> yearArray = component.getCompleteAdListener().findComponentsById("yearFromTo");
		if (yearArray != null && !yearArray.isEmpty())
		{
			FromToModel yearModel = (FromToModel) yearArray.get(0);
			String fromText = yearModel.getEnteredFromText();
			String toText = yearModel.getEnteredToText();
			
			// Year text is built when either field has text, and the branches below choose its
			// form.
			if (!"".equalsIgnoreCase(fromText) || !"".equalsIgnoreCase(toText))
			{
				buffYear = new StringBuffer();
				
				if (!"".equalsIgnoreCase(toText))
				{
					// Equal years give "za 2010. god.", different years give "od 2005. do 2010.
					// god.", and a year in only one field gives "2005. god.".
					if (fromText.equalsIgnoreCase(toText))
					{
						buffYear.append("za ").append(fromText).append(". god.");
					}
					else if ("".equalsIgnoreCase(fromText))
					{
						buffYear.append(toText).append(". god.");
					}
					else
					{
						buffYear.append("od ").append(fromText).append(". do ").append(toText).append(". god.");
					}
					
				}
				else
				{
					// Only the from field is filled, for example "2005. god.".
					buffYear.append(fromText).append(". god.");
				}
			}
		}
		
		
		StringBuffer display = new StringBuffer();
		// With neither brand nor model, the component is deselected and disabled, and its own text
		// is shown whatever the year fields hold.
		if (buffBrand == null && buffModel == null)
		{
			((RadioCheckBoxModel)component).deselect();
			((RadioCheckBoxModel)component).setEnabled(false);
			
			return ((RadioCheckBoxModel)component).getText();
		}
		else if (buffModel == null && buffYear == null)
		{
			((RadioCheckBoxModel)component).setEnabled(false);
			// Reached when a brand is set but there is neither model nor year; the component is
			// disabled but keeps its selection.
			return ((RadioCheckBoxModel)component).getText();
		}
		else
		{
			// For example, brand X, model Y and years 2005 to 2010 give "za X Y od 2005. do 2010.
			// god." and enable the component.
			if (buffBrand != null)
			{
				display.append("za ").append(buffBrand);
			}
			if (buffModel != null)
			{
				display.append(" ").append(buffModel);
			}
			if (buffYear != null)
			{
				display.append(" ").append(buffYear);
			}
			((RadioCheckBoxModel)component).setEnabled(true);
			return display.toString();
		}
	}
	@Override
	public HashMap<String, Object> dataForServer() {
		// This checker adds no fields to the data sent to the server.
		return null;
	}
}
