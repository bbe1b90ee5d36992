/*
 * Configures a submit component from JSON: it is never required, the title goes into displayString
 * and editTitle is optional, and each keeps its prior value when its key is absent.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class SubmitModel extends BasicComponent {

	public String editTitle = "";

	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.SUBMIT;

		this.required = false;

		if(json.get("title") != null)
			displayString = (String) json.get("title");
		if(json.get("editTitle") != null)
			editTitle = (String) json.get("editTitle");

	}
}
