/*
 * For VMware objects without a specific updater, copies a non-empty VMware name into both the
 * hostname and the display name, with no naming-policy check for either.
 */
package com.meldaro.uptime.vmware.update.hostname;

import com.google.common.base.Strings;
import com.meldaro.uptime.vmware.VmwareObject;

class VmwareObjectHostnameUpdater extends HostnameUpdater {
    private final VmwareObject vmwareObject;

    public VmwareObjectHostnameUpdater(VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
    }

    @Override
    protected void setHostname() {
        // A null or empty VMware name leaves the hostname unchanged.
        if (!Strings.isNullOrEmpty(vmwareObject.getVmwareName()))
            vmwareObject.setHostname(vmwareObject.getVmwareName());
    }

    @Override
    protected void setDisplayName() {
        setDisplayName(vmwareObject);
    }
}
