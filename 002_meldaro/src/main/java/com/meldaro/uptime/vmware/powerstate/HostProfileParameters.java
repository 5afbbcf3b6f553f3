/*
 * Maps each host power state to the names of the request parameters that hold its status, alert
 * profile and action profile. The names live in three static EnumMaps that a static block fills
 * once, when the class loads. getStatusName reads the status map. getName picks the alert or the
 * action map by ProfileType. Both return null for a power state with no entry.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;

import java.util.EnumMap;

public class HostProfileParameters {
	/**
	 * Written only in the static block below; every later access is a read.
	 */
	private static EnumMap<HostSystemPowerState, String> statusParameterNames = new EnumMap<HostSystemPowerState, String>(HostSystemPowerState.class);
	private static EnumMap<HostSystemPowerState, String> alertProfileParameterNames = new EnumMap<HostSystemPowerState, String>(HostSystemPowerState.class);
	private static EnumMap<HostSystemPowerState, String> actionProfileParameterNames = new EnumMap<HostSystemPowerState, String>(HostSystemPowerState.class);

	static {
		// Each map has entries for four states: On, Off, StandBy and InMaintenance.
		statusParameterNames.put(HostSystemPowerState.On, "poweredOnStatus");
		statusParameterNames.put(HostSystemPowerState.Off, "poweredOffStatus");
		statusParameterNames.put(HostSystemPowerState.StandBy, "putOnStandbyStatus");
		statusParameterNames.put(HostSystemPowerState.InMaintenance, "putInMaintenanceStatus");

		alertProfileParameterNames.put(HostSystemPowerState.On, "poweredOnAlertProfile");
		alertProfileParameterNames.put(HostSystemPowerState.Off, "poweredOffAlertProfile");
		alertProfileParameterNames.put(HostSystemPowerState.StandBy, "putOnStandbyAlertProfile");
		alertProfileParameterNames.put(HostSystemPowerState.InMaintenance, "putInMaintenanceAlertProfile");

		actionProfileParameterNames.put(HostSystemPowerState.On, "poweredOnActionProfile");
		actionProfileParameterNames.put(HostSystemPowerState.Off, "poweredOffActionProfile");
		actionProfileParameterNames.put(HostSystemPowerState.StandBy, "putOnStandbyActionProfile");
		actionProfileParameterNames.put(HostSystemPowerState.InMaintenance, "putInMaintenanceActionProfile");
	}

	/**
	 * For example, Alert with StandBy returns "putOnStandbyAlertProfile", and Action with Off
	 * returns "poweredOffActionProfile".
	 */
	public static String getName(ProfileType type, HostSystemPowerState powerState) {
		if (type == ProfileType.Alert) {
			return alertProfileParameterNames.get(powerState);
		} else if (type == ProfileType.Action) {
			return actionProfileParameterNames.get(powerState);
		} 
		// Any type other than Alert or Action, including null, reaches this line and gets null,
		// because the checks use reference comparison.
		return null;
	}

	public static String getStatusName(HostSystemPowerState powerState) {
		return statusParameterNames.get(powerState);
	}
}
