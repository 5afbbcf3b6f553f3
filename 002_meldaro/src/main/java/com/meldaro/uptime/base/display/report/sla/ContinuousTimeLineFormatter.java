/*
 * Formats a continuous time line as From <start> to <end> for the SLA report, using the report end
 * to mark outages that reach it.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.util.Date;

public class ContinuousTimeLineFormatter extends ReportDateFormatter {

  private final ReportDateFormatter dateFormatter;
  private Long reportEnd;
  
  public ContinuousTimeLineFormatter() {
    dateFormatter = new ReportDateFormatter();
  }
  
  public void setReportEnd(Long reportEnd) {
    this.reportEnd = reportEnd;
  }
  
  public String timeLineToFormattedString(ContinuousTimeLine timeLine) {
    
    String startString = formatDateString(timeLine.getStart());
    Long endTime = timeLine.getEnd();
    String endString = formatDateString(endTime);
    // An end at or after reportEnd shows as ..., and a null end shows as ?. setReportEnd must be
    // called first, because reportEnd is unboxed here whenever the end is non-null.
    if(endTime != null && !(endTime < reportEnd)) {
      endString = "...";
    } else if(endTime != null) {
      endString = formatDateString(endTime);
    }
    
    return "From " + startString + " to " + endString;
  }

  private String formatDateString(Long timeInMillis) {
    
    if(timeInMillis == null) {
      return "?";
    }
    
    Date date = new Date(timeInMillis);
    return dateFormatter.dateToFormattedString(date);
  }

}
