/*
 * Maps a report's XSLT file name to a new display that renders that report without XSLT. It tests
 * case-sensitive name prefixes in turn and returns the display for the first match, or null when
 * nothing matches.
 */
package com.meldaro.uptime.base.display.output.display;

public class NonXsltReportFactory {

	/**
	 * Selects the appropriate NonXsltReportDisplay based on a report name. If no
	 * such display exists, it returns null.
	 * 
	 * @param xsltFilename
	 *            The report name.
	 * @return a NonXsltReportDisplay if applicable, or null.
	 */
	public static NonXsltReportDisplay getDisplay(String xsltFilename) {
		// No prefix here is a prefix of another, so the order of the checks does not change the
		// result. For example, "VMware Workload Detail" matches only the VMware check. A new
		// prefix that begins with an existing one must be tested before it. A null name throws
		// NullPointerException at the first startsWith.
		if (isResourceUsageReport(xsltFilename)) {
			return new ResourceUsageDisplay();
		}

		if (isServiceMetricsReport(xsltFilename)) {
			return new ServiceMetricsDisplay();
		}

		if (isVmwareWorkloadReport(xsltFilename)) {
			return new VmwareWorkloadDisplay();
		}

		if (isSlaDetailedReport(xsltFilename)) {
			return new SlaDetailedDisplay();
		}

		if (isAixLparWorkloadReport(xsltFilename)) {
			return new AixLparWorkloadDisplay();
		}

		if (isVsphereWorkloadReport(xsltFilename)) {
			return new VsphereWorkloadDisplay();
		}

		if (isVmSprawlReport(xsltFilename)) {
			return new VmSprawlDisplay();
		}

		if (isInventoryReport(xsltFilename)) {
			return new InventoryDisplay();
		}

		return null;
	}

	private static boolean isVmSprawlReport(String xsltFilename) {
		return xsltFilename.startsWith("VM Sprawl");
	}

	private static boolean isSlaDetailedReport(String xsltFilename) {
		return xsltFilename.startsWith("SLA Detailed");
	}

	private static boolean isResourceUsageReport(String xsltFilename) {
		return xsltFilename.startsWith("Resource Usage");
	}

	private static boolean isServiceMetricsReport(String xsltFilename) {
		return xsltFilename.startsWith("Service Metrics");
	}

	private static boolean isVmwareWorkloadReport(String xsltFilename) {
		return xsltFilename.startsWith("VMware Workload");
	}

	private static boolean isAixLparWorkloadReport(String xsltFilename) {
		return xsltFilename.startsWith("Aix Lpar Workload");
	}

	private static boolean isVsphereWorkloadReport(String xsltFilename) {
		// The match is case-sensitive, so "vsphere Workload" matches nothing and the factory
		// returns null.
		return xsltFilename.startsWith("vSphere Workload");
	}
	
	private static boolean isInventoryReport(String xsltFilename) {
		return xsltFilename.startsWith("Inventory");
	}
}
