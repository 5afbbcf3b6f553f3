/*
 * Applies a save or delete request for an entity group. It loads or creates the group, rewrites
 * its name, description and parent, and reconciles its subgroups, member entities and user group
 * memberships against the request lists. It then refreshes topology, user visibility and service
 * groups. Items dropped from the group are handed to the My Infrastructure group rather than left
 * without a group. All work runs on the session passed to save or delete, which is kept in a field
 * for the helpers, and an IllegalStateException from the inherited save is reported by
 * getLastResult as a topology loop.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimSaver;
import com.meldaro.uptime.base.entity.group.UptimeHostListByEntityGroupIdSlimLoader;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembership;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembershipTable;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.topology.TopologyManager;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityGroupDataServiceSaver extends DataServiceSaver {

    /**
     * Null for a new group until save has stored it; after that it holds the id returned by
     * getIdForResult.
     */
    private Long currentEntityGroupId;
    private String name;
    private String description;
    private Long parentId;
    /**
     * Each request list is the complete wanted set, not a delta, so anything in the group but
     * absent from the list is removed.
     */
    private List<Long> userGroups;
    private List<Long> entities;
    private List<Long> entityGroups;
    
    /**
     * Loaded once per save and used as the fallback home for removed entities and subgroups.
     */
    private EntityGroup myInfrastructure;
    private Session session;
    
    /**
     * Set only by save() so that getLastResult can report the loop after the fact.
     */
    private boolean isTopologicalLoopDetected = false;

    public void populate(Parameters params) {
        currentEntityGroupId = getId(params);
        name = params.getString("name");
        parentId = params.getLong("parent");
        description = params.getString("description");
        userGroups = params.getListOfLongs("userGroups");
        entities = params.getListOfLongs("entities");
        entityGroups = params.getListOfLongs("entityGroups");
    }

    @Override
    public void save() {
    	
        // Any IllegalStateException from the inherited save is taken to mean a topology loop; it
        // is swallowed here and surfaced through getLastResult instead of propagating.
        try {
            super.save();		
		} catch (IllegalStateException e) {
			isTopologicalLoopDetected = true;
		}
    }

    @Override
    public void save(Session session) {
    	this.session = session;

    	EntityGroup group = getEntityGroupById(currentEntityGroupId);
    	// The old parent must be read before populateBaseFields overwrites it, because the service
    	// groups of both the old and the new parent branch are refreshed at the end.
    	Long existingParentGroupId = group.getParentId();

        populateBaseFields(group);
        
        // Needed before the removal steps below, which reassign items to this group's id.
        myInfrastructure = getMyInfrastructure();

        // Discarded subgroups are taken from the group's current subgroups before addInSubGroups
        // clears and rebuilds that set.
        Set<EntityGroup> removedSubGroups = removeDiscardedSubGroups(group.getSubGroups());
        Set<EntityGroup> addedSubGroups = addInSubGroups(group);

        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        // Saving here, before any entities are moved, gives a new group its id, which
        // removeOldEntities and addNewEntities read from the group.
        saver.save(group);

        Set<Long> removedEntities = removeOldEntities(group);
        Set<Long> addNewEntities = addNewEntities(group);

        // Every host whose place in the hierarchy changed, either directly or through a subgroup
        // moving in or out, has its topology and status recomputed. For example, dropping subgroup
        // 7 with hosts 10 and 11 and adding host 12 gives {10, 11, 12}.
        Set<Long> movedEntities = new HashSet<Long>();
        movedEntities.addAll(getEntityIdsFromGroups(removedSubGroups));
        movedEntities.addAll(getEntityIdsFromGroups(addedSubGroups));
        movedEntities.addAll(addNewEntities);
        movedEntities.addAll(removedEntities);
        processFlattenedTopologyRelation(movedEntities);
        
        processUserGroups(group.getId());
        
        UserGroupVisibilityUpdater.update(session);

        updateServiceGroups(existingParentGroupId);
        
        // For a new group the generated id is copied back only at this point, so getIdForResult
        // returns it; updateServiceGroups above still receives the field's earlier value.
        if (currentEntityGroupId == null) {
            currentEntityGroupId = group.getId();
        }
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // When save caught a loop, a single error row replaces the normal result.
        if (isTopologicalLoopDetected) {
            BasicDataServiceResultSet result = new BasicDataServiceResultSet();
            result.makeNewRow();
            result.setValue("result", "error");
            result.setValue("message", "This configuration would create a topology loop in the hierarchy");
            return result;
        }

        return super.getLastResult();
    }

    /**
     * Unions the host ids of every given group. It is used for subgroups that moved in or out,
     * whose hosts keep their own group id but change position in the hierarchy.
     */
    private Set<Long> getEntityIdsFromGroups(Set<EntityGroup> entityGroups) {
        Set<Long> removedIds = new HashSet<Long>();
        for (EntityGroup group : entityGroups) {
            removedIds.addAll(getEntityIdsFromGroup(group));
        }

        return removedIds;
    }

    private Set<Long> getEntityIdsFromGroup(EntityGroup group) {
        Set<Long> removedIds = new HashSet<Long>();
        for (UptimeHost uptimeHost : group.getEntities()) {
            removedIds.add(uptimeHost.getHostId());
        }
        return removedIds;
    }

    @Override
    protected Long getIdForResult() {
        return currentEntityGroupId;
    }

    /**
     * Passes the current id first and the old parent second; the updater merges both sides into
     * one set.
     */
    private void updateServiceGroups(Long existingParentGroupId) {
    	EntityGroupChangeServiceGroupUpdater updater = new EntityGroupChangeServiceGroupUpdater();
    	updater.updateServiceGroups (currentEntityGroupId, existingParentGroupId, session);
    }

    private void populateBaseFields(EntityGroup group) {
        group.setName(name);
        group.setDescription(description);
        group.setParentId(parentId);
    }

    /**
     * Rebuilds the subgroup set purely from the request's entityGroups ids, loading each one, so
     * the returned set holds all requested subgroups and not only the newly added ones.
     */
    private Set<EntityGroup> addInSubGroups(EntityGroup group) {
        group.clearSubGroups();

        EntityGroupLoader loader = new EntityGroupLoader();
        for (Long entityGroupId : entityGroups) {
            loader.setId(entityGroupId);
            EntityGroup subGroup = loader.load(session);
            group.addSubGroup(subGroup);
        }
        return group.getSubGroups();
    }

    private void processFlattenedTopologyRelation(Set<Long> updatedEntities) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.updateTopologyAndStatus(updatedEntities);
    }

    private EntityGroup getMyInfrastructure() {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        return loader.load(session);
    }

    /**
     * Every requested entity is attached to the group in memory, but only hosts whose stored group
     * id differs are re-saved and reported. For example, with entities [2, 3], where host 2 is
     * already in this group 5 and host 3 is in group 1, only 3 is saved and returned.
     */
    private Set<Long> addNewEntities(EntityGroup group) {
        Long entityGroupId = group.getId();
        Set<Long> addedEntities = new HashSet<Long>();
        for (Long entityId : entities) {
            UptimeHost host = loadEntity(entityId);
            if (entityGroupHasChanged(host, entityGroupId)) {
                saveHostWithNewEntityGroupId(host, entityGroupId);
                addedEntities.add(entityId);
            }

            group.addEntity(host);
        }
        return addedEntities;
    }

    private boolean entityGroupHasChanged(UptimeHost entityPartOfEntityGroup,
                                          Long newEntityGroupId) {
        Long currentEntityGroupId = entityPartOfEntityGroup.getEntityGroupId();
        // Compares the host's stored group id with equals, so a host already holding the same id
        // counts as unchanged.
        return !currentEntityGroupId.equals(newEntityGroupId);
    }

    private UptimeHost loadEntity(Long entityId) {
        UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
        hostLoader.setId(entityId);
        UptimeHost host = hostLoader.load(session);
        return host;
    }

    /**
     * Persists the new group id and mirrors it onto the VMware object cached in memory, if there
     * is one, so the cached copy does not keep the old group.
     */
    private void saveHostWithNewEntityGroupId(UptimeHost host, Long newEntityGroupId) {
        host.setEntityGroupId(newEntityGroupId);

        UptimeHostSaver hostSaver = new UptimeHostSaver();
        hostSaver.setSession(session);
        hostSaver.save(host);
        
        updateVmwareObjectInMemory(host, newEntityGroupId);
    }

    private void updateVmwareObjectInMemory(UptimeHost host, Long entityGroupId) {
        if (!host.isVmwareObject()) {
            return;
        }
    
        VmwareObject vmwareObjectInMemory = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(host.getHostId());
        if (vmwareObjectInMemory != null) {
            UptimeHost uptimeHostInMemory = vmwareObjectInMemory.getUptimeHost();
            uptimeHostInMemory.setEntityGroupId(entityGroupId);
        }
    }

    /**
     * Hosts stored under this group whose ids are missing from the request move to My
     * Infrastructure. The in-memory entity list is then cleared so that addNewEntities rebuilds it
     * from the request alone. For example, stored hosts 1 and 2 with entities [2, 3] moves host 1
     * and returns {1}.
     */
    private Set<Long> removeOldEntities(EntityGroup group) {
        Long myInfrastructureEntityGroupId = myInfrastructure.getId();
        Set<Long> removedEntities = new HashSet<Long>();
        for (UptimeHost oldEntity : getEntitiesInGroup(group)) {
            if (oldEntityHasBeenRemovedFromGroup(oldEntity)) {
                saveHostWithNewEntityGroupId(oldEntity, myInfrastructureEntityGroupId);
                removedEntities.add(oldEntity.getHostId());
            }
        }

        group.clearEntities();

        return removedEntities;
    }

    private boolean oldEntityHasBeenRemovedFromGroup(UptimeHost entityCurrentlyPartOfEntityGroup) {
        return !entities.contains(entityCurrentlyPartOfEntityGroup.getHostId());
    }

    private List<UptimeHost> getEntitiesInGroup(EntityGroup group) {
        UptimeHostListByEntityGroupIdSlimLoader loader = new UptimeHostListByEntityGroupIdSlimLoader();
        loader.setEntityGroupId(group.getId());
        return (List) loader.execute(session);
    }

    /**
     * Subgroups absent from the request's entityGroups are attached to My Infrastructure and saved
     * with the slim saver right away, because addInSubGroups will drop them from this group's set
     * before the full save.
     */
    private Set<EntityGroup> removeDiscardedSubGroups(Set<EntityGroup> subGroups) {
        Set<EntityGroup> removedSubgroups = new HashSet<EntityGroup>();
        for (EntityGroup subGroup : subGroups) {
            if (!entityGroups.contains(subGroup.getId())) {
                myInfrastructure.addSubGroup(subGroup);
                commitParentId(subGroup);
                removedSubgroups.add(subGroup);
            }
        }
        return removedSubgroups;
    }

    private void commitParentId(EntityGroup subGroup) {
        EntityGroupSlimSaver slimSaver = new EntityGroupSlimSaver();
        slimSaver.setSession(session);
        slimSaver.save(subGroup);
    }

    /**
     * Membership is replaced wholesale: all rows for this group are deleted, then one row is
     * inserted per requested user group, so an empty list leaves the group with no user groups.
     */
    private void processUserGroups(Long entityGroupId) {
        removeReferencesFromPreviousUserGroups(entityGroupId);

        InstanceSaver<UserGroupEntityGroupMembership> saver = new InstanceSaver<UserGroupEntityGroupMembership>(new UserGroupEntityGroupMembershipTable());
        saver.setConnectorFromSession(session);

        for (Long userGroupId : userGroups) {
            UserGroupEntityGroupMembership member = new UserGroupEntityGroupMembership();
            member.setEntityGroupId(entityGroupId);
            member.setUserGroupId(userGroupId);

            saver.setObjectToSave(member);
            saver.execute();
        }
    }

    private void removeReferencesFromPreviousUserGroups(Long entityGroupId) {
        // A group without an id has no membership rows to delete.
        if (entityGroupId == null) {
            return;
        }

        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("user_group_entity_groups");
        deleter.setDependentColumn("entity_group_id");
        deleter.setDependentId(entityGroupId);
        deleter.execute();
    }

    /**
     * A null id marks a create request, so an empty group is returned instead of loading one.
     */
    private EntityGroup getEntityGroupById(Long id) {
        if (id == null) {
            return new EntityGroup();
        }

        EntityGroupLoader loader = new EntityGroupLoader();
        loader.setId(id);
        return loader.load(session);
    }

    @Override
    public void delete(Session session) {
    	// Deletion is handed entirely to EntityGroupDeleter using the id from populate; no
    	// entities or subgroups are reassigned here.
    	this.session = session;
    	
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setSession(session);
        deleter.setGroupId(currentEntityGroupId);
        deleter.delete();
    }

    public String getName() {
        return "SAVE_ENTITY_GROUP";
    }
}
