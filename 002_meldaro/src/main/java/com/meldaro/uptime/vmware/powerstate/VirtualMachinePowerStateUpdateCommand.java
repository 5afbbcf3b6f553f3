/*
 * Applies a virtual machine's power-state change. The caller first sets the property updates and
 * the machine. execute then reads the new runtime.powerState value, runs every power-state monitor
 * instance attached to the machine's entity, and hands the new state to a status processor for
 * that same entity. Unlicensed machines are skipped entirely.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcInstanceByEntityIdAndErdcBaseNameListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyUpdateCollection;
import com.meldaro.uptime.vmware.update.UpdateCommand;
import com.meldaro.uptime.vmware.update.UpdateInfo;

import java.util.Collection;

public class VirtualMachinePowerStateUpdateCommand extends UpdateCommand {
    private VmwarePropertyUpdateCollection updates;
    private VirtualMachine virtualMachine;

    @Override
    public void execute(Session session) {
        // An unlicensed machine returns before the updates are read, so neither its monitors nor
        // its host status change.
        if (!virtualMachine.isLicensed()) {
            return;
        }
        // The new state is read before the monitors run but is used only by the host-status step
        // that follows.
        VirtualMachinePowerState latestPowerState = getPowerStateChange(updates);
        updatePowerStateMonitors(session);
        updateHostStatus(latestPowerState, session);
    }

    private VirtualMachinePowerState getPowerStateChange(VmwarePropertyUpdateCollection updates) {
        UpdateInfo powerStateUpdate = updates.get("runtime.powerState");
        return (VirtualMachinePowerState) powerStateUpdate.getNewValue();
    }

    private void updatePowerStateMonitors(Session session) {
        VirtualMachinePowerStateMonitorRunner runner = new VirtualMachinePowerStateMonitorRunner();
        // One runner is reused for every monitor the loader returns; an empty collection runs
        // nothing and moves straight on to the host status.
        for (ErdcInstance powerStateErdc : getPowerStateMonitors(session)) {
            runner.run(powerStateErdc, session);
        }
    }

    private Collection<ErdcInstance> getPowerStateMonitors(Session session) {
        ErdcInstanceByEntityIdAndErdcBaseNameListLoader loader = new ErdcInstanceByEntityIdAndErdcBaseNameListLoader();
        // Monitors are matched by this machine's entity id plus a fixed base name, so only
        // instances of that base on this machine are run.
        loader.setEntityId(virtualMachine.getEntityId());
        loader.setErdcBaseName("VM Instance Power State");
        return loader.load(session);
    }

    private void updateHostStatus(VirtualMachinePowerState latestPowerState, Session session) {
        PowerStateEntityStatusProcessor processor = new PowerStateEntityStatusProcessor(virtualMachine.getEntityId());
        processor.updateHostStatus(latestPowerState, session);
    }

    /**
     * Both setters must be called before execute, which dereferences both fields without checking
     * them.
     */
    public void setUpdates(VmwarePropertyUpdateCollection updates) {
        this.updates = updates;
    }

    public void setVirtualMachine(VirtualMachine hostSystem) {
        this.virtualMachine = hostSystem;
    }
}
