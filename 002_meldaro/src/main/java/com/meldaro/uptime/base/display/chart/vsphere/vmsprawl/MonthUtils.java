package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Provides common tasks pertaining to months, dates and charts
 */
public class MonthUtils {
    /**
     * Returns a list of months for as a list up strings.
     * Months start from referenceDate and go backwards to create a list with
     * the length monthsToChart. For example if referenceDate is April 10, 2011
     * and monthsToChart is 4, the resulting list would be [April, March,
     * February, January]
     * 
     * @param referenceDate the starting point used to go backwards in time to create month strings.
     * @param monthsToChart the number of months to go backwards in time and include in the list
     * @return items in the form of of Month name (short form)
     */
    public static List<String> getMonthLabels(Calendar referenceDate, int monthsToChart) {
        // The reference date is cloned so the caller's Calendar is not shifted. The first label is
        // the reference month itself.
        Calendar month = (Calendar) referenceDate.clone();
        List<String> labels = new ArrayList<String>();
        labels.add(getMonthLabel(month));

        // The pre-decrement adds monthsToChart−1 more labels. A value of 0 or less still yields
        // one label.
        while(--monthsToChart > 0) {
            // shift the month back
            month.add(Calendar.MONTH, -1);
            labels.add(getMonthLabel(month));
        }
        return labels;
    }
    
    /**
     * Returns a list of MonthInfo objects. MonthInfo objects hold the month
     * name, month start date, and month end date. 
     * Months start from referenceDate and go backwards to create a list with
     * the length monthsToChart. For example if referenceDate is April 10, 2011
     * and monthsToChart is 2, the resulting list would be [
     *      (Month: April, start: April 1, end: April 30),
     *      (Month: March, start: March 1, end: March 31)
     * ]
     * 
     * @param referenceDate used as a starting point to go backwards in time to create the month 
     *        start data and end date
     * @param monthsToChart the number of months to go backwards in time and include in the list
     * @return items in the form of MonthInfo objects. Each object includes, index, month, month
     * start date, month end date.
     */
    public static List<MonthInfo> getMonthInfo(Calendar referenceDate, int monthsToChart) {
        // The first entry has index 0 and is the reference month. A monthsToChart of 0 or less
        // gives an empty list, unlike getMonthLabels.
        Calendar monthAsCal = (Calendar) referenceDate.clone();
        
        List<MonthInfo> info = new ArrayList<MonthInfo>();
        for(int i=0; i < monthsToChart; i++){
            info.add(getMonthInfo(i, monthAsCal));
            monthAsCal.add(Calendar.MONTH, -1); // shift the month back
        }
        
        return info;
    }
    
    /**  
     * Checks to see the number of month to plot as specify by the 
     * reportOptions. Returns 6 as the default. 
     * @param reportOptions  The parameters use to specify the number of month to plot.
     * @return the number of month to plot
     */
    public static int getMonthsToReport(List<String> reportOptions) {
        ReportValuedParameterFinder reportValueFinder = new ReportValuedParameterFinder(reportOptions);
        String parameterValue = reportValueFinder.getValue("populationTrendMonths");
        
        // A missing or non-numeric value falls back to 6 months. A zero or negative number is
        // returned as it is.
        if(parameterValue == null) {
            return 6; // default = 6
        }
        else {
            try {
                return Integer.parseInt(parameterValue);
            }
            catch (NumberFormatException e) {
                return 6; // default = 6
            }
        }
    }
    
    /**
     * Creates a MonthInfo object from the month of 'month'
     * 
     * @param index position of the month in the list
     * @param month the month to describe
     */
    private static MonthInfo getMonthInfo(int index, Calendar month) {
        // Clones are taken so that setting the start does not disturb the end, or the caller's
        // loop calendar.
        Calendar start = (Calendar) month.clone();
        setToStartOfMonth(start);
        
        Calendar end = (Calendar) month.clone();
        setToEndOfMonth(end);
        
        String label = getMonthLabel(month);
        
        return new MonthInfo(index, label, start, end);
    }

    /**
     * Returns the month display name in a short format. 
     * e.g. Jan, Feb, Jun, etc
     * 
     * @param month is used to get the month display name.
     * @return Short month display name
     */
    private static String getMonthLabel(Calendar month) {
        return month.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
    }
    
    private static void setToEndOfMonth(Calendar cal) {
        // Milliseconds are not reset, so the end keeps whatever milliseconds the reference date
        // had.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        
    }
    
    private static void setToStartOfMonth(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        // Milliseconds are kept here too, so the start may lie a little after midnight.
        cal.set(Calendar.SECOND, 0);
    }
    
    /**
     * Holds the month index, month name, starting and ending date
     */
    public static class MonthInfo {
        private final int index;
        private final Calendar start;
        private final Calendar end;
        private final String label;
        
        public MonthInfo(int index, String label, Calendar start, Calendar end) {
            this.index = index;
            this.label = label;
            this.start = start;
            this.end = end;
        }
        public int getIndex() {
            return index;
        }
        public Calendar getStart() {
            return start;
        }
        public Calendar getEnd() {
            return end;
        }
        public String getLabel() {
            return label;
        }
    }
}
