/*
 * Tests that StatusTransition turns null statuses and messages into empty strings, and that
 * formatState combines the major and minor status.
 */
package com.meldaro.uptime.base.display.report.svcout;

import junit.framework.TestCase;

public class StatusTranstionTest extends TestCase {

	private StatusTransition transition;

	@Override
	protected void setUp() throws Exception {
		transition = new StatusTransition();
	}
	
	public void testGetMessageWhenNull(){
		transition.setMessage(null);
		assertEquals("", transition.getMessage());
	}
	
	public void testGetMinorStatusWhenNull(){
		transition.setMinorStatus(null);
		assertEquals("", transition.getMinorStatus());
	}
	
	public void testGetMajorStatusWhenNull(){
		transition.setMajorStatus(null);
		assertEquals("", transition.getMajorStatus());
	}
	
	public void testFormatState(){
		transition.setMajorStatus("CRIT");
		assertEquals("CRIT", transition.formatState());
		
		transition.setMajorStatus("OK");
		assertEquals("OK", transition.formatState());
		
		transition.setMajorStatus("CRIT");
		transition.setMinorStatus("retry");
		assertEquals("CRIT (retry)", transition.formatState());
		
		// The minor status is still "retry" from the step above, yet the result is empty: a
		// missing major status suppresses the minor one.
		transition.setMajorStatus(null);
		assertEquals("", transition.formatState());
		
		transition.setMajorStatus("CRIT");
		// An empty minor status adds nothing, so the result is the bare major status.
		transition.setMinorStatus("");
		assertEquals("CRIT", transition.formatState());

	}
}
