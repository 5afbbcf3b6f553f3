/*
 * Loads a list of users through UsersTable without adding a where clause of its own.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceListLoader;

public class UserListSlimLoader extends InstanceListLoader<User> {

	public UserListSlimLoader() {
		super(new UsersTable());
		
	}

}
