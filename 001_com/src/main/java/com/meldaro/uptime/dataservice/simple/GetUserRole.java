/*
 * Loads one user role by the id parameter and returns it as a single row with id, name,
 * description and immutable columns.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetUserRole extends SimpleDataServiceQuery {
	
	public DataServiceResultSet getResultSet() {

		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		
		UserRoleLoader loader = new UserRoleLoader();
		// Long.parseLong throws NumberFormatException when the id parameter is missing or not a
		// number.
		loader.setId(Long.parseLong(parameters.get("id")));
		
		UserRole role = loader.load();
		results.makeNewRow();
		results.setValue("user_role_id", role.getId()); 
		results.setValue("name", role.getName());
		results.setValue("description", role.getDescription());
		results.setValue("immutable", role.isImmutable());
		
		return results;
	}
	
	public String getName() {
		return "GET_USER_ROLE_SIMPLE_XID";
	}	
}
