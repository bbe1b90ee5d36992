package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import android.graphics.Color;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * This class represents a key/value view.
 */
public class TitleValueModel extends BasicComponent {

    /** A string that represents a title text. */
    private String titleTxt;

    /** A string that represents a value text. */
    private String valueTxt;

    /** A text color integer value. */
    private int textColor = Color.parseColor("#212121");

    /** Is the title text styled as bold. */
    private boolean boldTitle = false;

    /** Is the value text styled as bold. */
    private boolean boldValue = true;

    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);

        // Set after super.init, so it overrides any type from the base class.
        type = ComponentType.TITLE_VALUE;

        // A null map leaves the defaults: no texts, color #212121, plain title and bold value.
        if (null != jsonMap) {
            if (null != jsonMap.get("title"))
                titleTxt = (String) jsonMap.get("title");

            if (null != jsonMap.get("value")) {
                // Integer values are turned into text. Any other value is read as a String.
                if (jsonMap.get("value") instanceof Integer)
                    valueTxt = String.valueOf(jsonMap.get("value"));
                else
                    valueTxt = (String) jsonMap.get("value");
            }

            if (null != jsonMap.get("textColor")) {
                // Color.parseColor throws on text it cannot parse. In that case the previous
                // color, at first #212121, is kept.
                try {
                    textColor = Color.parseColor((String) jsonMap.get("textColor"));
                }
                catch (Exception e) {}
            }

            // Listeners are notified once, after all init fields are set.
            notifyChange();
        }
    }

    /** Get a title text. */
    public String getTitleTxt() {
        return titleTxt;
    }

    /** Set a title text. */
    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    /** Get a value text. */
    public String getValueTxt() {
        return valueTxt;
    }

    /** Set a value txt. */
    public void setValueTxt(String valueTxt) {
        this.valueTxt = valueTxt;
    }

    /** Get boolean value is title text styled as bold. */
    public boolean isBoldTitle() {
        return boldTitle;
    }

    /** Set is title text styled as bold.  */
    public void setBoldTitle(boolean boldTitle) {
        this.boldTitle = boldTitle;
    }

    /** Get boolean value is value text styled as bold. */
    public boolean isBoldValue() {
        return boldValue;
    }

    /** Set is value text styled as bold.  */
    public void setBoldValue(boolean boldValue) {
        this.boldValue = boldValue;
    }

    /** Get a color value. */
    public int getTextColor() {
        return textColor;
    }

    /** Set a color value. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
