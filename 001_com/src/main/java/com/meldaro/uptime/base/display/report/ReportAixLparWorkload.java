/*
 * Composite report giving each accepted LPAR host up to four top-ten workload charts, one per
 * selected option among CPU, memory, disk I/O and network I/O. Hosts are limited by the AIX LPAR
 * host filter, and the container gets the workload stylesheets and this report's title.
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
    protected void generateReport(String reportType, Long entityId, String nameToDisplay) {
        // The second argument is the chart's position within a host, used when ordering CPU,
        // memory, disk and network; option strings matching none of the four add nothing.
        if (reportType.equals("chartLparWorkloadCPU")) {
            addEntity(entityId, 1L, new ChartTopTenWorkloadCpu());
        }
        if (reportType.equals("chartLparWorkloadMemory")) {
            addEntity(entityId, 2L, new ChartTopTenWorkloadMemory());
        }

        if (reportType.equals("chartLparWorkloadDiskIO")) {
            addEntity(entityId, 3L, new ChartTopTenWorkloadDiskIO());
        }
        if (reportType.equals("chartLparWorkloadNetworkIO")) {
            addEntity(entityId, 4L, new ChartTopTenWorkloadNetworkIO());
        }
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("reportVmwareWorkload-html.xslt");
        container.setFoXSLT("reportVmwareWorkload-fo.xslt");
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
