/*
 * Tests Application.getStatus: it should return "OK" with no master members, ignore non-master
 * members, and report the worst state among masters. testGetStatusChoosesWorst shows the order the
 * tests expect: MAINT, then OK, then WARN, then CRIT. Adding an OK master to a MAINT one yields
 * OK.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import junit.framework.TestCase;

public class ApplicationTest extends TestCase {
    private Application app;

    /**
     * Each test gets a new Application, so members never carry over between tests.
     */
    @Override
    protected void setUp() throws Exception {
        app = new Application();
    }

    public void testGetStatusWithNoMastersDefaultsToOk() {
        assertEquals("OK", app.getStatus());
    }

    public void testGetStatus() {
        master("CRIT");
        assertStatus("CRIT");
    }

    public void testGetStatusWithNonHostCheckMember() {
        regular("CRIT");
        assertStatus("OK");
    }

    public void testGetStatusWithTwoHostChecks() {
        master("CRIT");
        master("OK");
        assertStatus("CRIT");
    }

    public void testGetStatusChoosesWorst() {
        master("MAINT");
        assertStatus("MAINT");
        master("OK");
        assertStatus("OK");
        master("WARN");
        assertStatus("WARN");
        master("CRIT");
        assertStatus("CRIT");
    }

    /**
     * The second argument true marks the member as a master. regular passes false.
     */
    private void master(String status) {
        ErdcInstance instance = new ErdcInstance();
        instance.getCurrentStatus().setStateString(status);
        app.addMemberErdc(instance, true);
    }

    private void regular(String status) {
        ErdcInstance instance = new ErdcInstance();
        instance.getCurrentStatus().setStateString(status);
        app.addMemberErdc(instance, false);
    }

    private void assertStatus(String status) {
        assertEquals(status, app.getStatus());
    }
}
