/*
 * Fills in the parts of an ERDC instance that are stored outside its own row: its configuration,
 * its maintenance schedules, its current status and its host. Each part is handled by its own
 * populator or loader, all sharing the session inherited from Populator. So setSession must be
 * called before populate. The four steps run in sequence for each instance, each making its own
 * database queries.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcInstancePopulator extends Populator<ErdcInstance> {
    @Override
    public void populate(ErdcInstance instance) {
        addInErdcConfiguration(instance);
        addInMaintenanceProfiles(instance);
        addInErdcCurrentStatus(instance);
        addInUptimeHost(instance);
    }

    private void addInUptimeHost(ErdcInstance instance) {
        ErdcInstanceUptimeHostPopulator populator = new ErdcInstanceUptimeHostPopulator();
        populator.setSession(session);
        populator.populate(instance);
    }

    private void addInErdcCurrentStatus(ErdcInstance instance) {
        ErdcCurrentStatusPopulator populator = new ErdcCurrentStatusPopulator();
        populator.setSession(session);
        populator.populate(instance);
    }

    /**
     * Replaces the instance's maintenance set completely. If there are no membership rows, the
     * result is an empty set rather than the old value.
     */
    private void addInMaintenanceProfiles(ErdcInstance instance) {
        CascadingLoader<ErdcInstanceMaintenanceMembership> loader
                = new CascadingLoader<ErdcInstanceMaintenanceMembership>(new ErdcInstanceMaintenanceMembershipTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("erdc_instance_id");
        loader.setDependentId(instance.getId());

        // Membership rows are found by erdc_instance_id. Each row's maintenance id is then loaded
        // one at a time with a single loader whose id is reset on each pass.
        List<ErdcInstanceMaintenanceMembership> memberships = loader.execute();
        ScheduledMaintenanceLoader maintLoader = new ScheduledMaintenanceLoader();

        // A HashSet collapses maintenances that compare equal, so two memberships resolving to the
        // same maintenance give one entry.
        Set<ScheduledMaintenance> toAdd = new HashSet<ScheduledMaintenance>();
        for (ErdcInstanceMaintenanceMembership membership : memberships) {
            maintLoader.setId(membership.getMaintenanceId());
            toAdd.add(maintLoader.load(session));
        }

        instance.setMaintenances(toAdd);
    }

    private void addInErdcConfiguration(ErdcInstance instance) {
        ErdcInstanceConfigurationPopulator populator = new ErdcInstanceConfigurationPopulator();
        populator.setSession(session);
        populator.populate(instance);
    }
}
