/*
 * Holds a date field as a Calendar that is read from and written to the server as day.month.year
 * text. setSelected parses "dd.MM.yyyy" strings into the calendar. dataForServer formats the
 * calendar back with the same pattern plus a trailing dot, but only when the component is ready
 * and visible and a calendar exists.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class DateModel extends BasicComponent {

    private Calendar c;

    public Calendar getDate() {
        // Creates the current date on first read; from then on dataForServer treats the field as
        // set and sends that date.
        if (c == null) {
            c = Calendar.getInstance();
        }
        return c;
    }

    public void setDate(Calendar c) {
        this.c = c;
    }

    @Override
    public void init(HashMap<String, Object> d) {
        super.init(d);
        this.type = ComponentType.DATE;
        this.defaultText = (String) d.get("defaultText");
    }

    public void setSelected(Object var) {
        super.setSelected(var);
        if (var instanceof String) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            String dateString = (String) var;
            try {
                calendar.setTime(sdf.parse(dateString));
                c = calendar;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public HashMap<String, Object> dataForServer() {
        if (readyForServer() && visible && c != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            String str = sdf.format(c.getTime()) + ".";
            HashMap<String, Object> data = new HashMap<>();
            data.put(componentID, (Object) str);
            return data;
        }
        return super.dataForServer();
    }
}
