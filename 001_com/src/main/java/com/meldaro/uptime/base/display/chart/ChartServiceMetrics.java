/*
 * Charts or lists the history of one retained monitoring parameter by filling in the hooks of the
 * ServiceMetricsChart base. preprocessParameter loads the parameter and records its data type, and
 * getQueryObject builds a RetainedParameterQuery. postProcessQueryResults rescales the series
 * through a formatter chosen by the parameter's units and names the first series.
 * configureChartParameters titles the axis from the units plus any scale the formatter reported.
 * getXML returns XML rows for string parameters and a ChartDirector XML pointing at the graph page
 * for all other types.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.SeriesDataTimeFormatter;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChartServiceMetrics extends ServiceMetricsChart {

    /**
     * Set by preprocessParameter or setParameter. getUnits, getFormatter, configureChartParameters
     * and setFriendlyNameInSeries all dereference it, so it must be set before any of them runs.
     */
    private ErdcParameter parameter;
    /**
     * append holds the unit suffix from the last formatter that reported one. doAppend turns false
     * when the units are ms or KB, and the suffix then replaces the raw units instead of following
     * them.
     */
    private String append = "";
    private boolean doAppend = true;

    @Override
    protected ReportQuery getQueryObject() {
        Long retainedParameterId = getRetainedParameterId();
        Long retainedParameterInstanceId = getInstanceId();
        String area = (String) getParameters().getMiscellaneous().get("area");
        // Only the exact text "true" turns on the area chart; any other value, or a missing key,
        // leaves areaChart as it was.
        if (area != null && area.equals("true")) {
            areaChart = true;
        }
        RetainedParameterQuery query = new RetainedParameterQuery();
        setStandardParameters(query);
        query.setRetainedParameterId(retainedParameterId);
        query.setRetainedParameterType(getParameters().getRetainedParameterType());
        query.setRetainedParameterInstanceId(retainedParameterInstanceId);
        return query;
    }

    private Long getRetainedParameterId() {
        return getParameters().getRetainedParameterId();
    }

    @Override
    public Long getInstanceId() {
        return getParameters().getRetainedParameterInstanceId();
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setYAxisTitle(getUnits());
        if (areaChart) {
            chartParameters.setType(ChartParameters.ChartType.AREA);
        }
        // generally dont want decimal steps on y-axis
        if (parameter.getType() == 2) {
            chartParameters.setMininumTicks(1);
        }

        // squish top of chart
        int plotYOffset = chartParameters.getPlotAreaY();
        chartParameters.setPlotAreaY(plotYOffset - 10);
    }

    /**
     * Examples: units "%" with a formatter that reports "K" give "% (K)"; units "KB" with a
     * reported "MB" give just "MB"; null units with nothing reported give "". The result depends
     * on formatSeries having run first.
     */
    private String getUnits() {
        String units = parameter.getUnits();
        if (units == null) {
            units = "";
        }
        if (doAppend) {
            return units + append;
        }
        return append;
    }

    @Override
    protected String getChartTitle() {
        // Builds "entity - instance - parameter", where the entity part may read "Display (host)",
        // as chosen by getDisplayName.
        XmlInfo info = getXmlInfo();
        String name = info.getEntityName() + " - " + info.getInstanceName() + " - "
                + info.getParameterName();
        return name;
    }

    @Override
    protected void preprocessParameter() {
        // Looks up the retained parameter by id, keeps its parameter definition and records its
        // data type, which getXML later checks to choose string output.
        ErdcRetainedParameter retainedParameter = helper.getRetainedParameter(getRetainedParameterId());
        parameter = retainedParameter.getParameter();
        getParameters().setRetainedParameterType(retainedParameter.getParameter().getDataType());
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> seriesList) {
        seriesList = formatSeries(seriesList);
        setFriendlyNameInSeries(seriesList);
        return seriesList;
    }

    private List<Series> formatSeries(List<Series> seriesList) {
        SeriesDataFormatter formatter = getFormatter();
        // getNewUnit is read only after format has run on the series.
        seriesList = formatter.format(seriesList);
        determineNewUnitScale(formatter);
        return seriesList;
    }

    protected SeriesDataFormatter getFormatter() {
        String units = parameter.getUnits();
        // Timing and kilobyte values get their own formatters, and for them the reported unit
        // replaces the raw units. Every other unit, including null, falls through to the decimal
        // formatter.
        if ("ms".equals(units)) {
            doAppend = false;
            return new SeriesDataTimeFormatter();
        }
        if ("KB".equals(units)) {
            doAppend = false;
            return new SeriesDataKilobyteFormatter();
        }
        return new SeriesDataDecimalFormatter();
    }

    private void determineNewUnitScale(SeriesDataFormatter formatter) {
        // An empty reported unit leaves append unchanged, so a suffix set by an earlier call
        // stays.
        if (!"".equals(formatter.getNewUnit())) {
            if (doAppend) {
                append = " (" + formatter.getNewUnit() + ")";
            } else {
                append = formatter.getNewUnit();
            }
        }
    }

    private void setFriendlyNameInSeries(List<Series> seriesList) {
        // Only the first series is renamed, to the parameter's short description; an empty list is
        // left alone.
        if (seriesList.size() > 0) {
            Series series = seriesList.get(0);
            String shortDescription = parameter.getShortDescription();
            series.setName(shortDescription);
            series.setFriendlyName(shortDescription);
        }
    }

    @Override
    public String getURL() {
        // Appends both ids to the base URL; a null id is written as the text "null".
        String url = getBaseUrl();
        url += "&retainedParameterId=" + getRetainedParameterId();
        url += "&retainedParameterInstanceId=" + getInstanceId();
        return url;
    }

    private XmlInfo getXmlInfo() {
        // Repeats preprocessParameter's lookup and data-type recording, using a local parameter
        // variable instead of the field.
        ErdcRetainedParameter retainedParameter = helper.getRetainedParameter(getRetainedParameterId());
        ErdcParameter parameter = retainedParameter.getParameter();
        getParameters().setRetainedParameterType(retainedParameter.getParameter().getDataType());
        ErdcInstance instance = helper.getInstance(getInstanceId());
        String shortDescription = parameter.getShortDescription();
        String instanceName = instance.getName();
        UptimeHost uptimeHost = instance.getUptimeHost();
        String displayName = uptimeHost.getDisplayName();
        String entityName = uptimeHost.getHostname();
        String xmlName = getDisplayName(displayName, entityName);
        XmlInfo info = new XmlInfo();
        info.setEntityName(xmlName);
        info.setInstanceName(instanceName);
        info.setParameterName(shortDescription);
        return info;
    }

    private String getDisplayName(String displayName, String entityName) {
        String xmlName = entityName;
        // Example: display name "Web01" and hostname "web01.local" give "Web01 (web01.local)". A
        // null, empty or identical display name gives the hostname alone. The hostname must not be
        // null when a display name is set.
        if (displayName != null && !"".equals(displayName) && !entityName.equals(displayName)) {
            xmlName = displayName + " (" + entityName + ")";
        }
        return xmlName;
    }

    /**
     * @return chartdirector XML
     */
    public String getChartXML() {
        ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();
        writer.setUrl("/getGraph.php");
        String queryString = getURL();
        writer.setQueryString(queryString.trim());
        return writer.getXml();
    }

    @Override
    public String getXML() {
        ErdcDataType retainedParameterType = getParameters().getRetainedParameterType();
        // Only a STRING data type gets the row listing; a null or any other type gets the chart
        // XML.
        if (retainedParameterType != null && retainedParameterType.equals(ErdcDataType.STRING)) {
            return getStringErdcXML(getParameters().getRetainedParameterId());
        }
        return getChartXML();
    }

    private String getStringErdcXML(Long retainedParameterId) {
        ReportQuery query = getQueryObject();
        XmlInfo info = getXmlInfo();
        String name = "<entityname>" + XmlEncoder.encode(info.getEntityName()) + "</entityname>\n" + "<erdcname>"
                + XmlEncoder.encode(info.getInstanceName()) + "</erdcname>\n" + "<retainedname>"
                + XmlEncoder.encode(info.getParameterName()) + "</retainedname>\n";
        String nameXml = name;
        String out = "<retained-string>\n" + nameXml;
        List<Series> queryGetSeriesList = new ArrayList<Series>();
        String dataError = "<retained-row><data>Unable to retrieve data.</data></retained-row>\n";
        try {
            // If the query fails, the error row is written and the list stays empty, so the
            // no-data row follows it.
            queryGetSeriesList = query.queryGetSeriesList();
        } catch (SQLException e) {
            out += dataError;
        }
        String noData = "<retained-row><data>There is no data for this range.</data></retained-row>\n";
        out += formatSeriesData(queryGetSeriesList, noData);
        out += "</retained-string>\n";
        return out;
    }

    String formatSeriesData(List<Series> queryGetSeriesList,
                                   String noData) {
        String out = "";
        // Only the first series is listed. The sample time goes in as it is, while the value is
        // XML-encoded. With an empty list the result is just noData.
        if (queryGetSeriesList.size() > 0) {
            Series series = queryGetSeriesList.get(0);
            List<DataPoint> dataPoints = series.getSeries();
            for (DataPoint point : dataPoints) {
                out += "<retained-row>\n";
                out += "<sampletime>" + point.getDataX() + "</sampletime>\n";
                out += "<data>" + XmlEncoder.encode(point.getDataY()) + "</data>\n";
                out += "</retained-row>\n";
            }
        } else {
            out += noData;
        }
        return out;
    }

    protected void setParameter(ErdcParameter parameter) {
        // Lets the parameter be supplied without the helper lookup, as ChartServiceMetricsTest
        // does.
        this.parameter = parameter;
    }

    /**
     * Holds the three names shared by the chart title and the string XML header.
     */
    private class XmlInfo {
        private String entityName;
        private String instanceName;
        private String parameterName;

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        /**
         * @return the instanceName
         */
        public String getInstanceName() {
            return instanceName;
        }

        /**
         * @param instanceName the instanceName to set
         */
        public void setInstanceName(String instanceName) {
            this.instanceName = instanceName;
        }

        /**
         * @return the parameterName
         */
        public String getParameterName() {
            return parameterName;
        }

        /**
         * @param parameterName the parameterName to set
         */
        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }
    }
}
