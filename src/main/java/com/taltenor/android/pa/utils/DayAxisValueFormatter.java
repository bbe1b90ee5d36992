/*
 * Turns chart x values, counted in days from a start date, into axis labels. The constructor
 * stores referenceDays, the whole days between a fixed origin date and startDate.
 * getFormattedValue adds that to x and finds the month and day of month by walking month lengths
 * forward from the origin. It returns the full month name when more than 60 x units are visible,
 * and otherwise "day.Mon".
 */
package com.taltenor.android.pa.utils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    private int referenceDays;

    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "Maj", "Jun", "Jul", "Avg", "Sep", "Okt", "Nov", "Dec"
    };

    protected String[] mFullMonths = new String[]{
            "Januar", "Februar", "Mart", "April", "Maj", "Jun", "Jul", "Avgust", "Septembar", "Oktobar", "Novembar", "Decembar"
    };


    public DayAxisValueFormatter(BarLineChartBase<?> chart, Date startDate) {
        this.chart = chart;
        GregorianCalendar startOfYear = new GregorianCalendar(2015, 11, 31);
        // Both instants are shifted by their time-zone offsets so the difference is counted in
        // local days; the integer division drops any partial day.
        long startMillis = startDate.getTime() + startOfYear.getTimeZone().getOffset(startDate.getTime());
        long originMillis = startOfYear.getTimeInMillis() + startOfYear.getTimeZone().getOffset(startOfYear.getTimeInMillis());
        referenceDays = (int)((startMillis - originMillis)/(24*3600*1000));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // For example, x = 3 with referenceDays 10 gives day 13.
        int days = (int)value + referenceDays;

        int year = determineYear(days);
        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];

        if (chart.getVisibleXRange() > 60)
                return mFullMonths[month % mMonths.length];
        else {
            // Counts months from the start of 2016; for example, month 1 of 2017 gives 13.
            int monthInCommonForm = month+12*(year-2016);
            int day = determineDayOfMonth(days, monthInCommonForm);
            // A computed day of 0 gives an empty label.
            if (day == 0)
                    return "";
                return day + "." + monthName;
        }

    }


    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            // Gregorian leap rule: 2000 gets 29 days, 1900 gets 28.
            boolean is29Feb = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

            return is29Feb ? 29 : 28;
        }

        // With 0-based months these are April, June, September and November.
        if (month == 3 || month == 5 || month == 8 || month == 10)
            return 30;
        else
            return 31;
    }

    private int determineMonth(int dayOfYear) {

        int month = -1;
        int days = 0;

        // Adds month lengths until the running sum reaches dayOfYear, wrapping after month 11. Day
        // 31 gives 0 and day 32 gives 1; a dayOfYear of 0 or less gives 0.
        while (days < dayOfYear) {
            month = month + 1;

            if (month >= 12)
                month = 0;

            int year = determineYear(days);
            days += getDaysForMonth(month, year);
        }

        return Math.max(month, 0);
    }

    private int determineDayOfMonth(int days, int month) {

        int count = 0;
        int daysForMonths = 0;

        while (count < month) {

            int year = determineYear(daysForMonths);
            daysForMonths += getDaysForMonth(count % 12, year);
            count++;
        }

        // Subtracts the lengths of the first month months; for example, day 32 with month 1 gives
        // 32 - 31 = 1.
        return days - daysForMonths;
    }

    private int determineYear(int days) {

        GregorianCalendar startOfYear = new GregorianCalendar(2015, 11, 31);
        startOfYear.add(Calendar.DAY_OF_YEAR, days);
        int year = startOfYear.get(Calendar.YEAR);

        return year;
    }
}
