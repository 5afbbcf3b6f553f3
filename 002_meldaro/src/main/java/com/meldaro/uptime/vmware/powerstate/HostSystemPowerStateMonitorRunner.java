/*
 * Runs an ESX host's power state monitor by supplying the host-specific status and profile
 * parameter names and reading the power state from the host's stored configuration for the shared
 * flow in PowerStateMonitorRunner. A host whose power state is Unknown is skipped before the base
 * run checker is consulted.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;

public class HostSystemPowerStateMonitorRunner extends PowerStateMonitorRunner<HostSystemPowerState> {

    @Override
    protected boolean shouldRun(ErdcInstance erdc) {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(erdc.getEntityId());
        HostSystemPowerState powerState = getHostSystemPowerState((HostSystem) vmwareObject);
        // Short-circuit order: an Unknown state returns false without building the run checker,
        // while a missing host gives a null state, which is not Unknown, so the base check still
        // decides.
        return powerState != HostSystemPowerState.Unknown && super.shouldRun(erdc);
    }

    @Override
    protected String getStatusParameterName(HostSystemPowerState newPowerState) {
        return HostProfileParameters.getStatusName(newPowerState);
    }

    @Override
    public String getProfileParameterName(ProfileType type, HostSystemPowerState powerState) {
        return HostProfileParameters.getName(type, powerState);
    }

    @Override
    protected HostSystemPowerState getLatestPowerState(Long vmwareObjectId) {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareObjectId);
        return getHostSystemPowerState((HostSystem) vmwareObject);
    }

    private HostSystemPowerState getHostSystemPowerState(HostSystem hostSystem) {
        if (hostSystem == null) {
            return null;
        }
        return hostSystem.getConfiguration().getPowerState();
    }
}
