/*
 * Turns scatter chart entries into a scatterSummaryTable XML fragment, with one sstRow per entry
 * in iteration order. Each row holds the XML-encoded label, the incident count and downtime
 * truncated to integers, and the mean time to repair. Empty input yields an empty string rather
 * than an empty table element.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.util.XmlEncoder;

import java.text.DecimalFormat;
import java.util.Collection;

public class DowntimeIncidentScatterTableXml {
	public String createFrom(Collection<ScatterChartEntry> entries) {
		if (entries.isEmpty()) { return ""; }
		StringBuilder out = new StringBuilder();
		out.append("<scatterSummaryTable>");
		for (ScatterChartEntry entry : entries) {
			out.append("<sstRow>");
			out.append("<hostname>" + XmlEncoder.encode(entry.label) + "</hostname>");
			out.append("<incidentCount>" + toInt(entry.incidentCount) + "</incidentCount>");
			out.append("<downtime>" + toInt(entry.downtimeAmount) + "</downtime>");
			String meanTime = getFormattedMeanTime(entry);
			out.append("<mttr>" + meanTime + "</mttr>");
			out.append("</sstRow>");
		}
		out.append("</scatterSummaryTable>");
		return out.toString();
	}

	@SuppressWarnings("boxing")
	private int toInt(Number number) {
		return number.intValue();
	}

	private String getFormattedMeanTime(ScatterChartEntry entry) {
		double downtime = entry.downtimeAmount.doubleValue();
		double incidentCount = entry.incidentCount.doubleValue();
		// Zero incidents gives "-" and avoids a division by zero; otherwise 10 minutes over 2
		// incidents gives 5.0.
		if (incidentCount == 0) { return "-"; }
		double meanTime = downtime / incidentCount;
		// "#.0" always shows one decimal and drops a leading zero, so 0.5 prints as ".5".
		DecimalFormat format = new DecimalFormat("#.0");
		return format.format(meanTime);
	}
}
