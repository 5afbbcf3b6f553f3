/*
 * Builds a stacked-area workload graph for the current entity. process stores the entity subtype,
 * loads series through a WorkloadSeriesLoader that is handed this graph, and lets subclasses
 * adjust the list. It then XML-encodes each series name and adds the series to the inherited
 * graphData, along with the heading, date range and axis settings. attributeName and units must be
 * set before process runs: attributeName ends the first heading line and units becomes the
 * left-axis label.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.util.List;

public abstract class AbstractWorkloadGraph extends GraphGenerator implements WorkloadValueSetter {

    private String attributeName;
    private String units;

    @Override
    public DataContainer process() {

        EntitySubType currentEntitySubType = loadCurrentEntitySubType();
        // The subtype is stored before the heading is chosen, and the test shows that
        // getWorkloadHeading follows the stored subtype.
        setCurrentSubType(currentEntitySubType);

        List<Series> results = getSeriesList();
        // Runs before encoding, so subclasses see and change the raw names.
        formatSeries(results);
        for (Series s : results) {
            encodeSeriesName(s);
            graphData.addSeries(s);
        }
        String heading = getWorkloadHeading();
        // String concatenation turns an unset attributeName into the text "null".
        graphData.setHeaderLine1(heading + " - " + getAttributeName());
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel(getUnits());
        setCustomLeftAxisIncrement(0.1);
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomatic(true);
        graphData.setAsynchronousStackedArea();
        return graphData;
    }

    protected String getWorkloadHeading() {
        String heading = "VMware Instance Workload";
        if (isAixLpar()) {
            heading = "LPAR Instance Workload";
        }
        return heading;
    }

    /**
     * Hook that does nothing by default, so the series pass through unchanged.
     */
    protected void formatSeries(List<Series> results) {
    }

    /**
     * Both the name and the friendly name are encoded, because both reach the graph output.
     */
    private void encodeSeriesName(Series s) {
        s.setName(XmlEncoder.encode(s.getName()));
        s.setFriendlyName(XmlEncoder.encode(s.getFriendlyName()));
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    private String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    private List<Series> getSeriesList() {
        // The subtype is loaded again here and not taken from the value stored in process.
        WorkloadSeriesLoader loader = new WorkloadSeriesLoader(this);
        loader.setSubType(loadCurrentEntitySubType());
        loader.setEntityId(getCurrentEntity());
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        return loader.load();
    }

    /**
     * Gives null for null instead of throwing, and otherwise gives toString.
     */
    protected String getNullableToString(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }
}
