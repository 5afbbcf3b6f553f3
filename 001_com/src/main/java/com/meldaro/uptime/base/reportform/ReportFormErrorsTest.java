/*
 * Checks the ReportFormErrors reply: two errors appear in insertion order after the "errors:"
 * prefix, joined by a semicolon with a colon inside a message left as is. With no errors, the
 * reply is the bare prefix.
 */
package com.meldaro.uptime.base.reportform;

import junit.framework.TestCase;

public class ReportFormErrorsTest extends TestCase {
    private ReportFormErrors errors;

    @Override
    protected void setUp() throws Exception {
        // Each test gets a new, empty errors object, so pairs never carry over between tests.
        errors = new ReportFormErrors();
    }

    public void testFormattedResponseString() {
        errors.addError("test1", "test message");
        errors.addError("test2", "this has : that thing");

        String response = errors.getResponseString();
        assertNotNull(response);
        assertEquals(
                "errors:test1=test message;test2=this has : that thing",
                response);
    }

    public void testFormattedResponseStringWithNoError() {

        String response = errors.getResponseString();
        assertNotNull(response);
        assertEquals("errors:", response);
    }
}
