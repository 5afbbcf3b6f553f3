/*
 * Builds a ranged report as XML with one service element per monitored instance, and wraps itself
 * in a report data container for rendering. process() registers this generator in a new container
 * and lets configureContainer set the HTML and FO stylesheets and the report name. getXML writes a
 * header with title and start and end dates. It then walks the subclass-supplied map of instance
 * id to hostname, loads each instance, reads its "port" request parameter and lets
 * addSelectedCharts fill the service element. Charts from addChart or addChartWithAdjustment carry
 * the domain given to setDomain, so set it before getXML runs.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceWithConfigurationOnlyLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.util.List;
import java.util.Map;

public abstract class ReportRangedObject extends ReportGenerator {

    /**
     * Copied onto every chart made by getNewChart; stays null until setDomain is called.
     */
    private String domain;

    /**
     * Registers this object as the container's report entity before configureContainer runs;
     * getXML is not called here.
     */
    public DataContainer process() {
        ReportDataContainer container;

        container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);

        return container;
    }

    /**
     * Each call runs a new configuration-only loader, so getXML performs one instance load per
     * hostname map entry.
     */
    private ErdcInstance getInstance(Long instanceId) {
        ErdcInstanceWithConfigurationOnlyLoader loader = new ErdcInstanceWithConfigurationOnlyLoader();
        loader.setId(instanceId);

        return loader.execute();
    }

    /**
     * Returns an empty string when the configuration has no "port" request parameter, so the port
     * attribute is always written.
     */
    private String getMonitoredPort(ErdcConfiguration configuration) {
        ErdcRequestParameter parm = configuration.getRequestParameterByName("port");
        if (parm == null) {
            return "";
        }
        return parm.getValue();
    }

    /**
     * For example, ("web01", "Memory") gives "web01 - Memory - ".
     */
    protected String getHeadingPrefix(String displayName, String section) {
        return displayName + " - " + section + " - ";
    }

    /**
     * Behaves like addChart but sets the adjustment value before rendering; when no matching
     * retained parameter exists nothing is appended and the adjustment is never used.
     */
    protected void addChartWithAdjustment(StringBuilder out, ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle, Integer dataAdjustment) {
        ChartRangedObjectData staticChart = getStaticChart(instance, objectType, objectName, ChartTitle, yAxisTitle);

        if (staticChart != null) {
            staticChart.setAdjustmentValue(dataAdjustment);
            out.append(staticChart.getXML());
        }
    }

    /**
     * Leaves out unchanged when getStaticChart returns null, so charts for objects the instance
     * does not retain are silently skipped.
     */
    protected void addChart(StringBuilder out, ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle) {
        ChartRangedObjectData staticChart = getStaticChart(instance, objectType, objectName, ChartTitle, yAxisTitle);

        if (staticChart != null) {
            out.append(staticChart.getXML());
        }
    }

    /**
     * Returns null unless the instance configuration retains a parameter matching both objectName
     * and objectType. Otherwise it builds a single-variable chart with this report's domain and
     * parameters.
     */
    private ChartRangedObjectData getStaticChart(ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle) {
        ChartRangedObjectData staticChart;

        staticChart = null;

        ErdcRetainedParameter parameter = instance.getConfiguration().getRetainedParameterByName(objectName, objectType);

        if (parameter != null) {
            staticChart = getNewChart();
            staticChart.addVariable(instance, objectType, objectName, yAxisTitle);
            staticChart.setParameters(getParameters());
            // The chart title is encoded once while the y-axis title is encoded twice; changing
            // either changes the exact string the chart receives.
            staticChart.setChartTitle(UrlEncoder.encode(ChartTitle));
            staticChart.setYAxisTitle(doubleUrlEncode(yAxisTitle));

        }
        return staticChart;
    }

    /**
     * Encodes the already encoded text again, so escape characters produced by the first pass are
     * themselves escaped by the second.
     */
    private String doubleUrlEncode(String yAxisTitle) {
        return UrlEncoder.encode(UrlEncoder.encode(yAxisTitle));
    }

    /**
     * Subclasses decide which entities appear; each map entry yields one service element, in the
     * map's iteration order.
     */
    protected abstract Map<Long, String> getHostnameMap(List<Long> entityIds);

    /**
     * Only the title is XML-escaped; the dates come from calendarToFormattedString applied to the
     * inherited start and end.
     */
    private void appendHeader(StringBuilder out) {
        out.append("  <header>\n");
        out.append("    <title>" + XmlEncoder.encode(getTitle()) + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");
    }

    /**
     * Called once per service, between its opening and closing tags, so anything appended here
     * lands inside that service element.
     */
    protected abstract void addSelectedCharts(StringBuilder out, ErdcInstance instance, List<String> reportOptions, String hostname);

    @Override
    public String getXML() {
        StringBuilder out;
        List<Long> entities;
        List<String> reportOptions;

        out = new StringBuilder();

        out.append("<report>\n");
        appendHeader(out);

        // Entities absent from the returned map produce no service element, even if present in
        // this list.
        entities = getEntityList();
        reportOptions = getReportOptions();

        Map<Long, String> hostnameMap = getHostnameMap(entities);
        out.append("<body>\n");
        for (Map.Entry<Long, String> instanceIdToHostname : hostnameMap.entrySet()) {
            String hostname = instanceIdToHostname.getValue();
            ErdcInstance instance = getInstance(instanceIdToHostname.getKey());
            String port = getMonitoredPort(instance.getConfiguration());
            String instanceName = instance.getName();
            // All three attribute values are XML-encoded because instance names, hostnames and
            // ports come from stored data.
            out.append("<service name=\"" + XmlEncoder.encode(instanceName) + "\" hostname=\"" + XmlEncoder.encode(hostname) + "\" port=\"" + XmlEncoder.encode(port) + "\">\n");
            addSelectedCharts(out, instance, reportOptions, hostname);
            out.append("</service>\n");
        }

        out.append("</body>");

        out.append("\n</report>");
        return out.toString();
    }

    /**
     * Uses fixed stylesheet file names for both output formats and the report title as the report
     * name.
     */
    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("websphere-html.xslt");
        container.setFoXSLT("websphere-fo.xslt");
        container.setReportName(getTitle());
    }

    /**
     * Every chart is single-variable and shares this report's domain.
     */
    private ChartRangedObjectData getNewChart() {
        ChartRangedObjectData chart;

        chart = new ChartRangedObjectData();
        chart.setDomain(domain);
        chart.setSingleVariable(true);

        return chart;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
