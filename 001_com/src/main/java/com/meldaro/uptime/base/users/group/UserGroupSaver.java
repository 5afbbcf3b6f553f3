/*
 * Writes a user group and all its links to the database, replacing link rows rather than merging
 * them. save first recalculates the group's visible entities from the session, then stores the
 * group row. For each of five link tables it then deletes every row holding the group's id and
 * inserts one row per element of the matching collection. A session must be set beforehand,
 * because every saver and deleter takes its connection from it.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipMetaData;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class UserGroupSaver {

    private Session session;

    public void save(UserGroup userGroup) {
        // Visible entities are recalculated before anything is written, so the visibility rows
        // saved below come from the recalculated set.
        userGroup.calculateVisibleEntities(session);
        saveGroup(userGroup);
        // The id is read only after the group row has been saved, and every link row below is
        // keyed by this value.
        Long userGroupId = userGroup.getId();
        saveEntityGroupMemberships(userGroupId, userGroup.getEntityGroups());
        saveUserMemberships(userGroupId, userGroup.getUsers());
        saveEntityMemberships(userGroupId, userGroup.getEntities());
        saveVisibleEntityMemberships(userGroupId, userGroup.getVisibleEntities());
        // An empty collection leaves its link table with no rows for this group, because the
        // delete always runs and the insert loop then does nothing.
        saveEntityViewMemberships(userGroupId, userGroup.getEntityViewIds());
    }

    private void saveGroup(UserGroup userGroup) {
        InstanceSaver<UserGroup> saver = new InstanceSaver<>(new UserGroupMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(userGroup);
        saver.execute();
    }

    private void saveVisibleEntityMemberships(Long userGroupId, Collection<UptimeHost> visibleEntities) {
        // Deleting first is what makes the save a replacement. Without it, links removed from the
        // group would stay in the table and re-saved links would be inserted a second time.
        deleteMemberships(userGroupId, "user_group_entity_visibility");
        addInVisibleEntityMemberships(userGroupId, visibleEntities);
    }

    private void addInVisibleEntityMemberships(Long userGroupId, Collection<UptimeHost> visibleEntities) {
        // One saver is reused for every row; each pass sets a new junction object before execute.
        InstanceSaver<UserGroupVisibleEntityMembership> saver = new InstanceSaver<>(new UserGroupVisibleEntityMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (UptimeHost entity : visibleEntities) {
            UserGroupVisibleEntityMembership junction = new UserGroupVisibleEntityMembership();
            junction.setUserGroupId(userGroupId);
            // The entity_id column receives the host id of each UptimeHost.
            junction.setEntityId(entity.getHostId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private void saveEntityMemberships(Long userGroupId, Collection<UptimeHost> entities) {
        deleteMemberships(userGroupId, "user_group_entity_membership");
        addInEntityMemberships(userGroupId, entities);
    }

    private void addInEntityMemberships(Long userGroupId, Collection<UptimeHost> entities) {
        InstanceSaver<UserGroupEntityMembership> saver = new InstanceSaver<>(new UserGroupEntityMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (UptimeHost entity : entities) {
            UserGroupEntityMembership junction = new UserGroupEntityMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityId(entity.getHostId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private void saveUserMemberships(Long userGroupId, Collection<User> users) {
        deleteMemberships(userGroupId, "user_group_membership");
        addInUserMemberships(userGroupId, users);
    }

    private void addInUserMemberships(Long userGroupId, Collection<User> users) {
        InstanceSaver<UserGroupUserMembership> saver = new InstanceSaver<>(new UserGroupUserMembershipMetaData());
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

    private void saveEntityViewMemberships(Long userGroupId, Collection<Long> entityViewIds) {
        // Entity view links are stored from bare ids, so no view object is needed to save them.
        deleteMemberships(userGroupId, "entity_view_user_group");
        addInEntityViewMemberships(userGroupId, entityViewIds);
    }

    private void addInEntityViewMemberships(Long userGroupId, Collection<Long> entityViewIds) {
        InstanceSaver<EntityViewUserGroupMembership> saver = new InstanceSaver<>(new EntityViewUserGroupMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (Long entityViewId : entityViewIds) {
            EntityViewUserGroupMembership junction = new EntityViewUserGroupMembership();
            junction.setUserGroupId(userGroupId);
            junction.setEntityViewId(entityViewId);
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private void addInEntityGroupMemberships(Long userGroupId, Collection<EntityGroup> entityGroups) {
        InstanceSaver<UserGroupEntityGroupMembership> saver = new InstanceSaver<>(new UserGroupEntityGroupMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (EntityGroup entityGroup : entityGroups) {
            UserGroupEntityGroupMembership junction = new UserGroupEntityGroupMembership();
            junction.setUserGroupId(userGroupId);
            // Entity groups are linked by their own id.
            junction.setEntityGroupId(entityGroup.getId());
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    /**
     * Removes every row of memberTable whose user_group_id equals the group id. The table name is
     * the only thing that differs between the five link kinds.
     */
    private void deleteMemberships(Long userGroupId, String memberTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(memberTable);
        deleter.setDependentColumn("user_group_id");
        deleter.setDependentId(userGroupId);
        deleter.execute();
    }

    /**
     * Must be called before save, since each step reads its connection from this session.
     */
    public void setSession(Session session) {
        this.session = session;
    }
}
