/*
 * Builds a lightweight list of every user group that holds only its id, name and description plus
 * the ids of its related entity groups, entities, users and entity views, without loading those
 * related objects. load stores the session, then createBaseGroups fills a map keyed by group id
 * from the user group table. Four passes follow, and each reads one whole membership table and
 * appends ids to the matching map entry. The base pass must run first, because every later pass
 * looks groups up in that map. The result is a new list built from the map's values, in HashMap
 * order, which is unspecified.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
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
     * Keyed by user group id; entries are created only by createBaseGroups and are then extended
     * in place by the four membership passes.
     */
    private final Map<Long,UserGroupIdsOnly> userGroupMap = new HashMap<Long, UserGroupIdsOnly>();
    /**
     * Held so that loadData can hand it to each list loader it creates.
     */
    private Session session;
    
    @Override
    public List<UserGroupIdsOnly> load(Session session) {
        // Must be stored before any pass runs, since loadData reads this field.
        this.session = session;
        createBaseGroups();
        addInEntityGroupIds();
        addInEntityIds();
        addInUserIds();
        addInEntityViewIds();
        return new ArrayList<UserGroupIdsOnly>(userGroupMap.values());
    }

    private void createBaseGroups() {
        // One full read of the user group table; the element type comes from the assignment target
        // of the generic loadData.
        List<UserGroup> slimUserGroups = loadData(new UserGroupTable());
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
        UserGroupUserMembershipTable metaData = new UserGroupUserMembershipTable();
        List<UserGroupUserMembership> entityMemberships = loadData(metaData);
        for(UserGroupUserMembership membership : entityMemberships) {
            Long userGroupId = membership.getUserGroupId();
            // A membership row whose group id has no map entry gives null here, and the next line
            // then throws NullPointerException.
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addUserId(membership.getUserId());
        }
    }

    private void addInEntityIds() {
        UserGroupEntityMembershipTable metaData = new UserGroupEntityMembershipTable();
        List<UserGroupEntityMembership> entityMemberships = loadData(metaData);
        for(UserGroupEntityMembership membership : entityMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityId(membership.getEntityId());
        }
    }

    private void addInEntityGroupIds() {
        UserGroupEntityGroupMembershipTable metaData = new UserGroupEntityGroupMembershipTable();
        List<UserGroupEntityGroupMembership> groupMemberships = loadData(metaData);
        for(UserGroupEntityGroupMembership membership : groupMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityGroupId(membership.getEntityGroupId());
        }
    }

    
    private void addInEntityViewIds() {
        EntityViewUserGroupMembershipTable metaData = new EntityViewUserGroupMembershipTable();
        List<EntityViewUserGroupMembership> groupMemberships = loadData(metaData);
        for(EntityViewUserGroupMembership membership : groupMemberships) {
            Long userGroupId = membership.getUserGroupId();
            UserGroupIdsOnly userGroup = userGroupMap.get(userGroupId);
            userGroup.addEntityViewId(membership.getEntityViewId());
        }
    }
    
    /**
     * Runs one full-table read for the given metadata, with no filter; T is inferred from the
     * caller's target type and is not checked against the table's row type.
     */
    private <T> List<T> loadData(TableMetaData metaData) {
        InstanceListLoader<T> listLoader = new InstanceListLoader<T>(metaData);
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
