/*
 * Writes a user group and replaces its five membership tables. save first recomputes the group's
 * visible entities and saves the group row. Then, for entity groups, users, entities, visible
 * entities and entity view ids in turn, it deletes every existing row for the group id and inserts
 * one row per current member. setSession must be called first, since every step reads the session
 * field.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class UserGroupSaver {

    /**
     * Null until setSession is called; every loader, saver and deleter here takes its connector
     * from it.
     */
    private Session session;
    
    public void save(UserGroup userGroup) {
        // Runs before any write, so the visible entity rows saved below reflect what UserGroup
        // computes from its current members.
        userGroup.calculateVisibleEntities(session);
        saveGroup(userGroup);
        // Read only after saveGroup runs; every membership row below is keyed by this value.
        Long userGroupId = userGroup.getId();
        saveEntityGroupMemberships(userGroupId, userGroup.getEntityGroups());
        saveUserMemberships(userGroupId, userGroup.getUsers());
        saveEntityMemberships(userGroupId, userGroup.getEntities());
        saveVisibleEntityMemberships(userGroupId, userGroup.getVisibleEntities());
        saveEntityViewMemberships(userGroupId, userGroup.getEntityViewIds());
    }

    private void saveGroup(UserGroup userGroup) {
        InstanceSaver<UserGroup> saver = new InstanceSaver<UserGroup>(new UserGroupTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(userGroup);
        saver.execute();
    }

    /**
     * Delete-then-insert fully replaces the group's rows; an empty collection leaves the table
     * with no rows for this group.
     */
    private void saveVisibleEntityMemberships(Long userGroupId, Collection<UptimeHost> visibleEntities) {
        deleteMemberships(userGroupId, "user_group_entity_visibility");
        addInVisibleEntityMemberships(userGroupId, visibleEntities);
    }

    /**
     * One saver is reused for every row: each pass sets a fresh junction object and executes a
     * single insert, with the entity key taken from getHostId.
     */
    private void addInVisibleEntityMemberships(Long userGroupId, Collection<UptimeHost> visibleEntities) {
        InstanceSaver<UserGroupVisibleEntityMembership> saver = new InstanceSaver<UserGroupVisibleEntityMembership>(new UserGroupEntityVisibilityMembershipTable());
        saver.setConnectorFromSession(session);
        for (UptimeHost entity : visibleEntities) {
            UserGroupVisibleEntityMembership junction = new UserGroupVisibleEntityMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityId(entity.getHostId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    /**
     * Same replace pattern as the visibility rows, applied to direct entity membership.
     */
    private void saveEntityMemberships(Long userGroupId, Collection<UptimeHost> entities) {
        deleteMemberships(userGroupId, "user_group_entity_membership");
        addInEntityMemberships(userGroupId, entities);
    }

    private void addInEntityMemberships(Long userGroupId, Collection<UptimeHost> entities) {
        InstanceSaver<UserGroupEntityMembership> saver = new InstanceSaver<UserGroupEntityMembership>(new UserGroupEntityMembershipTable());
        saver.setConnectorFromSession(session);
        for (UptimeHost entity : entities) {
            UserGroupEntityMembership junction = new UserGroupEntityMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityId(entity.getHostId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }


    /**
     * Replaces the group's rows in user_group_membership with one row per user, keyed by
     * user.getId().
     */
    private void saveUserMemberships(Long userGroupId, Collection<User> users) {
        deleteMemberships(userGroupId, "user_group_membership");
        addInUserMemberships(userGroupId, users);
    }

    private void addInUserMemberships(Long userGroupId, Collection<User> users) {
        InstanceSaver<UserGroupUserMembership> saver = new InstanceSaver<UserGroupUserMembership>(new UserGroupUserMembershipTable());
        saver.setConnectorFromSession(session);
        for (User user : users) {
            UserGroupUserMembership junction = new UserGroupUserMembership();
            junction.setUserGroupId(userGroupId);
            junction.setUserId(user.getId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private void saveEntityGroupMemberships(Long userGroupId, Collection<EntityGroup> entityGroups) {
        deleteMemberships(userGroupId, "user_group_entity_groups");
        addInEntityGroupMemberships(userGroupId, entityGroups);
    }

    /**
     * Entity views are held as bare Long ids, so each junction takes the id directly, without any
     * object lookup.
     */
    private void saveEntityViewMemberships(Long userGroupId, Collection<Long> entityViewIds) {
        deleteMemberships(userGroupId, "entity_view_user_group");
        addInEntityViewMemberships(userGroupId, entityViewIds);
    }

    private void addInEntityViewMemberships(Long userGroupId, Collection<Long> entityViewIds) {
        InstanceSaver<EntityViewUserGroupMembership> saver = new InstanceSaver<EntityViewUserGroupMembership>(new EntityViewUserGroupMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long entityViewId : entityViewIds) {
            EntityViewUserGroupMembership junction = new EntityViewUserGroupMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityViewId(entityViewId);
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    /**
     * Entity groups are keyed by getId(), whereas hosts use getHostId().
     */
    private void addInEntityGroupMemberships(Long userGroupId, Collection<EntityGroup> entityGroups) {
              InstanceSaver<UserGroupEntityGroupMembership> saver = new InstanceSaver<UserGroupEntityGroupMembership>(new UserGroupEntityGroupMembershipTable());
        saver.setConnectorFromSession(session);
        for (EntityGroup entityGroup : entityGroups) {
            UserGroupEntityGroupMembership junction = new UserGroupEntityGroupMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityGroupId(entityGroup.getId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    /**
     * Removes every row in memberTable whose user_group_id equals the given id; all five
     * membership saves call this before re-adding rows.
     */
    private void deleteMemberships(Long userGroupId, String memberTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(memberTable);
        deleter.setDependentColumn("user_group_id");
        deleter.setDependentId(userGroupId);
        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }

}
