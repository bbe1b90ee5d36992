/*
 * Contract for formatters that take a format and set a component's display string.
 */
package com.taltenor.android.pa.universal.formatters;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

public interface ValueFormatter {

    void init(String formatString);

    void updateString(BasicComponent basicComponent, String formatString);
}
