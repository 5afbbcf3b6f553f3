/*
 * Pins the exact parameter name for each of the four power states across the status, alert and
 * action lookups. Each test method covers one state and checks all three names for it. A change to
 * any string in HostProfileParameters breaks the matching test.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;

import junit.framework.TestCase;

public class HostProfileParametersTest extends TestCase {
	public void testPoweredOnParameter() {
		assertStatusParameterName("poweredOnStatus", HostSystemPowerState.On);
		assertAlertParameterName("poweredOnAlertProfile", HostSystemPowerState.On);
		assertActionParameterName("poweredOnActionProfile", HostSystemPowerState.On);
	}

	public void testPoweredOffParameter() {
		assertStatusParameterName("poweredOffStatus", HostSystemPowerState.Off);
		assertAlertParameterName("poweredOffAlertProfile", HostSystemPowerState.Off);
		assertActionParameterName("poweredOffActionProfile", HostSystemPowerState.Off);
	}

	public void testStandByParameter() {
		assertStatusParameterName("putOnStandbyStatus", HostSystemPowerState.StandBy);
		assertAlertParameterName("putOnStandbyAlertProfile", HostSystemPowerState.StandBy);
		assertActionParameterName("putOnStandbyActionProfile", HostSystemPowerState.StandBy);
	}

	public void testMaintenanceParameter() {
		assertStatusParameterName("putInMaintenanceStatus", HostSystemPowerState.InMaintenance);
		assertAlertParameterName("putInMaintenanceAlertProfile", HostSystemPowerState.InMaintenance);
		assertActionParameterName("putInMaintenanceActionProfile", HostSystemPowerState.InMaintenance);
	}

	/**
	 * Calls equals on the expected string, so a null lookup result fails the assertion instead of
	 * throwing.
	 */
	private void assertStatusParameterName(String expectedAlertParameterName, HostSystemPowerState powerState) {
		String parameterName = HostProfileParameters.getStatusName(powerState);
		assertTrue(expectedAlertParameterName.equals(parameterName));
	}

	private void assertAlertParameterName(String expectedAlertParameterName, HostSystemPowerState powerState) {
		// Passing ProfileType.Alert selects the alert-profile map inside getName.
		String parameterName = HostProfileParameters.getName(ProfileType.Alert, powerState);
		assertTrue(expectedAlertParameterName.equals(parameterName));
	}

	private void assertActionParameterName(String expectedActionParameterName, HostSystemPowerState powerState) {
		// Passing ProfileType.Action selects the action-profile map; a null result fails here too.
		String parameterName = HostProfileParameters.getName(ProfileType.Action, powerState);
		assertTrue(expectedActionParameterName.equals(parameterName));
	}
}
