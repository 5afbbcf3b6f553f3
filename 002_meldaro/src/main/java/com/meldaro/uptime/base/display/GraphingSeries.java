/*
 * Declares the contract for one plotted series. It covers the series' data points, names and
 * units, line style and colour in several chart-toolkit formats, an optional output formatter and
 * a label-to-value map, and summary figures over the Y values such as sum, average and positive
 * minimum and maximum.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public interface GraphingSeries {
    List<DataPoint> getSeries();

    void setOutputFormatter(GraphingSeriesFormatter graphingSeriesFormatter);

    String getName();

    void setName(String name);

    int size();

    String getFriendlyName();

    boolean isEmpty();

    void setFriendlyName(String friendlyName);

    String getUnits();

    void setUnits(String units);

    boolean isDashedLine();

    void setDashedLine(Boolean isDashed);

    void setLabelValueMap(Map<String, Integer> labelValueMap);

    Map<String, Integer> getLabelValueMap();

    void setColour(Color color);

    boolean hasColour();

    String getJClassColour();

    String getActiveXColour();

    Color getTeeChartJavaColour();

    String getActiveXPenColour();

    double getDataSum();

    Double getAverageOfYAxis();

    Double getMaximumPositiveYValue();

    Double getMinimumPositiveYValue();

    Color getColor();

}
