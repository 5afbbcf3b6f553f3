/*
 * Renders a time line as "From <start> to <end>", formatting times in milliseconds with a
 * ReportDateFormatter. A missing time prints as "?". An end at or after the report end prints as
 * "..." to show that the line is still open.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.util.Date;

public class ContinuousTimeLineFormatter extends ReportDateFormatter {

	private ReportDateFormatter dateFormatter;

	public ContinuousTimeLineFormatter() {
		dateFormatter = new ReportDateFormatter();
	}

	public void setReportEnd(Long reportEnd) {
		this.reportEnd = reportEnd;
	}

	/**
	 * Must be set before any time line with a non-null end is formatted, because the comparison
	 * below unboxes it.
	 */
	private Long reportEnd;

	public String timeLineToFormattedString(ContinuousTimeLine timeLine) {

		String startString = formatDateString(timeLine.getStart());
		Long endTime = timeLine.getEnd();
		String endString = formatDateString(endTime);

		if (endTime != null) {
			// Example: with reportEnd 3, an end of 2 prints as a date, while an end of 3 or 6
			// prints "...".
			if (endTime < reportEnd){
				endString = formatDateString(endTime);
			} else {
				endString = "...";
			}
		}

		return "From " + startString + " to " + endString;
	}


	private String formatDateString(Long timeInMillis) {

		// A null start or end prints as "?" rather than a date.
		if (timeInMillis==null) {
			return "?";
		}

		Date date = new Date(timeInMillis);
		return dateFormatter.dateToFormattedString(date);
	}
}
