/*
 * Checks isPermanentDemo: only a demo whose expiry is "permanent" qualifies, while a dated demo or
 * any non-demo does not; setUp's license is built from fake.lic, and isPermanentDemo does not
 * depend on its state.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class FlexlmLicenseTest extends TestCase {

    private FlexlmLicense lic;


    protected void setUp() throws Exception {
        lic = new FlexlmLicense("fake.lic");
    }

    public void testValidDateDemo() {
        String expiry = "Dec-10-2008";
        assertFalse(lic.isPermanentDemo(expiry, false));
        assertFalse(lic.isPermanentDemo(expiry, true));
    }

    public void testPermanentDemo() {
        String expiry = "permanent";
        assertFalse(lic.isPermanentDemo(expiry, false));
        assertTrue(lic.isPermanentDemo(expiry, true));
    }
}
