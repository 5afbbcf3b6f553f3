/*
 * Checks, for each of the power states On, Off and Suspended, that the status, alert-profile and
 * action-profile parameter names match fixed strings. Each test method calls three helpers, one
 * per map.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import junit.framework.TestCase;

public class VirtualMachineProfileParametersTest extends TestCase {
    public void testPoweredOnParameter() {
        assertStatusParameterName("poweredOnStatus", VirtualMachinePowerState.On);
        assertAlertParameterName("poweredOnAlertProfile", VirtualMachinePowerState.On);
        assertActionParameterName("poweredOnActionProfile", VirtualMachinePowerState.On);
    }
    public void testPoweredOffParameter() {
        assertStatusParameterName("poweredOffStatus", VirtualMachinePowerState.Off);
        assertAlertParameterName("poweredOffAlertProfile", VirtualMachinePowerState.Off);
        assertActionParameterName("poweredOffActionProfile", VirtualMachinePowerState.Off);
    }

    public void testSuspendedParameter() {
        assertStatusParameterName("suspendedStatus", VirtualMachinePowerState.Suspended);
        assertAlertParameterName("suspendedAlertProfile", VirtualMachinePowerState.Suspended);
        assertActionParameterName("suspendedActionProfile", VirtualMachinePowerState.Suspended);
    }

    /**
     * Reads the status map through getStatusName and compares the result with the expected
     * literal.
     */
    private void assertStatusParameterName(String expectedAlertParameterName, VirtualMachinePowerState powerState) {
        String parameterName = VirtualMachineProfileParameters.getStatusName(powerState);
        // Calling equals on the expected literal means a null lookup fails the assertion instead
        // of throwing, though the failure message shows neither value.
        assertTrue(expectedAlertParameterName.equals(parameterName));
    }

    private void assertAlertParameterName(String expectedAlertParameterName, VirtualMachinePowerState powerState) {
        // Goes through getName with the Alert type, so it also exercises the type dispatch and not
        // just the map contents.
        String parameterName = VirtualMachineProfileParameters.getName(ProfileType.Alert, powerState);
        assertTrue(expectedAlertParameterName.equals(parameterName));
    }

    private void assertActionParameterName(String expectedActionParameterName, VirtualMachinePowerState powerState) {
        // Same check through the Action branch of getName; a wrong branch would return an alert
        // name and fail here.
        String parameterName = VirtualMachineProfileParameters.getName(ProfileType.Action, powerState);
        assertTrue(expectedActionParameterName.equals(parameterName));
    }
}
