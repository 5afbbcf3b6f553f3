/*
 * Maps the hostname-sync flag to a naming policy: true gives Vsync and false gives Manual.
 */
package com.meldaro.uptime.vmware;

public enum VmwareObjectNamingPolicy {
    Vsync, Manual;

    public static VmwareObjectNamingPolicy createFromBoolean(boolean isHostnameSynced) {
        if (isHostnameSynced) {
            return Vsync;
        }
        return Manual;
    }

}
