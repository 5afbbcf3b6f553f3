/*
 * Checks that getLinkTarget puts "window_" before the short name and removes characters such as
 * quotes, angle brackets, ampersand, backtick and underscore.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import junit.framework.TestCase;

public class DataCenterDetailsTest extends TestCase {

    private DataCenterDetails details;

    @Override
    protected void setUp() throws Exception {
        details = new DataCenterDetails();
    }

    public void testBasicLink() {
        String shortname = "shortname";
        details.setShortName(shortname);
        assertEquals("window_" + shortname, details.getLinkTarget());
    }

    public void testLinkWithBogusCharacters() {
        // The expected clean form drops every non-letter here, the underscore included.
        String shortname = "s_\"ho<rt>&na''`me";
        String cleanShortname = "shortname";
        details.setShortName(shortname);
        assertEquals("window_" + cleanShortname, details.getLinkTarget());
    }
}
