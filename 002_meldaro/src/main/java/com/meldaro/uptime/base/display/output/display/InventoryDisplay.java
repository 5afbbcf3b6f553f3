/*
 * Renders an inventory report: a header that holds only the title, then the OS summary and
 * element-type summary sections from the report XML, and then it closes the output.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.display.output.display.inventory.ElementTypeSummary;
import com.meldaro.uptime.base.display.output.display.inventory.OsSummary;

public class InventoryDisplay extends NonXsltReportDisplay {
	@Override
	protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
		printReportHeader(xmlString, out);

		ReportXmlNode report = getReportNodeFromXml(xmlString);

		ReportXmlNode osSummaryNode = report.getNode("osSummary");
		OsSummary.outputOsSummary(osSummaryNode, out);

		ReportXmlNode elementTypeSummaryNode = report.getNode("elementTypeSummary");
		ElementTypeSummary.outputElementTypeSummary(elementTypeSummaryNode, out);

		// Closing here ends the display, so nothing may be written to out after this method
		// returns.
		out.close();
	}

	@Override
	protected void printReportHeader(String xmlString, ReportDisplayMethod out) {
		ReportXmlNode report = getReportNodeFromXml(xmlString);

		ReportXmlNode header = report.getNode("header");

		out.open(header.getNode("title").getText());

		outputCustomHeader(out, header);
	}

	// Replace the default header which assumes a date range.
	private void outputCustomHeader(ReportDisplayMethod out, ReportXmlNode node) {
		out.h1(node.getNode("title").getText());

		out.p("");
	}
}
