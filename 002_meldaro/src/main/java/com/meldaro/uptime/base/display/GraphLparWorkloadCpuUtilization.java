/*
 * Builds a CPU workload graph for one LPAR instance. It loads samples for the current entity and
 * time window, turns them into an entitlement series and a usage series that share time labels,
 * and sets headers and axis options on the inherited graphData. The instance name is read inside
 * getDataSamples, so that call must come before any series name or header is built.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.graph.GraphGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraphLparWorkloadCpuUtilization extends GraphGenerator {
    private String instanceName;

    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();

    @Override
    public DataContainer process() {

        // Keep this call first: it assigns instanceName, which convertToSeries and the header line
        // read.
        List<LparCpuWorkLoadSample> dataSamples = getDataSamples();
        List<Series> series = convertToSeries(dataSamples);
        for (Series s : series) {
            graphData.addSeries(s);
        }

        graphData.setHeaderLine1(instanceName + " - CPU Workload");
        setHeaderLine2WithDateRange();

        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);

        graphData.setLeftAxisLabel("CPU Units");
        graphData.setLeftAxisMinimum(0);
        // The left axis starts at zero with a custom increment of 0.1 CPU units, while automatic
        // scaling stays on.
        setCustomLeftAxisIncrement(0.1);
        graphData.setLeftAxisAutomatic(true);
        graphData.setDisplayEntityName(false);

        return graphData;
    }

    private List<Series> convertToSeries(List<LparCpuWorkLoadSample> dataSamples) {
        List<Series> results = new ArrayList<Series>();

        Series entitlementSeries = new Series();
        entitlementSeries.setFriendlyName(instanceName + " - CPU Entitlement");

        Series cpuUsageSeries = new Series();
        cpuUsageSeries.setFriendlyName(instanceName + " - CPU Usage");

        // Each sample adds one point to both series under the same formatted time label, so the
        // two lines stay aligned. An empty sample list still yields two empty series.
        for (LparCpuWorkLoadSample sample : dataSamples) {
            Date sampletime = sample.getSampletime();
            String sampletimeString = dateFormatter.dateToFormattedString(sampletime);
            entitlementSeries.addDataPoint(sampletimeString, sample.getEntitlement());
            cpuUsageSeries.addDataPoint(sampletimeString, sample.getCpuUsage());
        }

        results.add(entitlementSeries);
        results.add(cpuUsageSeries);

        return results;
    }

    private List<LparCpuWorkLoadSample> getDataSamples() {
        LparWorkloadByHostLoader loader = new LparWorkloadByHostLoader();
        loader.setEntityId(getCurrentEntity());
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        // Only the first graph-select entry is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        instanceName = getParameters().getGraphSelectList().get(0);
        loader.setInstanceName(instanceName);
        return loader.execute();
    }
}
