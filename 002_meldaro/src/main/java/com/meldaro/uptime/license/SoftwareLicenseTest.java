/*
 * Checks SoftwareLicense capacity rules through a FakeLicense built with an allowed element count
 * and a reason string. Hosts accumulate in a census list that setUp recreates before each test.
 * getLicenseState counts the seats consumed by that list and asks the license for its state.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.ArrayList;

import junit.framework.TestCase;

public class SoftwareLicenseTest extends TestCase {

    private ArrayList<HostCensusInfo> hosts;

    @Override
    protected void setUp() throws Exception {
        hosts = new ArrayList<HostCensusInfo>();
        
    }
    
    public void testNoLicenseFile() {
        String reason = "no license file";
        FakeLicense license = new FakeLicense(0, reason);        
        assertFalse(license.isValid(1));
        // A zero allowance is expected to reject even zero usage.
        assertFalse(license.isValid(0));
        assertEquals(reason, license.whyInvalid(new LicenseCount()));
        license.setState(LicenseState.NOT_ENTERED);
        assertEquals(LicenseState.NOT_ENTERED, getLicenseState(license));
    }

    public void testOneLicensePerType() {
        SoftwareLicense license = new FakeLicense(1, "one element license");
        assertTrue(license.isValid(0));
        assertTrue(license.isValid(1));
        // Capacity is the allowance plus one, so with allowance 1, usage 2 is expected to pass and
        // usage 3 to fail.
        assertTrue(license.isValid(2));
        assertFalse(license.isValid(3));        
    }

    public void testLicenseAgentsExceeded() {        
        addToCensus(EntitySubTypes.SubType.Agent);
        SoftwareLicense oneElementLicense = new FakeLicense(1, "one element license");
        assertEquals(LicenseState.OK, getLicenseState(oneElementLicense));
        addToCensus(EntitySubTypes.SubType.Agent);
        assertEquals(LicenseState.OK, getLicenseState(oneElementLicense));
        addToCensus(EntitySubTypes.SubType.Agent);
        // The third monitored agent is the first one expected to exceed the one-element license.
        assertEquals(LicenseState.EXCEEDED, getLicenseState(oneElementLicense));
    }
    
    private LicenseState getLicenseState(SoftwareLicense license) {
        // A fresh counter is made on each call, and the count covers every host added to the
        // census so far.
        LicenseConsumedCounter checker = new LicenseConsumedCounter();
        LicenseCount count = checker.getConsumedLicenseCount(hosts);
        return license.getState(count);
    }

    private void addToCensus(EntitySubTypes.SubType subtype) {
        HostCensusInfo info = new HostCensusInfo();
        info.setSubType(subtype);
        info.setMonitored(true);
        hosts.add(info);
    }
}
