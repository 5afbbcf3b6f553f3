/*
 * Reports whether the admin account's password differs from the literal "changeme". It loads the
 * user named admin and returns one row whose admin_password_is_set column is false only on an
 * exact match.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetAdminUserPassword extends SimpleDataServiceQuery {
	@Override
	public String getName() {
		return "GET_ADMIN_USER_PASSWORD_IS_SET";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		User user = getAdminUser();
		boolean isSet = true;
		// Any other stored value, null included, counts as set.
		if ("changeme".equals(user.getPassword())) {
			isSet = false;
		}
		return buildResultSet(isSet);
	}

	private User getAdminUser() {
		UserByUsernameLoader loader = new UserByUsernameLoader();
		loader.setUsername("admin");
		return loader.execute();
	}

	private BasicDataServiceResultSet buildResultSet(boolean isSet) {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		resultSet.setBooleanDeprecated("admin_password_is_set", isSet);
		return resultSet;
	}

}
