/*
 * Returns the UserGroup list built by an InstanceListLoader over UserGroupTable on the caller's
 * session; unlike UserRoleListLoader, no permissions or other related data are populated
 * afterwards.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserGroupListSlimLoader extends Loader<List<UserGroup>> {

	@Override
	public List<UserGroup> load(Session session) {
		InstanceListLoader<UserGroup> listLoader = new InstanceListLoader<UserGroup>(
				new UserGroupTable());
		listLoader.setConnectorFromSession(session);
		List<UserGroup> list = listLoader.execute();
		return list;
	}
}
