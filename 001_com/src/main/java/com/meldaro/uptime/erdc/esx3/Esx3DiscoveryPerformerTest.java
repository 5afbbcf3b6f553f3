/*
 * Tests getResultString and isSupportedVersion on hand-built version objects, with no network
 * session. Each test starts from an esx 3.0.1 version whose full name is the expected result in
 * the good case.
 */
package com.meldaro.uptime.erdc.esx3;

import junit.framework.TestCase;

public class Esx3DiscoveryPerformerTest extends TestCase {
    private Esx3DiscoveryPerformer performer;
    private Esx3VersionInformation version;
    private final String goodFullName = "VMware ESX Server 3.0.1 build-32039";

    @Override
    protected void setUp() throws Exception {
        performer = new Esx3DiscoveryPerformer();
        // A new version object per test keeps one test's changes from leaking into the next.
        version = getGoodBaseVersion();
    }

    public void testResultStringGoodCase() {
        assertEquals(goodFullName, performer.getResultString(version));
    }

    public void testResultStringNonESXServer() {
        // Only the product line changes; version 3.0.1 would pass, which shows the product-line
        // check alone produces this error.
        version.setProductLineId("gsx");
        assertEquals("ERRThis does not appear to be a VMware ESX server", performer.getResultString(version));
    }

    public void testSupportedVersions() {
        assertTrue(performer.isSupportedVersion("3.0.0"));
        assertTrue(performer.isSupportedVersion("4.0.0"));
        assertFalse(performer.isSupportedVersion("5.0.0"));
    }

    private Esx3VersionInformation getGoodBaseVersion() {
        Esx3VersionInformation version = new Esx3VersionInformation();
        version.setFullName(goodFullName);
        version.setProductLineId("esx");
        version.setVersion("3.0.1");
        return version;
    }

}
