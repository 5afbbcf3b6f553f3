/*
 * Functional check that loading maintenance dependencies for maintenance id 3 completes without
 * throwing; the result itself is not asserted.
 */
package com.meldaro.uptime.base.maintenance.functionaltest;

import com.meldaro.uptime.base.maintenance.MaintenanceDependencyCounter;

import junit.framework.TestCase;

public class MaintenanceDependencyCounterTest extends TestCase {

    public void testLoad() {
        MaintenanceDependencyCounter mdc = new MaintenanceDependencyCounter();
        mdc.setMaintenanceId(3L);
        mdc.load();
    }
    
}
