/*
 * Loads one user by id from UsersTable; callers set the id and then execute.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;

public class UserLoader extends InstanceLoader<User> {

	public UserLoader() {
		super(new UsersTable());
	}

}
