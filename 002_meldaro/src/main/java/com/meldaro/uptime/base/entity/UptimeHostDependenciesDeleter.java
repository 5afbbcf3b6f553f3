/*
 * Clears everything that depends on one host id as a Deleter subclass, without removing the host
 * row itself. setEntityId must be called before delete(Session). delete stores the session in a
 * field that every private helper reads, then walks service groups, ERDC instances, SLA details,
 * user-group rows, topology, the replication catch-up reset and the linked VMware object. After
 * that it clears the listed host-keyed tables. Each plain table delete goes through cascadeDelete,
 * which builds a new CascadingDeleter per call.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.ems.catchup.SingleReplicationGroupEntityCatchUpUpdater;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupCloneDeleter;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembership;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembershipTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyManager;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UptimeHostDependenciesDeleter extends Deleter {

    private Long entityId;
    /**
     * Assigned from delete's argument rather than at construction, so the helpers only work once
     * delete has set it.
     */
    private Session session;

    @Override
    public void delete(Session session) {
        // Must come first, since every helper call below reads this field instead of taking a
        // session parameter.
        this.session = session;
        deleteServiceGroupMemberships();
        deleteErdcInstances();
        deleteSlaDetails();
        deleteUserGroupMemberships();
        deleteTopologicalDependencies();
        updateReplicatedEntityCatchUp();
        // The VMware object is kept but unlinked from the host, and this runs before the plain
        // table deletes below.
        updateAssociatedVmwareObject();

        // Delete rows that refer to this host
        deleteMemberships("entity_status", "entity_id");
        deleteMemberships("host_maintenance", "host_id");
        deleteMemberships("entity_view_entity", "host_id");
        deleteMemberships("entity_latest_data_sample", "host_id");
        deleteMemberships("application_erdc_membership", "entity_id");
        deleteMemberships("data_center_config_check", "data_center_id");
        deleteMemberships("netflow_element", "entity_id");
        deleteMemberships("application_rule", "application_id");
        deleteMemberships("snmp_settings", "entity_id");
        deleteMemberships("net_device_config", "entity_id");
        deleteMemberships("net_device_port_config", "entity_id");
    }

    /**
     * The loader is keyed by this entity id through setSlaId; a null result means there is nothing
     * to delete.
     */
    private void deleteSlaDetails() {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(entityId);
        SlaDetails details = loader.load(session);
        if (details != null) {
            SlaDetailsSaver saver = new SlaDetailsSaver();
            saver.setDetails(details);
            saver.delete(session);
        }
    }

    private void deleteServiceGroupMemberships() {
        removeFromDirectServiceGroups();
        deleteAssociatedClones();
    }

    /**
     * One ServiceGroupCloneDeleter is reused, with only its clone reference swapped on each pass.
     */
    private void deleteAssociatedClones() {
        List<ServiceGroupCloneReference> associatedClones = getAssociatedClones(entityId);
        ServiceGroupCloneDeleter deleter = new ServiceGroupCloneDeleter();
        for (ServiceGroupCloneReference clone : associatedClones) {
            deleter.setCloneReference(clone);
            deleter.delete(session);
        }
    }

    private List<ServiceGroupCloneReference> getAssociatedClones(Long entityId) {
        CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("entity_id");
        loader.setDependentId(entityId);
        return loader.execute();
    }

    /**
     * Each group that directly holds the host is loaded, has the host removed and is saved; the
     * loader is reused by resetting its id.
     */
    private void removeFromDirectServiceGroups() {
        Collection<Long> serviceGroupIds = getServiceGroupIds();
        ServiceGroupLoader loader = new ServiceGroupLoader();

        for (Long groupId : serviceGroupIds) {
            loader.setId(groupId);
            ServiceGroup serviceGroup = loader.load(session);
            serviceGroup.removeHost(entityId);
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
     * Group ids keep the order and any duplicates of the loaded memberships.
     */
    private Collection<Long> getServiceGroupIds() {
        List<ServiceGroupHostMembership> memberships = getDirectServiceGroupMemberships();
        List<Long> serviceGroupIds = new ArrayList<Long>();
        for (ServiceGroupHostMembership membership : memberships) {
            serviceGroupIds.add(membership.getServiceGroupId());
        }
        return serviceGroupIds;
    }

    private List<ServiceGroupHostMembership> getDirectServiceGroupMemberships() {
        CascadingLoader<ServiceGroupHostMembership> cascadingLoader = new CascadingLoader<ServiceGroupHostMembership>(new ServiceGroupHostMembershipTable());
        cascadingLoader.setConnectorFromSession(session);
        cascadingLoader.setDependentColumn("host_id");
        cascadingLoader.setDependentId(entityId);

        return cascadingLoader.execute();
    }

    /**
     * The catch-up latest id for this one entity is reset to 0.
     */
    private void updateReplicatedEntityCatchUp() {
        SingleReplicationGroupEntityCatchUpUpdater updater = new SingleReplicationGroupEntityCatchUpUpdater();
        updater.setConnectorFromSession(session);
        updater.setEntityId(entityId);
        updater.setLatestId(0L);
        updater.execute();
    }
    
    /**
     * Unlike the clones, a new ErdcInstanceDeleter is built for each instance found by entity_id.
     */
    private void deleteErdcInstances(){
        List<ErdcInstance> instances = getSlimErdcs();
        for(ErdcInstance instance : instances){
            ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
            erdcDeleter.setSession(session);
            erdcDeleter.setErdcInstance(instance);
            erdcDeleter.delete();
        }
    }

    private List<ErdcInstance> getSlimErdcs(){
        CascadingLoader<ErdcInstance> loader = new CascadingLoader<ErdcInstance>(new ErdcInstanceTable());
        loader.setConnectorFromSession(session);
        loader.setDependentId(entityId);
        loader.setDependentColumn("entity_id");
        return loader.execute();
    }

    private void deleteUserGroupMemberships() {
        deleteMemberships("user_group_entity_membership", "entity_id");
        deleteMemberships("user_group_entity_visibility", "entity_id");
    }

    /**
     * All topology cleanup is handed to TopologyManager.deleteTopologyDependency. The bulk deleter
     * instead gathers and refreshes the affected hosts itself.
     */
    private void deleteTopologicalDependencies(){
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.deleteTopologyDependency(entityId);
    }
    
    private void updateAssociatedVmwareObject() {
        // The object is looked up through the VirtualCenterCollection singleton. When found, its
        // entity id is set to null and it is saved with this session.
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
        if (vmwareObject != null) {
            vmwareObject.setEntityId(null);
            VmwareObjectSaver saver = new VmwareObjectSaver();
            saver.save(vmwareObject, session);
        }
    }

    /**
     * hostColumn is simply the column matched against entityId. It is also used for columns such
     * as data_center_id and application_id.
     */
    private void deleteMemberships(String memberTable, String hostColumn) {
        cascadeDelete(memberTable, hostColumn, entityId);
    }

    private void cascadeDelete(String dependentTable, String dependentColumn, Long dependentId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(dependentTable);
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn(dependentColumn);
        deleter.setDependentId(dependentId);
        deleter.execute();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
