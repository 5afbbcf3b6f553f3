/*
 * Base class for report chart fragments that point at the graph script. generateXml writes a
 * chart/img element holding a fixed URL and the query string. constructQueryString starts with a
 * fixed section, the output type and the subclass's chart name, adds start and end only when they
 * are set, then appends whatever generateQueryStringVariables returns.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ChartXmlGenerator {

	private Date start;
	private Date end;

	/**
	 * Formats a date as "yyyy-MM-dd HH:mm:ss" and passes it through UrlEncoder before it goes into
	 * the query string; a null date gives an empty string.
	 */
	private String formatDate(Date date) {

		if (date == null) {
			return "";		
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = dateFormat.format(date);
		return UrlEncoder.encode(dateString);
	}
	
	protected abstract StringBuffer generateQueryStringVariables();


	public String generateXml() {

		XmlWriter writer = new XmlWriter();
		writer.open("chart");
		writer.open("img");

		writer.simpleTagNoNewline("url", "/getGraph.php");
		// The query string is written as an element's text, next to the script URL, rather than
		// joined to it.
		writer.simpleTagNoNewline("querystring", constructQueryString());

		writer.closeAll();

		return writer.toString();
	}

	public String constructQueryString() {

		StringBuffer query = new StringBuffer("?section=Graphing&outputtype=ChartDirector" + "&graph="+getChartName());

		if (start != null) {
			query.append("&sampleDatetimeStart="+formatDate(start));
		}

		if (end != null) {
			query.append("&sampleDatetimeEnd="+formatDate(end));
		}
		
		// The subclass's text is appended directly after the last value, with no separator added
		// here.
		query.append(generateQueryStringVariables());

		return query.toString();

	}


	protected abstract String getChartName();

	/**
	 * @return the end
	 */
	public Date getEnd() {
		return end;
	}

	/**
	 * @param end the end to set
	 */
	public void setEnd(Date end) {
		this.end = end;
	}

	/**
	 * @return the start
	 */
	public Date getStart() {
		return start;
	}

	/**
	 * @param start the start to set
	 */
	public void setStart(Date start) {
		this.start = start;
	}




}
