/*
 * Draws one half-circle gauge for a single resource reading and returns it in a
 * ChartDataContainer. process() builds a new 200 by 130 AngularMeter on every call. It copies the
 * minimum, average, maximum and description from the parameters into fields, draws the scale and
 * colour zones, and then adds a pointer for each value that is present. The description must be
 * stored before createMeter runs, because addColourZones picks its thresholds from it.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.AngularMeter;
import ChartDirector.Chart;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.ResourceScanPreferences;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.awt.Color;

public class ChartResourceMeter extends ChartGenerator {

    private static final Color COLOUR_OK = new Color(0x7fc627);

    private static final Color COLOUR_WARN = new Color(0xfffb00);

    private static final Color COLOUR_CRIT = new Color(0xcd3132);

    /**
     * Pointer colours have alpha 153 of 255, so they are drawn semi-transparent. The minimum and
     * maximum share this colour, and the average uses the red one below.
     */
    private static final Color COLOUR_POINTER = new Color(64, 102, 102, 153);

    private static final Color COLOUR_POINTER_AVG = new Color(255, 0, 0, 153);

    private AngularMeter meter;

    private Double minValue;

    private Double avgValue;

    private Double maxValue;

    private String description = null;

    @Override
    public ChartDataContainer process() {
        meter = new AngularMeter(200, 130, Chart.CColor(Color.WHITE), Chart.CColor(Color.GRAY), 0);
        ChartDataContainer cdc = new ChartDataContainer();
        minValue = getParameters().getMinimumValue();
        maxValue = getParameters().getMaximumValue();
        avgValue = getParameters().getAverageValue();
        description = getParameters().getDescription();
        createMeter();
        if (minValue != null) {
            addPointer(minValue, COLOUR_POINTER);
        }
        if (avgValue != null) {
            addPointer(avgValue, COLOUR_POINTER_AVG);
            setDisplayValue(avgValue);
        }
        if (maxValue != null) {
            addPointer(maxValue, COLOUR_POINTER);
        }
        if (description != null) {
            setDescription(description);
        }
        cdc.addChart(meter);
        return cdc;
    }

    private void createMeter() {
        // Centre at (100, 100), radius 85, sweeping from -90 to 90 degrees, so the dial is a half
        // circle; the scale below runs 0 to 100 with major ticks every 20, minor every 10 and
        // micro every 5.
        meter.setMeter(100, 100, 85, -90.0, 90.0);
        meter.setScale(0, 100, 20, 10, 5);
        addColourZones();
        // The same colour is set as both the background and the transparent colour, so the
        // background is drawn see-through.
        meter.setBackground(0x0abcdefa);
        meter.setTransparentColor(0x0abcdefa);
    }

    private void addColourZones() {
        UptimeConfig configuration = Uptime.getConfiguration();
        ResourceScanPreferences prefs = configuration.getResourceScanPreferences();
        // These apply when the description is null or names none of the four resources.
        int warn = 70;
        int crit = 90;
        // A null description keeps the defaults. The first substring that matches wins, so a description
        // holding both "Disk Busy" and "CPU" uses the disk thresholds.
        if (description == null) {
            // Keep the defaults.
        } else if (description.contains("Disk Capacity")) {
            warn = prefs.getDiskCapacityWarn();
            crit = prefs.getDiskCapacityCrit();
        } else if (description.contains("Disk Busy")) {
            warn = prefs.getDiskBusyWarn();
            crit = prefs.getDiskBusyCrit();
        } else if (description.contains("Memory Usage")) {
            warn = prefs.getMemoryWarn();
            crit = prefs.getMemoryCrit();
        } else if (description.contains("CPU")) {
            warn = prefs.getCpuWarn();
            crit = prefs.getCpuCrit();
        }
        // Each zone fills the dial from radius 0 out to 85. For example, with warn 70 and crit 90
        // the zones are green 0–70, yellow 70–90 and red 90–100.
        meter.addZone(0, warn, 0, 85, Chart.CColor(COLOUR_OK));
        meter.addZone(warn, crit, 0, 85, Chart.CColor(COLOUR_WARN));
        meter.addZone(crit, 100, 0, 85, Chart.CColor(COLOUR_CRIT));
    }

    private void addPointer(double value, Color colour) {
        meter.addPointer(value, Chart.CColor(colour), Chart.CColor(Color.BLACK));
    }

    private void setDisplayValue(double value) {
        // The average is printed near the top-right corner, formatted with the pattern "0", so it
        // shows no decimal places.
        meter.addText(170, 8, meter.formatValue(value, "0"), "Arial", 8, Chart.CColor(Color.BLACK)).setBackground(Chart.CColor(Color.LIGHT_GRAY), 0, -1);
    }

    private void setDescription(String description) {
        meter.addText(100, 120, description, "Arial Bold", 9, Chart.CColor(Color.BLACK), 5);
    }
}
