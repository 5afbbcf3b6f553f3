/*
 * Builds the XML for the whole outage report. The report element holds a header with the title,
 * period bounds and sort settings, then one fragment per EntityOutagesInfo produced by
 * EntityOutagesInfoXmlWriter. Fields are filled through setters before getXML. With none set, it
 * still produces a header with empty dates and an empty body.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ServiceOutagesXmlWriter {

	private String title = "";
	private Calendar start;
	private Calendar end;
	private String sort;
	private List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
	private String sortDirection;


	public String getXML(){
		XmlWriter reportWriter = new XmlWriter();
		reportWriter.open("report");

		// header
		reportWriter.open("header");
          reportWriter.simpleTag("title", title);
          // A null start or end gives empty text.
          reportWriter.simpleTag("datestart", calendarToFormattedString(start));
          reportWriter.simpleTag("dateend", calendarToFormattedString(end));
          // True only when the sort field is exactly "global"; null gives false.
          reportWriter.simpleTag("globalsort", isGlobalSortSelected(sort));
          reportWriter.simpleTag("sortfield", sort);
          reportWriter.simpleTag("sortdirection", sortDirection);
        reportWriter.close();

		// entities
        EntityOutagesInfoXmlWriter entityOutageWriter = new EntityOutagesInfoXmlWriter();
        for (EntityOutagesInfo entityOutage : outagesList) {
            // Null entries are skipped.
            if (entityOutage != null){
	            entityOutageWriter.setEntityOutagesInfo(entityOutage);
	            // The fragment is already markup, so it is appended without encoding.
	            reportWriter.appendNoEncoding(entityOutageWriter.getXml());
            }
        }
        // Closes the report element opened at the top.
        reportWriter.close();

		return reportWriter.toString();
	}

	private String calendarToFormattedString(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		ReportDateFormatter formatter = new ReportDateFormatter();
		return formatter.calendarToFormattedString(calendar);
	}

	private boolean isGlobalSortSelected(String sort) {
		return "global".equals(sort);
	}


	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void setOutagesList(List<EntityOutagesInfo> outagesList) {
		this.outagesList = outagesList;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}

}
