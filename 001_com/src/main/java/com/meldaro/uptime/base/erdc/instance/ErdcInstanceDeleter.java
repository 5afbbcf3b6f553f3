/*
 * Deletes one ERDC instance and the rows that refer to it, using the session and instance set
 * beforehand. delete first removes the instance as master of its service group and deletes its
 * service group associations. It then clears four tables keyed by erdc_instance_id and deletes the
 * instance row. The configuration is removed only when the count check finds no users, and the
 * current status row goes last. The instance must carry its id, and its configuration and status
 * ids where those rows exist.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupAssociationDeleter;
import com.meldaro.uptime.base.servicegroup.ServiceGroupByMasterIdLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByErdcIdLoader;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class ErdcInstanceDeleter {
    private ErdcInstance instance;
    private Session session;

    public void delete() {
        detachFromServiceGroup();
        deleteDetachedErdcFromServiceGroup();
        detachFromApplication();
        detachFromSlas();
        detachFromMaintenance();
        deleteStatusTransitionReference();
        deleteErdcInstance();
        // The configuration id is read from the instance object, and the count is taken only after
        // the instance row is deleted; only a count of zero leads to deleting the configuration.
        Long erdcConfigId = instance.getErdcConfigurationId();
        if (shouldDeleteOrphanConfig(erdcConfigId)) {
            deleteConfiguration();
        }
        deleteCurrentStatus();
    }

    private void deleteDetachedErdcFromServiceGroup() {
        ServiceGroupAssociationByErdcIdLoader loader = new ServiceGroupAssociationByErdcIdLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcId(instance.getId());
        Set<ServiceGroupAssociation> associations = loader.execute();
        // Each association found for this instance id is deleted one at a time with the same
        // session.
        for (ServiceGroupAssociation association : associations) {
            ServiceGroupAssociationDeleter deleter = new ServiceGroupAssociationDeleter();
            deleter.setAssociation(association);
            deleter.delete(session);
        }
    }

    private void detachFromServiceGroup() {
        ServiceGroup serviceGroup = getAssociatedServiceGroup();
        // An instance that is master of no service group skips this step.
        if (serviceGroup == null) {
            return;
        }
        // The instance is removed as master from the loaded group, and ServiceGroupDeletingSaver
        // writes the changed group back.
        serviceGroup.removeMaster(instance.getId());
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

    private ServiceGroup getAssociatedServiceGroup() {
        ServiceGroupByMasterIdLoader loader = new ServiceGroupByMasterIdLoader();
        loader.setConnectorFromSession(session);
        loader.setMasterId(instance.getId());
        return loader.execute();
    }

    private boolean shouldDeleteOrphanConfig(Long erdcConfigId) {
        ErdcCountByConfigurationLoader loader = new ErdcCountByConfigurationLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcConfigId(erdcConfigId);
        return loader.execute().intValue() == 0;
    }

    private void deleteErdcInstance() {
        InstanceDeleter<ErdcInstance> deleter = new InstanceDeleter<ErdcInstance>(new ErdcInstanceMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(instance.getId());
        deleter.execute();
    }

    private void deleteCurrentStatus() {
        Long currentStatusId = instance.getErdcCurrentStatusId();
        // An instance with no status id has no status row to delete, so this step is skipped.
        if (currentStatusId == null) {
            return;
        }
        InstanceDeleter<ErdcCurrentStatus> deleter = new InstanceDeleter<ErdcCurrentStatus>(new ErdcCurrentStatusMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(currentStatusId);
        deleter.execute();
    }

    private void deleteConfiguration() {
        Long configurationId = instance.getErdcConfigurationId();
        if (configurationId != null) {
            ErdcConfigurationSaverDeleter deleter = new ErdcConfigurationSaverDeleter();
            deleter.setSession(session);
            deleter.delete(configurationId);
        }
    }

    private void deleteStatusTransitionReference() {
        deleteMemberships("erdc_status_transition_log");
    }

    private void detachFromApplication() {
        deleteMemberships("application_erdc_membership");
    }

    private void detachFromSlas() {
        deleteMemberships("slo_membership");
    }

    private void detachFromMaintenance() {
        deleteMemberships("erdc_instance_maintenance");
    }

    /**
     * Deletes every row in memberTable whose erdc_instance_id equals this instance's id; the four
     * callers differ only in the table name.
     */
    private void deleteMemberships(String memberTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(memberTable);
        deleter.setDependentColumn("erdc_instance_id");
        deleter.setDependentId(instance.getId());
        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setErdcInstance(ErdcInstance instance) {
        this.instance = instance;
    }
}
