/*
 * Base for report displays that walk the report XML directly and write through a
 * ReportDisplayMethod. output passes the container's XML to the subclass's outputFromXml. The
 * helpers find the uptimereport/report node, print a default header with the title and date range,
 * and send each chart's image query string to the display.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.display.report.ReportDataContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class NonXsltReportDisplay {
	protected abstract void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException;

	protected void printReportHeader(String xmlString, ReportDisplayMethod out) {
		ReportXmlNode report = getReportNodeFromXml(xmlString);

		ReportXmlNode header = report.getNode("header");

		// open gets the title before any heading is written, so a display such as PdfDisplay can
		// use it for page titles.
		out.open(header.getNode("title").getText());

		outputHeader(out, header);
	}

	protected ReportXmlNode getReportNodeFromXml(String xmlString) {
		ReportXmlNode xml = ReportXmlNode.getRoot(xmlString);
		return xml.getNode("uptimereport").getNode("report");
	}

	public void output(ReportDataContainer data, ReportDisplayMethod display) throws InterruptedException {
		outputFromXml(data.getXML(), display);
	}

	protected void outputCharts(ReportXmlNode rootNode, ReportDisplayMethod out) {
		Collection<String> images = extractImageUrls(rootNode);

		for (String image : images) {
			out.chartImage(image);
		}
	}

	/**
	 * Charts keep the order that getMembersInNode returns. Each chart goes through the overridable
	 * extractImageUrl, so a subclass that overrides it changes what outputCharts emits.
	 */
	private Collection<String> extractImageUrls(ReportXmlNode node) {
		List<String> images = new ArrayList<String>();
		for (ReportXmlNode chartNode : node.getMembersInNode("chart")) {
			String queryString = extractImageUrl(chartNode);

			images.add(queryString);
		}
		return images;
	}

	protected String extractImageUrl(ReportXmlNode node) {
		ReportXmlNode img = node.getNode("img");
		return img.getNode("querystring").getText();
	}

	private void outputHeader(ReportDisplayMethod out, ReportXmlNode node) {
		out.h1(node.getNode("title").getText());

		String startTime = node.getNode("datestart").getText();
		String endTime = node.getNode("dateend").getText();

		// Both dates are printed exactly as the XML text gives them.
		out.h2("Date Range: " + startTime + " to " + endTime);
	}
}
