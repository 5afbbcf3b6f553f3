package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.SeriesToGanttSeriesConverter;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing the Metrics Instance Motion for the VMware workload.
 * 
 */
public class GraphVmwareBasicMetricsInstanceMotion extends BaseWorkloadGraphGenerator {

    /**
     * Generates a Gantt chart of the loaded series.
     * 
     * @return A container object that holds data used to render a Gantt Chart.
     */
    @Override
    public DataContainer process() {
        // This overrides the default processing so that every loaded series goes through the Gantt
        // conversion before it is added.
        List<Series> results = getSeries();

        // The graph is configured before the series are added, so the Gantt flags are already set
        // when the converted series arrive.
        configureGraph(results);

        // An empty result still returns the configured container, just with no bars in it.
        for (Series s : results) {
            graphData.addSeries(convertToGantt(s));
        }

        return graphData;
    }

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMetricsInstanceMotionLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving metrics instance motion data.
     * 
     * @return A configured loader that can retrieve metrics instance motion data.
     */
    protected ReportQuery getMetricsInstanceMotionLoader() {
        ReportQuery loader = new VmwareBasicMetricsInstanceLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // An empty unit is used because Gantt bars show time spans, not measured values.
        units.add("");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Metrics Instance Motion";
    }

    /**
     * Set up the graph data for this workload graph and configure rendering options.
     * 
     * @param seriesToDisplay The already-defaulted series to display on the graph.
     */
    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);

        // The left axis is turned off automatic scaling and the legend is hidden, since the rows
        // of a Gantt chart label themselves.
        graphData.setGantt(true);
        graphData.setLeftAxisAutomatic(false);
        graphData.setDisplayLegend(false);
        graphData.setGanttVerticalSize(10);
    }

    private Series convertToGantt(Series series) {
        // A new converter is built for every series, so no state is carried over from one series
        // to the next.
        SeriesToGanttSeriesConverter converter = new SeriesToGanttSeriesConverter();
        converter.setSeries(series);
        return converter.convert();
    }

}
