/*
 * Lists user groups as rows of user_group_id and name, choosing the loader by caller. No user id,
 * or an administrator, gets every group from the list loader. Any other user gets only the groups
 * the by-user loader returns for their id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public class GetUserGroupSimpleQuery extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_USER_GROUP_SIMPLE";
	}

	@SuppressWarnings("unchecked")
	public DataServiceResultSet getResultSet() {
		Long userId = getUserId();
		// The empty list is replaced in every branch below, so it only fixes the declared type.
		List<UserGroup> groups = new ArrayList<UserGroup>();

		// A null user id is handled the same way as an administrator, so calls without a user see
		// all groups.
		if (userId == null) {
			UserGroupListSlimLoader loader = new UserGroupListSlimLoader();
			groups = loader.load();
		} else {
			UserLoader userLoader = new UserLoader();
			userLoader.setId(userId);
			User user = userLoader.execute();
			if (user.isAdministrator()) {
				UserGroupListSlimLoader loader = new UserGroupListSlimLoader();
				groups = loader.load();
			} else {
				UserGroupListByUserSlimLoader typedLoader = new UserGroupListByUserSlimLoader();
				typedLoader.setUserId(userId);
				groups = typedLoader.load();
			}
		}

		BasicDataServiceResultSet  resultSet = new BasicDataServiceResultSet();
		for (UserGroup group : groups) {
			resultSet.makeNewRow();
			resultSet.setValue("user_group_id", group.getId());
			resultSet.setValue("name", group.getName());
		}

		return resultSet;
	}

}
