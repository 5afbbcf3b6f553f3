/*
 * Base for refreshing the hostname and display name of VMware objects. The static update overloads
 * choose a subclass by the argument's type, and every run calls setHostname before setDisplayName.
 * Subclasses use the shared helpers to check the Vsync naming policies and to copy the VMware name
 * into the display name.
 */
package com.meldaro.uptime.vmware.update.hostname;

import com.google.common.base.Strings;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectNamingPolicy;

public abstract class HostnameUpdater {
    protected abstract void setHostname();
    protected abstract void setDisplayName();

    /**
     * Overloads are chosen at compile time, so a VirtualMachine held in a VmwareObject variable
     * goes to the generic updater.
     */
    public static final void update(VirtualMachine vmwareObject) {
        HostnameUpdater updater = new VirtualMachineHostnameUpdater(vmwareObject);
        updater.update();
    }

    public static final void update(HostSystem vmwareObject) {
        HostnameUpdater updater = new HostSystemHostnameUpdater(vmwareObject);
        updater.update();
    }

    public static final void update(VmwareObject vmwareObject) {
        HostnameUpdater updater = new VmwareObjectHostnameUpdater(vmwareObject);
        updater.update();
    }

    /**
     * A null short name gives null, and a null or empty domain returns the short name alone.
     * Otherwise "host" and "dc1" give "host.dc1".
     */
    public static String makeFullHostSystemHostname(String shortHostname, String domainName) {
        if (shortHostname == null)
            return null;

        if (Strings.isNullOrEmpty(domainName))
            return shortHostname;

        return shortHostname + "." + domainName;
    }

    private void update() {
        setHostname();
        setDisplayName();
    }

    /**
     * A null or empty VMware name leaves the display name as it is, so a blank name never
     * overwrites it.
     */
    protected final void setDisplayName(VmwareObject vmwareObject) {
        if (!Strings.isNullOrEmpty(vmwareObject.getVmwareName()))
            vmwareObject.setDisplayName(vmwareObject.getVmwareName());
    }

    /**
     * Only the Vsync policy enables updates; any other value, including null, disables them.
     */
    protected boolean vsyncHostnameUpdatesEnabled(VmwareObject vmwareObject) {
        return vmwareObject.getHostnameNamingPolicy() == VmwareObjectNamingPolicy.Vsync;
    }

    protected boolean vsyncDisplayNameUpdatesEnabled(VmwareObject vmwareObject) {
        return vmwareObject.getDisplayNameNamingPolicy() == VmwareObjectNamingPolicy.Vsync;
    }
}
