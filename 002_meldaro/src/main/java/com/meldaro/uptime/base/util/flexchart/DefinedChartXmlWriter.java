/*
 * Gathers chart settings through its setters and renders them as XML under a data element: title,
 * definedChart, start and end, then one element for each additional tag, then one element for each
 * series. Each series element holds one point per data point, carrying a date and a value. All
 * setters must be called before getXml, because it reads the tag list, the series list and both
 * dates directly.
 */
package com.meldaro.uptime.base.util.flexchart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DefinedChartXmlWriter {

	private String chartTitle;
	private String chartType;
	private List<Series> series;
	private List<KeyValuePair<String, String>> additionalTags;
	private Date start;
	private Date end;

	public String getXml() {

		XmlWriter xml = new XmlWriter();
		xml.open("data");

		xml.simpleTag("title", chartTitle);
		xml.simpleTag("definedChart", chartType);
		xml.simpleTag("start", getDateAsString(start));
		xml.simpleTag("end", getDateAsString(end));
		
		writeAdditionalTags(xml);
		appendSeriesXmls(xml, series);		
		xml.closeAll();

		return xml.toString();
	}

	private void appendSeriesXmls(XmlWriter xml, List<Series> series) {

		for (Series s : series) {
			appendSeriesData(xml, s);
		}
	}

	private void appendSeriesData(XmlWriter xml, Series series) {

		String metricIdentifier = series.getName();
		// A series named cpu opens cpuSeries and writes each value in a cpu element, so series
		// names must be valid XML element names.
		xml.open(metricIdentifier + "Series");

		for (DataPoint dataPoint : series.getSeries()) {

			xml.open("point");

			String timestamp = dataPoint.getDataX();
			xml.simpleTag("date", timestamp);

			String value = dataPoint.getDataY();
			xml.simpleTag(metricIdentifier, value);

			// Closes the point element; the close after the loop ends the series element.
			xml.close();
		}
		xml.close();
	}

	private void writeAdditionalTags(XmlWriter xml) {

		for (KeyValuePair<String, String> keyValuePair : additionalTags) {
			xml.simpleTag(keyValuePair.getKey(), keyValuePair.getValue());
		}
	}
	
	private String getDateAsString(Date date){
		
	    // A single S prints milliseconds without padding: 7 ms gives .7 and 70 ms gives .70; the
	    // time zone and locale are the JVM defaults.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	    return formatter.format(date);
	}

	public void setChartTitle(String chartTitle) {

		this.chartTitle = chartTitle;
	}

	public void setDefinedChartToUse(String chartType) {

		this.chartType = chartType;

	}

	public void setSeries(List<Series> series) {

		this.series = series;
	}

	public void setAdditionalTags(
			List<KeyValuePair<String, String>> additionalTags) {

		this.additionalTags = additionalTags;

	}

	public void setTimeRange(Date start, Date end) {

		this.start = start;
		this.end = end;
		
	}

	
}
