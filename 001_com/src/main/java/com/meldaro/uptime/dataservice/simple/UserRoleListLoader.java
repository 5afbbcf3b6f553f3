/*
 * Loads the user roles with the generic list loader, then fills in each role's permissions through
 * one populator sharing the same session. The returned roles therefore come back with their
 * permissions already set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleMetaData;
import com.meldaro.uptime.base.users.UserRolePermissionPopulator;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserRoleListLoader extends Loader<List<UserRole>> {

	public List<UserRole> load(Session session) {
		InstanceListLoader<UserRole> listLoader = new InstanceListLoader<UserRole>(new UserRoleMetaData());
		listLoader.setConnectorFromSession(session);
		List<UserRole> list = listLoader.execute();

		UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
		populator.setSession(session);
		for (UserRole userRole : list) {
			populator.populate(userRole);
		}
		return list;
	}
}
