package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.erdc.MaintenancesByHostLoader;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;
import com.meldaro.uptime.vmware.configuration.VmwarePowerState;

import java.util.Set;

/**
 * Sets an entity's status from its power state, with maintenance taking priority.
 */
public class PowerStateEntityStatusProcessor {

    private final Long entityId;

    public PowerStateEntityStatusProcessor(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * Order matters: active maintenance wins, then a status that a parent's maintenance gave
     * (maintenance with a substate) is kept, and only otherwise the power state decides; a plain
     * maintenance status with no period in effect has ended.
     */
    public void updateHostStatus(VmwarePowerState powerState, Session session) {
        ErdcSavedState entityState = entityStateInUptime(session);
        if (entityInVmwareMaintenance(session)) {
            updateEntityStatus(ErdcSavedState.MAINTENANCE, session);
        } else if (entityState.isMaintenance() && !entityState.equals(ErdcSavedState.MAINTENANCE)) {
            // Rewrites the existing maintenance state so a power change does not pull the entity
            // out of its parent's maintenance.
            updateEntityStatus(entityState, session);
        } else {
            updateEntityStatus(powerState.getCorrespondingErdcSavedState(), session);
        }
    }

    private ErdcSavedState entityStateInUptime(Session session) {
        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(entityId);
        EntityStatus status = loader.execute(session);
        ErdcSavedState entityState = status.getState();
        return entityState;
    }

    private void updateEntityStatus(ErdcSavedState newStatus, Session session) {
        EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor();
        processor.updateEntityStatus(entityId, newStatus, session);
    }

    private boolean entityInVmwareMaintenance(Session session) {
        Set<ScheduledMaintenance> maintenanceSchedules = getMaintenanceSchedules(entityId, session);
        return MaintenanceChecker.isInMaintenance(maintenanceSchedules);
    }

    private Set<ScheduledMaintenance> getMaintenanceSchedules(Long entityId, Session session) {
        MaintenancesByHostLoader loader = new MaintenancesByHostLoader();
        loader.setHostId(entityId);
        return loader.load(session);
    }
}
