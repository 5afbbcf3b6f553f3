/*
 * Custom workload graph whose series come from a PerformanceMetricsSeriesContainer built from
 * request parameters. The step 2 value decides between top and specific/all selection, the
 * miscellaneous entry keyed by that value holds the specific names, and the graph select list
 * names the metrics. getFilteredSeries ignores the list it is given and filters the container's
 * series instead, so the container's contents decide what is drawn. Top selections are drawn as
 * stacked areas.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VirtualCenterSelectionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CustomWorkloadGraph extends BaseWorkloadGraphGenerator {

    protected abstract PerformanceMetricsEnums getMetricForName(String metricName);

    protected abstract int getTopLimit();

    @Override
    protected List<Series> getFilteredSeries(List<Series> series) {
        // The argument is ignored; the container's series are filtered by the select list, which
        // also keeps any series named "sums".
        return super.getFilteredSeries(getContainer().getSeries());
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // Only top selections get stacked areas; the others keep the base settings.
        if (isAreaGraph()) {
            graphData.setAsynchronousStackedArea();
        }
    }

    protected boolean isAreaGraph() {
        return isTopSelection();
    }

    private List<PerformanceMetricsEnums> getMetrics() {
        List<PerformanceMetricsEnums> metrics = new ArrayList<PerformanceMetricsEnums>();
        List<String> metricsNames = getParameters().getGraphSelectList();
        for (String metricName : metricsNames) {
            // The result is added even when null; the container's single-metric check treats a
            // null first metric as no selection.
            metrics.add(getMetricForName(metricName));
        }
        return metrics;
    }

    protected List<String> getSpecificSelection() {
        String specificSelectionInput = getSpecificSelectionInput();
        if (specificSelectionInput == null) {
            return new ArrayList<String>();
        }
        // The string is split on the literal text "element_delimiter", and empty pieces are
        // dropped. For example, "vm1element_delimitervm2element_delimiter" gives [vm1, vm2].
        String[] split = specificSelectionInput.split("element_delimiter");
        ArrayList<String> specificSelection = new ArrayList<String>();
        for (String selection : split) {
            if (!selection.isEmpty()) {
                specificSelection.add(selection);
            }
        }
        return specificSelection;
    }

    protected String getStep1Input() {
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        return miscellaneous.get("custom_graph_step1");
    }

    protected String getStep2Input() {
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        return miscellaneous.get("custom_graph_step2");
    }

    private String getSpecificSelectionInput() {
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        String step2 = getStep2Input();
        // An indirect lookup: the step 2 value itself is the key of the entry holding the
        // selection.
        return miscellaneous.get(step2);
    }

    protected PerformanceMetricsSeriesContainer getContainer() {
        // Built once and cached in the inherited field, so later parameter reads do not change it.
        if (container == null) {
            container = new PerformanceMetricsSeriesContainer();
            if (isTopSelection()) {
                // Without a top selection the limit stays 0, which the container treats as no top
                // limit.
                container.setTopLimit(getTopLimit());
            }
            container.setSpecificSelection(getSpecificSelection());
            container.setMetrics(getMetrics());
        }
        return container;
    }

    protected boolean isTopSelection() {
        // Enum.valueOf throws when step 2 is null or names no constant. The second lookup runs
        // only when the first is not Top, so the value must then name a constant in both enums.
        return CustomGraphingSelectionEnum.Top == CustomGraphingSelectionEnum.valueOf(getStep2Input()) || VirtualCenterSelectionEnum.Top == VirtualCenterSelectionEnum.valueOf(getStep2Input());
    }

}
