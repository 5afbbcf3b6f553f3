/*
 * Checks UpgradePortal.isValidPortal against three cases: a portal with nothing set is rejected,
 * one with protocol, hostname, port and file all set is accepted, and that same full portal is
 * rejected once its port is not numeric.
 */
package com.meldaro.uptime.configuration;

import junit.framework.TestCase;

public class UpgradePortalTest extends TestCase {
    private UpgradePortal portal;
    private String hostname;
    private String file;
    private String port;
    private String protocol;

    /**
     * Runs before each test, so every test starts from a fully populated portal.
     */
    @Override
    protected void setUp() throws Exception {
        hostname = "www.hostname.com";
        file = "file.html";
        port = "8080";
        protocol = "http";

        portal = new UpgradePortal();
        portal.setFile(file);
        portal.setHostname(hostname);
        portal.setPort(port);
        portal.setProtocol(protocol);
    }

    public void testEmptyPortalNotValid() {
        UpgradePortal emptyPortal = new UpgradePortal();

        assertFalse(emptyPortal.isValidPortal());
    }

    public void testFullyQuantifiedPortalIsValid() {
        assertTrue(portal.isValidPortal());
    }

    public void testNotValidOnBadPort() {
        portal.setPort("abc");

        assertFalse(portal.isValidPortal());
    }
}
