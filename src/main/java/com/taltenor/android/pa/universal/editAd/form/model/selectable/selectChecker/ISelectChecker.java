/*
 * Hooks that a selectable component consults on selection and deselection, letting one form field
 * update or veto others through the CompleteAdListener.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;

import java.util.HashMap;

public interface ISelectChecker {
	void deselect(BasicComponent option, String optionKey, CompleteAdListener listener);
	/**
	 * Returning false refuses the option. Implementations may change other components even when
	 * they return true.
	 */
	boolean canSelect(BasicComponent option, String optionKey, String constraintsParent, HashMap leafData, CompleteAdListener listener);
	HashMap<String, Object> dataForServer();
}
