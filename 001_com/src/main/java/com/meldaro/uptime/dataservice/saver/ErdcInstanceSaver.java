/*
 * Persists an ERDC instance and the records it refers to through one Session, which must be set
 * before save is called. save runs fixed steps in order: the configuration (skipped in slim mode),
 * the current status, a host that has no id yet, the instance row, then its maintenance
 * memberships. The earlier steps copy generated ids onto the instance so that the instance row
 * written later references them. When the stored instance is reported as a service group master,
 * its name gets the master suffix, and every other instance loaded by its configuration id is
 * rewritten to mirror its name, description and monitored flag.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Set;

public class ErdcInstanceSaver {
    private Session session;
    /**
     * When true, only the configuration step is skipped, so the instance keeps the erdc
     * configuration id it already had; every other step still runs.
     */
    private boolean slimSave = false;

    /**
     * Appended to a master's name and stripped again before member names are built; the leading
     * space is part of the match.
     */
    private static final String MASTER_SUFFIX  = " (master)";

    /**
     * The order matters: configuration, status and host ids must be on the instance before
     * saveErdcInstance writes it, and memberships are written last so they are keyed by the
     * instance's id.
     */
    public void save(ErdcInstance instance) {
        saveErdcConfiguration(instance);
        saveErdcCurrentStatus(instance);
        saveParentEntityIfNew(instance);
        saveErdcInstance(instance);
        saveMaintenanceMemberships(instance);
    }

    private void saveErdcConfiguration(ErdcInstance instance) {
        ErdcConfiguration configuration = instance.getConfiguration();
        // Either a null configuration or slim mode leaves the instance's configuration id
        // untouched.
        if (configuration != null && ! slimSave) {
            ErdcConfigurationSaverDeleter saver = new ErdcConfigurationSaverDeleter();
            saver.setSession(session);
            saver.save(configuration);
            instance.setErdcConfigurationId(configuration.getId());
        }
    }

    private void saveParentEntityIfNew(ErdcInstance instance) {
        UptimeHost entity = instance.getUptimeHost();
        // A host that already has an id is not written again; only a host without one is saved,
        // and its new id becomes the instance's entity id.
        if (entity != null && entity.getHostId() == null ) {
            UptimeHostSaver saver = new UptimeHostSaver();
            saver.setSession(session);
            saver.save(entity);
            instance.setEntityId(entity.getHostId());
        }
    }

    private void saveErdcInstance(ErdcInstance instance) {
        InstanceSaver<ErdcInstance> saver = new InstanceSaver(new ErdcInstanceMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(instance);
        saver.execute();
        // The master check runs after the first write, so it queries with the instance's stored
        // id.
        if (isServiceGroupMaster(instance)) {
            ensureInstanceNameEndsWithMaster(instance);
            updateClonedErdcs(instance);
        }
    }

    /**
     * Appends the suffix at most once: "db1" becomes "db1 (master)", while "db1 (master)" stays as
     * is. The instance is then written again whether or not the name changed.
     */
    private void ensureInstanceNameEndsWithMaster(ErdcInstance instance) {
        String name = instance.getName();
        if (!name.endsWith(MASTER_SUFFIX)) {
            instance.setName(name + MASTER_SUFFIX) ;
        }
        // do save
        InstanceSaver<ErdcInstance> saver = new InstanceSaver(new ErdcInstanceMetaData());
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

    private void updateClonedErdcs(ErdcInstance master) {
        ErdcInstanceListByConfigurationIdLoader loader = new ErdcInstanceListByConfigurationIdLoader();
        loader.setConnectorFromSession(session);
        // Members are found by the master's configuration id, so the master needs a non-null
        // configuration here.
        loader.setConfigurationId(master.getConfiguration().getId());
        InstanceSaver<ErdcInstance> saver = new InstanceSaver(new ErdcInstanceMetaData());
        saver.setConnectorFromSession(session);

        // The loaded list includes the master itself, which isNotMaster filters out in the loop
        // below.
        List<ErdcInstance> masterAndItsClones = (List) loader.execute();
        String masterName = master.getName();
        // s/(master)$//
        if (masterName.endsWith(MASTER_SUFFIX)) {
            // Example: "db1 (master)" minus the 9-character suffix gives "db1", so each member is
            // renamed "db1 (member)".
            masterName = masterName.substring(0, masterName.length() - MASTER_SUFFIX.length());
        }
        String masterDescription = master.getDescription();
        // One saver is reused for every member; each execute writes the object set just before it.
        for (ErdcInstance instance : masterAndItsClones) {
            if (isNotMaster(instance, master)) {
                instance.setName(masterName + " (member)");
                instance.setDescription(masterDescription);
                instance.setMonitored(master.isMonitored());
                saver.setObjectToSave(instance);
                saver.execute();
            }
        }

    }

    private boolean isNotMaster(ErdcInstance instance, ErdcInstance master) {
        // Comparison is by id value, so a loaded copy of the master with the same id is skipped;
        // master.getId() must not be null.
        return ! master.getId().equals(instance.getId());
    }

    /**
     * Unlike the configuration step, this always runs and needs a non-null current status, because
     * its id is read right after the save.
     */
    private void saveErdcCurrentStatus(ErdcInstance instance) {
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(instance.getCurrentStatus());
        instance.setErdcCurrentStatusId(instance.getCurrentStatus().getId());
    }

    private void saveMaintenanceMemberships(ErdcInstance instance) {
        InstanceSaver<ErdcInstanceMaintenanceMembership> saver = new InstanceSaver(
            new ErdcInstanceMaintenanceMembershipMetaData());
        saver.setConnectorFromSession(session);

        // replace the existing memberships with the instance's current ones
        deleteExistingMaintenanceMemberships(instance);
        // An empty maintenance set leaves the instance with no memberships once the old ones are
        // deleted.
        Set<ScheduledMaintenance> maintList = instance.getMaintenances();
        for (ScheduledMaintenance maint : maintList) {
            ErdcInstanceMaintenanceMembership membership = new ErdcInstanceMaintenanceMembership();
            membership.setErdcInstanceId(instance.getId());
            membership.setMaintenanceId(maint.getId());
            saver.setObjectToSave(membership);
            saver.execute();
        }

    }

    /**
     * Removes every erdc_instance_maintenance row whose erdc_instance_id equals this instance's
     * id.
     */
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
