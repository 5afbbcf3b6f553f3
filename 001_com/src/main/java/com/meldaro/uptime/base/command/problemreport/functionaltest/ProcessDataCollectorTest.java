/*
 * Functional tests for ProcessDataCollector that run its process listing and its netstat capture
 * and check that each returns non-empty text with expected words. The output is upper-cased before
 * matching, so the words may appear in any letter case.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.ProcessDataCollector;

import junit.framework.TestCase;

public class ProcessDataCollectorTest extends TestCase {
	
	private ProcessDataCollector command;

	@Override
	protected void setUp() throws Exception {
		command = new ProcessDataCollector();
	}

	public void testPsEFGrep() {
        StringBuffer x = command.runPsEFGrep();
        assertNotNull(x);
        assertTrue(!"".equals(x.toString()));
        String upper = x.toString().toUpperCase();
        // Only the presence of UID and PID anywhere in the text is checked, not their position as
        // column headers.
        assertTrue(upper.contains("UID")); //$NON-NLS-1$
        assertTrue(upper.contains("PID")); //$NON-NLS-1$
	}
	
	public void testNetstat() {
        StringBuffer x = command.runNetstat();
        assertNotNull(x);
        assertTrue(!"".equals(x.toString()));
        String upper = x.toString().toUpperCase();
        // Both words must appear, so output containing only ACTIVE or only PROTO fails.
        assertTrue(upper.contains("ACTIVE")); //$NON-NLS-1$
        assertTrue(upper.contains("PROTO")); //$NON-NLS-1$
	}
}
