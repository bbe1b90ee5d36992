/*
 * Models an upload component for two document pages held as AdImage objects, which init recreates
 * empty each time; when the component is required and visible, it is ready once either page
 * reports isUploaded.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class LegitimationModel extends BasicComponent {

	private AdImage firstPage;
	private AdImage secondPage;

	public AdImage getFirstPage ()             {
		return firstPage;
	}

	public void setFirstPage (AdImage firstPage)
	{
		this.firstPage = firstPage;
	}

	public AdImage getSecondPage ()             {
		return secondPage;
	}

	public void setSecondPage (AdImage secondPage)
	{
		this.secondPage = secondPage;
	}

	@Override
	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.UPLOAD_PHOTOS;

		Object oRequired = json.get("required");
		// Only the exact, case-sensitive String "true" sets required; "TRUE" or a non-String value
		// clears it.
		if (oRequired != null) this.required = "true".equals(oRequired);

		firstPage = new AdImage();
		secondPage = new AdImage();

	}

	@Override
	public boolean readyForServer() {
		if (visible == false) return true;

		if (!required)  return true;
		else {
			return ((firstPage != null && firstPage.isUploaded())
					|| (secondPage != null && secondPage.isUploaded()));
		}
	}
}
