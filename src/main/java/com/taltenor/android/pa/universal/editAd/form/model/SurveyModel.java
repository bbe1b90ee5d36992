/*
 * Extends the shared ad form model for a survey. fillAd first reads an optional "endpoint" string
 * from jsonMap, selection changes refresh dependent components, and submit posts the superclass
 * server dictionary unchanged as ready for upload.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAdAutocomplete.PAFileManagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SurveyModel extends AdModel implements PAFileManagerListener {
  public String endpoint;

  @Override
  public ArrayList<Object> getRequestParams(Map<String, Object> inputMap) {
    return (ArrayList<Object>) inputMap.get("requestParams");
  }

  @Override
  protected void onPropertyChanged(Observable sender, int propertyId) {
    super.onPropertyChanged(sender, propertyId);
    BasicComponent component = (BasicComponent) sender;

    // Only BR.selectedValues updates dependents. The sender must be a SelectableAdComponent.
    if (propertyId != BR.selectedValues) {
      return;
    }
    updateAllComponents(((SelectableAdComponent) component).componentID);
  }

  @Override
  protected void fillAd() {
    // Read before the superclass fill. When jsonMap is null or has no "endpoint" entry, endpoint
    // keeps its previous value.
    if (jsonMap != null && jsonMap.containsKey("endpoint")) {
      endpoint = (String) jsonMap.get("endpoint");
    }
    super.fillAd();
  }

  @Override
  public void submit() {
    HashMap<String, Object> formData = getServerDict();
    // Nothing is posted when no dictionary is built.
    if (formData == null) {
      return;
    }
    completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", formData);
  }
}
