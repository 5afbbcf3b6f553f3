/*
 * Writes the report header and then the charts taken from the report XML, and finally closes the
 * output.
 */
package com.meldaro.uptime.base.display.output.display;

public class AixLparWorkloadDisplay extends NonXsltReportDisplay{

	@Override
	protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
		printReportHeader(xmlString, out);
		
		ReportXmlNode report = getReportNodeFromXml(xmlString);
		outputCharts(report, out);
		out.close();
	}

}
