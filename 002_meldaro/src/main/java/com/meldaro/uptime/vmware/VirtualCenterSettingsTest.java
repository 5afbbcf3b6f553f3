/*
 * Checks that minutes set on the settings convert to a TimeInterval correctly: 60 minutes must
 * read back as 3600 seconds.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.TimeInterval;

import junit.framework.TestCase;

public class VirtualCenterSettingsTest extends TestCase {

    public void testDiscoveryIntervalInHours() {
        VirtualCenterSettings underTest = new VirtualCenterSettings();
        underTest.setVmDiscoveryIntervalMinutes(60);
        TimeInterval vmDiscoveryInterval = underTest.getVmDiscoveryInterval();
        assertEquals(3600, vmDiscoveryInterval.asSeconds());
    }
}
