/*
 * Tests which key ServiceOutagesComparator extracts and how it orders transitions. The two
 * fixtures share the name testname and differ only in sample time, one millisecond apart.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ServiceOutagesComparatorTest extends TestCase {
	
	private ServiceOutagesComparator comparator;
	private StatusTransition transition1;
	private Date expectedDate;
	private String expectedName;
	private StatusTransition transition2;

	@Override
	protected void setUp() throws Exception {
		comparator = new ServiceOutagesComparator();
		expectedName = "testname";
		expectedDate = new Date(0);
		transition1 = createTransition(expectedName, expectedDate);
		transition2 = createTransition(expectedName, new Date(1));
	}
	
	private StatusTransition createTransition(String instanceName, Date date){
		StatusTransition transition = new StatusTransition();
		transition.setInstanceName(instanceName);
		transition.setSampleTime(date);
		return transition;
	}
	
	public void testDefaultGetValueByField(){
		// With no sortBy set, the key falls back to the sample time.
		assertEquals(expectedDate, comparator.getValue(transition1));
	}
	
	public void testGetValueByField() {
		comparator.setSortBy("name");
		assertEquals(expectedName, comparator.getValue(transition1));
	}
	
	public void testSortIsCaseInsensitive() throws Exception {
	    comparator.setSortBy("name");
	    StatusTransition smallest = createTransition("aaaaaa", expectedDate);
        StatusTransition middle = createTransition("CCCCCC", expectedDate);
	    StatusTransition greatest = createTransition("zzzzzz", expectedDate);
	    assertTrue(comparator.compare(smallest, greatest) < 0);
        // Without lower-casing this would fail: 'C' (67) sorts before 'a' (97), so "CCCCCC" would
        // come before "aaaaaa".
        assertTrue(comparator.compare(smallest, middle) < 0);
	}
	
	public void testMaintainSubOrderedOfInsertion() {
	    comparator.setSortBy("name");
	    StatusTransition otherNamedTransition = createTransition("zzzzzzz", new Date(0));
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        transitions.add(transition1);
	    transitions.add(otherNamedTransition);
	    transitions.add(transition2);
	    // Collections.sort is stable, so transition1 and transition2, which tie on name, are
	    // expected to keep their input order while the zzzzzzz entry moves to the end.
	    Collections.sort(transitions, comparator);
	    assertSame(transition1, transitions.get(0));
	    assertSame(transition2, transitions.get(1));
	    assertSame(otherNamedTransition, transitions.get(2));
	}

}
