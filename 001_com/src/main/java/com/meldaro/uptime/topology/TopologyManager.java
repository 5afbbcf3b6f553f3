/*
 * Maintains host dependencies stored in topology_entities (parent to child entity) and
 * topology_groups (host to group), together with the flattened_topology table derived from both.
 * Each mutating method writes membership rows and then calls rewriteFlattenedTopology. That method
 * deletes every flattened row, recomputes all ancestor relations from both tables, and inserts
 * them again. Read methods delegate to single-purpose loaders. setSession must be called first,
 * because every helper takes its connection from the session.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologicalParentsLoader;
import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class TopologyManager {
    /**
     * Every loader, saver and deleter created here gets its connector from this session.
     */
    private Session session;

    /**
     * Inserts one row and then rebuilds the entire flattened table, so the cost grows with the
     * whole topology rather than with one edge.
     */
    public void addDependency(Long parentId, Long childId) {
        addSingleDependencyToDatabase(parentId, childId);
        rewriteFlattenedTopology();
    }

    /**
     * Writes a single topology_entities row without rebuilding, so every caller here runs
     * rewriteFlattenedTopology afterwards.
     */
    private void addSingleDependencyToDatabase(Long parentId, Long childId) {
        TopologyEntityMembershipMetaData metaData = new TopologyEntityMembershipMetaData();
        InstanceSaver<TopologyEntityMembership> saver = new InstanceSaver<TopologyEntityMembership>(metaData);
        TopologyEntityMembership t = new TopologyEntityMembership();
        t.setParentEntityId(parentId);
        t.setChildEntityId(childId);
        saver.setObjectToSave(t);
        saver.setConnectorFromSession(session);
        saver.execute();
    }

    /**
     * The delete happens before the calculation. If the calculator throws IllegalArgumentException
     * on a cycle, the rows are already deleted and nothing new has been saved.
     */
    public void rewriteFlattenedTopology() {
        deleteFlattenedTopology();
        List<FlattenedTopologyRelation> flattenedTopologyRelations = calculateNewFlattenedTopology();
        saveFlattenedTopologyRelations(flattenedTopologyRelations);
    }

    /**
     * One saver is reused, with the object to save swapped before each execute, so there is one
     * insert per relation. An empty list writes nothing.
     */
    private void saveFlattenedTopologyRelations(List<FlattenedTopologyRelation> flattenedTopologyRelations) {
        InstanceSaver<FlattenedTopologyRelation> saver = new InstanceSaver<FlattenedTopologyRelation>(
                new FlattenedTopologyRelationMetaData());
        saver.setConnectorFromSession(session);
        for (FlattenedTopologyRelation flattenedTopologyRelation : flattenedTopologyRelations) {
            saver.setObjectToSave(flattenedTopologyRelation);
            saver.execute();
        }
    }

    /**
     * Removes every row of flattened_topology, not only the rows for one entity.
     */
    private void deleteFlattenedTopology() {
        AllRecordsDeleter deleter = new AllRecordsDeleter(new FlattenedTopologyRelationMetaData());
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

    /**
     * Explicit entity memberships are added first, then group memberships. The calculator keeps
     * only the last parent entered for each child. So a group-derived parent replaces an explicit
     * one: if entity 5 has parent 1 and group 9 containing 5 depends on host 3, then 5 ends up
     * under 3 and (1,5) is not produced.
     */
    private List<FlattenedTopologyRelation> calculateNewFlattenedTopology() {
        FlattenedTopologyCalculator calc = new FlattenedTopologyCalculator();
        TopologyEntityMembershipMetaData membershipMetaData = new TopologyEntityMembershipMetaData();

        InstanceListLoader<TopologyEntityMembership> memberListLoader =
            new InstanceListLoader<TopologyEntityMembership>(membershipMetaData);
        memberListLoader.setConnectorFromSession(session);
        List<TopologyEntityMembership> allMemberships = memberListLoader.execute();
        for (TopologyEntityMembership membership : allMemberships) {
            calc.addParentRelation(membership.getChildEntityId(), membership.getParentEntityId());
        }
        EntityGroupCalculator closure = getTransitiveClosure();
        InstanceListLoader<TopologyGroupMembership> groupMembershipListLoader =
            new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipMetaData());
        groupMembershipListLoader.setConnectorFromSession(session);
        List<TopologyGroupMembership> allGroupMemberships = groupMembershipListLoader.execute();
        for (TopologyGroupMembership membership : allGroupMemberships) {
            // Group membership is looked up through the calculator after its transitive closure
            // has been computed.
            Collection<Long> permutedEntityIds = closure.getEntityIdsInGroup(membership.getEntityGroupId());
            for (long childId : permutedEntityIds) {
                calc.addParentRelation(childId, membership.getHostId());
            }
        }

        List<FlattenedTopologyRelation> flattenedTopologyRelations = calc.getFlattenedTopology();
        return flattenedTopologyRelations;
    }

    /**
     * calculateTransitiveClosure is called before the calculator is returned, so every later group
     * lookup uses the closed result.
     */
    private EntityGroupCalculator getTransitiveClosure() {
        EntityGroupCalculatorLoader l = new EntityGroupCalculatorLoader();
        EntityGroupCalculator groupCalculator = l.load(session);
        groupCalculator.calculateTransitiveClosure();
        return groupCalculator;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Returns direct children only, in one query; deeper descendants are not included.
     */
    public List<Long> getDependentHostIds(Long parentId) {
        TopologyDirectChildrenLoader loader = new TopologyDirectChildrenLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(parentId);
        return loader.execute();
    }

    public List<Long> getDependentGroupIds(Long parentId) {
        TopologyDirectGroupsLoader loader = new TopologyDirectGroupsLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(parentId);
        return loader.execute();
    }

    /**
     * Returns the host's ancestors, with the host id itself last.
     */
    public List<Long> getBlackListedHostIds(Long hostId) {
        TopologyBlackListedEntityIdsLoader loader = new TopologyBlackListedEntityIdsLoader();
        loader.setConnectorFromSession(session);
        loader.setParentId(hostId);
        return loader.execute();
    }

    /**
     * This loader takes the session directly through load instead of a connector.
     */
    public List<Long> getBlackListedGroupIds(Long hostId) {
        TopologyBlackListedGroupIdsLoader loader = new TopologyBlackListedGroupIdsLoader();
        loader.setParentId(hostId);
        return loader.load(session);
    }

    public List<Long> getAllTopologicalParents() {
        TopologicalParentsLoader loader = new TopologicalParentsLoader();
        return loader.load(session);
    }

    /**
     * Replaces the parent's dependents: it deletes all topology_entities rows with this
     * parent_host_id, inserts one row per list element, then rebuilds once. An empty list leaves
     * the parent with no dependents, and a repeated id is inserted twice.
     */
    public void setDependentEntities(Long parentId, List<Long> dependentEntityIds) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("topology_entities");
        deleter.setDependentColumn("parent_host_id");
        deleter.setDependentId(parentId);
        deleter.execute();
        for (Long dependent : dependentEntityIds) {
            addSingleDependencyToDatabase(parentId, dependent);
        }
        rewriteFlattenedTopology();
    }

    /**
     * Loads every matching membership row and returns the size of the list.
     */
    public int countDependentHosts(Long parentId) {
        CascadingLoader<TopologyEntityMembership> loader =
            new CascadingLoader<TopologyEntityMembership>(new TopologyEntityMembershipMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("parent_host_id");
        loader.setDependentId(parentId);
        return loader.execute().size();
    }

    /**
     * Counts topology_groups rows for this host by loading them and taking the list size.
     */
    public int countDependentGroups(Long parentId) {
        CascadingLoader<TopologyGroupMembership> loader =
            new CascadingLoader<TopologyGroupMembership>(new TopologyGroupMembershipMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("host_id");
        loader.setDependentId(parentId);
        return loader.execute().size();
    }

    /**
     * Same replace-then-rebuild pattern as setDependentEntities, but for topology_groups keyed by
     * host_id. A fresh saver is built for each group.
     */
    public void setDependentGroups(Long parentId, List<Long> dependentGroups) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("topology_groups");
        deleter.setDependentColumn("host_id");
        deleter.setDependentId(parentId);
        deleter.execute();
        for (Long group : dependentGroups) {
            TopologyGroupMembershipMetaData metaData = new TopologyGroupMembershipMetaData();
            InstanceSaver<TopologyGroupMembership> saver = new InstanceSaver<TopologyGroupMembership>(metaData);
            TopologyGroupMembership t = new TopologyGroupMembership();
            t.setHostId(parentId);
            t.setEntityGroupId(group);
            saver.setObjectToSave(t);
            saver.setConnectorFromSession(session);
            saver.execute();
        }
        // This runs once, after all the group rows are written, so the closure sees the complete
        // new group set.
        rewriteFlattenedTopology();
    }
}
