/*
 * Checks LicenseSummaryText output through allow and use calls on a fresh instance per test,
 * covering the empty case, single types, and lists of two and three types.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class LicenseSummaryTextTest extends TestCase {
    private LicenseSummaryText summary;

    protected void setUp() throws Exception {
        summary = new LicenseSummaryText();
    }

    public void testNothing() {
        assertTextIs("0 systems");
    }

    public void testNothingOutOfSystems() {
        allow(1, "system");
        assertTextIs("0 out of 1 systems");
    }

    /**
     * A second use call for the same type replaces the count rather than adding to it: 0 and then
     * 5 gives 5.
     */
    public void testSystems() {
        allow(10, "system");
        use(0, "system");
        assertTextIs("0 out of 10 systems");

        use(5, "system");
        assertTextIs("5 out of 10 systems");
    }
    
    public void testNodes() {
        allow(10, "node");
        assertTextIs("0 out of 10 nodes");
    }

    public void testSystemsAndNodes() {
        allow(5, "system");
        allow(10, "node");
        use(2, "system");
        use(13, "node");
        // Used may exceed allowed; the text reports 13 out of 10 as it stands.
        assertTextIs("2 out of 5 systems and 13 out of 10 nodes");
    }

    public void testThreeComponents() {
        allow(5, "system");
        allow(10, "node");
        allow(15, "virtual node");
        // Three phrases are joined with a comma and a final " and ", in the order the types were
        // first given.
        assertTextIs("0 out of 5 systems, 0 out of 10 nodes and 0 out of 15 virtual nodes");
    }

    public void testDatacenters() {
        allow(10, "datacenter");
        assertTextIs("0 out of 10 datacenters");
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
