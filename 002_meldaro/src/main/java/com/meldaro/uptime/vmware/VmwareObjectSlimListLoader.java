/*
 * Loads lists of vSphere objects, typed as T, using the VmwareObjectTable mapping.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;

public class VmwareObjectSlimListLoader<T extends VmwareObject> extends InstanceListLoader<T> {
    public VmwareObjectSlimListLoader() {
        super(new VmwareObjectTable());
    }
}
