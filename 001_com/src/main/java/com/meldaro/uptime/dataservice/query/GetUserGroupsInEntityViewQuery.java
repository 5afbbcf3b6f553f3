/*
 * Returns the user groups assigned to one entity view, each as a row with "id" and "name", under
 * the name GET_USER_GROUPS_IN_ENTITY_VIEW. The groups are loaded as UserGroup objects rather than
 * through hand-written SQL.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetUserGroupsInEntityViewQuery extends SimpleDataServiceQuery
{

	@Override
	public DataServiceResultSet getResultSet()
	{
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		List<UserGroup> userGroups = getUserGroups();
		
		for (UserGroup userGroup : userGroups)
		{
			resultSet.makeNewRow();
			resultSet.setValue("id", userGroup.getId());
			resultSet.setValue("name", userGroup.getName());
		}
		
		return resultSet;
	}

	private List<UserGroup> getUserGroups()
	{	
		// The loader joins through entity_view_user_group. It matches entity_view_id against this
		// query's id and follows user_group_id to the user groups.
		CascadingJoinedLoader<UserGroup> loader = new CascadingJoinedLoader<UserGroup>(new UserGroupMetaData());
		loader.setJoinTable("entity_view_user_group");
		loader.setNearId(getId());
		loader.setNearColumn("entity_view_id");
		loader.setFarColumn("user_group_id");
		return loader.execute();
	}

	@Override
	public String getName()
	{
		return "GET_USER_GROUPS_IN_ENTITY_VIEW";
	}
}
