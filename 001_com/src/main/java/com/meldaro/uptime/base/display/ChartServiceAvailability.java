/*
 * Draws an availability pie for one instance. process loads the instance by the id from
 * getInstanceId and asks GetAvailabilityForHost for a map of named values; a null map gives a
 * plain no-data chart, otherwise each status's value becomes a percentage of the total entry and
 * every status type gets one sector, coloured from the status colour map in getOrderedStatusTypes
 * order.
 */
package com.meldaro.uptime.base.display;

import ChartDirector.BaseChart;
import ChartDirector.PieChart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartServiceAbstract;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.dataservice.simple.GetAvailabilityForHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartServiceAvailability extends ChartServiceAbstract {

    /**
     * Values from calculateAvailability, keyed by status mnemonic plus total, held as text and
     * parsed on demand by getDoubleValue.
     */
    private Map<String, String> results;

    public ChartServiceAvailability() {
        super();
        results = new HashMap<String, String>();
    }

    public ChartDataContainer process() {

        final Long instanceId = getInstanceId();
        final ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        final ErdcInstance instance = instanceLoader.load();

        final ChartDataContainer cdc = new ChartDataContainer();

        final GetAvailabilityForHost avail = new GetAvailabilityForHost();
        // Replaces the map made in the constructor; null here selects the no-data chart.
        results = avail.calculateAvailability(instance);

        if (results == null) {
            cdc.addChart(getNoDataChart(instance));
        } else {
            final double[] data = getPieChartData();
            cdc.addChart(getChartForInstance(instance, data));
        }

        return cdc;
    }

    private BaseChart getNoDataChart(final ErdcInstance instance) {
        final PieChart c = new PieChart(310, 200);

        c.setBackground(180150010);
        c.setTransparentColor(180150010);

        c.addTitle(instance.getName(), "Arial Bold", 10);
        c.addText(50, 50, "No data was available for this service.");

        return c;
    }

    private double[] getPieChartData() {
        final Double total = getDoubleValue("total");

        final List<StatusType> orderedStatusTypes = getOrderedStatusTypes();
        // One slot per status type, in the same order the colour loop in getChartForInstance uses.
        final double[] data = new double[orderedStatusTypes.size()];

        int i = 0;
        for (final StatusType type : orderedStatusTypes) {
            data[i++] = getPercentValue(type.getMnemonic(), total);
        }

        return data;
    }

    private PieChart getChartForInstance(final ErdcInstance instance, final double[] data) {
        final PieChart c = new PieChart(310, 200);

        c.setBackground(180150010);
        c.setTransparentColor(180150010);

        c.addLegend(185, 50);
        c.setLabelStyle("", 0, 0xff000000);

        c.setPieSize(90, 110, 80);

        c.setData(data, getChartStateLabels());

        c.addTitle(instance.getName(), "Arial Bold", 10);

        final HashMap<String, Integer> colourMap = getColourMapByName();
        int j = 0;

        final List<StatusType> orderedStatusTypes = getOrderedStatusTypes();
        final int[] colours = new int[orderedStatusTypes.size()];

        for (final StatusType type : orderedStatusTypes) {
            colours[j++] = colourMap.get(type.getMnemonic());
        }
        // Use the status colours for the pie sectors.
        c.setColors2(-65528, colours);

        // Use a 3D effect to render the chart.
        c.set3D();

        return c;
    }

    /**
     * With total 200 and a status value of 50, 50 / 200 * 100 gives 25.0.
     */
    private double getPercentValue(final String colName, final Double total) {
        final Double value = getDoubleValue(colName);
        return value / total * 100;
    }

    /**
     * A key missing from the map yields 1 instead of failing, so if total is also missing each
     * status comes out as 1 / 1 * 100 = 100; text that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    private Double getDoubleValue(final String colName) {
        final String s = results.get(colName);
        if (s != null) {
            return Double.parseDouble(s);
        } else {
            return new Double(1);
        }
    }

}
