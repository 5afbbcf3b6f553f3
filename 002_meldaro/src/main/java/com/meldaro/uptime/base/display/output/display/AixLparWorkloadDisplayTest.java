/*
 * Checks that the AIX LPAR workload display still writes an image for each chart when the report
 * wraps its charts in a system-group element.
 */
package com.meldaro.uptime.base.display.output.display;

import java.io.ByteArrayOutputStream;

import junit.framework.TestCase;

public class AixLparWorkloadDisplayTest extends TestCase {

	/**
	 * The report groups its charts per system, as CompositeReport writes them; each chart still
	 * gets its image.
	 */
	public void testChartsGroupedBySystemAreShown() throws Exception {
		// Both charts sit inside one system-group under report rather than directly under it.
		String xml = "<uptimereport><report><header><title>pSeries LPAR Workload Report</title>"
				+ "<datestart>2026-12-01 00:00:00</datestart><dateend>2026-12-02 00:00:00</dateend></header>"
				+ "<system-group>"
				+ "<chart><img><url>/getGraph.php</url><querystring>?graph=ChartTopTenWorkloadCpu</querystring></img></chart>"
				+ "<chart><img><url>/getGraph.php</url><querystring>?graph=ChartTopTenWorkloadMemory</querystring></img></chart>"
				+ "</system-group></report></uptimereport>";
		ByteArrayOutputStream html = new ByteArrayOutputStream();
		// The HTML display writes into the byte stream, which is read back as text for the checks.
		new AixLparWorkloadDisplay().outputFromXml(xml, new HtmlDisplay(html));

		// The expected image source joins the chart's url and querystring, and the whole HTML is
		// the failure message.
		assertTrue(html.toString(), html.toString().contains("<img src=\"/getGraph.php?graph=ChartTopTenWorkloadCpu\" />"));
		assertTrue(html.toString(), html.toString().contains("<img src=\"/getGraph.php?graph=ChartTopTenWorkloadMemory\" />"));
	}
}
