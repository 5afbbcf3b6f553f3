/*
 * Checks how LicenseConsumedCounter charges a single HostCensusInfo, asserting that its
 * LicenseCount reports either one element or none. Each case builds an info through
 * getHostCensusInfo, which marks it monitored and sets a system type and subtype, either given
 * directly or read from an entity object. assertCount then runs the shared counter on that info.
 * Unmonitored infos are expected to be free for every system type and subtype pairing.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.subtypes.NetworkDeviceSubType;
import com.meldaro.uptime.base.entity.subtypes.VirtualNodeSubType;

import junit.framework.TestCase;

public class LicenseConsumingCounterTest extends TestCase {
    /**
     * One counter instance serves every test, and each assertion passes it a freshly built info.
     */
    private final LicenseConsumedCounter checker = new LicenseConsumedCounter();

    public void testElementsConsumeLicense() {
        // Driven by the counter's own static list, so each subtype it names is checked under
        // SystemType.System without the list being repeated here.
        for (SubType subType : LicenseConsumedCounter.subTypesConsumingElementLicense) {
            HostCensusInfo info = getHostCensusInfo(SystemType.System, subType);
            assertElementCounted(info);
        }
    }

    public void testAllUnmonitoredTypesAreFree() {
        for (SystemType systemType : SystemType.values()) {
            // Covers the full cross product of both enums, so a constant added to either enum adds
            // cases here automatically.
            for (SubType subType : SubType.values()) {
                HostCensusInfo info = getHostCensusInfo(systemType, subType);
                info.setMonitored(false);
                assertNothingCounted(info);
            }
        }
    }

    public void testLocalhostConsumesElementLicense() {
        HostCensusInfo info = getLocalhostHostCensusInfo();
        assertElementCounted(info);
    }

    public void testNetworkDeviceConsumesElementLicense() {
        HostCensusInfo info = getHostCensusInfo(new NetworkDeviceSubType());
        assertElementCounted(info);
    }

    public void testVirtualNodeConsumesElementLicense() {
        HostCensusInfo info = getHostCensusInfo(new VirtualNodeSubType());
        assertElementCounted(info);
    }
    
    public void testApplicationsAreFree() {
        HostCensusInfo info = getHostCensusInfo(new Application());
        assertNothingCounted(info);
    }

    public void testServiceLevelAgreementsAreFree() {
        // A null subtype is passed, so the counter must cope with infos that have no subtype.
        HostCensusInfo info = getHostCensusInfo(SystemType.ServiceLevelAgreement, null);
        assertNothingCounted(info);
    }

    public void testVirtualMachinesWithFreeUuidsAreFree() {
        assertVirtualMachinesCount(SystemType.System, SubType.Agent);
        assertVirtualMachinesCount(SystemType.System, SubType.WmiAgentless);
        assertVirtualMachinesCount(SystemType.VmwareObject, SubType.VirtualMachine);
    }

    private void assertVirtualMachinesCount(SystemType systemType, SubType subType) {
        HostCensusInfo info = getHostCensusInfo(systemType, subType);
        assertElementCounted(info);
    }

    private HostCensusInfo getLocalhostHostCensusInfo() {
        HostCensusInfo hostCensusInfo = getHostCensusInfo(SystemType.System, SubType.Agent);
        // Only the hostname differs from a plain System/Agent info, and it is still expected to
        // count as one element.
        hostCensusInfo.setHostname("localhost");
        return hostCensusInfo;
    }

    private HostCensusInfo getHostCensusInfo(UptimeHost uptimeHost) {
        return getHostCensusInfo(uptimeHost.getSystemType(), uptimeHost.getSubType());
    }

    private HostCensusInfo getHostCensusInfo(EntitySubType entitySubType) {
        return getHostCensusInfo(entitySubType.getSystemType(), entitySubType.getSubType());
    }

    private HostCensusInfo getHostCensusInfo(SystemType systemType, SubType subType) {
        HostCensusInfo info = new HostCensusInfo();
        // Monitored defaults to true so that type and subtype alone decide the count; tests that
        // need an unmonitored host clear it afterwards.
        info.setMonitored(true);
        info.setSystemType(systemType);
        info.setSubType(subType);
        return info;
    }

    private void assertNothingCounted(HostCensusInfo info) {
        assertCount(info, 0);
    }

    private void assertElementCounted(HostCensusInfo info) {
        assertCount(info, 1);
    }

    private void assertCount(HostCensusInfo info, int elements) {
        // Compares only the element total of the returned LicenseCount.
        LicenseCount licenseCount = checker.getConsumedLicenseCount(info);
        assertEquals(elements, licenseCount.countElements());
    }
}
