/*
 * Tests id parsing in ReportIncidentPriority, covering duplicate, empty and null input. Also
 * renders a report with no entities and a zero-length range to PDF and checks that its title shows
 * once.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.OutputReportPDF;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

public class ReportIncidentPriorityTest extends TestCase {
	public void testGetEntitiesFrom() {
		// Duplicates are dropped: four ids give two distinct values.
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom("3490|2880|3490|2880");
		assertEquals(2, ids.size());
		assertTrue(ids.contains(3490L));
		assertTrue(ids.contains(2880L));
	}
	
	public void testGetNoEntitiesFromEmptyString() {
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom("");
		assertTrue(ids.isEmpty());
	}
	
	public void testGetNoEntitiesFromNullString() {
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom(null);
		assertTrue(ids.isEmpty());
	}

	/**
	 * The PDF output asks for the report's XML twice, for the chart images and then for the page,
	 * and shows the report once. Reads the host names from the database that SetupCleanDatabase made.
	 */
	public void testPdfShowsTheReportOnce() throws Exception {
		DisplayParameters parameters = new DisplayParameters();
		// An empty entity list and equal start and end times keep the report small.
		parameters.setEntityList(new ArrayList<Long>());
		parameters.setStart(Calendar.getInstance());
		parameters.setEnd(Calendar.getInstance());
		ReportIncidentPriority report = new ReportIncidentPriority();
		report.setParameters(parameters);
		ReportDataContainer container = (ReportDataContainer) report.process();

		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		new OutputReportPDF(container).generateOutput(pdf);
		PdfReader reader = new PdfReader(pdf.toByteArray());
		StringBuilder text = new StringBuilder();
		// PdfReader numbers its pages from 1.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page));
		}
		// Equal first and last indexes mean the title occurs at most once; the next assertion
		// rules out the case where both are -1.
		assertEquals(text.toString(), text.indexOf("Incident Priority"), text.lastIndexOf("Incident Priority"));
		assertTrue(text.toString(), text.indexOf("Incident Priority") >= 0);
	}
}
