/*
 * Maps a VirtualAppSummary to one power state. A true suspended flag wins. Otherwise the vApp
 * state's text is matched against each constant's lower-case string, and Unset covers anything
 * unmatched.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.VirtualAppSummary;
import com.vmware.vim25.VirtualAppVAppState;

public enum VirtualAppPowerState {

    Started("started"),
    Starting("starting"),
    Stopped("stopped"),
    Stopping("stopping"),
    Suspended("suspended"),
    /**
     * Its empty string is matched only when the vApp state's text is empty.
     */
    Unset("");

    private String vmwareString;

    VirtualAppPowerState(String vmwareString) {
        this.vmwareString = vmwareString;
    }


    public static VirtualAppPowerState getPowerState(VirtualAppSummary summary) {
        if (isSuspended(summary)) {
            return Suspended;
        }

        VirtualAppVAppState vAppState = summary.getVAppState();
        String stateString = vAppState.toString();

        // Linear scan over values(): the text "stopping" returns Stopping, while the same word in
        // another case falls through to Unset.
        for (VirtualAppPowerState powerstate : values()) {
            if (powerstate.vmwareString.equals(stateString)) {
                return powerstate;
            }
        }
        return Unset;
    }

    private static boolean isSuspended(VirtualAppSummary summary) {
        try {
            return summary.getSuspended();
        } catch (Exception e) {
            // suspended may be unset; the vAppState value is checked next
            return false;
        }
    }
}
