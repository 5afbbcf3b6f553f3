/*
 * Builds the pSeries LPAR workload report by turning each selected option into one top-ten
 * workload chart per entity. Its host filter limits the report to AIX LPAR hosts.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;
import com.meldaro.uptime.base.display.report.hostfilter.AixLparHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;

public class ReportAixLparWorkload extends CompositeReport {

	@Override
	protected void generateReport(String reportType, Long entityId,
			String nameToDisplay) {
		
		// Each recognised option adds one chart with a fixed report position, from 1 for CPU to 4
		// for network I/O. Any other report type adds nothing.
		if ("chartLparWorkloadCPU".equals(reportType)) {
			addEntity(entityId, 1L, new ChartTopTenWorkloadCpu());
		}
		
		if ("chartLparWorkloadMemory".equals(reportType)) {
			addEntity(entityId, 2L, new ChartTopTenWorkloadMemory());
		}
		
		if ("chartLparWorkloadDiskIO".equals(reportType)) {
			addEntity(entityId, 3L, new ChartTopTenWorkloadDiskIO());
		}
		
		if ("chartLparWorkloadNetworkIO".equals(reportType)) {
			addEntity(entityId, 4L, new ChartTopTenWorkloadNetworkIO());
		}
	}

	@Override
	public void configureContainer(ReportDataContainer container) {
		// Registers the HTML and PDF transform names and the report title on the container.
		container.setHtmlXSLT("Aix Lpar Workload HTML");
    	container.setFoXSLT("Aix Lpar Workload PDF");
    	container.setReportName(getTitle());
	}

	@Override
	public HostFilter getHostFilter() {
		return new AixLparHostFilter();
	}

	@Override
	public String getTitle() {
		return "pSeries LPAR Workload Report";
	}

}
