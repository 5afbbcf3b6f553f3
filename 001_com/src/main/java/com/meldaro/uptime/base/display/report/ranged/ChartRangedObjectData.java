/*
 * Builds a chart of ranged object series whose settings and variable list travel through a query
 * string: getURL and getXML write them out, and genData reads them back from the display
 * parameters' miscellaneous map before loading data. genData calls setParameters first, which
 * overwrites the fields and replaces the variable list from that map. It then runs one
 * RangedSeriesLoader per variable over the report's start and end times and adds each formatted
 * series to chartGraphData. Formatting may rescale values, in which case the y-axis title is
 * rebuilt from the original unit and the new magnitude.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.chart.output.ChartServiceMetricsXmlWriter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.ranged.RangedSeriesLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;

public class ChartRangedObjectData extends ServiceMetricsChart {

    /**
     * Passed to the loader and carried in the URL; setParameters parses it from the dataAdjustment
     * entry, where a missing entry throws NullPointerException and a non-numeric one
     * NumberFormatException.
     */
    private Integer dataAdjustment = 1;
    private String chartTitle;
    private String domain;
    private String description = "";
    /**
     * When true, series keep the friendly name the loader gave them; when false, genData puts host
     * and instance in front and the variable description after.
     */
    private boolean singleVariable = false;

    /**
     * Each entry names one instance and metric to chart; addVariable appends to it while building,
     * and genData replaces it wholesale with the parsed query string.
     */
    private List<RangedObjectQueryStringVariable> variables = new ArrayList<RangedObjectQueryStringVariable>();

    @Override
    protected void configureChartParameters() {

        chartParameters.setChartTitle(chartTitle);

        if (areaChart) {
            chartParameters.setType(ChartParameters.ChartType.AREA);
        }
        // move the plot area up slightly
        int plotYOffset = chartParameters.getPlotAreaY();
        chartParameters.setPlotAreaY(plotYOffset - 10);
    }

    @Override
    public Long getInstanceId() {
        return null;
    }

    private void setParameters() {
        Map<String, String> params = getParameters().getMiscellaneous();

        String area = params.get("area");
        // Only the exact string "true" turns area mode on, and any other value leaves areaChart as
        // it was; singleVariable below is overwritten on every call, since BooleanUtils gives
        // false for null and accepts forms like "yes" or "on" in any case.
        if ("true".equals(area)) {
            areaChart = true;
        }
        singleVariable = BooleanUtils.toBoolean(params.get("singleVariable"));

        domain = params.get("domain");
        setYAxisTitle(params.get("yAxisTitle"));
        chartTitle = params.get("chartTitle");
        description = params.get("description");
        dataAdjustment = Integer.parseInt(params.get("dataAdjustment").trim());

        // Discards any variables added through addVariable, so the URL must carry every variable
        // to be charted.
        getRangedObjects(getParameters());
    }

    private void getRangedObjects(DisplayParameters parameters) {
        String rangedObjects = (String) parameters.getMiscellaneous().get("rangedObjects");
        variables = parseRangedObjectQueryString(rangedObjects);
    }

    @Override
    protected String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setYAxisTitle(String yaxisTitle) {
        chartParameters.setYAxisTitle(yaxisTitle);
    }

    public void setAdjustmentValue(Integer dataAdjustment) {
        this.dataAdjustment = dataAdjustment;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getURL() {
        // Writes each field as a name=value pair under the keys setParameters reads back, ending
        // with the rangedObjects pair; values are concatenated as they stand, and
        // RangedObjectChartBuilder passes titles and descriptions already URL-encoded.
        return getBaseUrl() + "&"
                 + "domain" + "=" + domain + "&"
                 + "yAxisTitle" + "=" + chartParameters.getYAxisTitle() + "&"
                 + "chartTitle" + "=" + chartTitle + "&"
                 + "dataAdjustment" + "=" + dataAdjustment + "&"
                 + "description" + "=" + description + "&"
                 + "area" + "=" + areaChart + "&"
                 + "singleVariable=" + singleVariable + "&"
                 + getRangedObjectQueryString();
    }

    @Override
    protected void genData() {

        // Must run first, because it sets the fields and the variable list the loop below relies
        // on.
        setParameters();

        Session session = SessionManager.getSession();
        // Loaded once and looked up by each variable's host id; a host missing from the map
        // appears as "null" in the series name.
        Map<Long, String> hostnameMap = getHostnameMap(session);
        
        // One loader is reused: session, time range and adjustment stay fixed, and only instance,
        // object type and value name change per variable.
        RangedSeriesLoader loader = new RangedSeriesLoader();
        loader.setConnectorFromSession(session);
        loader.setStart(getStart().getTime());
        loader.setEnd(getEnd().getTime());
        loader.setDataAdjustment(dataAdjustment);

        for (RangedObjectQueryStringVariable var : variables) {

            loader.setInstanceId(var.getInstanceId());
            loader.setObjectType(var.getObjectType());
            loader.setObjectValueName(var.getObjectValueName());
            List<Series> results = (List) loader.execute();

            // Formats the values and may reset the y-axis title; with several variables the last
            // one that rescales decides the title.
            List<Series> processedResults = postProcessQueryResults(results);

            for (Series s : processedResults) {
                if (!singleVariable) {
                    // For host web1, instance Disk, series Free and description root, the name
                    // becomes "web1 (Disk) - Free - root".
                    String msg = hostnameMap.get(var.getHostId()) + " (" + var.getInstanceName() + ") - "
                                        + s.getFriendlyName() + " - " + var.getDescription();
                    s.setFriendlyName(msg);
                }
                chartGraphData.addSeries(s);
            }
        }

        session.close();
    }

    private Map<Long, String> getHostnameMap(Session session) {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        return (Map) loader.execute();
    }

    @Override
    protected List<Series> postProcessQueryResults(List<Series> seriesList) {
        SeriesDataDecimalFormatter formatter = new SeriesDataDecimalFormatter();

        seriesList = formatter.format(seriesList);
        // Must follow format, since getNewUnit reports the scale chosen during formatting.
        setNewUnitScale(formatter);

        return seriesList;
    }

    private void setNewUnitScale(SeriesDataDecimalFormatter formatter) {
        // An empty new unit means no rescaling happened, so the title set in setParameters stays.
        if (!"".equals(formatter.getNewUnit())) {
            // Reads the raw parameter rather than the current axis title, so a second rescale
            // builds from the original unit instead of from an already rebuilt title.
            String yAxisUnits = (String) getParameters().getMiscellaneous().get("yAxisTitle");
            String magnitude = formatter.getNewUnit();

            setYAxisTitle(yAxisTitle(yAxisUnits, magnitude));
        }
    }

    @Override
    public String getXML() {
        ChartServiceMetricsXmlWriter writer = new ChartServiceMetricsXmlWriter();

        writer.setUrl("/getGraph.php");

        String queryString = getURL();
        writer.setQueryString(queryString.trim());

        return writer.getXml();
    }

    /**
     * A null or blank unit returns the magnitude alone, KB with thousands or millions becomes
     * Megabytes or Gigabytes, and anything else wraps the magnitude, for example "ms (thousands)".
     */
    public String yAxisTitle(String unit, String magnitude) {

        if (unit == null || "".equals(unit)) {
            return magnitude;
        }

        if ("KB".equals(unit)) {
            if ("thousands".equals(magnitude)) {
                return "Megabytes";
            }
            else if ("millions".equals(magnitude)) {
                return "Gigabytes";
            }
        }

        return unit + " (" + magnitude + ")";
    }

    @Override
    protected void preprocessParameter() {
    }

    /**
     * The instance's entity id becomes the host id, which genData later uses as the hostname map
     * key.
     */
    public void addVariable(ErdcInstance instance, String type, String value, String desc) {
        variables.add(RangedObjectQueryStringVariable.from(instance.getId(), instance.getEntityId(), instance.getName(),
                                                           type, value, desc));
    }

    private String getRangedObjectQueryString() {
        ChartRangedObjectQueryString qs = new ChartRangedObjectQueryString();
        qs.setVariables(variables);
        return qs.generate();
    }

    private List<RangedObjectQueryStringVariable> parseRangedObjectQueryString(String rangedObjects) {
        ChartRangedObjectQueryString qs = new ChartRangedObjectQueryString();
        return qs.parse(rangedObjects);
    }

	public void setSingleVariable(boolean singleVariable) {
		this.singleVariable = singleVariable;
	}

}
