/*
 * Holds one ServiceMetricsChart together with three names for it: the entity name, the erdc name
 * and the retained name. It only stores and returns what it is given, and each field stays null
 * until its setter is called.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;

public class SloChartItem {
	
	private ServiceMetricsChart chart;
	private String entityName;
	private String erdcName;
	private String retainedName;
	
	public ServiceMetricsChart getChart() {
		return chart;
	}
	public void setChart(ServiceMetricsChart chart) {
		this.chart = chart;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getErdcName() {
		return erdcName;
	}
	public void setErdcName(String erdcName) {
		this.erdcName = erdcName;
	}
	public String getRetainedName() {
		return retainedName;
	}
	public void setRetainedName(String retainedName) {
		this.retainedName = retainedName;
	}

}
