/*
 * Checks LicenseSummaryText output as allowed and used counts are set through its allow and use
 * methods.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class LicenseSummaryTextTest extends TestCase {

    private LicenseSummaryText summary;

    @Override
    protected void setUp() throws Exception {
        summary = new LicenseSummaryText();
    }

    public void testNothing() {
        // A summary with no types falls back to "0 elements".
        assertTextIs("0 elements");
    }

    public void testNothingOutOfElements() {
        allow(1, "element");
        assertTextIs("0 out of 1 elements");
    }

    public void testElements() {
        allow(10, "element");
        // use overwrites the stored count rather than adding to it, so 0 and then 5 yields 5 used
        // out of the 10 allowed.
        use(0, "element");
        assertTextIs("0 out of 10 elements");
        use(5, "element");
        assertTextIs("5 out of 10 elements");
    }

    private void assertTextIs(String expected) {
        assertEquals(expected, summary.text());
    }

    private void allow(int count, String type) {
        summary.allow(count, type);
    }

    private void use(int count, String type) {
        summary.use(count, type);
    }
}
