/*
 * Draws a 3D pie of how many visible entities are currently in each status. process counts
 * statuses into statusTotals first, then builds the labels, then the chart, so each later step
 * reads the map the first step filled. The labels, the sector data and the colours handed to
 * ChartDirector are each built by walking getOrderedStatusTypes and keeping only statuses that
 * have a count, which keeps their positions aligned.
 */
package com.meldaro.uptime.base.display;

import ChartDirector.BaseChart;
import ChartDirector.PieChart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartServiceAbstract;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChartGroupStatus extends ChartServiceAbstract {

    /**
     * Entity count per status mnemonic, rebuilt by each getDataFromParameters call; a status with
     * no entities has no key at all rather than a zero.
     */
    private Map<String, Long> statusTotals;

    private String labels2[];

    private List<String> orderedStatusNames;

    public ChartGroupStatus() {
        super();
        statusTotals = new TreeMap<String, Long>();
        orderedStatusNames = new ArrayList<String>();
    }

    public ChartDataContainer process() {
        // Must come before getLabels and getPieChart, which both read statusTotals.
        getDataFromParameters();
        getLabels();

        final ChartDataContainer cdc = new ChartDataContainer();
        cdc.addChart(getPieChart());

        return cdc;
    }

    /**
     * Labels come from orderedStatusNames, filled here in getOrderedStatusTypes order with the
     * statuses that occurred, so they stay aligned with the sector data.
     */
    private void getLabels() {
        orderedStatusNames.clear();
        for (final StatusType type : getOrderedStatusTypes()) {
            if (null != statusTotals.get(type.getMnemonic())) {
                orderedStatusNames.add(type.getMnemonic());
            }
        }
        labels2 = new String[statusTotals.size()];
        int count = 0;
        for (final String statusName : orderedStatusNames) {
            labels2[count] = statusName;
            ++count;
        }
    }

    /**
     * Counts equal statuses by sorting and measuring runs: sorted [A, A, B] starts A at 1, bumps
     * it to 2, stores A=2 on reaching B and restarts at 1, and the check after the loop stores the
     * last run B=1. An empty list leaves currentStatus null, so the map stays empty.
     */
    private void getDataFromParameters() {
        final Collection<Long> ids = getEntityIds();

        final CurrentMajorStateByEntityListLoader loader = new CurrentMajorStateByEntityListLoader();
        loader.setEntityIds(ids);
        final List<String> states = loader.execute();
        statusTotals.clear();

        // Run counting below relies on equal statuses being adjacent; the loader's returned list
        // is reordered in place.
        Collections.sort(states);

        String currentStatus = null;
        long count = 0;
        for (final String status : states) {
            if (currentStatus == null) {
                count = 1;
                currentStatus = status;
                continue;
            }

            if (!currentStatus.equals(status)) {
                statusTotals.put(currentStatus, Long.valueOf(count));
                count = 1;
                currentStatus = status;
                continue;
            }

            ++count;
        }

        if (currentStatus != null) {
            statusTotals.put(currentStatus, Long.valueOf(count));
        }
    }

    private Collection<Long> getEntityIds() {
        final Parameters params = new Parameters(getParameters().getMiscellaneous());
        final GlobalScanVisibleEntitiesLoader loader = new GlobalScanVisibleEntitiesLoader(params);
        return loader.load();
    }

    private BaseChart getPieChart() {
        final PieChart c = new PieChart(280, 220);

        c.addTitle("Current Service Status", "Arial Bold", 10);
        c.setLabelLayout(0, 2);
        c.setLabelFormat("<*block,halign=center*><*color=FFFFFF*>{label}<*br*>{percent}%<*/*>");
        c.setPieSize(140, 100, 70);
        c.setBackground(180150010);
        c.setTransparentColor(180150010);

        final int[] colours = getColours();
        final double[] pieChartData = getPieChartData();

        // labels2 and pieChartData come from the same ordered walk over statusTotals, so sector i
        // gets label i.
        c.setData(pieChartData, labels2);

        // Use the status colours for the pie sectors.
        c.setColors2(-65528, colours);

        // Use a 3D effect to render the chart.
        c.set3D();
        return c;
    }

    private int[] getColours() {
        final HashMap<String, Integer> colourMap = getColourMapByName();

        final List<StatusType> orderedStatusTypes = getOrderedStatusTypes();

        // Sized for every known status type, but only present statuses fill slots from index 0;
        // the remaining slots stay 0.
        final int[] colours = new int[orderedStatusTypes.size()];
        int i = 0;

        for (final StatusType type : orderedStatusTypes) {
            final String mnemonic = type.getMnemonic();
            if (null != statusTotals.get(mnemonic)) {
                colours[i++] = colourMap.get(mnemonic);
            }
        }

        return colours;
    }

    private double[] getPieChartData() {
        final List<Long> dataArray = new ArrayList<Long>();
        for (final StatusType type : getOrderedStatusTypes()) {
            final Long value = statusTotals.get(type.getMnemonic());

            if (value != null) {
                // Statuses whose total is zero are left out of the sector data.
                final Long zero = new Long(0);
                if (!zero.equals(value)) {
                    dataArray.add(value);
                }
            }
        }

        final double[] data = new double[dataArray.size()];
        int count = 0;
        for (final Long long1 : dataArray) {
            data[count] = long1.longValue();
            ++count;
        }
        return data;
    }
}
