/*
 * Removes the rows and links that depend on a batch of host ids in one pass. It follows the same
 * steps as UptimeHostDependenciesDeleter but works on a collection and does not touch VMware
 * objects. The session is fixed at construction, and one BulkDeleter serves every plain
 * table-and-column delete. delete handles service groups and their clones, ERDC instances, SLA
 * details, user-group rows, topology and the replication catch-up reset, then clears the listed
 * host-keyed tables.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.ems.catchup.SingleReplicationGroupEntityCatchUpUpdater;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceBulkDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupCloneBulkDeleter;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembership;
import com.meldaro.uptime.base.servicegroup.ServiceGroupHostMembershipTable;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.BulkLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UptimeHostDependenciesBulkDeleter {

    private final Session session;
    /**
     * Shared by every table-and-column delete here; each call passes the whole id collection with
     * one table/column pair.
     */
    private final BulkDeleter deleter;

    public UptimeHostDependenciesBulkDeleter(Session session) {
        this.session = session;
        deleter = new BulkDeleter(session);
    }

    /**
     * Each step receives the same collection, so an empty collection is passed down unchanged to
     * every loader and deleter.
     */
    public void delete(Collection<Long> entityIds) {
        deleteServiceGroupMemberships(entityIds);
        deleteErdcInstances(entityIds);
        deleteSlaDetails(entityIds);
        deleteUserGroupMemberships(entityIds);
        deleteTopologicalDependencies(entityIds);
        updateReplicatedEntityCatchUp(entityIds);

        // Delete rows that refer to these hosts
        deleter.delete(entityIds, new TableColumn("entity_status", "entity_id"));
        deleter.delete(entityIds, new TableColumn("host_maintenance", "host_id"));
        deleter.delete(entityIds, new TableColumn("entity_view_entity", "host_id"));
        deleter.delete(entityIds, new TableColumn("entity_latest_data_sample", "host_id"));
        deleter.delete(entityIds, new TableColumn("application_erdc_membership", "entity_id"));
        // This table and application_rule below key on a differently named column, yet they
        // receive the same host ids as the others.
        deleter.delete(entityIds, new TableColumn("data_center_config_check", "data_center_id"));
        deleter.delete(entityIds, new TableColumn("netflow_element", "entity_id"));
        deleter.delete(entityIds, new TableColumn("application_rule", "application_id"));
        deleter.delete(entityIds, new TableColumn("snmp_settings", "entity_id"));
        deleter.delete(entityIds, new TableColumn("net_device_config", "entity_id"));
        deleter.delete(entityIds, new TableColumn("net_device_port_config", "entity_id"));
    }

    private void deleteServiceGroupMemberships(Collection<Long> entityIds) {
        removeFromDirectServiceGroups(entityIds);
        deleteAssociatedClones(entityIds);
    }

    /**
     * One ServiceGroupLoader is reused by resetting its id. Each group has every id in the batch
     * removed at once and is then saved through ServiceGroupDeletingSaver.
     */
    private void removeFromDirectServiceGroups(Collection<Long> entityIds) {
        Collection<Long> serviceGroupIds = getServiceGroupIds(entityIds);
        ServiceGroupLoader loader = new ServiceGroupLoader();

        for (Long groupId : serviceGroupIds) {
            loader.setId(groupId);
            ServiceGroup serviceGroup = loader.load(session);
            serviceGroup.removeHosts(entityIds);
            saveServiceGroup(serviceGroup);
        }
    }

    private Collection<Long> getServiceGroupIds(Collection<Long> entityIds) {
        BulkLoader<ServiceGroupHostMembership> loader = new BulkLoader<ServiceGroupHostMembership>(session, new ServiceGroupHostMembershipTable());
        List<ServiceGroupHostMembership> memberships = loader.load(entityIds, "host_id");
        // Each membership is mapped to its group id with duplicates kept. A group holding both
        // deleted hosts 5 and 7 appears twice, so it is loaded, trimmed and saved twice. The
        // returned list is immutable.
        return ImmutableList.copyOf(Iterables.transform(memberships, ServiceGroupHostMembership.ConvertToServiceGroupId));
    }

    private void saveServiceGroup(ServiceGroup serviceGroup) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

    private void deleteAssociatedClones(Collection<Long> entityIds) {
        List<ServiceGroupCloneReference> associatedClones = getAssociatedClones(entityIds);
        ServiceGroupCloneBulkDeleter deleter = new ServiceGroupCloneBulkDeleter(session);
        deleter.delete(associatedClones);
    }

    /**
     * Clone references are matched on entity_id and then handed as one list to
     * ServiceGroupCloneBulkDeleter.
     */
    private List<ServiceGroupCloneReference> getAssociatedClones(Collection<Long> entityIds) {
        BulkLoader<ServiceGroupCloneReference> loader = new BulkLoader<ServiceGroupCloneReference>(session, new ServiceGroupCloneTable());
        return loader.load(entityIds, "entity_id");
    }

    /**
     * Unlike the other steps, SLA details are looked up one id at a time. An id with no details
     * (null from the loader) is skipped.
     */
    private void deleteSlaDetails(Collection<Long> entityIds) {
        for (Long entityId : entityIds) {
            SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
            loader.setSlaId(entityId);
            SlaDetails details = loader.load(session);
            if (details != null) {
                SlaDetailsSaver saver = new SlaDetailsSaver();
                saver.setDetails(details);
                saver.delete(session);
            }
        }
    }

    /**
     * ERDC instances matched on entity_id are gathered first and then deleted in a single call.
     */
    private void deleteErdcInstances(Collection<Long> entityIds) {
        BulkLoader<ErdcInstance> loader = new BulkLoader<ErdcInstance>(session, new ErdcInstanceTable());
        List<ErdcInstance> instances = loader.load(entityIds, "entity_id");
        ErdcInstanceBulkDeleter erdcDeleter = new ErdcInstanceBulkDeleter(session);
        erdcDeleter.delete(instances);
    }

    private void deleteUserGroupMemberships(Collection<Long> entityIds) {
        deleter.delete(entityIds, new TableColumn("user_group_entity_membership", "entity_id"));
        deleter.delete(entityIds, new TableColumn("user_group_entity_visibility", "entity_id"));
    }

    private void deleteTopologicalDependencies(Collection<Long> entitiesToDelete) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);

        // Affected hosts are collected while the topology rows for the deleted ids still exist;
        // deleteTopologyFromDatabase removes those rows next.
        List<Long> affectedHosts = getAffectedHosts(entitiesToDelete, topologyManager);
        deleteTopologyFromDatabase(entitiesToDelete);
        // The deleted ids are dropped from the list, so updateTopologyAndStatus gets only
        // surviving hosts. For example, deleting 5 and 7 when both 7 and 9 depend on 5 gives [7,
        // 9], which becomes [9].
        removeDeletedHosts(affectedHosts, entitiesToDelete);
        topologyManager.updateTopologyAndStatus(affectedHosts);
    }

    // Delete topology rows that refer to these hosts
    private void deleteTopologyFromDatabase(Collection<Long> entityIds) {
        // Both ends of each link are cleared. A deleted host is removed whether it is the parent
        // or the child, in topology_entities and in flattened_topology.
        deleter.delete(entityIds, new TableColumn("topology_entities", "parent_host_id"));
        deleter.delete(entityIds, new TableColumn("topology_entities", "child_host_id"));
        deleter.delete(entityIds, new TableColumn("topology_groups", "host_id"));
        deleter.delete(entityIds, new TableColumn("flattened_topology", "ancestor_entity_id"));
        deleter.delete(entityIds, new TableColumn("flattened_topology", "child_entity_id"));
    }

    private void removeDeletedHosts(List<Long> affectedHosts, Collection<Long> entityIds) {
        // removeAll drops every occurrence of each id and changes the list in place. This works
        // because getAffectedHosts returns a mutable ArrayList.
        affectedHosts.removeAll(entityIds);
    }

    /**
     * Joins hosts that depend directly on any deleted id with all descendants of groups that
     * depend on them. Duplicates are not removed, so a host reached both ways appears twice.
     */
    private List<Long> getAffectedHosts(Collection<Long> entityIds, TopologyManager topologyManager) {
        List<Long> dependentHosts = getDependentHosts(entityIds, topologyManager);
        List<Long> affectedGroups = getDependentGroups(entityIds, topologyManager);
        List<Long> entitiesFromGroups = getEntitesFromGroups(affectedGroups);
        dependentHosts.addAll(entitiesFromGroups);
        return dependentHosts;
    }

    private List<Long> getEntitesFromGroups(List<Long> entityGroups) {
        List<Long> entitiesToUpdate = new ArrayList<Long>();
        for (Long entityGroupId : entityGroups) {
            Collection<Long> entitiesInGroup = getEntities(entityGroupId);
            entitiesToUpdate.addAll(entitiesInGroup);
        }
        return entitiesToUpdate;
    }

    /**
     * A new EntityGroupCalculatorLoader runs and loads a calculator for every group id, rather
     * than once per batch.
     */
    private Collection<Long> getEntities(Long entityGroupId) {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calculator = loader.load(session);
        return calculator.getDescendantEntityIdsByGroup(entityGroupId);
    }

    private List<Long> getDependentGroups(Collection<Long> entityIds, TopologyManager topologyManager) {
        List<Long> affectedGroups = new ArrayList<Long>();
        for (Long parentId : entityIds) {
            List<Long> dependentGroupIds = topologyManager.getDependentGroupIds(parentId);
            affectedGroups.addAll(dependentGroupIds);
        }
        return affectedGroups;
    }

    private List<Long> getDependentHosts(Collection<Long> entityIds, TopologyManager topologyManager) {
        List<Long> affectedHosts = new ArrayList<Long>();
        for (Long parentId : entityIds) {
            List<Long> dependentHostIds = topologyManager.getDependentHostIds(parentId);
            affectedHosts.addAll(dependentHostIds);
        }
        return affectedHosts;
    }

    /**
     * A single updater is reused; only the entity id changes between executions, and the latest id
     * is set to 0 for each.
     */
    private void updateReplicatedEntityCatchUp(Collection<Long> entityIds) {
        SingleReplicationGroupEntityCatchUpUpdater updater = new SingleReplicationGroupEntityCatchUpUpdater();
        updater.setConnectorFromSession(session);

        for (Long entityId : entityIds) {
            updater.setEntityId(entityId);
            updater.setLatestId(0L);
            updater.execute();
        }
    }
}
