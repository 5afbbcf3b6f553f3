/*
 * Removes one ERDC instance and everything that refers to it, using the session and instance given
 * through the setters, both of which must be set before delete is called. The steps run in a fixed
 * order: first clear the references to the instance (service group master role, service group
 * associations, application, SLO and maintenance memberships, status transition log), then the
 * instance row itself, then the configuration if it is no longer shared, and last the current
 * status row.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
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
    private ErdcInstance erdcInstance;

    private Session session;

    /**
     * The order matters: the dependent rows keyed by erdc_instance_id are cleared before the
     * instance row is removed. The instance row's configuration_id has a foreign key to
     * erdc_configuration, so the configuration can only go after the instance row is gone.
     */
    public void delete() {
        detachFromServiceGroup();
        deleteDetachedErdcFromServiceGroup();
        detachFromApplication();
        detachFromSlas();
        detachFromMaintenance();
        deleteStatusTransitionReference();

        deleteErdcInstance();

        // The configuration count runs after the instance row is deleted, so this instance no
        // longer counts toward it. A result of 0 means no remaining instance uses the
        // configuration; for example, if two instances share it, the count here is 1 and the
        // configuration is kept.
        Long erdcConfigId = erdcInstance.getErdcConfigurationId();
        if (shouldDeleteOrphanConfig(erdcConfigId)) {
            deleteConfiguration();
        }

        // Done last because the instance row holds this id in its erdc_status_retention_id column.
        // If no status id is stored, the step is skipped.
        deleteCurrentStatus();
    }

    /**
     * Runs after detachFromServiceGroup. It loads every association row that links this instance
     * id to a service group and deletes each one in the same session. An empty set deletes
     * nothing.
     */
    private void deleteDetachedErdcFromServiceGroup() {
        ServiceGroupAssociationByErdcIdLoader loader = new ServiceGroupAssociationByErdcIdLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcId(erdcInstance.getId());

        Set<ServiceGroupAssociation> associations = loader.execute();
        for (ServiceGroupAssociation association : associations) {
            ServiceGroupAssociationDeleter deleter = new ServiceGroupAssociationDeleter();
            deleter.setAssociation(association);
            deleter.delete(session);
        }
    }

    /**
     * Handles the case where this instance is the master of a service group. It removes the
     * instance as master and saves the group through the deleting saver. When no group is found,
     * nothing is changed.
     */
    private void detachFromServiceGroup() {
        ServiceGroup serviceGroup = getAssociatedServiceGroup();
        if (serviceGroup == null) return;

        serviceGroup.removeMaster(erdcInstance.getId());
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

    private ServiceGroup getAssociatedServiceGroup() {
        ServiceGroupByMasterIdLoader loader = new ServiceGroupByMasterIdLoader();
        loader.setConnectorFromSession(session);
        loader.setMasterId(erdcInstance.getId());
        return loader.execute();
    }

    private boolean shouldDeleteOrphanConfig(Long erdcConfigId) {
        ErdcCountByConfigurationLoader loader = new ErdcCountByConfigurationLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcConfigId(erdcConfigId);

        return loader.execute().intValue() == 0;
    }

    private void deleteErdcInstance() {
        InstanceDeleter<ErdcInstance> deleter = new InstanceDeleter<>(session);
        deleter.delete(erdcInstance);
    }

    private void deleteCurrentStatus() {
        Long currentStatusId = erdcInstance.getErdcCurrentStatusId();
        if (currentStatusId == null) {
            return;
        }

        InstanceDeleter<ErdcCurrentStatus> deleter = new InstanceDeleter<>(session);
        deleter.delete(currentStatusId, new ErdcStatusRetentionTable());
    }

    private void deleteConfiguration() {
        Long configurationId = erdcInstance.getErdcConfigurationId();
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
     * Shared by the four detach steps. It deletes every row in the named table whose
     * erdc_instance_id column equals this instance's id, so each of those tables must use that
     * column name.
     */
    private void deleteMemberships(String memberTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);

        deleter.setDependentTable(memberTable);
        deleter.setDependentColumn("erdc_instance_id");
        deleter.setDependentId(erdcInstance.getId());

        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setErdcInstance(ErdcInstance instance) {
        erdcInstance = instance;
    }

}
