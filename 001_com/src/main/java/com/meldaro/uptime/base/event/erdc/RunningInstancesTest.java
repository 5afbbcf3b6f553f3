/*
 * Checks that two separately constructed RunningInstances keep separate id sets, so only the one
 * given 42 reports it.
 */
package com.meldaro.uptime.base.event.erdc;

import junit.framework.TestCase;

public class RunningInstancesTest extends TestCase {

    public void testNoCrosstalk() {
        RunningInstances a = new RunningInstances();
        RunningInstances b = new RunningInstances();
        a.add(42L);
        assertTrue(a.isInstanceAlreadyRunning(42L));
        assertFalse(b.isInstanceAlreadyRunning(42L));
    }
}
