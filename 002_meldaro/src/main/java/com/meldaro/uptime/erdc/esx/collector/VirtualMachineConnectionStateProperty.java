/*
 * Converts a raw VMware property value into a VirtualMachineConnectionState, returning null for
 * anything else, null included, since instanceof is false for null.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.VirtualMachineConnectionState;

public class VirtualMachineConnectionStateProperty extends VmwareProperty {

    @Override
    public VirtualMachineConnectionState convert(Object rawValue) {
        if (rawValue instanceof VirtualMachineConnectionState) {
            return (VirtualMachineConnectionState) rawValue;
        }
        return null;
    }

}
