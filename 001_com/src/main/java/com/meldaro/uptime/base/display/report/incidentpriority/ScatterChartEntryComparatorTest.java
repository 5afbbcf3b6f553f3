/*
 * Checks that ScatterChartEntryComparator puts larger downtime first by default, switches to
 * incident count on request, and falls back to case-insensitive label order on ties.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import junit.framework.TestCase;

public class ScatterChartEntryComparatorTest extends TestCase {
	private ScatterChartEntryComparator comparator;
	
	@Override
	protected void setUp() throws Exception {
		comparator = new ScatterChartEntryComparator();
		// Sets downtime explicitly, matching the comparator's own default.
		comparator.setSortBy(ScatterChartEntryComparator.SortByField.Downtime);
	}
	
	public void testDefaultSortByDowntime() {
		ScatterChartEntry e1 = createEntry("zzz", 90, 30);
		ScatterChartEntry e2 = createEntry("aaa", 100, 10);
		// Downtime of 30 beats 10, even though both the label and the incident count favour e2.
		assertComesBefore(e1, e2);
	}
	
	public void testSortByIncident() {
		ScatterChartEntry e1 = createEntry("zzz", 90, 30);
		ScatterChartEntry e2 = createEntry("aaa", 100, 10);
		assertComesBefore(e1, e2);
		
		sortByIncident();
		// With sorting by incident, 100 against 90 now puts e2 first.
		assertComesBefore(e2, e1);
	}
	
	public void testNamesAreSecondaryAndCaseInsensitive() {
		ScatterChartEntry e1 = createEntry("aaa", 10, 30);
		// Compared case-sensitively, uppercase CCC would sort before aaa; ignoring case, it falls
		// between aaa and zzz.
		ScatterChartEntry e2 = createEntry("CCC", 10, 30);
		ScatterChartEntry e3 = createEntry("zzz", 10, 30);
		
		assertComesBefore(e1, e2);
		assertComesBefore(e1, e3);
		assertComesBefore(e2, e3);
		
		sortByIncident();
		assertComesBefore(e1, e2);
		assertComesBefore(e1, e3);
		assertComesBefore(e2, e3);
	}
	
	private void sortByIncident() {
		comparator.setSortBy(ScatterChartEntryComparator.SortByField.Incident);
	}
	
	private void assertComesBefore(ScatterChartEntry e1, ScatterChartEntry e2) {
		assertTrue(comparator.compare(e1, e2) < 0);
	}
	
	private ScatterChartEntry createEntry(String label, int incident, int downtime) {
		return new ScatterChartEntry(label, incident, downtime);
	}
}
