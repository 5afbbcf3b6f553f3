/*
 * Builds a result set with one row per user group, holding its id, name, description and the sizes
 * of its user, entity group, entity and entity view id lists. The groups come from a loader chosen
 * per request: all groups only for an administrator who passes a true "allgroups" parameter,
 * otherwise just the caller's groups.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnly;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListByUserLoader;
import com.meldaro.uptime.base.users.group.UserGroupIdsOnlyListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

import org.apache.commons.lang.BooleanUtils;

public class GetUserGroupListWithMemberCount extends SimpleDataServiceQuery {

	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();

		Loader<List<UserGroupIdsOnly>> loader = getUserGroupListLoader();
		List<UserGroupIdsOnly> groupList = loader.load();
		for (UserGroupIdsOnly group : groupList) {
			// Each group opens a fresh row before its values are set; an empty group list yields a
			// result with no rows.
			result.makeNewRow();
			result.setValue("user_group_id", group.getUserGroupId());
			result.setValue("name", group.getName());
			result.setValue("description", group.getDescription());
			result.setValue("usercount", Integer.valueOf(group.getUserIds()
					.size()));
			result.setValue("entitygroupcount",
					Integer.valueOf(group.getEntityGroupIds().size()));
			result.setValue("entitycount",
					Integer.valueOf(group.getEntityIds().size()));
			result.setValue("entityviewcount",
					Integer.valueOf(group.getEntityViewIds().size()));
		}

		return result;
	}

	private Loader<List<UserGroupIdsOnly>> getUserGroupListLoader() {
		// Short-circuiting means the administrator lookup runs only when "allgroups" is present
		// and true; a non-administrator sending "true" still gets only their own groups.
		if ((parameters.get("allgroups") == null)
				|| (!(BooleanUtils.toBoolean(parameters.get("allgroups"))))
				|| !isAdmin()) {
			UserGroupIdsOnlyListByUserLoader loader = new UserGroupIdsOnlyListByUserLoader();
			loader.setUserId(getUserId());
			return loader;
		}

		return new UserGroupIdsOnlyListLoader();
	}

	private boolean isAdmin() {
		IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
		loader.setUserId(getUserId());
		return loader.execute();
	}

	public String getName() {
		return "GET_USER_GROUP_LIST_WITH_MEMBER_COUNT";
	}

}
