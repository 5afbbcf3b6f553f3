/*
 * Converts a raw power-state value read from vCenter into this package's VirtualMachinePowerState,
 * so a virtual machine's power field holds the local enum rather than the vim25 one.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachinePowerProperty extends VmwareProperty {

    @Override
    public VirtualMachinePowerState convert(Object rawValue) {
        // The cast fails with ClassCastException for any other type; a null value passes the cast,
        // matches no branch and ends up as Unset.
        return getUptimePowerState((com.vmware.vim25.VirtualMachinePowerState) rawValue);
    }

    private VirtualMachinePowerState getUptimePowerState(com.vmware.vim25.VirtualMachinePowerState value) {
        if (value == com.vmware.vim25.VirtualMachinePowerState.poweredOn) {
            return VirtualMachinePowerState.On;
        } else if (value == com.vmware.vim25.VirtualMachinePowerState.suspended) {
            return VirtualMachinePowerState.Suspended;
        } else if (value == com.vmware.vim25.VirtualMachinePowerState.poweredOff) {
            return VirtualMachinePowerState.Off;
        } else {
            return VirtualMachinePowerState.Unset;
        }
    }

}
