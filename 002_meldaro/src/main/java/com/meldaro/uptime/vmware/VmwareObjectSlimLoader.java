/*
 * Loads a single vSphere object, typed as T, using the VmwareObjectTable mapping.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceLoader;

public class VmwareObjectSlimLoader<T extends VmwareObject> extends InstanceLoader<T> {
    public VmwareObjectSlimLoader() {
        super(new VmwareObjectTable());
    }

}
