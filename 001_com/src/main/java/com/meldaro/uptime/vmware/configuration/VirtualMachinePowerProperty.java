/*
 * Converts a stored vim25 VirtualMachinePowerState into this package's enum when read. getValue
 * casts, so a value of any other type throws ClassCastException.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachinePowerProperty extends VmwareProperty {
    public VirtualMachinePowerProperty(String propertyName) {
        super(propertyName);
    }

    @Override
    public VirtualMachinePowerState getValue() {
        return VirtualMachinePowerState.getPowerState((com.vmware.vim25.VirtualMachinePowerState) value);
    }

}
