/*
 * Maintains host-to-host and host-to-group dependency rows. After each change it rebuilds the
 * flattened topology and re-runs status processing for the entities the change touched. Each
 * mutating method follows one pattern: it collects the affected ids while the old rows still
 * exist, deletes and inserts rows, and then calls updateTopologyAndStatus. Group links are turned
 * into member entity ids through EntityGroupCalculator, so the members of a group are refreshed
 * rather than the group id itself. Every read and write goes through the one session field, which
 * setSession must fill before any other call.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.TopologicalParentsLoader;
import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static com.meldaro.uptime.base.erdc.ErdcSavedState.UNKNOWN_RECOVERY;

public class TopologyManager {
    /**
     * Handed to every loader, saver and deleter below; only setSession assigns it.
     */
    private Session session;

    /**
     * Add a dependency to the topology.
     *
     * @param dependentHostId The id of the parent host.
     * @param parentHostId    The id of the child host, whose status gets updated.
     */
    public void addDependency(Long dependentHostId, Long parentHostId) {
        // The row is written before the refresh so the rebuilt topology already contains it; only
        // the second argument's status is refreshed.
        addSingleDependencyToDatabase(dependentHostId, parentHostId);
        updateTopologyAndStatus(parentHostId);
    }

    private void addSingleDependencyToDatabase(Long dependentHostId, Long parentHostId) {
        // The first argument becomes the parent and the second the child, whatever the parameter
        // names say; updateDependentEntities passes the parent first.
        TopologyEntityMembership dependency = new TopologyEntityMembership();
        dependency.setParentEntityId(dependentHostId);
        dependency.setChildEntityId(parentHostId);
        InstanceSaverCollection.save(dependency, session);
    }

    /**
     * Rebuilds the flattened topology and refreshes the status of the given entities.
     */
    public void updateTopologyAndStatus(Collection<Long> parentHostIds) {
        FlattenedTopologyUpdater updater = new FlattenedTopologyUpdater();
        // Must run before updateStatuses, because getTopologyTree reads the state this save
        // writes; reversing the order would compute statuses from the old links.
        updater.save(session);
        updateStatuses(parentHostIds);
    }

    public void updateTopologyAndStatus(Long parentHostId) {
        // A fixed-size one-element list is enough, since updateStatuses only iterates it.
        updateTopologyAndStatus(Arrays.asList(parentHostId));
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public List<Long> getDependentHostIds(Long parentHostId) {
        return loadHostIds(parentHostId, TopologyDirectChildrenLoader.all);
    }

    private List<Long> loadHostIds(Long parentHostId, TopologyEntityMembershipTypeStrategy typeStrategy) {
        TopologyDirectChildrenLoader loader = new TopologyDirectChildrenLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(parentHostId);
        loader.setMembershipType(typeStrategy);
        // Raw cast of the loader result; updateDependentEntities and getAffectedHosts call addAll
        // on the returned list.
        return (List) loader.execute();
    }

    public List<Long> getRegularDendentHostIds(Long parentHostId) {
        return loadHostIds(parentHostId, TopologyDirectChildrenLoader.regular);
    }

    public List<Long> getVmwareDependentHostIds(Long parentHostId) {
        return loadHostIds(parentHostId, TopologyDirectChildrenLoader.vmware);
    }

    public List<Long> getDependentGroupIds(Long parentHostId) {
        TopologyDirectGroupsLoader loader = new TopologyDirectGroupsLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(parentHostId);
        return (List) loader.execute();
    }

    public List<Long> getBlackListedHostIds(Long parentHostId) {
        TopologyBlackListedEntityIdsLoader loader = new TopologyBlackListedEntityIdsLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(parentHostId);
        return (List) loader.execute();
    }

    public List<Long> getBlackListedGroupIds(Long parentHostId) {
        TopologyBlackListedGroupIdsLoader loader = new TopologyBlackListedGroupIdsLoader();
        loader.setParentId(parentHostId);
        return loader.load(session);
    }

    public List<Long> getAllTopologicalParents() {
        TopologicalParentsLoader loader = new TopologicalParentsLoader();
        return loader.load(session);
    }

    public void updateDependentEntities(Long parentId, Collection<Long> entityDependnetIds) {
        // Old regular children are captured before the delete so that a dropped child still gets
        // refreshed. For example, old {e1, e2} and new {e2} give [e1, e2, e2], and e2 is then
        // processed twice.
        List<Long> affectedEntities = getRegularDendentHostIds(parentId);
        affectedEntities.addAll(entityDependnetIds);
        // Only Regular-type rows under this parent are removed, so memberships of other types
        // survive the replacement.
        deleteRegularDependentEntities(parentId);
        
        for (Long dependentEntityId : entityDependnetIds) {
            addSingleDependencyToDatabase(parentId, dependentEntityId);
        }
        
        updateTopologyAndStatus(affectedEntities);
    }

    private void deleteRegularDependentEntities(Long parentId) {
        TopologyByTypeDeleter deleter = new TopologyByTypeDeleter();
        deleter.setParentId(parentId);
        deleter.setType(TopologyEntityMembershipType.Regular);
        deleter.execute(session);
    }

    private TopologyTreeWithEntityStatus getTopologyTree() {
        TopologyTreeWithEntityStatusLoader loader = new TopologyTreeWithEntityStatusLoader();
        return loader.load(session);
    }

    public void deleteTopologyDependency(Long dependentHostId) {
        // Must run before the deletes below, since after them the loaders would no longer find
        // this host's children or groups.
        List<Long> hostsNeedsUpdate = getAffectedHosts(dependentHostId);
        deleteRegularDependentEntities(dependentHostId);
        deleteDependentGroups(dependentHostId);
        // Also removes rows where the host is the child, so its links to its own parents go too.
        deleteTopologicalRelationship(dependentHostId);
        updateTopologyAndStatus(hostsNeedsUpdate);
    }

    private List<Long> getAffectedHosts(Long dependentHostId) {
        List<Long> dependentHostIds = getDependentHostIds(dependentHostId);
        List<Long> dependentGroupIds = getDependentGroupIds(dependentHostId);
        // Group links are expanded to member entity ids; a host reached both directly and through
        // a group appears twice.
        dependentHostIds.addAll(getEntitesFromGroups(dependentGroupIds));
        return dependentHostIds;
    }

    private void updateStatuses(Collection<Long> entities) {
        // The tree and the defining states are loaded once and shared by the loop, so every entity
        // in the batch is judged against the same snapshot.
        TopologyTreeWithEntityStatus topologyTree = getTopologyTree();
        DesiredEntityStates definingEntityStates = retrieveDesiredEntityStates();
        EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor(topologyTree, definingEntityStates);
        
        for (Long entityId : entities) {
            // A stored dependency failure reaches the processor as UNKNOWN_RECOVERY. The tests
            // expect an entity still under a CRIT parent to end as UNKNOWN_DEPENDENCY_FAILURE
            // again, and one freed from it to end as UNKNOWN_RECOVERY.
            EntityStatus desiredStatus = getDesiredStatus(entityId, topologyTree);
            processor.updateEntityStatus(desiredStatus, session);
        }
    }

    private DesiredEntityStates retrieveDesiredEntityStates() {
        DefiningEntityStatesExtractor extractor = new DefiningEntityStatesExtractor();
        return extractor.extract();
    }

    private EntityStatus getDesiredStatus(Long entity, TopologyTreeWithEntityStatus topologyTree) {
        EntityStatus currentStatus = topologyTree.getStatusOf(entity);
        ErdcSavedState state = currentStatus.getState();
        
        if (state.isDependencyFailure()) {
           return new EntityStatus(currentStatus.getEntityId(), UNKNOWN_RECOVERY);
            
        }
        
        // Other states, such as OK or CRIT, pass through unchanged.
        return currentStatus;
    }

    public int countDependentHosts(Long parentHostId) {
        CascadingLoader<TopologyEntityMembership> loader = new CascadingLoader<TopologyEntityMembership>(new TopologyEntityMembershipTable());
        loader.setConnectorFromSession(session);
        // No membership type is set on the loader, so the count covers matching rows of any type,
        // unlike getRegularDendentHostIds.
        loader.setDependentColumn("parent_host_id");
        loader.setDependentId(parentHostId);
        return loader.execute().size();
    }

    public int countDependentGroups(Long parentHostId) {
        CascadingLoader<TopologyGroupMembership> loader = new CascadingLoader<TopologyGroupMembership>(new TopologyGroupMembershipTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("host_id");
        loader.setDependentId(parentHostId);
        return loader.execute().size();
    }

    public void updateDependentGroups(Long parentHostId, List<Long> groupIds) {
        // Despite its name, this list holds group ids: the groups now under the host plus the new
        // ones, so members of removed groups are refreshed as well as those of added groups.
        List<Long> affectedHosts = getDependentGroupIds(parentHostId);
        affectedHosts.addAll(groupIds);
        deleteDependentGroups(parentHostId);
        
        for (Long groupId : groupIds) {
            // A fresh saver is built per group; an empty groupIds list inserts nothing and leaves
            // the host with no group links.
            InstanceSaver<TopologyGroupMembership> saver = new InstanceSaver<TopologyGroupMembership>(new TopologyGroupMembershipTable());
            TopologyGroupMembership topologyGroupMembership = new TopologyGroupMembership();
            topologyGroupMembership.setHostId(parentHostId);
            topologyGroupMembership.setEntityGroupId(groupId);
            saver.setObjectToSave(topologyGroupMembership);
            saver.setConnectorFromSession(session);
            saver.execute();
        }
        
        // A group that is both kept and re-added appears twice, so its members are expanded and
        // processed twice.
        updateTopologyAndStatus(getEntitesFromGroups(affectedHosts));
    }

    private List<Long> getEntitesFromGroups(List<Long> groupIds) {
        List<Long> entitiesToUpdate = new ArrayList<Long>();
        
        for (Long groupId : groupIds) {
            Collection<Long> entitiesInGroup = getEntities(groupId);
            entitiesToUpdate.addAll(entitiesInGroup);
        }
        
        return entitiesToUpdate;
    }

    private Collection<Long> getEntities(Long groupId) {
        EntityGroupCalculatorLoader entityGroupCalculatorLoader = new EntityGroupCalculatorLoader();
        // The calculator is reloaded for each group id, so the cost grows with the number of
        // groups.
        EntityGroupCalculator entityGroupCalculator = entityGroupCalculatorLoader.load(session);
        return entityGroupCalculator.getDescendantEntityIdsByGroup(groupId);
    }

    private void deleteTopologicalRelationship(Long dependentHostId) {
        deleteDependency("topology_entities", "parent_host_id", dependentHostId);
        deleteDependency("topology_entities", "child_host_id", dependentHostId);
        deleteDependency("topology_groups", "host_id", dependentHostId);
    }

    private void deleteDependentGroups(Long dependentHostId) {
        deleteDependency("topology_groups", "host_id", dependentHostId);
    }

    /**
     * Deletes every row of tableName whose columnName equals id; the callers pass fixed table and
     * column literals.
     */
    private void deleteDependency(String tableName, String columnName, Long id) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(tableName);
        deleter.setDependentColumn(columnName);
        deleter.setDependentId(id);
        deleter.execute();
    }
    
}
