/*
 * Supplies the VM-specific parameter names and power state lookup for the shared power state
 * monitor flow. Unlike the host runner, it keeps the base run check unchanged, so no power state
 * is skipped here before the run checker decides.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

public class VirtualMachinePowerStateMonitorRunner extends PowerStateMonitorRunner<VirtualMachinePowerState> {

    @Override
    protected String getStatusParameterName(VirtualMachinePowerState newPowerState) {
        return VirtualMachineProfileParameters.getStatusName(newPowerState);
    }

    @Override
    protected String getProfileParameterName(ProfileType type, VirtualMachinePowerState powerState) {
        return VirtualMachineProfileParameters.getName(type, powerState);
    }

    @Override
    protected VirtualMachinePowerState getLatestPowerState(Long vmwareObjectId) {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareObjectId);
        // Also false for a null object, so a missing object or one that is not a VM yields a null
        // power state.
        if (!(vmwareObject instanceof VirtualMachine)) {
            return null;
        }
        VirtualMachine virtualMachine = (VirtualMachine) vmwareObject;
        return virtualMachine.getPowerState();
    }
}
