/*
 * Picks a virtual machine's hostname from its guest hostname, then its VMware name, then its IP
 * address. It copies the VMware name to the display name only under the Vsync display-name policy.
 */
package com.meldaro.uptime.vmware.update.hostname;

import com.google.common.base.Strings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

class VirtualMachineHostnameUpdater extends HostnameUpdater {
    private final VirtualMachine virtualMachine;

    public VirtualMachineHostnameUpdater(VirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    @Override
    protected void setHostname() {
        String hostname = getHostnameToUse();
        if (hostname == null)
            return;

        // The configuration's hostname is set whatever the policy; only the machine's own hostname
        // waits for the Vsync hostname policy.
        setVirtualMachineConfigHostname(hostname);

        if (vsyncHostnameUpdatesEnabled(virtualMachine))
            virtualMachine.setHostname(hostname);
    }

    private void setVirtualMachineConfigHostname(String hostname) {
        VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
        // A machine without a configuration skips this step.
        if (configuration != null)
            configuration.setHostname(hostname);
    }

    /**
     * Returns the first non-empty value among the guest hostname, the VMware name and the IP
     * address. For example, an empty guest hostname and a VMware name of "web01" give "web01". If
     * all three are empty the result is null, and setHostname then changes nothing.
     */
    private String getHostnameToUse() {
        if (!Strings.isNullOrEmpty(virtualMachine.getGuestHostname()))
            return virtualMachine.getGuestHostname();

        if (!Strings.isNullOrEmpty(virtualMachine.getVmwareName()))
            return virtualMachine.getVmwareName();

        if (!Strings.isNullOrEmpty(virtualMachine.getIpAddress()))
            return virtualMachine.getIpAddress();

        return null;
    }

    @Override
    protected void setDisplayName() {
        if (!vsyncDisplayNameUpdatesEnabled(virtualMachine))
            return;
        setDisplayName(virtualMachine);
    }
}
