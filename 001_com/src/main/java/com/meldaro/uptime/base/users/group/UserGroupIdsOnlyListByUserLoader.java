/*
 * Returns the id-only form of every user group that a given user belongs to. It loads all groups
 * through UserGroupIdsOnlyListLoader, gets the user's group ids through
 * UserGroupListByUserSlimLoader, and keeps only the groups whose id appears in that list.
 * setUserId must be called before load.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class UserGroupIdsOnlyListByUserLoader extends Loader<List<UserGroupIdsOnly>> {
    private Long userId;


    @Override
    public List<UserGroupIdsOnly> load(Session session) {
        UserGroupIdsOnlyListLoader listLoader = new UserGroupIdsOnlyListLoader();
        List<UserGroupIdsOnly> allUserGroups = listLoader.load(session);

        // If the user belongs to no group, the list is empty and so is the result.
        List<Long> whiteList = getUserGroupIdsForUser(session);

        List<UserGroupIdsOnly> filtered = new ArrayList<UserGroupIdsOnly>();
        for(UserGroupIdsOnly userGroupWithIds : allUserGroups) {
            // contains is a linear scan of the list, so the filter costs about (all groups) × (the
            // user's groups).
            if (whiteList.contains(userGroupWithIds.getUserGroupId())) {
                filtered.add(userGroupWithIds);
            }
        }

        return filtered;
    }


    /**
     * Only the ids of the slim groups are used, so their unloaded fields do not matter here.
     */
    private List<Long> getUserGroupIdsForUser(Session session) {
        UserGroupListByUserSlimLoader slimUserGroupListLoader = new UserGroupListByUserSlimLoader();
        slimUserGroupListLoader.setUserId(userId);

        List<Long> userGroupIds = new ArrayList<Long>();
        List<UserGroup> slimGroups = slimUserGroupListLoader.load(session);
        for (UserGroup slimGroup : slimGroups) {
            userGroupIds.add(slimGroup.getId());
        }
        return userGroupIds;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
