package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * A model that represents a text.
 *
 */
public class TitleModel extends BasicComponent {

    //region Fields (Private)

    /** A text color. */
    private int textColor = 0xFF000000;

    /** Is font must be bold. */
    public boolean boldFont = true;

    //endregion

    /**
     * Initializes and sets up the model.
     *
     * @param jsonMap The JSON data.
     */
    @Override
    public void init(HashMap<String, Object> jsonMap) {
        // The type and required flag are set after super.init, so they override whatever the base
        // class set from the JSON.
        super.init(jsonMap);
        type = ComponentType.TITLE;
        required = false;

        // A missing or null "textColor" keeps the default opaque black.
        if (jsonMap.get("textColor") != null)
            textColor = Color.parseColor((String) jsonMap.get("textColor"));

        // Only a value whose text form is "true", in any case, turns bold on. A Boolean true or
        // "TRUE" gives true, and any other value gives false.
        if (jsonMap.get("boldFont") != null)
            boldFont = "true".equalsIgnoreCase(String.valueOf(jsonMap.get("boldFont")));

        // Runs after color and boldness are read, so the first display string is built from the
        // final settings.
        updateDisplayString();
    }



    //region Overriden methods

    // from BasicComponent
    @Override
    public void setSelected(Object data) {
        super.setSelected(data);
        // Only String data replaces the display string. Other types are handled only by the base
        // class.
        if (data instanceof String) {
            displayString = (String) data;
            notifyPropertyChanged(BR.displayString);
        }
    }

    //endregion

    //region Getters / setters
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyPropertyChanged(BR.textColor);
    }

    public boolean getBoldFont() {
        return boldFont;
    }

    public void setBoldFont(boolean boldFont) {
        this.boldFont = boldFont;
    }

    //endregion

    //region Other methods
    @Override
    public void onReceive(Context context, Intent intent, BroadcastReceiver info) {
        super.onReceive(context, intent, info);

        // A null action is ignored. Otherwise the display string is refreshed only for this
        // package's live-update action, compared without regard to case.
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(context.getPackageName() + liveUpdaterReceiverID))
                updateDisplayString();
        }
    }
    //endregion


}
