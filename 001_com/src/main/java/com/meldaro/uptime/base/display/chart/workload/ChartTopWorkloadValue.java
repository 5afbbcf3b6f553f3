/*
 * Base for the top-ten workload area charts. genData resolves the entity's subtype and has
 * WorkloadSeriesLoader load series for the start/end range and entity list. TopSeriesChooser keeps
 * the top ten, StackedAreaSeriesCombiner expands them, and the result passes through the
 * formatSeries hook before being added to the chart data. Subclasses supply each data point's
 * value, the title and the units, which configureChartParameters uses to set up the chart.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.graph.workload.WorkloadSeriesLoader;
import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;
import com.meldaro.uptime.base.display.output.StackedAreaSeriesCombiner;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.helper.Workload;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartTopWorkloadValue extends ChartGenerator implements WorkloadValueSetter {
    /**
     * The loader receives this object as its WorkloadValueSetter, so each subclass's
     * setWorkloadValue decides which workload value fills a data point.
     */
    protected WorkloadSeriesLoader performanceLoader = new WorkloadSeriesLoader(this);
    private Integer topLimit = 10;
    private List<Long> entitiesToDisplay;

    @Override
    protected void genData() {
        // The subtype must be set before getSeries runs, because getSeries passes it to the
        // loader.
        EntitySubType currentEntitySubType = loadCurrentEntitySubType();
        setCurrentSubType(currentEntitySubType);

        List<Series> results = getSeries();
        results = formatSeries(results);
        for (Series series : results) {
            chartGraphData.addSeries(series);
        }
    }

    private List<Series> getSeries() {
        performanceLoader.setSubType(getCurrentSubType());
        performanceLoader.setEntityId(getCurrentEntity());
        performanceLoader.setStart(getStart());
        performanceLoader.setEnd(getEnd());
        performanceLoader.setEntityList(getParameters().getEntityList());

        List<Series> originalSeries = performanceLoader.load();
        TopSeriesChooser topSeriesPicker = new TopSeriesChooser();
        // topLimit of 10 caps how many series are kept.
        List<Series> topSeries = topSeriesPicker.chooseTopSeries(originalSeries, topLimit);

        return getExpandedSeries(topSeries);
    }

    private List<Series> getExpandedSeries(List<Series> seriesList){
        StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
        combiner.setSeriesList(seriesList);
        combiner.combine();
        return combiner.getExpandedSeries();
    }

    /**
     * Hook for subclasses to rescale series. The base returns the list unchanged.
     */
    protected List<Series> formatSeries(List<Series> results) {
          return results;
    }

    public abstract void setWorkloadValue(Workload workload, DataPoint dataPoint);
    @Override
    protected void configureChartParameters() {
        chartParameters.setYAxisTitle(getChartUnits());
        chartParameters.setChartTitle(getChartTitle());
        chartParameters.setType(ChartParameters.ChartType.AREA);
    }

    protected abstract String getChartTitle();

    protected abstract String getChartUnits();

    /**
     * Returns null for null, so a missing value stays missing instead of becoming the text "null".
     */
    protected String getNullableToString(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    /**
     * Any subtype that is not an LPAR gets the heading "VMware".
     */
    protected String getServerTypeForHeading() {
        boolean isAix = getCurrentSubType().isLpar();
        String type = "VMware";
        if(isAix) type = "LPAR";
        return type;
    }

    public void setEntities(List<Long> entitiesToDisplay) {
        this.entitiesToDisplay = entitiesToDisplay;
    }

    @Override
    protected void outputEntityRequest(StringBuffer out) {
        // Without an earlier setEntities call, the request names only the current entity, and that
        // list is kept for later calls.
        if(entitiesToDisplay == null){
            entitiesToDisplay = new ArrayList();
            entitiesToDisplay.add(getCurrentEntity());
        }
        // Example: entities 5 and 7 give "&amp;entities=5|7".
        String entityList = getPipeDelimited(entitiesToDisplay);
        out.append("&amp;entities=" + entityList);
    }

    private String getPipeDelimited(List<Long> list) {
        Imploder imploder = new Imploder();
        return imploder.implode("|", list);
    }
}
