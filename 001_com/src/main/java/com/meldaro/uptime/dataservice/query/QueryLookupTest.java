/*
 * Checks that QueryLookup maps each query name to an instance of the matching query class.
 */
package com.meldaro.uptime.dataservice.query;

import junit.framework.TestCase;

/**
 * The lookup is filled once, when the class is loaded, and shared by every test.
 */
public class QueryLookupTest extends TestCase {
	private QueryLookup lookup = null;

	/**
	 * Uses the name that GetTipQuery reports itself, so the test still holds if that name changes.
	 */
	public void testAdd() {
		Query query = new GetTipQuery();
		assertEquals(query.getClass(), lookup.get(query.getName()).getClass());
	}
	
	public void testGetUserAuthQuery() {
		assertTrue(lookup.get("GET_USER_AUTH") instanceof GetUserAuthQuery);
	}
	
	public void testGetTipQuery() {
		assertTrue(lookup.get("GET_TIP") instanceof GetTipQuery);
	}
	
	public void testGetEntityPerformanceSummaryMaxQuery() {
		assertTrue(lookup.get("GET_ENTITY_PERFORMANCE_SUMMARY_MAX") instanceof GetEntityPerformanceSummaryMaxQuery);
	}
	
	public void testGetCpusForInstanceQuery() {
		assertTrue(lookup.get("GET_CPU_IDS_FOR_ENTITY") instanceof GetCpuIdsForEntityQuery);
	}
	
	public void testDifferentObjects() {
		ResultSetQuery query1 = lookup.get("GET_ERDC_BASE");
		ResultSetQuery query2 = lookup.get("GET_ERDC_BASE");
		// Identity, not equality, is checked: two gets for the same name must return two distinct
		// objects.
		assertNotSame(query1, query2);
		assertTrue(query1 instanceof GetErdcBaseQuery);
		assertTrue(query2 instanceof GetErdcBaseQuery);
	}

	/**
	 * JUnit runs this before each test, so every test works on a freshly built lookup.
	 */
	protected void setUp() throws Exception {
		lookup = new QueryLookup();
	}
}
