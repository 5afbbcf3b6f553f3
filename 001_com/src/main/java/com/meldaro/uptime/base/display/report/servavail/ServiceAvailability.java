/*
 * Adds up the milliseconds spent in each of five statuses (OK, UNKNOWN, WARN, CRIT, MAINT) for one
 * named item and reports each as a percentage of a total that is set separately. Items sort by
 * name, ignoring case.
 */
package com.meldaro.uptime.base.display.report.servavail;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Container class for status time logs.
 */
public class ServiceAvailability implements Comparable<ServiceAvailability> {

    private String name;
    /**
     * Must be set before any percentage getter is called; if it stays at zero, every percentage
     * divides by zero.
     */
    private double totalTimeInMillis;
    private double okTime = 0;
    private double unknownTime = 0;
    private double warnTime = 0;
    private double critTime = 0;
    private double maintTime = 0;

    public void setTotalTimeInMillis(double totalTimeInMillis) {
        this.totalTimeInMillis = totalTimeInMillis;
    }

    public double getUnknownPercentage() {
        return calculatePercentage(unknownTime);
    }

    public double getOKPercentage() {
        return calculatePercentage(okTime);
    }

    public double getWarnPercentage() {
        return calculatePercentage(warnTime);
    }

    public double getCritPercentage() {
        return calculatePercentage(critTime);
    }

    public double getMaintPercentage() {
        return calculatePercentage(maintTime);
    }

    public void addToUnknownDuration(double duration) {
        unknownTime += duration;
    }

    public void addToOkDuration(double duration) {
        okTime += duration;
    }

    public void addToCritDuration(double duration) {
        critTime += duration;
    }

    public void addToWarnDuration(double duration) {
        warnTime += duration;
    }

    public void addToMaintDuration(double duration) {
        maintTime += duration;
    }

    /**
     * Example: 28,800,000 ms of an 86,400,000 ms total gives 33.333..., which formats as "33.33"
     * and parses back to 33.33. A zero duration formats as ".00", which Double still parses as
     * 0.0.
     */
    private double calculatePercentage(double duration) {

        // Rounds to two decimals by formatting and parsing back. Parsing uses Double, not the
        // formatter, so the formatter uses US symbols to keep a dot as decimal separator.
        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

        double percentage = (duration * 100) / totalTimeInMillis;
        return new Double(format.format(percentage));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ServiceAvailability o) {
        // Both names must be non-null, or compareToIgnoreCase throws NullPointerException.
        return getName().compareToIgnoreCase(o.getName());
    }

}
