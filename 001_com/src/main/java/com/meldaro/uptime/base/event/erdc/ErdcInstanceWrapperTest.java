/*
 * Checks that ErdcInstanceWrapper.isDataCenterHealthCheck is true only when the attached host's
 * system type is DataCenter and the host-check flag is set. setUp builds a fresh host and wrapper
 * for each test, and the helpers then change that shared host and wrapper in place.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;

import junit.framework.TestCase;

public class ErdcInstanceWrapperTest extends TestCase {

    private HostBasicInfo host;
    private ErdcInstanceWrapper instance;

    @Override
    protected void setUp() throws Exception {
        this.host = new HostBasicInfo();

        this.instance = new ErdcInstanceWrapper();
        // The helpers change this host after it is attached, so the assertions depend on the
        // wrapper seeing those later changes.
        this.instance.setHostBasicInfo(host);
    }

    public void testIsDataCenterHealthCheckOnDataCenterRegardlessOfHostCheck() {
        setSystemType(SystemType.DataCenter);

        setHostCheck(true);
        assertTrue(instance.isDataCenterHealthCheck());

        setHostCheck(false);
        // The same DataCenter host stops counting once the flag is cleared, so the check needs
        // both conditions.
        assertFalse(instance.isDataCenterHealthCheck());
    }

    public void testIsDataCenterHealthCheckOnNonDataCenterRegardlessOfHostCheck() {
        // The three types reuse one fixture in turn, and each call overwrites both the system type
        // and the flag.
        assertIsNotDataCenterHealthCheckOnNonDataCenterRegardlessOfHostCheck(SystemType.ServiceLevelAgreement);
        assertIsNotDataCenterHealthCheckOnNonDataCenterRegardlessOfHostCheck(SystemType.Application);
        assertIsNotDataCenterHealthCheckOnNonDataCenterRegardlessOfHostCheck(SystemType.System);
    }

    private void assertIsNotDataCenterHealthCheckOnNonDataCenterRegardlessOfHostCheck(SystemType systemType) {
        setSystemType(systemType);

        setHostCheck(false);
        assertFalse(instance.isDataCenterHealthCheck());

        setHostCheck(true);
        assertFalse(instance.isDataCenterHealthCheck());
    }

    private void setHostCheck(boolean hostCheck) {
        instance.setHostCheck(hostCheck);
    }

    private void setSystemType(SystemType systemType) {
        host.setSystemType(systemType);
    }
}
