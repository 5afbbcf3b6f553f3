/*
 * Saves or deletes an entity group together with its sub-groups, hosts and user-group links. Every
 * helper reads the session field, which save and delete set first. save loads the group, or starts
 * a new one when there is no id, and applies the base fields. It moves unlisted sub-groups and
 * hosts into the "My Infrastructure" group and rebuilds the sub-group list. It then saves the
 * group, reassigns hosts, rewrites user-group links, refreshes flattened topology and user-group
 * visibility, and finally re-saves the affected ancestor service groups. delete removes user-group
 * links before deleting the group.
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
import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembership;
import com.meldaro.uptime.base.users.group.UserGroupEntityGroupMembershipMetaData;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.topology.FlattenedTopologyUpdater;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityGroupDataServiceSaver extends DataServiceSaver {

	/**
	 * Null means a new group; getEntityGroupById then returns an empty EntityGroup instead of
	 * loading one.
	 */
	private Long currentEntityGroupId;
	private String name;
	private String description;
	private Long parentId;
	private List<Long> userGroups;
	private List<Long> entities;
	private List<Long> entityGroups;
	private EntityGroup myInfrastructure;
	/**
	 * Assigned at the start of save and delete; the private helpers read it and must not run
	 * before either has set it.
	 */
	private Session session;

	@Override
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
	public void save(Session session) {
		this.session = session;
        EntityGroup group = getEntityGroupById(currentEntityGroupId);
        // Read before populateBaseFields overwrites the parent, so the service groups above the
        // old parent can also be refreshed when the group moves.
        Long existingParentGroupId = group.getParentId();
        populateBaseFields(group);
        // Must be loaded before removeDiscardedSubGroups and processEntities, which use it as the
        // destination for anything dropped from this group.
        myInfrastructure = getMyInfrastructure();
        // Runs on the loaded sub-groups before addInSubGroups clears them; in the other order the
        // dropped sub-groups would no longer be found.
        removeDiscardedSubGroups(group.getSubGroups());
        addInSubGroups(group);

        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        // Saved before processEntities and processUserGroups, which both read group.getId() after
        // this point.
        saver.save(group);

        processEntities(group);
        processUserGroups(group.getId());
        processFlattenedTopologyRelation();
        // Runs after the membership rows are rewritten, so visibility is recomputed from the new
        // links.
        UserGroupVisibilityUpdater.update(session);
        updateServiceGroups(existingParentGroupId);
	}

	private void updateServiceGroups(Long existingParentGroupId) {
        final Collection<ServiceGroup> serviceGroupsToUpdate = getServiceGroupsToUpdate(currentEntityGroupId, existingParentGroupId);
        saveServiceGroups(serviceGroupsToUpdate);
    }

    private void saveServiceGroups(Collection<ServiceGroup> serviceGroups) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);

        for (ServiceGroup serviceGroup : serviceGroups) {
            saver.setServiceGroup(serviceGroup);
            saver.save();
        }

    }

    /**
     * Merges the ancestors of the current group and of its former parent, keyed by id, so each
     * service group is saved once. Example: ancestors {5,7} and {7,9} give {5,7,9}.
     */
    private Collection<ServiceGroup> getServiceGroupsToUpdate(Long currentGroupId, Long previousParentId) {
        HashMap<Long, ServiceGroup> map = new HashMap<Long, ServiceGroup>();
        map.putAll(getServiceGroups(currentGroupId));
        map.putAll(getServiceGroups(previousParentId));
        return map.values();
    }

    private Map<Long, ServiceGroup> getServiceGroups(Long entityGroupId) {
        HashMap<Long, ServiceGroup> map = new HashMap<Long, ServiceGroup>();
        AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
        loader.setEntityGroupId(entityGroupId);
        Collection<ServiceGroup> serviceGroups = loader.load(session);
        for (ServiceGroup serviceGroup : serviceGroups) {
            map.put(serviceGroup.getId(), serviceGroup);
        }
        return map;
    }

    private void populateBaseFields(EntityGroup group) {
        group.setName(name);
        group.setDescription(description);
        group.setParentId(parentId);
    }

    private void addInSubGroups(EntityGroup group) {
        // The sub-group list is rebuilt only from the entityGroups ids, each loaded through one
        // reused loader.
        group.clearSubGroups();
        EntityGroupLoader loader = new EntityGroupLoader();

        for (Long entityGroupId : entityGroups) {
            loader.setId(entityGroupId);
            EntityGroup subGroup = loader.load(session);
            group.addSubGroup(subGroup);
        }
    }

    private void processFlattenedTopologyRelation() {
		FlattenedTopologyUpdater updater = new FlattenedTopologyUpdater();
		updater.save( session );
	}

	private EntityGroup getMyInfrastructure() {
		MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
		return loader.load(session);
	}

	private void processEntities(EntityGroup group) {
		UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
		
		removeOldEntities(group);

        // Each listed host is added to the group, gets the group's id and is saved one by one;
        // hosts that were already members are saved again too.
        for (Long entityId : entities) {
			hostLoader.setId(entityId);
			UptimeHost host = hostLoader.load(session);
			group.addEntity(host);
			host.setEntityGroupId(group.getId());
			saveHost(host);
		}
	}

	private void saveHost(UptimeHost host) {
		UptimeHostSaver hostSaver = new UptimeHostSaver();
		hostSaver.setSession(session);
		hostSaver.save(host);
	}

	/**
	 * Stored hosts of this group that are missing from entities go to My Infrastructure. Example:
	 * stored {1,2,3} with entities [2,4] moves 1 and 3, and processEntities then assigns 2 and 4.
	 * The in-memory list is then cleared for processEntities to refill.
	 */
	private void removeOldEntities(EntityGroup group) {
		UptimeHostListByEntityGroupIdSlimLoader loader = new UptimeHostListByEntityGroupIdSlimLoader();
		loader.setConnectorFromSession(session);
		loader.setEntityGroupId(group.getId());
		List<UptimeHost> oldEntities = (List) loader.execute();

        for (UptimeHost oldEntity : oldEntities) {
			if (!(entities.contains(oldEntity.getHostId()))) {
				myInfrastructure.addEntity(oldEntity);
				oldEntity.setEntityGroupId(myInfrastructure.getId());
				saveHost(oldEntity);
			}
		}

        group.clearEntities();
	}

	private void removeDiscardedSubGroups(Set<EntityGroup> subGroups) {

        for (EntityGroup subGroup : subGroups) {
			// A sub-group whose id is not in entityGroups is attached to My Infrastructure and
			// saved through EntityGroupSlimSaver.
			if (!(entityGroups.contains(subGroup.getId()))) {
				myInfrastructure.addSubGroup(subGroup);
				commitParentId(subGroup);
			}
		}
	}

	private void commitParentId(EntityGroup subGroup) {
		EntityGroupSlimSaver slimSaver = new EntityGroupSlimSaver();
		slimSaver.setSession(session);
		slimSaver.save(subGroup);
	}

	/**
	 * Removes all old entries and replaces them with userGroups
	 * 
	 * @param entityGroupId
	 */
	private void processUserGroups(Long entityGroupId) {

        removeReferencesFromPreviousUserGroups(entityGroupId);

		InstanceSaver<UserGroupEntityGroupMembership> saver = new InstanceSaver<UserGroupEntityGroupMembership>(
				new UserGroupEntityGroupMembershipMetaData());
		saver.setConnectorFromSession(session);

        // Writes one membership row per listed user group, all through the same saver.
        for (Long userGroupId : userGroups) {
			UserGroupEntityGroupMembership member = new UserGroupEntityGroupMembership();
			member.setEntityGroupId(entityGroupId);
			member.setUserGroupId(userGroupId);
			saver.setObjectToSave(member);
			saver.execute();
		}
	}

	private void removeReferencesFromPreviousUserGroups(Long entityGroupId) {
		// With no id there are no link rows to match, so the cascading delete is skipped.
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
		this.session = session;

        EntityGroup group = getEntityGroupById(currentEntityGroupId);
        // Link rows in user_group_entity_groups are removed before EntityGroupDeleter runs.
        removeReferencesFromPreviousUserGroups(group.getId());
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setSession(session);
        deleter.setGroupId(currentEntityGroupId);
        deleter.delete();
	}

}
