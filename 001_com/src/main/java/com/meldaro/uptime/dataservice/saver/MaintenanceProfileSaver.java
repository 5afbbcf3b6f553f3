/*
 * Creates, updates or deletes a scheduled maintenance profile and the hidden combined time period
 * attached to it. populate reads the ids and the name and hands the time period fields to a
 * DefinedCombinedTimePeriodSaver. save writes the time period first and stores the maintenance
 * only if a period came back. delete removes the maintenance, then the period's elements, then the
 * period itself. The time period saver's last result is kept for callers through getLastResult.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodMetaData;

public class MaintenanceProfileSaver extends DataServiceSaver {
    /**
     * Id of an existing profile to update; when it is null, save builds a new
     * ScheduledMaintenance.
     */
    private Long maintPeriodId;
    /**
     * Taken from the generic id parameter; delete does nothing while it is null.
     */
    private Long deleteId;
    private String name;
    private DefinedCombinedTimePeriodSaver timePeriodSaver;
    private DataServiceResultSet lastResult;

    @Override
    public void populate(Parameters commandElements) {
        deleteId = getId(commandElements);
        maintPeriodId = commandElements.getLong("maintprofileid");
        name = commandElements.getString("name");
        timePeriodSaver = new DefinedCombinedTimePeriodSaver();
        timePeriodSaver.setHidden(true);
        timePeriodSaver.populate(commandElements);
    }

    @Override
    public void delete(Session session) {
        if (deleteId != null) {
            ScheduledMaintenance maintenance = loadMaintenance(session, deleteId);
            // The period reference is read from the loaded maintenance before anything is removed.
            // The maintenance row then goes first and its period after it.
            CombinedTimePeriod timePeriod = maintenance.getTimePeriod();
            deleteMaintenance(session, maintenance);
            deleteTimePeriod(session, timePeriod);
        }
    }

    private void deleteMaintenance(Session session, ScheduledMaintenance maintenance) {
        InstanceDeleter<ScheduledMaintenance> deleter = new InstanceDeleter<ScheduledMaintenance>(new ScheduledMaintenanceMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(deleteId);
        deleter.execute();
    }

    private void deleteTimePeriod(Session session, CombinedTimePeriod timePeriod) {
        // A maintenance without a period, or with a period that has no id, skips this step.
        if (timePeriod != null) {
            Long id = timePeriod.getId();
            if (id != null) {
                // Elements are removed before the combined period they belong to.
                deleteTimePeriodElements(session, id);
                InstanceDeleter<CombinedTimePeriod> deleter = new InstanceDeleter<CombinedTimePeriod>(new CombinedTimePeriodMetaData());
                deleter.setConnectorFromSession(session);
                deleter.setId(id);
                deleter.execute();
            }
        }
    }

    /**
     * Removes all time_period_element rows whose combined_period_id is the period's id.
     */
    private void deleteTimePeriodElements(Session session, Long id) {
        CascadingDeleter cascadeDeleter = new CascadingDeleter();
        cascadeDeleter.setDependentTable("time_period_element");
        cascadeDeleter.setDependentColumn("combined_period_id");
        cascadeDeleter.setConnectorFromSession(session);
        cascadeDeleter.setDependentId(id);
        cascadeDeleter.execute();
    }

    private ScheduledMaintenance loadMaintenance(Session session, Long maintenanceId) {
        ScheduledMaintenanceLoader loader = new ScheduledMaintenanceLoader();
        loader.setId(maintenanceId);
        ScheduledMaintenance maintenance = loader.load(session);
        return maintenance;
    }

    @Override
    public void save(Session session) {
        ScheduledMaintenance maintenance;
        if (maintPeriodId != null) {
            maintenance = loadMaintenance(session, maintPeriodId);
            maintenance.getTimePeriod();
        } else {
            maintenance = new ScheduledMaintenance();
        }
        maintenance.setName(name);
        // The time period is saved on every call, before the maintenance row is written.
        CombinedTimePeriod timePeriod = timePeriodSaver.saveAndReturn(session);
        // Kept even when no period is returned, so callers can read that saver's outcome.
        lastResult = timePeriodSaver.getLastResult();
        // A null period leaves the maintenance unwritten, including its new name.
        if (timePeriod != null) {
            maintenance.setTimePeriod(timePeriod);
            saveMaintenance(session, maintenance);
        }
    }

    private void saveMaintenance(Session session, ScheduledMaintenance maintenance) {
        InstanceSaver<ScheduledMaintenance> saver = new InstanceSaver<ScheduledMaintenance>(new ScheduledMaintenanceMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(maintenance);
        saver.execute();
    }

    public DataServiceResultSet getLastResult() {
        return lastResult;
    }

}
