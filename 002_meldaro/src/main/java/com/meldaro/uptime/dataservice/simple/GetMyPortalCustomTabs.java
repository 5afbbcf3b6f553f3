/*
 * Builds a result set of the custom portal tabs the current user may see, with one row per tab
 * holding its name and a URL that carries the user id. getResultSet loads the user's group ids
 * once through getUserGroupIds. It then walks the configured tabs in order and hands each
 * qualifying tab to addTabToResultSet, which appends the row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipTable;
import com.meldaro.uptime.configuration.MyPortalCustomTab;
import com.meldaro.uptime.configuration.MyPortalCustomTabConfig;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetMyPortalCustomTabs extends SimpleDataServiceQuery {

	/**
	 * Returns a list of the current user's portal custom tabs.
	 * Tabs without user groups are shown to every user.
	 */
	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		MyPortalCustomTabConfig config = Uptime.getConfiguration().getMyPortalCustomTabConfig();
		Collection<Long> userGroupIds = getUserGroupIds();
		List<MyPortalCustomTab> tabs = config.getTabs();
		for (MyPortalCustomTab tab : tabs) {
			if (tab.isEnabled()) {
				List<Long> tabUserGroupIds = tab.getUserGroupIds();
				// An enabled tab with no group ids is shown to every user; otherwise the user must
				// share at least one group id with the tab.
				if (tabUserGroupIds.isEmpty()) {
					addTabToResultSet(resultSet, tab);
				} else {
					for (Long id : tabUserGroupIds) {
						if (userGroupIds.contains(id)) {
							addTabToResultSet(resultSet, tab);
							// Stopping at the first match means a tab that shares several groups
							// with the user still yields only one row.
							break;
						}
					}
				}
			}
		}
		return resultSet;
	}

	private void addTabToResultSet(BasicDataServiceResultSet resultSet, MyPortalCustomTab tab) {
		resultSet.makeNewRow();
		resultSet.setValue("name", tab.getName());
		// The user id is appended as an id query parameter, so a tab URL /tab for user 42 becomes
		// /tab?id=42.
		resultSet.setValue("url", tab.getUrl() + "?id=" + getUserId());
	}

	private Collection<Long> getUserGroupIds() {
		CascadingLoader<UserGroupUserMembership> loader = new CascadingLoader<UserGroupUserMembership>(
				new UserGroupUserMembershipTable());
		// Loads every membership row whose user_id column equals the current user; a user with no
		// memberships gets an empty collection, so only tabs without groups are shown.
		loader.setDependentColumn("user_id");
		loader.setDependentId(getUserId());
		List<UserGroupUserMembership> rows = loader.execute();
		Collection<Long> userGroupIds = new ArrayList<Long>();
		for (UserGroupUserMembership row : rows) {
			userGroupIds.add(row.getUserGroupId());
		}
		return userGroupIds;
	}

	@Override
	public String getName() {
		return "GET_MY_PORTAL_CUSTOM_TABS";
	}

}
