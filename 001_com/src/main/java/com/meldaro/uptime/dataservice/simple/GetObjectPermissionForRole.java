/*
 * Returns the object permissions of the role that getRoleById yields, as built by
 * objectPermissionsFor.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetObjectPermissionForRole extends RoleQuery {

	@Override
	public String getName() {
		return "GET_OBJECT_PERMISSION_FOR_ROLE";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		return objectPermissionsFor(getRoleById());
	}
}
