/*
 * Loads the UserRole list through the caller's session, then fills in each role's permissions with
 * a populator bound to the same session before returning that same list.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRolePermissionPopulator;
import com.meldaro.uptime.base.users.UserRoleTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserRoleListLoader extends Loader<List<UserRole>> {
	
	@Override
	public List<UserRole> load(Session session) {
		InstanceListLoader<UserRole> listLoader = new InstanceListLoader<UserRole>(
				new UserRoleTable());
		listLoader.setConnectorFromSession(session);
		List<UserRole> list = listLoader.execute();

		// The populator is given the same session, so its permission lookups run within the role
		// query's session.
		UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
		populator.setSession(session);
		for (UserRole userRole : list) {
			populator.populate(userRole);
		}
		return list;
	}
}
