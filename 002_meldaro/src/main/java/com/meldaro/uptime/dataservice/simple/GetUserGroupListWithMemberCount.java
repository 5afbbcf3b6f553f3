/*
 * Lists user groups with counts of their members and assigned entities, one result-set row per
 * group ordered by name ignoring case. An administrator gets every group, anyone else only the
 * groups returned by the loader filtered by their user id. Each count is the size of the matching
 * id collection on the group.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnly;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListByUserLoader;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class GetUserGroupListWithMemberCount extends SimpleDataServiceQuery{

    @Override
    public DataServiceResultSet getResultSet() {

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        List<UserGroupIdsOnly> groupList = getUserGroups();
        Collection<UserGroupIdsOnly> sortedGroups = getSortedGroups(groupList);

        for (UserGroupIdsOnly group : sortedGroups) {
            result.makeNewRow();
            result.setValue("user_group_id", group.getUserGroupId());
            result.setValue("name", group.getName());
            result.setValue("description", group.getDescription());
            result.setValue("usercount", group.getUserIds().size());
            result.setValue("entitygroupcount", group.getEntityGroupIds().size());
            result.setValue("entitycount", group.getEntityIds().size());
            result.setValue("entityviewcount", group.getEntityViewIds().size());
        }

        return result;
    }

    private Collection<UserGroupIdsOnly> getSortedGroups(
            List<UserGroupIdsOnly> groupList) {
        // Keyed by name with case-insensitive ordering, so "alpha", "Beta" and "gamma" come out in
        // that order. Names equal apart from case, such as "Ops" and "ops", share one key, and
        // only the group put last is kept.
        TreeMap<String, UserGroupIdsOnly> tree = new TreeMap<String, UserGroupIdsOnly>(String.CASE_INSENSITIVE_ORDER);
        for (UserGroupIdsOnly userGroup : groupList) {
            tree.put(userGroup.getName(), userGroup);
        }
        return tree.values();
    }

    private List<UserGroupIdsOnly> getUserGroups() {
        Loader<List<UserGroupIdsOnly>> loader = getUserGroupListLoader();
        return loader.load();
    }

    private Loader<List<UserGroupIdsOnly>> getUserGroupListLoader() {
        Long userId = getUserId();
        // The administrator check runs as its own loader call before the group list is loaded, so
        // each request makes two loads.
        if(isAdmin(userId))
            return new UserGroupIdsOnlyListLoader();

        UserGroupIdsOnlyListByUserLoader loader = new UserGroupIdsOnlyListByUserLoader();
        loader.setUserId(userId);
        return loader;
    }

    private Boolean isAdmin(Long userId) {
       IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
       loader.setUserId(userId);
       return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_USER_GROUP_LIST_WITH_MEMBER_COUNT";
    }


}
