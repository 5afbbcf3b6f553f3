/*
 * Checks how setOsString turns text into an OS value. "WINDOWS" gives OS.WINDOWS, and both an
 * empty string and null give OS.NONE rather than an error.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.myinfrastructure.OS;

import junit.framework.TestCase;

public class AutoDiscoveryResultTest extends TestCase {

    public void testOsField() {
        AutoDiscoveryResult discoveryResult = new AutoDiscoveryResult();
        discoveryResult.setOsString("WINDOWS");
        assertEquals(OS.WINDOWS, discoveryResult.getOs());
    }

    public void testOsFieldEmptyString() {
        AutoDiscoveryResult discoveryResult = new AutoDiscoveryResult();
        discoveryResult.setOsString("");
        assertEquals(OS.NONE, discoveryResult.getOs());
    }

    public void testOsFieldNull() {
        AutoDiscoveryResult discoveryResult = new AutoDiscoveryResult();
        discoveryResult.setOsString(null);
        assertEquals(OS.NONE, discoveryResult.getOs());
    }

}
