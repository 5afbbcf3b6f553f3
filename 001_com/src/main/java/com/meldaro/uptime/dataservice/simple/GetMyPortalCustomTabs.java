package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipMetaData;
import com.meldaro.uptime.configuration.MyPortalCustomTab;
import com.meldaro.uptime.configuration.MyPortalCustomTabConfig;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Gets a list of My Portal custom tabs that this user is able to see.
 * 
 * For tabs which are restricted by group, only tabs which this user is able to see
 * based on the current setting of the tab will be returned.
 * 
 * Disabled tabs will not be returned.
 * 
 * The URL will have "?id={userId}" appended to it.
 */
public class GetMyPortalCustomTabs extends SimpleDataServiceQuery {

	/**
	 * Tabs come back in config order. A tab with no user groups is shown to everyone; otherwise
	 * the user must belong to at least one of its groups.
	 */
	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		
		MyPortalCustomTabConfig config = Uptime.getConfiguration().getMyPortalCustomTabConfig();
		// Memberships are loaded once, before the loop, not once per tab.
		Collection<Long> userGroupIds = getUserGroupIds();
		
		ArrayList<MyPortalCustomTab> tabs = config.getTabs();
		for (MyPortalCustomTab tab : tabs) {
			if ( ! tab.isEnabled()) continue;
			List<Long> tabUserGroupIds = tab.getUserGroupIds();
			if (tabUserGroupIds.isEmpty()) {
				addTabToResultSet(resultSet, tab);
			} else {
				for (Long id : tabUserGroupIds) {
					if (userGroupIds.contains(id)) {
						addTabToResultSet(resultSet, tab);
						// Stop at the first matching group so a user in several of the tab's
						// groups still gets the tab only once.
						break;
					}
				}				
			}
		}
		return resultSet;
	}

	private void addTabToResultSet(BasicDataServiceResultSet resultSet,
			MyPortalCustomTab tab) {
		resultSet.makeNewRow();
		resultSet.setValue("name", tab.getName());
		// The user id is always appended as "?id=", so a tab URL that already has a query string
		// ends up with two "?".
		resultSet.setValue("url", tab.getUrl() + "?id=" + getUserId());
	}

	/**
	 * Empty when the user has no memberships, which leaves only the ungrouped tabs visible.
	 */
	private Collection<Long> getUserGroupIds() {
		CascadingLoader<UserGroupUserMembership> loader = new CascadingLoader<UserGroupUserMembership>(new UserGroupUserMembershipMetaData());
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
