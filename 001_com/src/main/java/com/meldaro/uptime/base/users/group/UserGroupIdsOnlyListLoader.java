/*
 * Builds the id-only form of every user group from five table reads. createBaseGroups fills a map
 * keyed by group id, and each later step reads one membership table and adds ids to the mapped
 * group. createBaseGroups must therefore run first. The session is stored in a field so that
 * loadData can use it.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGroupIdsOnlyListLoader extends Loader<List<UserGroupIdsOnly>> {

    /**
     * The map is an instance field. A second load on the same object replaces entries with the
     * same id, and keeps any other entries from earlier.
     */
    private Map<Long, UserGroupIdsOnly> userGroupMap = new HashMap<Long, UserGroupIdsOnly>();

    private Session session;

    @Override
    public List<UserGroupIdsOnly> load(Session session) {
        // This must be set before any step runs, because loadData reads the field and not a
        // parameter.
        this.session = session;

        createBaseGroups();
        addInEntityGroupIds();
        addInEntityIds();
        addInUserIds();
        addInEntityViewIds();

        // The list follows HashMap iteration order, so groups come back in no set order.
        return new ArrayList<UserGroupIdsOnly>(userGroupMap.values());
    }


    private void createBaseGroups() {
        // Basic groups without any membership properties
        List<UserGroup> slimUserGroups = loadData(new UserGroupMetaData());
        for (UserGroup group : slimUserGroups) {
            UserGroupIdsOnly newGroup = new UserGroupIdsOnly();
            Long userGroupId = group.getId();

            newGroup.setUserGroupId(userGroupId);
            newGroup.setName(group.getName());
            newGroup.setDescription(group.getDescription());

            userGroupMap.put(userGroupId, newGroup);
        }
    }

    private void addInUserIds() {
        UserGroupUserMembershipMetaData metaData = new UserGroupUserMembershipMetaData();
        List<UserGroupUserMembership> entityMemberships = loadData(metaData);
        for (UserGroupUserMembership membership : entityMemberships) {
            Long userGroupId = membership.getUserGroupId();
            // Each membership row must name a group that createBaseGroups loaded. Otherwise get
            // returns null and addUserId throws NullPointerException. The same rule holds in the
            // three methods below.
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addUserId(membership.getUserId());
        }
    }

    private void addInEntityIds() {
        UserGroupEntityMembershipMetaData metaData = new UserGroupEntityMembershipMetaData();
        List<UserGroupEntityMembership> entityMemberships = loadData(metaData);
        for (UserGroupEntityMembership membership : entityMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityId(membership.getEntityId());
        }
    }

    private void addInEntityGroupIds() {
        UserGroupEntityGroupMembershipMetaData metaData = new UserGroupEntityGroupMembershipMetaData();
        List<UserGroupEntityGroupMembership> groupMemberships = loadData(metaData);
        for (UserGroupEntityGroupMembership membership : groupMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityGroupId(membership.getEntityGroupId());
        }
    }


    private void addInEntityViewIds() {
        EntityViewUserGroupMembershipMetaData metaData = new EntityViewUserGroupMembershipMetaData();
        List<EntityViewUserGroupMembership> groupMemberships = loadData(metaData);
        // Entity view rows come from a table described in the views package, yet they are attached
        // by user group id in the same way as the others.
        for (EntityViewUserGroupMembership membership : groupMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityViewId(membership.getEntityViewId());
        }
    }

    private <T> List<T> loadData(TableMetaData metaData) {
        InstanceListLoader<T> listLoader = new InstanceListLoader<T>(metaData);
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }


}
