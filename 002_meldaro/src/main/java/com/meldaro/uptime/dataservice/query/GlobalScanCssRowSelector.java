/*
 * Maps a status name and its count to a summary-row CSS class, in any letter case: a zero count or
 * OK gives the OK class, WARN, CRIT, MAINT and UNKNOWN get their own classes, and anything else
 * gives null.
 */
package com.meldaro.uptime.dataservice.query;

public class GlobalScanCssRowSelector {
	public static String getStatusCssClass(String status, final Integer count) {
		String cleanStatus = status.toUpperCase();
		if (count == 0 || "OK".equals(cleanStatus)) {
			return "SummaryRow OK";
		}
		if ("WARN".equals(cleanStatus)) {
			return "SummaryRow Warn";
		}
		if ("CRIT".equals(cleanStatus)) {
			return "SummaryRow Critical";
		}
		if ("MAINT".equals(cleanStatus)) {
			return "SummaryRow Maint";
		}
		if ("UNKNOWN".equals(cleanStatus)) {
			return "SummaryRow Unknown";
		}
		return null;
	}
}
