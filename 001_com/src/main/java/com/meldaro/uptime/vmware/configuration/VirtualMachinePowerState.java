/*
 * Lists virtual machine power states, each paired with the string VMware reports for it, and finds
 * a constant by that string.
 */
package com.meldaro.uptime.vmware.configuration;

public enum VirtualMachinePowerState {
    On("poweredOn"),
    Off("poweredOff"),
    Suspended("suspended"),
    Unknown("Unknown"),
    Unset("Unset");

    private String vmwareString;

    VirtualMachinePowerState(String vmwareString) {
        this.vmwareString = vmwareString;
    }

    /**
     * Compares state.getValue() with each constant's string in declaration order, so "poweredOn"
     * matches On. No match returns null, and a null state throws NullPointerException.
     */
    public static VirtualMachinePowerState getPowerState(com.vmware.vim25.VirtualMachinePowerState state) {
        String stateString = state.getValue();
        for (VirtualMachinePowerState powerstate : VirtualMachinePowerState.values()) {
            if (powerstate.vmwareString.equals(stateString)) {
                return powerstate;
            }
        }
        return null;
    }

}
