/*
 * Turns each entity view's per-user memberships into a user group. install loads a map of view id
 * to user ids, then for every view it builds a group named after the view, fills it with the
 * matching users, saves it and links it to the view with a junction row. The session passed to
 * install is kept in a field that every helper reads, so install must run before any of them.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupSaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;

public class EntityViewUserGroupUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        EntityViewUserMemebershipSlimLoader loader = new EntityViewUserMemebershipSlimLoader();
        Map<Long, List<Long>> viewUserMembership = loader.execute(session);

        createViewUserGroupMembership(viewUserMembership);
    }

    /**
     * Each map key gets one group and one junction row. For view 7 mapped to users [3, 5], a group
     * holding users 3 and 5 is saved first, and the id returned for it is what the junction row
     * for view 7 records.
     */
    private void createViewUserGroupMembership(Map<Long, List<Long>> viewUserMembership) {
        for (Map.Entry<Long, List<Long>> viewIdToUserId : viewUserMembership.entrySet()) {
            Long newUserGroupId = createUserGroup(viewIdToUserId.getKey(), viewIdToUserId.getValue());

            attachUserGroupToView(newUserGroupId, viewIdToUserId.getKey());
        }
    }

    private void attachUserGroupToView(Long userGroupId, Long viewId) {
        InstanceSaver<EntityViewUserGroupMembership> saver = new InstanceSaver<EntityViewUserGroupMembership>(
                new EntityViewUserGroupMembershipTable());
        saver.setConnectorFromSession(session);

        EntityViewUserGroupMembership junction = new EntityViewUserGroupMembership();
        junction.setUserGroupId(userGroupId);
        junction.setEntityViewId(viewId);

        saver.setObjectToSave(junction);
        saver.execute();
    }

    private Long createUserGroup(Long viewId, List<Long> userIds) {
        String name = getNameForNewUserGroup(viewId);

        UserGroup newUserGroup = new UserGroup(name);
        addUsersTo(userIds, newUserGroup);

        UserGroupSaver saver = new UserGroupSaver();
        saver.setSession(session);
        saver.save(newUserGroup);

        return newUserGroup.getId();
    }

    /**
     * Loads every user and keeps those whose id is in userIds, so an id with no loaded user is
     * simply not added.
     */
    private void addUsersTo(List<Long> userIds, UserGroup newUserGroup) {
        UserListSlimLoader userListLoader = new UserListSlimLoader();
        List<User> userList = userListLoader.execute(session);
        for (User user : userList) {
            if (userIds.contains(user.getId())) {
                newUserGroup.getUsers().add(user);
            }
        }
    }

    private String getNameForNewUserGroup(Long viewId) {
        EntityViewNameByIdLoader loader = new EntityViewNameByIdLoader();
        loader.setId(viewId);
        String name = loader.execute(session);
        // A view named Servers gives Servers_Users, and a null name formats as null_Users.
        return String.format("%s_Users", name);
    }

}
