/*
 * Builds the Reports menu as fixed sections of Reports sub-page redirects, plus a popup for the
 * published reports index. That popup's URL is derived from where the published report folder sits
 * under the web document root.
 */
package com.meldaro.uptime.guisupport.menu;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import org.json.JSONArray;

public class ReportsMenu extends Menu {

	public ReportsMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected void buildMenuItems() {

		builder.startSection("Performance and Analysis");

		builder.addSubPageRedirect("Resource Usage", "Reports", "ReportResourceUsage");
		builder.addSubPageRedirect("Multi-System CPU", "Reports", "ReportMultipleSystemCPUStats");
		builder.addSubPageRedirect("CPU Utilization Summary", "Reports", "ReportCPUUtilizationSummary");
		builder.addSubPageRedirect("CPU Utilization Ratio", "Reports", "ReportCPUUtilizationRatio");
		builder.addSubPageRedirect("Wait I/O", "Reports", "ReportWIO");
		builder.addSubPageRedirect("Inventory Report", "Reports", "ReportInventory");
		builder.addSubPageRedirect("Service Monitor Metrics", "Reports", "ReportServiceMetrics");

		builder.startSection("Capacity Planning");
		builder.addSubPageRedirect("Enterprise CPU Utilization", "Reports", "ReportEnterpriseCPUUtilization");
		builder.addSubPageRedirect("File System Capacity Growth", "Reports", "ReportFSCapacityGrowth");
		builder.addSubPageRedirect("Server Virtualization", "Reports", "ReportServerVirtualization");
		builder.addSubPageRedirect("Solaris Mutex Exception", "Reports", "ReportSolarisMutexException");
		builder.addSubPageRedirect("Network Bandwidth", "Reports", "ReportNetworkBandwidth");
		builder.addSubPageRedirect("Disk I/O Bandwidth", "Reports", "ReportDiskIOBandwidth");
		builder.addSubPageRedirect("CPU Run Queue Threshold", "Reports", "ReportCPURunQueueThreshold");
		builder.addSubPageRedirect("File System Service Time", "Reports", "ReportFileSystemServiceTime");

		builder.startSection("Service Level Agreements");
		builder.addSubPageRedirect("SLA Summary", "Reports", "ReportSlaSummary");
		builder.addSubPageRedirect("SLA Detailed", "Reports", "ReportSlaDetailed");

		builder.startSection("Availability");
		builder.addSubPageRedirect("Application Availability", "Reports", "ReportApplicationAvailability");
		builder.addSubPageRedirect("Incident Priority", "Reports", "ReportIncidentPriority");
		builder.addSubPageRedirect("Service Monitor Availability", "Reports", "ReportServiceAvailability");
		builder.addSubPageRedirect("Service Monitor Outages", "Reports", "ReportServiceOutages");

		builder.startSection("Applications");
		builder.addSubPageRedirect("WebSphere", "Reports", "ReportWebSphere");
		builder.addSubPageRedirect("WebLogic", "Reports", "ReportWebLogic");

		builder.startSection("VMware vSphere");
		builder.addSubPageRedirect("VM Workload", "Reports", "ReportVsphereWorkload");
		builder.addSubPageRedirect("VM Sprawl", "Reports", "ReportVmSprawl");
		builder.addSubPageRedirect("VM Workload (legacy)", "Reports", "ReportVmwareWorkloadProfile");
		builder.addSubPageRedirect("VM Density (legacy)", "Reports", "ReportVMwareInfrastructureDensity");

		builder.startSection("pSeries");
		builder.addSubPageRedirect("LPAR Workload", "Reports", "ReportAixLparWorkload");

		builder.startSection("Report Logs");
		builder.addSubPageRedirect("Report Log", "Reports", "ReportLog");

		// No new section is started, so this popup becomes the second item under "Report Logs".
		builder.popupPage("Published Reports", "publishedReports", getPublishedRoot() + "index.html");
	}

	/**
	 * Derives the web path of the published report folder from the two configured directories,
	 * always ending it with a slash.
	 */
	private String getPublishedRoot() {
		final UptimeConfig config = Uptime.getConfiguration();

		final String pubPath = config.getPublishedReportRoot().getAbsolutePath();
		final String webRoot = config.getWebappDocumentRoot().getAbsolutePath();

		String root = "/published";

		if (pubPath.startsWith(webRoot)) {
			root = pubPath.substring(webRoot.length());
		}

		// Backslashes become forward slashes so Windows paths form valid URL paths.
		return root.replace("\\", "/").concat("/");
	}

	@Override
	protected String getName() {
		return "menuReports";
	}
}
