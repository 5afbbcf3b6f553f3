/*
 * Loads one user role row by id and fills its action and object permissions on the caller's
 * session before returning it. setId must come first.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UserRoleLoader extends Loader<UserRole> {

	private Long id;
	
	@Override
	public UserRole load(Session session) {
		
		InstanceLoader<UserRole> loader = new InstanceLoader<UserRole>(new UserRoleTable());
		loader.setConnectorFromSession(session);
		loader.setId(id);
		UserRole userRole = loader.execute();
		
		// Permissions are not columns of the role row. Without this step the returned role's sets
		// stay empty and every permission check returns false.
		UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
		populator.setSession(session);
		populator.populate(userRole);	
		
		return userRole;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

}
