/*
 * Assembles ranged object charts from instance and retained-parameter pairs, creating
 * SloRangedRetainedChart when the SLA flag is set and a plain ChartRangedObjectData otherwise. The
 * single-variable form sets units, description and a host - instance - description title, each
 * URL-encoded twice, and marks the chart single-variable. The list form adds every pair under a
 * fixed title and sets no axis title or description. The flags take effect only if their setters
 * are called before getStaticChart.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.List;

public class RangedObjectChartBuilder {

    private boolean areaChart = false;
    private boolean isSlaChart = false;
    /**
     * When set, getTitle returns an empty string without loading the instance.
     */
    private boolean testing = false;

    public ChartRangedObjectData getStaticChart(String domain, DisplayParameters dp, RangedObjectCoreVariable var) {

        ChartRangedObjectData chart = getNewChart();

        chart.setDomain(domain);
        chart.setParameters(dp);
        // Uses the builder's flag, whereas the list form always turns area off.
        chart.setAreaChart(areaChart);

        Long instanceId = var.getInstance().getId();
        ErdcRetainedParameter parameter = var.getParameter();
        String objectType = getObjectType(parameter);
        String objectValueName = parameter.getName();
        String description = parameter.getShortDescription();
        String units = parameter.getParameter().getUnits();

        chart.addVariable(var.getInstance(), objectType, objectValueName, description);

        // getURL inserts these values as they stand, so they reach the URL in their double-encoded
        // form.
        chart.setYAxisTitle(doubleUrlEncode(units));
        chart.setDescription(doubleUrlEncode(description));
        chart.setSingleVariable(true);

        // Loads the instance again by id to find its host, unless testing is set.
        chart.setChartTitle(doubleUrlEncode(getTitle(instanceId, description)));

        return chart;
    }

    public ChartRangedObjectData getStaticChart(String domain, DisplayParameters dp, List<RangedObjectCoreVariable> vars) {

        ChartRangedObjectData chart = getNewChart();

        chart.setDomain(domain);
        chart.setParameters(dp);
        chart.setAreaChart(false);
        chart.setChartTitle(doubleUrlEncode("Ranged Metrics"));

        for (RangedObjectCoreVariable var : vars) {

            ErdcRetainedParameter parameter = var.getParameter();
            String objectType = getObjectType(parameter);
            String objectValueName = parameter.getName();
            String description = parameter.getShortDescription();

            chart.addVariable(var.getInstance(), objectType, objectValueName, description);
        }

        return chart;
    }

    private String getTitle(Long instanceId, String description) {
        if (testing) {
            return "";
        }

        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(instanceId);
        ErdcInstance instance = loader.load();
        String nameToDisplay = getNameToDisplay(instance.getUptimeHost());

        // For a host shown as web1, instance Disk and description Free space, the title is "web1 -
        // Disk - Free space".
        return nameToDisplay + " - " + instance.getName() + " - " + description;
    }

    private String getNameToDisplay(UptimeHost uptimeHost) {
        String displayName = uptimeHost.getDisplayName();
        String hostname = uptimeHost.getHostname();
        return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
    }

    private String getObjectType(ErdcRetainedParameter param) {
        String objectType = param.getNameQualifer();

        // Only null becomes "Custom"; an empty qualifier is kept as is.
        if (objectType == null) {
            objectType = "Custom";
        }
        return objectType;
    }

    private String doubleUrlEncode(String units) {
        // Null maps to an empty string, so getURL writes the key with nothing after it instead of
        // the text null.
        if (units == null) {
            return "";
        }
        return UrlEncoder.encode(UrlEncoder.encode(units));
    }

    private ChartRangedObjectData getNewChart() {
        return isSlaChart ? new SloRangedRetainedChart() : new ChartRangedObjectData();
    }

    public void setAreaChart(boolean areaChart) {
        this.areaChart = areaChart;
    }

    public void setSlaChart(boolean isSlaChart) {
        this.isSlaChart = isSlaChart;
    }

    public void setTesting() {
        this.testing = true;
    }
}
