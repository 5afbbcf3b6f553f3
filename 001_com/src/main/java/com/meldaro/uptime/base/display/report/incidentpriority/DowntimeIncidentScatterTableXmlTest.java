/*
 * Tests the summary table XML for empty input, one ordinary row, and a row with zero incidents
 * whose mean shows "-". The helpers cut the output at sstRow tags and compare each row's inner
 * text with one built by createRow. The expected strings must therefore match the element order
 * exactly.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DowntimeIncidentScatterTableXmlTest extends TestCase {

	private DowntimeIncidentScatterTableXml scatterTableXml;
	private List<ScatterChartEntry> entries;
	private String createdXml;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		scatterTableXml = new DowntimeIncidentScatterTableXml();
		entries = new ArrayList<>();
	}

	public void testEmptyEntries() {
		createXml();
		assertRowCount(0);
		assertEquals("", createdXml);
	}

	private void createXml() {
		createdXml = scatterTableXml.createFrom(entries);
	}

	public void testSingleEntry() {
		addEntry("host1.example", 2, 10);
		createXml();
		assertRowCount(1);
		assertHasRow("host1.example", "2", "10", "5.0");
	}

	public void testDivideByZero() {
		addEntry("host1.example", 0, 10);
		createXml();
		assertRowCount(1);
		assertHasRow("host1.example", "0", "10", "-");
	}

	private void assertHasRow(String hostname, String incidentCount, String downtime, String meanTimeToRepair) {
		// The slice runs from the first "<sstRow>" up to the start of the last "</sstRow>".
		// Splitting it yields a leading empty piece and then rows, and the inner closing tags are
		// stripped in the loop.
		int indexOf = createdXml.indexOf("<sstRow>");
		int lastIndex = createdXml.lastIndexOf("</sstRow>");
		CharSequence substring = createdXml.subSequence(indexOf, lastIndex);
		String expectedRow = createRow(hostname, incidentCount, downtime, meanTimeToRepair);
		String[] split = substring.toString().split("<sstRow>");
		for (String row : split) {
			row = row.replace("</sstRow>", "");
			if (expectedRow.equals(row)) { return; }
		}
		fail("couldn't find: " + expectedRow);
	}

	private void assertRowCount(int expectedRowCount) {
		// The row count is the number of pieces minus one; an empty string splits into one piece,
		// giving 0.
		String[] split = createdXml.split("<sstRow>");
		assertEquals(expectedRowCount, split.length - 1);
	}

	@SuppressWarnings("boxing")
	private void addEntry(String hostname, int incident, int downtime) {
		ScatterChartEntry scatterChartEntry = new ScatterChartEntry(hostname, incident, downtime);
		entries.add(scatterChartEntry);
	}

	private String createRow(String hostname, String incidentCount, String downtime, String meanTimeToRepair) {
		return "<hostname>" + hostname + "</hostname><incidentCount>" + incidentCount + "</incidentCount><downtime>" + downtime + "</downtime><mttr>" + meanTimeToRepair + "</mttr>";
	}
}
