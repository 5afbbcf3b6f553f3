/*
 * Fills an already loaded ErdcInstance with its related objects, in this order: configuration,
 * scheduled maintenances, current status and host. Each step builds its own loader or populator
 * and passes on the session field from Populator, so all reads go through that session when one is
 * set. The configuration and host steps return early when their id is null and leave those fields
 * as they were.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipMetaData;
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

    /**
     * Only an instance that has an entity gets a host. Without a session, the loader's no-argument
     * load is used; otherwise the session is passed in.
     */
    private void addInUptimeHost(ErdcInstance instance) {
        Long entityId = instance.getEntityId();
        if (entityId != null) {
            UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
            hostLoader.setId(entityId);
            UptimeHost host = null;
            if (session == null) {
                host = hostLoader.load();
            } else {
                host = hostLoader.load(session);
            }
            instance.setUptimeHost(host);
        }
    }

    /**
     * Hands the work to ErdcCurrentStatusPopulator on the same session.
     */
    private void addInErdcCurrentStatus(ErdcInstance instance) {
        ErdcCurrentStatusPopulator populator = new ErdcCurrentStatusPopulator();
        populator.setSession(session);
        populator.populate(instance);
    }

    /**
     * Reads the membership rows keyed by erdc_instance_id, then loads each referenced maintenance
     * by its id. One loader is reused by resetting its id for each row. The new set always
     * replaces the instance's maintenances, so with no memberships the instance ends up with an
     * empty set.
     */
    private void addInMaintenanceProfiles(ErdcInstance instance) {
        CascadingLoader<ErdcInstanceMaintenanceMembership> loader = new CascadingLoader<ErdcInstanceMaintenanceMembership>(new ErdcInstanceMaintenanceMembershipMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("erdc_instance_id");
        loader.setDependentId(instance.getId());
        List<ErdcInstanceMaintenanceMembership> memberships = loader.execute();
        ScheduledMaintenanceLoader maintLoader = new ScheduledMaintenanceLoader();
        Set<ScheduledMaintenance> toAdd = new HashSet<ScheduledMaintenance>();
        for (ErdcInstanceMaintenanceMembership membership : memberships) {
            maintLoader.setId(membership.getMaintenanceId());
            toAdd.add(maintLoader.load(session));
        }
        instance.setMaintenances(toAdd);
    }    

    /**
     * This method is protected, so subclasses can change it. A null configuration id leaves the
     * configuration untouched.
     */
    protected void addInErdcConfiguration(ErdcInstance instance) {
    	if(instance.getErdcConfigurationId() == null){
    		return;
    	}
        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        loader.setConfigurationId(instance.getErdcConfigurationId());
        instance.setConfiguration(loader.load(session));
    }
}
