/*
 * Returns the object permissions of the role that getCombinedRoleForUser builds for the requesting
 * user, formatted by objectPermissionsFor.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetObjectPermissionsForUser extends RoleQuery {

	@Override
	public String getName() {
		return "GET_OBJECT_PERMISSIONS_FOR_USER";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		return objectPermissionsFor( getCombinedRoleForUser() );
	}

}
