/*
 * Maps each power state to the parameter names used for status, alert-profile and action-profile
 * settings. The names sit in three static enum maps that are filled once when the class loads.
 * getName picks the alert or action map by profile type, and getStatusName reads the status map. A
 * lookup returns null for a state missing from the maps, and getName also returns null for a
 * profile type other than Alert or Action.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.EnumMap;

public class VirtualMachineProfileParameters {
    /**
     * Keyed by the enum, so each state has at most one name per map; only On, Off and Suspended
     * are filled.
     */
    private static EnumMap<VirtualMachinePowerState, String> statusParameterNames = new EnumMap<VirtualMachinePowerState, String>(VirtualMachinePowerState.class);
    private static EnumMap<VirtualMachinePowerState, String> alertProfileParameterNames = new EnumMap<VirtualMachinePowerState, String>(VirtualMachinePowerState.class);
    private static EnumMap<VirtualMachinePowerState, String> actionProfileParameterNames = new EnumMap<VirtualMachinePowerState, String>(VirtualMachinePowerState.class);
    static {
        statusParameterNames.put(VirtualMachinePowerState.On, "poweredOnStatus");
        statusParameterNames.put(VirtualMachinePowerState.Off, "poweredOffStatus");
        statusParameterNames.put(VirtualMachinePowerState.Suspended, "suspendedStatus");

        alertProfileParameterNames.put(VirtualMachinePowerState.On, "poweredOnAlertProfile");
        alertProfileParameterNames.put(VirtualMachinePowerState.Off, "poweredOffAlertProfile");
        alertProfileParameterNames.put(VirtualMachinePowerState.Suspended, "suspendedAlertProfile");

        actionProfileParameterNames.put(VirtualMachinePowerState.On, "poweredOnActionProfile");
        actionProfileParameterNames.put(VirtualMachinePowerState.Off, "poweredOffActionProfile");
        actionProfileParameterNames.put(VirtualMachinePowerState.Suspended, "suspendedActionProfile");
    }
    public static String getName(ProfileType type, VirtualMachinePowerState powerState) {
        if (type == ProfileType.Alert) {
            return alertProfileParameterNames.get(powerState);
        } else if (type == ProfileType.Action) {
            return actionProfileParameterNames.get(powerState);
        } else {
            return null;
        }
    }
    public static String getStatusName(VirtualMachinePowerState powerState) {
        return statusParameterNames.get(powerState);
    }
}
