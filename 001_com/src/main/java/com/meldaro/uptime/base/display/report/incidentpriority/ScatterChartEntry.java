/*
 * Holds one scatter point: a label with its incident count and downtime amount, read directly by
 * ScatterChartEntryComparator.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

class ScatterChartEntry {
	public String label;

	public Integer incidentCount;

	public Integer downtimeAmount;

	public ScatterChartEntry(String label, Integer incident, Integer downtime) {
		this.label = label;
		this.incidentCount = incident;
		this.downtimeAmount = downtime;
	}
}
