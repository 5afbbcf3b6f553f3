/*
 * Removes a host and the records tied to its id. delete runs a fixed sequence: first loaders,
 * deleters and savers for each kind of dependent record, then an InstanceDeleter for the host row
 * itself, and last a license reload. setSession and setHostId must both be called before delete,
 * since every step reads these two fields and works through the one session.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.ems.catchup.SingleReplicationGroupEntityCatchUpUpdater;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationDeleter;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationMetaData;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupCloneDeleter;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembership;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembershipMetaData;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.license.LicenseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UptimeHostDeleter {
    /**
     * Null until setHostId is called; the setter takes a primitive long, so once set the id is
     * never null.
     */
    private Long hostId;
    private Session session;


    /**
     * The host row goes only after all dependent records, and LicenseManager.forceReload runs only
     * once both are done.
     */
    public void delete() {
        deleteDependancies();
        deleteUptimeHost();

        LicenseManager.forceReload();
    }

    /**
     * Service groups, configurations, ERDC instances and SLA details go through their own loaders
     * and deleters. The remaining entries pass deleteMemberships a table and the column holding
     * the host's id. Column names differ per table, for example host_id in host_maintenance but
     * data_center_id in data_center_config_check.
     */
    private void deleteDependancies() {
        deleteServiceGroupMemberships();
        deleteAllConfigurations();
        deleteErdcInstances();
        deleteSlaDetails();
        deleteUserGroupMemberships();
        deleteTopologicalDependencies();
        updateReplicatedEntityCatchUp();
        deleteMemberships("host_maintenance", "host_id");
        deleteMemberships("entity_view_entity", "host_id");
        deleteMemberships("entity_latest_data_sample", "host_id");
        deleteMemberships("application_erdc_membership", "entity_id");
        deleteMemberships("data_center_config_check", "data_center_id");
        deleteMemberships("netflow_element", "entity_id");
    }

    private void updateReplicatedEntityCatchUp() {
        SingleReplicationGroupEntityCatchUpUpdater updater = new SingleReplicationGroupEntityCatchUpUpdater();
        updater.setConnectorFromSession(session);
        updater.setEntityId(hostId);
        // Passes 0 as the latest id for this entity to the catch-up updater.
        updater.setLatestId(0L);
        updater.execute();
    }

    private void deleteUptimeHost() {
        InstanceDeleter<UptimeHost> hostDeleter = new InstanceDeleter<UptimeHost>(new UptimeHostMetaData());
        hostDeleter.setConnectorFromSession(session);
        hostDeleter.setId(hostId);
        hostDeleter.execute();
    }

    private void deleteSlaDetails() {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        // The host's id is used as the SLA id, and deletion happens only when a details record
        // comes back.
        loader.setSlaId(hostId);

        SlaDetails details = loader.load(session);

        if (details != null) {
            SlaDetailsSaver saver = new SlaDetailsSaver();
            saver.setDetails(details);
            saver.delete(session);
        }

    }

    private void deleteServiceGroupMemberships() {
        // Direct memberships are handled first, then the clone references tied to the entity.
        removeFromDirectServiceGroups();
        deleteAssociatedClones();
    }

    private void deleteAssociatedClones() {
        List<ServiceGroupCloneReference> associatedClones = getAssociatedClones(hostId);

        // One deleter is reused for every clone, with its reference swapped before each delete.
        ServiceGroupCloneDeleter deleter = new ServiceGroupCloneDeleter();
        for (ServiceGroupCloneReference clone : associatedClones) {
            deleter.setCloneReference(clone);
            deleter.delete(session);
        }
    }

    private List<ServiceGroupCloneReference> getAssociatedClones(Long entityId) {
        CascadingLoader<ServiceGroupCloneReference> loader =
            new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        loader.setDependentId(entityId);

        return loader.execute();
    }

    /**
     * Each group the host belongs to is loaded, has the host removed, and is saved back through a
     * ServiceGroupDeletingSaver. The single ServiceGroupLoader is reused with a new id each time.
     */
    private void removeFromDirectServiceGroups() {
        Collection<Long> serviceGroupIds = getServiceGroupIds();

        ServiceGroupLoader loader = new ServiceGroupLoader();
        for (Long groupId : serviceGroupIds) {
            loader.setId(groupId);
            ServiceGroup serviceGroup = loader.load(session);

            serviceGroup.removeHost(hostId);

            saveServiceGroup(serviceGroup);
        }
    }

    private void saveServiceGroup(ServiceGroup serviceGroup) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

    /**
     * Gathers one group id per membership row, in load order, without removing duplicates.
     */
    private Collection<Long> getServiceGroupIds() {
        List<ServiceGroupHostMembership> memberships = getDirectServiceGroupMemberships();

        List<Long> serviceGroupIds = new ArrayList<Long>();
        for (ServiceGroupHostMembership membership : memberships) {
            serviceGroupIds.add(membership.getServiceGroupId());
        }

        return serviceGroupIds;
    }

    /**
     * Matches memberships on host_id, whereas clones, configurations and ERDC instances are
     * matched on entity_id.
     */
    private List<ServiceGroupHostMembership> getDirectServiceGroupMemberships() {
        CascadingLoader<ServiceGroupHostMembership> cascadingLoader =
            new CascadingLoader<ServiceGroupHostMembership>(new ServiceGroupHostMembershipMetaData());

        cascadingLoader.setConnectorFromSession(session);
        cascadingLoader.setDependentColumn("host_id");
        cascadingLoader.setDependentId(hostId);

        return cascadingLoader.execute();
    }


    private void deleteAllConfigurations() {
        Collection<SystemConfiguration> configurations = getAllConfigurationsFor(hostId);

        // Deletes by configuration id, using a new SystemConfigurationDeleter for each
        // configuration.
        for (SystemConfiguration systemConfiguration : configurations) {
            Long configId = systemConfiguration.getConfigurationId();
            deleteConfiguration(configId);
        }
    }

    private Collection<SystemConfiguration> getAllConfigurationsFor(Long entityId) {
        CascadingLoader<SystemConfiguration> loader =
            new CascadingLoader<SystemConfiguration>(new SystemConfigurationMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        loader.setDependentId(entityId);

        return loader.execute();
    }

    private void deleteConfiguration(Long configurationId) {
        SystemConfigurationDeleter deleter = new SystemConfigurationDeleter();
        deleter.setConfigurationId(configurationId);
        deleter.delete(session);
    }

    private void deleteErdcInstances() {
        List<ErdcInstance> instances = getSlimErdcs();

        // A new ErdcInstanceDeleter is made for each instance found for the host.
        for (ErdcInstance instance : instances) {
            ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
            erdcDeleter.setSession(session);
            erdcDeleter.setErdcInstance(instance);
            erdcDeleter.delete();
        }

    }

    private List<ErdcInstance> getSlimErdcs() {
        CascadingLoader<ErdcInstance> loader =
                new CascadingLoader<ErdcInstance>(new ErdcInstanceMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentId(hostId);
        loader.setDependentColumn("entity_id");

        return loader.execute();
    }


    private void deleteUserGroupMemberships() {
        deleteMemberships("user_group_entity_membership", "entity_id");
        deleteMemberships("user_group_entity_visibility", "entity_id");
    }

    /**
     * Topology rows are cleared from both sides: parent and child in topology_entities, and
     * ancestor and child in flattened_topology.
     */
    private void deleteTopologicalDependencies() {
        deleteMemberships("topology_entities", "parent_host_id");
        deleteMemberships("topology_entities", "child_host_id");
        deleteMemberships("topology_groups", "host_id");
        deleteMemberships("flattened_topology", "ancestor_entity_id");
        deleteMemberships("flattened_topology", "child_entity_id");
    }


    private void deleteMemberships(String memberTable, String hostColumn) {
        cascadeDelete(memberTable, hostColumn, hostId);
    }


    /**
     * Hands the table, column and id to a fresh CascadingDeleter on each call. The connector comes
     * from the session field, so setSession must come first.
     */
    private void cascadeDelete(String dependentTable, String dependentColumn, Long dependentId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(dependentTable);

        deleter.setConnectorFromSession(session);

        deleter.setDependentColumn(dependentColumn);
        deleter.setDependentId(dependentId);

        deleter.execute();
    }


    public void setSession(Session session) {
        this.session = session;
    }


    /**
     * Takes a primitive long, so passing a null Long here throws NullPointerException at unboxing
     * before the field is touched.
     */
    public void setHostId(long hostId) {
        this.hostId = hostId;
    }
}
