/*
 * Applies a host update in three steps. For a licensed host it first adds or removes the host's
 * membership in a fixed temporary maintenance profile when the maintenance state flips. It then
 * recomputes the host's entity status from its current power state and finally reruns every ESX
 * Server Power State monitor attached to the host. The host must be set before execute, while the
 * maintenance change is optional. The session is kept in a field during execute so the private
 * helpers can use it.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcInstanceByEntityIdAndErdcBaseNameListLoader;
import com.meldaro.uptime.base.maintenance.HostMaintenanceDeleter;
import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.HostSystemMaintenanceState;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.update.UpdateCommand;
import com.meldaro.uptime.vmware.update.UpdateInfo;

import java.util.Collection;

public class HostSystemPowerStateUpdateCommand extends UpdateCommand {

    /**
     * Required before execute, which dereferences it immediately.
     */
    private HostSystem hostSystem;
    /**
     * Previous and new maintenance state pair; null means this update carries no maintenance
     * change, so membership is left alone.
     */
    private UpdateInfo maintenancePropertyChange;
    private Session session;

    @Override
    public void execute(Session session) {
        if (!hostSystem.isLicensed()) {
            return;
        }

        // Stored first because every helper below reads the field rather than taking the session
        // as a parameter.
        this.session = session;
        // Membership is saved before the status processor and the monitors load the host's
        // maintenance schedules through the same session.
        updateVmwareMaintenanceProfileAssociation();

        PowerStateEntityStatusProcessor processor = new PowerStateEntityStatusProcessor(hostSystem.getEntityId());
        processor.updateHostStatus(getLatestPowerState(), session);

        updatePowerStateMonitors();
    }

    private void updateVmwareMaintenanceProfileAssociation() {
        if (maintenancePropertyChange == null) {
            return;
        }

        // Loaded by name even when neither transition below applies.
        ScheduledMaintenance vmwareTemporaryMaintenanceProfile = getVmwareTemporaryMaintenanceProfile();

        HostSystemMaintenanceState previousValue = (HostSystemMaintenanceState) maintenancePropertyChange.getPreviousValue();
        HostSystemMaintenanceState newValue = (HostSystemMaintenanceState) maintenancePropertyChange.getNewValue();

        // Only the two exact flips act; equal values or any other pair of states change nothing.
        if (transitioningToVmwareMaintenance(previousValue, newValue)) {
            associateWithMaintenanceProfile(vmwareTemporaryMaintenanceProfile);

        } else if (transitioningFromVmwareMaintenance(previousValue, newValue)) {
            removeFromMaintenanceProfile(vmwareTemporaryMaintenanceProfile);

        }
    }

    private boolean transitioningToVmwareMaintenance(HostSystemMaintenanceState previousValue, HostSystemMaintenanceState newValue) {
        return previousValue == HostSystemMaintenanceState.NotInMaintenance && newValue == HostSystemMaintenanceState.InMaintenance;
    }

    private boolean transitioningFromVmwareMaintenance(HostSystemMaintenanceState previousValue, HostSystemMaintenanceState newValue) {
        return previousValue == HostSystemMaintenanceState.InMaintenance && newValue == HostSystemMaintenanceState.NotInMaintenance;
    }

    private ScheduledMaintenance getVmwareTemporaryMaintenanceProfile() {
        ByNameLoader<ScheduledMaintenance> loader = new ByNameLoader<>(new MaintenanceTable());
        loader.setName("VMware Temporary Maintenance Period");
        return loader.load(session);
    }

    /**
     * Links the host entity to the profile id with a newly saved membership record.
     */
    private void associateWithMaintenanceProfile(ScheduledMaintenance vmwareTemporaryMaintenanceProfile) {
        UptimeHostMaintenanceMembership membership = new UptimeHostMaintenanceMembership();
        membership.setEntityId(hostSystem.getEntityId());
        membership.setMaintenanceId(vmwareTemporaryMaintenanceProfile.getId());
        InstanceSaverCollection.save(membership, session);
    }

    private void removeFromMaintenanceProfile(ScheduledMaintenance vmwareTemporaryMaintenanceProfile) {
        HostMaintenanceDeleter deleter = new HostMaintenanceDeleter();
        deleter.setEntityId(hostSystem.getEntityId());
        deleter.setMaintenanceId(vmwareTemporaryMaintenanceProfile.getId());
        deleter.execute(session);
    }

    /**
     * One runner is reused for every monitor, and each run call overwrites its session and power
     * state fields.
     */
    private void updatePowerStateMonitors() {
        HostSystemPowerStateMonitorRunner runner = new HostSystemPowerStateMonitorRunner();
        for (ErdcInstance powerStateErdc : getPowerStateMonitors()) {
            runner.run(powerStateErdc, session);
        }
    }

    private Collection<ErdcInstance> getPowerStateMonitors() {
        ErdcInstanceByEntityIdAndErdcBaseNameListLoader loader = new ErdcInstanceByEntityIdAndErdcBaseNameListLoader();
        loader.setEntityId(hostSystem.getEntityId());
        // The same base name the stale action profile remover uses for host monitors.
        loader.setErdcBaseName("ESX Server Power State");
        return loader.load(session);
    }

    private HostSystemPowerState getLatestPowerState() {
        HostSystemConfiguration configuration = hostSystem.getConfiguration();
        return configuration.getPowerState();
    }

    public void setHostSystem(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    /**
     * Optional; leave it unset when the maintenance state did not change.
     */
    public void setMaintenanceStateChange(UpdateInfo maintenancePropertyChange) {
        this.maintenancePropertyChange = maintenancePropertyChange;
    }
}
