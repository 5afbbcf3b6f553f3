package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.List;

import junit.framework.TestCase;

public class ReportIncidentPriorityTest extends TestCase {
	public void testGetEntitiesFrom() {
		// Duplicate ids are collapsed into one each.
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom("3490|2880|3490|2880");
		assertEquals(2, ids.size());
		assertTrue(ids.contains(3490L));
		assertTrue(ids.contains(2880L));
	}
	
	public void testGetNoEntitiesFromEmptyString() {
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom("");
		assertTrue(ids.isEmpty());
	}
	
	/**
	 * A null string yields an empty list, the same as an empty string.
	 */
	public void testGetNoEntitiesFromNullString() {
		List<Long> ids = ReportIncidentPriority.getEntityIdsFrom(null);
		assertTrue(ids.isEmpty());
	}
}
