/*
 * Writes an ERDC instance and its dependent rows in a fixed order: configuration, current status,
 * a new parent host, the instance row, then maintenance memberships. Dependent rows go first so
 * their generated ids can be copied onto the instance before its own row is written. Memberships
 * come last because they need the instance id. When the saved instance turns out to be a
 * service-group master, its name gains a " (master)" suffix and every other instance sharing its
 * configuration is renamed and synced to it. setSession must be called before save.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Set;

public class ErdcInstanceSaver {
    private Session session;
    /**
     * When true, the configuration is not written and the instance keeps whatever configuration id
     * it already has.
     */
    private boolean slimSave = false;
    private static final String MASTER_SUFFIX = " (master)";

    public void save(ErdcInstance instance) {
        saveErdcConfiguration(instance);
        saveErdcCurrentStatus(instance);
        saveParentEntityIfNew(instance);
        saveErdcInstance(instance);
        saveMaintenanceMemberships(instance);
    }

    private void saveErdcConfiguration(ErdcInstance instance) {
        ErdcConfiguration configuration = instance.getConfiguration();
        // A null configuration is skipped as well as a slim save.
        if (configuration != null && !slimSave) {
            ErdcConfigurationSaverDeleter saver = new ErdcConfigurationSaverDeleter();
            saver.setSession(session);
            saver.save(configuration);
            instance.setErdcConfigurationId(configuration.getId());
        }
    }

    private void saveParentEntityIfNew(ErdcInstance instance) {
        UptimeHost entity = instance.getUptimeHost();

        // Only a host with no host id yet is inserted, after which its new id is copied to the
        // instance; an existing host is not re-saved.
        if (entity != null && entity.getHostId() == null) {
            UptimeHostSaver saver = new UptimeHostSaver();
            saver.setSession(session);
            saver.save(entity);
            instance.setEntityId(entity.getHostId());
        }
    }

    private void saveErdcInstance(ErdcInstance instance) {
        InstanceSaverCollection.save(instance, session);

        // The master check must run after the first save because it looks the instance up by id.
        if (isServiceGroupMaster(instance)) {
            ensureInstanceNameEndsWithMaster(instance);
            updateClonedErdcs(instance);
        }
    }

    private void ensureInstanceNameEndsWithMaster(ErdcInstance instance) {
        String name = instance.getName();
        // The suffix is added only once. For example, "Web" becomes "Web (master)", and saving
        // again leaves that unchanged. The row is written a second time even when the name did not
        // change.
        if (!name.endsWith(MASTER_SUFFIX)) {
            instance.setName(name + MASTER_SUFFIX);
        }

        InstanceSaver<ErdcInstance> saver = new InstanceSaver<ErdcInstance>(new ErdcInstanceTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(instance);
        saver.execute();
    }

    private boolean isServiceGroupMaster(ErdcInstance instance) {
        ErdcInstanceIsServiceGroupMasterByInstanceIdLoader loader = new ErdcInstanceIsServiceGroupMasterByInstanceIdLoader();
        loader.setErdcInstanceId(instance.getId());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Gives every other instance sharing the master's configuration the master's base name
     * with a " (member)" suffix, and the master's description and monitoring status.
     */
    private void updateClonedErdcs(ErdcInstance master) {
        ErdcInstanceListByConfigurationIdLoader loader = new ErdcInstanceListByConfigurationIdLoader();
        loader.setConnectorFromSession(session);
        loader.setConfigurationId(master.getConfiguration().getId());
        InstanceSaver<ErdcInstance> saver = InstanceSaverCollection.getInstanceSaver(ErdcInstance.class);

        // The loaded list includes the master itself, which isNotMaster filters out by id.
        List<ErdcInstance> masterAndItsClones = (List) loader.execute();
        String masterName = master.getName();
        // The suffix is stripped so members get the base name. For example, "Web (master)" becomes
        // "Web", and each member is named "Web (member)".
        if (masterName.endsWith(MASTER_SUFFIX)) {
            masterName = masterName.substring(0, masterName.length() - MASTER_SUFFIX.length());
        }
        String masterDescription = master.getDescription();

        for (ErdcInstance instance : masterAndItsClones) {

            if (isNotMaster(instance, master)) {
                instance.setName(masterName + " (member)");
                instance.setDescription(masterDescription);
                instance.setMonitored(master.isMonitored());
                saver.save(instance, session);
            }
        }
    }

    private boolean isNotMaster(ErdcInstance instance, ErdcInstance master) {
        // Requires the master to have an id. Comparing with equals means boxed ids match by value.
        return !master.getId().equals(instance.getId());
    }

    private void saveErdcCurrentStatus(ErdcInstance instance) {

        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        // getCurrentStatus() must be non-null here. Its id is copied to the instance only after
        // the status has been saved.
        saver.save(instance.getCurrentStatus());
        instance.setErdcCurrentStatusId(instance.getCurrentStatus().getId());
    }

    private void saveMaintenanceMemberships(ErdcInstance instance) {
        InstanceSaver<ErdcInstanceMaintenanceMembership> saver = InstanceSaverCollection.getInstanceSaver(ErdcInstanceMaintenanceMembership.class);

        // Memberships are deleted and then inserted, so the rows always mirror getMaintenances().
        // An empty set leaves the instance with no memberships.
        deleteExistingMaintenanceMemberships(instance);

        Set<ScheduledMaintenance> maintList = instance.getMaintenances();
        for (ScheduledMaintenance maint : maintList) {
            ErdcInstanceMaintenanceMembership membership = new ErdcInstanceMaintenanceMembership();
            membership.setErdcInstanceId(instance.getId());
            membership.setMaintenanceId(maint.getId());
            saver.save(membership, session);
        }

    }

    private void deleteExistingMaintenanceMemberships(ErdcInstance instance) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("erdc_instance_maintenance");
        deleter.setDependentColumn("erdc_instance_id");
        deleter.setDependentId(instance.getId());
        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setSlimSave(boolean slimSave) {
        this.slimSave = slimSave;
    }
}
