/*
 * Builds one chart that plots several retained service-metric parameters together.
 * preprocessParameter parses the "retained" miscellaneous parameter into paramsToGraph and gives
 * each pair a data type and a readable label. getQueryObject then hands that list to a
 * MultipleRetainedParameterQuery, and getURL serializes the same list back into the URL that
 * getXML embeds. paramsToGraph must therefore be filled, by preprocessParameter or
 * setParamsToGraph, before the query or URL is built. areaChart is set only in getQueryObject, so
 * configureChartParameters picks the area type only when it runs afterwards.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.display.retained.RetainedStringParser;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

import java.util.List;
import java.util.Map;

/**
 * Generates a chart with multiple service metrics on the same chart.
 * 
 */
public class ChartMultipleServiceMetrics extends ServiceMetricsChart {

    private final ServiceMetricsHelper chartHelper = new ServiceMetricsHelper();
    /**
     * Null until preprocessParameter or setParamsToGraph runs; each pair carries an instance id
     * and a retained parameter id.
     */
    private List<SingleRetainedParameterPair> paramsToGraph;

    @Override
    protected ReportQuery getQueryObject() {
        String area = getParameters().getMiscellaneous().get("area");
        // Only the exact string "true" turns area mode on; any other value, or no value, leaves
        // the inherited areaChart flag untouched rather than resetting it to false.
        if (area != null && area.equals("true")) {
            areaChart = true;
        }

        MultipleRetainedParameterQuery query = new MultipleRetainedParameterQuery();
        setStandardParameters(query);
        query.setRetained(paramsToGraph);
        return query;
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setYAxisTitle("");

        if (areaChart) {
            chartParameters.setType(ChartParameters.ChartType.AREA);
        }

    }

    @Override
    protected void preprocessParameter() {
        String rawRetained = getParameters().getMiscellaneous().get("retained");
        RetainedStringParser parser = new RetainedStringParser();
        paramsToGraph = parser.stringToList(rawRetained);

        // Setup friendly names
        UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
        // Raw cast to a map keyed by host id; a host with no entry makes the label below start
        // with the text "null".
        Map<Long, String> hostnameMap = (Map) hostnameMapLoader.execute();
        for (SingleRetainedParameterPair pair : paramsToGraph) {
            Long retainedParameterId = pair.getRetainedParameterId();
            ErdcRetainedParameter retainedParameter = chartHelper.getRetainedParameter(retainedParameterId);
            ErdcParameter parameter = retainedParameter.getParameter();
            // The data type comes from the parameter definition and is stored on the pair for the
            // query to use.
            pair.setDataType(parameter.getDataType());

            ErdcInstance inst = chartHelper.getInstance(pair.getInstanceId());
            String unit = "";
            // A unit is appended only when it is non-null and non-empty; units "ms" give the
            // suffix " (ms)", while no units give no suffix.
            if (parameter.getUnits() != null && !parameter.getUnits().equals("")) {
                unit = " (" + parameter.getUnits() + ")";
            }

            // The label has the form host name, then the instance name in brackets, then a dash
            // and the short description plus unit, e.g. "host1 (disk check) - Free Space (MB)".
            String msg = hostnameMap.get(inst.getHostId()) + " (" + inst.getName() + ") - " + parameter.getShortDescription()
                    + unit;
            pair.setFriendlyName(msg);
        }
    }

    @Override
    public String getURL() {
        String url = getBaseUrl();
        RetainedStringParser parser = new RetainedStringParser();
        // The list is serialized with the same parser that read it, so the URL reproduces the
        // chart's selection.
        url += "&retained=" + parser.listToString(paramsToGraph);
        return url;
    }

    @Override
    public String getXML() {
        ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();
        writer.setUrl("/getGraph.php");
        String queryString = this.getURL();
        writer.setQueryString(queryString.trim());
        return writer.getXml();
    }

    public void setParamsToGraph(List<SingleRetainedParameterPair> paramsToGraph) {
        this.paramsToGraph = paramsToGraph;
    }

    @Override
    protected String getChartTitle() {
        return "Multiple Service Metrics";
    }
}
