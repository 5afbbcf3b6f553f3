/*
 * Covers the three label outcomes: equal names give the bare hostname, different names give
 * "displayName (hostname)", and a null display name gives the bare hostname.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class UptimeHostNameFormatterTest extends TestCase {

    private String hostname;
    private String displayName;

    @Override
    protected void setUp() throws Exception {
        hostname = "hostname";
        displayName = "displayName";
    }

    /**
     * Equal names must not be duplicated as "hostname (hostname)".
     */
    public void testHostnameDisplayNameSame() {
        displayName = hostname;
        String nameToDisplay = UptimeHostNameFormatter
                .getNameToDisplay(hostname, displayName); 
        assertEquals(hostname, nameToDisplay); 
    }

    public void testHostnameDisplayNameDifferent() {
        String nameToDisplay = UptimeHostNameFormatter
                .getNameToDisplay(hostname, displayName); 
        assertEquals(displayName + " (" + hostname + ")", nameToDisplay); 
    }

    /**
     * A null display name falls back to the hostname instead of producing "null (hostname)".
     */
    public void testNullDisplayName() {
        String nameToDisplay = UptimeHostNameFormatter
                .getNameToDisplay(hostname, null); 
        assertEquals(hostname, nameToDisplay); 
    }

}
