/*
 * Draws a half-circle gauge for one resource reading. process builds a ChartDirector AngularMeter,
 * sizes its scale from the display parameters and colours green, yellow and red zones. It then
 * adds pointers for whichever of the minimum, maximum and average values are present, shows the
 * average as text and writes the description as a caption. The helper methods read the meter and
 * description fields that process sets at its start, so they only work when called from within it.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.AngularMeter;
import ChartDirector.Chart;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.configuration.ResourceScanPreferences;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

public class ChartResourceMeter extends ChartGenerator {
    private static final Color COLOUR_OK = new Color(0x7FC627);
    private static final Color COLOUR_WARN = new Color(0xFFFB00);
    private static final Color COLOUR_CRIT = new Color(0xCD3132);
    private static final Color COLOUR_POINTER = new Color(64, 102, 102, 153);
    private static final Color COLOUR_POINTER_AVG = new Color(255, 0, 0, 153);
    /**
     * Recreated on each process call.
     */
    private AngularMeter meter;
    private String description = null;

    @Override
    public ChartDataContainer process() {
        meter = new AngularMeter(200, 130, Chart.CColor(Color.WHITE), Chart.CColor(Color.GRAY), 0);
        ChartDataContainer cdc = new ChartDataContainer();
       
        Double minValue = getParameters().getMinimumValue();
        Double maxValue = getParameters().getMaximumValue();
        Double avgValue = getParameters().getAverageValue();
        description = getParameters().getDescription();
        
        // description has to be assigned before createMeter, since addColourZones reads it to
        // choose the zone thresholds.
        int maxDialValue = getMaxDialValue(getParameters());
        createMeter(maxDialValue);	

        if (minValue != null) {
        	addPointer(minValue, COLOUR_POINTER);
        }
        if (maxValue != null) {
        	addPointer(maxValue, COLOUR_POINTER);
        }
        if (avgValue != null) {
            addPointer(avgValue, COLOUR_POINTER_AVG);
            setDisplayValue(avgValue);
        }
        
        if (description != null) {
            setDescription(description);
        }
        
        cdc.addChart(meter);
        return cdc;
    }

    private int getMaxDialValue(DisplayParameters parameters) {
        Map<String, String> additionalParameters = parameters.getMiscellaneous();
        
        // With dynamicDialMaximum "true", the dial top is 25 when there is no maximum, otherwise
        // the maximum rounded up to a multiple of 5 but at least 25: 37.2 gives 40 and 12 gives
        // 25. Otherwise the dial is fixed at 100.
        if ("true".equals(additionalParameters.get("dynamicDialMaximum"))) {
            if (parameters.getMaximumValue() == null) {
                return 25;
            } else {
                return (int) Math.max(25, roundUpToNearest5(parameters.getMaximumValue()));
            }
        }
        
        return 100;
    }
    
    private double roundUpToNearest5(Double value) {
        // Always adds up to 5: 37.2 gives 37.2 + 5 - 2.2 = 40, while an exact multiple such as 40
        // gives 45.
        return value + 5 - value % 5;
    }

    private void createMeter(int maxDialValue) {
        // The dial is centred at (100, 100) with radius 85 and spans -90 to 90 degrees, a half
        // circle.
        meter.setMeter(100, 100, 85, -90.0, 90.0);
        // Integer division happens before the value becomes a double: a dial of 100 gives ticks of
        // 20, 10 and 5, and a dial of 25 gives 5, 2.5 and 1.25.
        double majorTick = maxDialValue / 5;
        double minorTick = majorTick / 2;
        double microTick = minorTick / 2;

        meter.setScale(0.0, maxDialValue, majorTick, minorTick, microTick);
        addColourZones(maxDialValue);

        // The background is filled with the same colour that is then declared transparent, so no
        // background shows around the meter.
        meter.setBackground(0x0ABCDEFA);
        meter.setTransparentColor(0x0ABCDEFA);
    }

    private void addColourZones(int dialMaximum) {
        UptimeConfig configuration = Uptime.getConfiguration();
        ResourceScanPreferences prefs = configuration.getResourceScanPreferences();
        
        
        // Defaults are 70% and 90% of the dial, e.g. 70 and 90 on a 100 dial.
        double warn = dialMaximum*0.7;
        double crit = dialMaximum*0.9;
        
        // Descriptions are checked in this order and the first match wins. A matching preference
        // pair replaces the proportional defaults and is not scaled to the dial.
        if (description != null) {
            if (description.contains("Disk Capacity")) {
                warn = prefs.getDiskCapacityWarn();
                crit = prefs.getDiskCapacityCrit();	    		
            }
            else if (description.contains("Disk Busy")) {
                warn = prefs.getDiskBusyWarn();
                crit = prefs.getDiskBusyCrit();	    		
            } 
            else if (description.contains("Memory Usage")) {
                warn = prefs.getMemoryWarn();
                crit = prefs.getMemoryCrit();	    		
            }
            else if (description.contains("CPU")) {
                warn = prefs.getCpuWarn();
                crit = prefs.getCpuCrit();	    		
            } 
        }
        
        // The three zones run 0 to warn, warn to crit, and crit to the dial top, filling radius 0
        // to 85 to match the meter.
        meter.addZone(0.0, warn, 0, 85, Chart.CColor(COLOUR_OK)); 
        meter.addZone(warn, crit, 0, 85, Chart.CColor(COLOUR_WARN)); 	
        meter.addZone(crit, dialMaximum, 0, 85, Chart.CColor(COLOUR_CRIT));
    }

    private void addPointer(double value, Color colour) {
        meter.addPointer(value, Chart.CColor(colour), Chart.CColor(Color.BLACK));
    }
    
    private void setDisplayValue(double value) {
    	DecimalFormat decimalFormat = new DecimalFormat("0.##"); 
        // Shows at most two decimals, so 42.456 gives "42.46" and 40.0 gives "40".
        meter.addText(170, 8, decimalFormat.format(value), "Arial", 8, Chart.CColor(Color.BLACK))
            .setBackground(Chart.CColor(Color.LIGHT_GRAY), 0, -1);
    }
    
    private void setDescription(String description) {
    	// Centred under the dial at (100, 120).
    	meter.addText(100, 120, description, "Arial Bold", 9, Chart.CColor(Color.BLACK), Chart.Center);
    }
}
