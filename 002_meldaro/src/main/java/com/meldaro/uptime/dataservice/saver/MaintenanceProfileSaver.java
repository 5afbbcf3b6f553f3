/*
 * Creates, updates or deletes a scheduled maintenance profile together with the combined time
 * period it points to. populate reads the ids and the name and passes the same parameters to a
 * hidden time period saver. save stores the time period first and then the maintenance that
 * references it. delete removes the maintenance, then the time period's elements and the period
 * itself.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

public class MaintenanceProfileSaver extends DataServiceSaver {
    /**
     * Id of the profile to update; null makes save create a new profile.
     */
    private Long maintPeriodId;
    /**
     * Id taken through getId and used only by delete.
     */
    private Long deleteId;
    private String name;
    private DefinedCombinedTimePeriodSaver timePeriodSaver;
    private DataServiceResultSet lastResult;

    public MaintenanceProfileSaver() {
        super();
    }

    @Override
    public void populate(final Parameters commandElements) {
        deleteId = getId(commandElements);
        maintPeriodId = commandElements.getLong("maintprofileid");
        name = commandElements.getString("name");

        timePeriodSaver = new DefinedCombinedTimePeriodSaver();
        // The time period built for a profile is marked hidden and receives the same request
        // parameters as the profile.
        timePeriodSaver.setHidden(true);
        timePeriodSaver.populate(commandElements);
    }

    @Override
    public void delete(final Session session) {
        if (deleteId != null) {
            // The time period is read before the row is deleted, because it can no longer be
            // reached through the profile afterwards.
            ScheduledMaintenance maintenance = loadMaintenance(session, deleteId);
            CombinedTimePeriod timePeriod = maintenance.getTimePeriod();
            deleteMaintenance(session);
            deleteTimePeriod(session, timePeriod);
        }
    }

    private void deleteMaintenance(final Session session) {
        InstanceDeleter<ScheduledMaintenance> deleter = new InstanceDeleter<ScheduledMaintenance>(session);
        deleter.delete(deleteId, new MaintenanceTable());
    }

    private void deleteTimePeriod(final Session session, final CombinedTimePeriod timePeriod) {
        // A profile without a time period, or with one that has no id, leaves nothing further to
        // delete.
        if (timePeriod != null) {
            Long id = timePeriod.getId();
            if (id != null) {
                // Rows in time_period_element with a matching combined_period_id are removed
                // first, then the period row itself.
                deleteTimePeriodElements(session, id);
                InstanceDeleter<CombinedTimePeriod> deleter = new InstanceDeleter<CombinedTimePeriod>(session);
                deleter.delete(timePeriod);
            }
        }
    }

    private void deleteTimePeriodElements(final Session session, final Long id) {
        CascadingDeleter cascadeDeleter = new CascadingDeleter();
        cascadeDeleter.setDependentTable("time_period_element");
        cascadeDeleter.setDependentColumn("combined_period_id");
        cascadeDeleter.setConnectorFromSession(session);
        cascadeDeleter.setDependentId(id);
        cascadeDeleter.execute();
    }

    private ScheduledMaintenance loadMaintenance(final Session session, final Long maintenanceId) {
        ScheduledMaintenanceLoader loader = new ScheduledMaintenanceLoader();
        loader.setId(maintenanceId);
        ScheduledMaintenance maintenance = loader.load(session);
        return maintenance;
    }

    @Override
    public void save(final Session session) {
        ScheduledMaintenance maintenance;
        if (maintPeriodId == null) {
            maintenance = new ScheduledMaintenance();
        } else {
            maintenance = loadMaintenance(session, maintPeriodId);
            @SuppressWarnings("unused")
            CombinedTimePeriod oldTimePeriod = maintenance.getTimePeriod();
        }
        maintenance.setName(name);

        // The time period is saved first so the profile can reference it; when the nested saver
        // returns null, the profile is neither created nor updated and only the nested result is
        // kept.
        CombinedTimePeriod timePeriod = timePeriodSaver.saveAndReturn(session);
        lastResult = timePeriodSaver.getLastResult();

        if (timePeriod != null) {
            maintenance.setTimePeriod(timePeriod);
            saveMaintenance(session, maintenance);
        }

    }

    private void saveMaintenance(final Session session, final ScheduledMaintenance maintenance) {
        InstanceSaver<ScheduledMaintenance> saver = new InstanceSaver<ScheduledMaintenance>(new MaintenanceTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(maintenance);
        saver.execute();
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // Before save runs, or if the nested saver produced no result, the base class result is
        // returned.
        if (lastResult == null) {
            return super.getLastResult();
        }
        return lastResult;
    }

    /**
     * @see com.meldaro.uptime.dataservice.DataService#getName()
     */
    @Override
    public String getName() {
        return "MAINTENANCE_PROFILE";
    }
}
