/*
 * Sets a new password and email address on the user named admin. save loads that user, sets the
 * plain password and email, attaches the ids of the user's current groups, and stores it through
 * UserSaver. The steps must run in this order because the group lookup needs the loaded user's id.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnly;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListByUserLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UpdateAdminInfoSaver extends DataServiceSaver {
    private String password;
    private String email;

    @Override
    public void populate(Parameters commandElements) {
        password = commandElements.getString("password");
        email = commandElements.getString("email");
    }

    @Override
    public void save(Session session) {
        User admin = getAdminUser(session);
        setupAdminUserForSaving(session, admin);
        saveAdminUser(session, admin);
    }

    private User getAdminUser(Session session) {
        UserByUsernameLoader userLoader = new UserByUsernameLoader();
        userLoader.setConnectorFromSession(session);
        // The user is found by the fixed username admin, so the request cannot select another
        // user.
        userLoader.setUsername("admin");
        return userLoader.execute();
    }

    private void setupAdminUserForSaving(Session session, User admin) {
        // The password from the request is set in plain form, and nothing in this class encrypts
        // it.
        admin.setPlainPassword(password);
        admin.setEmailAddress(email);
        // Group ids are attached so the saved user carries its existing memberships alongside the
        // new password and email.
        loadGroupIdsIntoAdmin(session, admin);
    }

    private void saveAdminUser(Session session, User admin) {
        UserSaver saver = new UserSaver();
        saver.setUser(admin);
        saver.save(session);
    }

    private void loadGroupIdsIntoAdmin(Session session, User admin) {
        Iterable<UserGroupIdsOnly> userGroupIdsList = loadGroupIdOnlyList(session, admin);
        Collection<Long> userGroupIds = translateToGroupIds(userGroupIdsList);
        admin.setUserGroupIds(userGroupIds);
    }

    /**
     * Copies only the group id of each entry, keeping the loader's order. An empty list gives an
     * empty collection.
     */
    private Collection<Long> translateToGroupIds(Iterable<UserGroupIdsOnly> userGroupIdsOnlyList) {
        Collection<Long> userGroupIds = new ArrayList<Long>();
        for (UserGroupIdsOnly userGroupIdOnly : userGroupIdsOnlyList) {
            userGroupIds.add(userGroupIdOnly.getUserGroupId());
        }
        return userGroupIds;
    }

    private Iterable<UserGroupIdsOnly> loadGroupIdOnlyList(Session session, User admin) {
        UserGroupIdsOnlyListByUserLoader groupLoader = new UserGroupIdsOnlyListByUserLoader();
        groupLoader.setUserId(admin.getId());
        List<UserGroupIdsOnly> userGroupIdsList = groupLoader.load(session);
        return userGroupIdsList;
    }

    @Override
    public String getName() {
        return "UPDATE_ADMIN_INFO";
    }
}
