/*
 * Creates charts of retained parameters, either a ChartRangedObjectData or, if flagged as SLA, a
 * SloRangedRetainedChart. The area, SLA and testing flags must be set before getStaticChart is
 * called. The single-variable form sets the y-axis units, the description and a title naming host
 * and instance. It encodes each of those twice, because getURL appends them to its query string
 * without encoding. The multi-variable form uses a fixed title and leaves the series labels to the
 * chart's genData.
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

	private boolean areaChart;
	private boolean isSlaChart;
	private boolean testing;

	public RangedObjectChartBuilder() {
		areaChart = false;
		isSlaChart = false;
		testing = false;
	}

	public ChartRangedObjectData getStaticChart(String domain, DisplayParameters dp, RangedObjectCoreVariable var) {
		ChartRangedObjectData chart = getNewChart();

		chart.setDomain(domain);
		chart.setParameters(dp);
		// Only the single-variable form applies the area flag; the multi-variable form always sets
		// it false.
		chart.setAreaChart(areaChart);

		Long instanceId = var.getInstance().getId();
		ErdcRetainedParameter parameter = var.getParameter();
		String objectType = getObjectType(parameter);
		String objectValueName = parameter.getName();
		String description = parameter.getShortDescription();
		String units = parameter.getParameter().getUnits();

		chart.addVariable(var.getInstance(), objectType, objectValueName, description);
		chart.setYAxisTitle(doubleUrlEncode(units));
		chart.setDescription(doubleUrlEncode(description));
		// A single variable keeps its series' own names rather than the host and instance labels.
		chart.setSingleVariable(true);
		chart.setChartTitle(doubleUrlEncode(getTitle(instanceId, description)));

		return chart;
	}

	public ChartRangedObjectData getStaticChart(String domain, DisplayParameters dp,List<RangedObjectCoreVariable> vars) {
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
		// In testing mode the title is empty, which skips the instance lookup.
		if (testing) {
			return "";
		}
		
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(instanceId);
		ErdcInstance instance = loader.load();

		String nameToDisplay = getNameToDisplay(instance.getUptimeHost());

		// Makes a two-line title: the host's display name, then the instance name and description
		// behind a font directive for the chart renderer.
		return nameToDisplay + "\n" + "<*font=arialbd.ttf,size=9*>" + instance.getName() + " - " + description;
	}

	private String getNameToDisplay(UptimeHost uptimeHost) {
		String displayName = uptimeHost.getDisplayName();
		String hostname = uptimeHost.getHostname();
		return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
	}

	private String getObjectType(ErdcRetainedParameter param) {
		// Parameters without a name qualifier are filed under "Custom".
		String objectType = param.getNameQualifer();
		if (objectType == null) {
			objectType = "Custom";
		}
		return objectType;
	}

	private String doubleUrlEncode(String units) {
		// A null value becomes empty, so the query string does not carry the text "null".
		if (units == null) {
			return "";
		}
		// Encoded twice, so the value still holds one layer of encoding after the query string is
		// decoded once.
		return UrlEncoder.encode(UrlEncoder.encode(units));
	}

	private ChartRangedObjectData getNewChart() {
		if (isSlaChart) {
			return new SloRangedRetainedChart();
		}
		return new ChartRangedObjectData();
	}

	public void setAreaChart(boolean areaChart) {
		this.areaChart = areaChart;
	}

	public void setSlaChart(boolean isSlaChart) {
		this.isSlaChart = isSlaChart;
	}

	/**
	 * There is no way to turn testing off again on the same builder.
	 */
	public void setTesting() {
		testing = true;
	}

}
