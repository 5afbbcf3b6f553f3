/*
 * Builds a ranged report as XML. process() wraps this generator in a ReportDataContainer, then
 * sets the stylesheets and report name on it. getXML() writes a header and then one service
 * element per instance id in the subclass's hostname map. For each one it loads the instance,
 * reads its monitored port and name, and lets the subclass append charts through
 * addSelectedCharts, which can use addChart or addChartWithAdjustment. A chart is built only when
 * the instance configuration holds a retained parameter matching the requested object name and
 * type, and the domain given to setDomain is copied into every chart.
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

import java.util.List;
import java.util.Map;

public abstract class ReportRangedObject extends ReportGenerator {

	/**
	 * Copied into each chart by getNewChart, so it stays null in the charts unless setDomain is
	 * called before getXML.
	 */
	private String domain;

    @Override
    public DataContainer process() {
        ReportDataContainer container = new ReportDataContainer();
        // The container gets this generator as its report entity first, and then
        // configureContainer fills in the stylesheets and a name taken from getTitle.
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    private ErdcInstance getInstance(Long instanceId) {
        // A new loader is made for each lookup, so every service in getXML reloads its instance by
        // id.
        ErdcInstanceWithConfigurationOnlyLoader loader = new ErdcInstanceWithConfigurationOnlyLoader();
        loader.setId(instanceId);
        return loader.execute();
    }

    /** Get the port that is being monitored by this instance. */
    private String getMonitoredPort(ErdcConfiguration configuration) {
        ErdcRequestParameter parm = configuration.getRequestParameterByName("port");
        // With no "port" request parameter the empty string is returned, so the service element is
        // written with port="".
        if (parm == null) {
            return "";
        }
        return parm.getValue();
    }
    
    
    /** Provide services to subclass */
    protected String getHeadingPrefix(String displayName, String section) {
        // For example, displayName "Disk" and section "Usage" give "Disk - Usage - ".
        return displayName + " - " + section + " - ";
    }

    
    /**
     * Same as addChart except that the adjustment value is set on the chart before its XML is
     * taken. Nothing is appended when the instance has no matching retained parameter.
     */
    protected void addChartWithAdjustment(StringBuffer out, ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle, Integer dataAdjustment) {
        
        ChartRangedObjectData staticChart = getStaticChart(instance, objectType, objectName, ChartTitle, yAxisTitle);
        
        if (staticChart != null) {
            staticChart.setAdjustmentValue(dataAdjustment);
            out.append(staticChart.getXML());
        }
    }

    protected void addChart(StringBuffer out, ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle) {

        ChartRangedObjectData staticChart = getStaticChart(instance, objectType, objectName, ChartTitle, yAxisTitle);
        
        if (staticChart != null) {
            out.append(staticChart.getXML());
        }
    }

    /**
     * Returns null when the configuration has no retained parameter for objectName and objectType.
     * Otherwise it returns a single-variable chart carrying the report parameters, with the chart
     * title URL-encoded once and the y-axis title URL-encoded twice.
     */
    private ChartRangedObjectData getStaticChart(ErdcInstance instance, String objectType, String objectName, String ChartTitle, String yAxisTitle) {
        ChartRangedObjectData staticChart = null;

        ErdcRetainedParameter parameter = instance.getConfiguration().getRetainedParameterByName(objectName, objectType);

        if (parameter != null) {
            staticChart = getNewChart();
            staticChart.addVariable(instance, objectType, objectName, yAxisTitle);
            staticChart.setParameters(getParameters());
            staticChart.setChartTitle(UrlEncoder.encode(ChartTitle));
            staticChart.setYAxisTitle(doubleUrlEncode(yAxisTitle));
        }
        return staticChart;
    }

    private String doubleUrlEncode(String yAxisTitle) {
        return UrlEncoder.encode(UrlEncoder.encode(yAxisTitle));
    }

    /**
     * The ampersand is replaced first so the entities added by the later replacements are not
     * escaped again; for example "a<b" becomes "a&lt;b". A null value is returned as null, which
     * string concatenation writes as the text "null".
     */
    private String xmlAttributeEscape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Subclasses map instance ids to hostnames. The map's key set decides which services appear in
     * getXML, and its iteration order sets their order.
     */
    protected abstract Map<Long, String> getHostnameMap(List<Long> entityIds);

    private void appendHeader(StringBuffer out) {
        out.append("  <header>\n");
        // The title and formatted dates are written without escaping.
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");
    }

    /**
     * Subclasses append chart XML for one instance; it lands inside that instance's service
     * element.
     */
    protected abstract void addSelectedCharts(StringBuffer out, ErdcInstance instance,
            List<String> reportOptions, String hostname);

    @Override
    public String getXML() {
        StringBuffer out = new StringBuffer();

        out.append("<report>\n");
        appendHeader(out);

        // The entity list reaches the output only through getHostnameMap.
        List<Long> entities = getEntityList();
        List<String> reportOptions = getReportOptions();
        Map<Long, String> hostnameMap = getHostnameMap(entities);

        out.append("<body>\n");
        for (Long instanceId : hostnameMap.keySet()) {
            String hostname = hostnameMap.get(instanceId);
            ErdcInstance instance = getInstance(instanceId);

            // Comes back as the empty string when the configuration has no port parameter.
            String port = getMonitoredPort(instance.getConfiguration());
            String instanceName = instance.getName();

            // Instance name and hostname are XML-encoded into the attributes; the port goes in as is.
            out.append("<service name=\"" + xmlAttributeEscape(instanceName) + "\" " + "hostname=\""
                    + xmlAttributeEscape(hostname) + "\" port=\"" + port
                    + "\">\n");

            // Runs between the opening and closing service tags, so whatever the subclass appends
            // is nested in this service.
            addSelectedCharts(out, instance, reportOptions, hostname);

            out.append("</service>\n");
        }
        out.append("</body>");
        out.append("\n</report>");
        return out.toString();
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        // The stylesheet names are fixed here, and the report name follows getTitle.
        container.setHtmlXSLT("websphere-html.xslt");
        container.setFoXSLT("websphere-fo.xslt");
        container.setReportName(getTitle());
    }

    /**
     * Every chart is single-variable and takes the current domain value.
     */
    private ChartRangedObjectData getNewChart() {
        ChartRangedObjectData chart = new ChartRangedObjectData();
        chart.setDomain(domain);
        chart.setSingleVariable(true);
        return chart;
    }


	public void setDomain(String domain) {
		this.domain = domain;
	}
}
