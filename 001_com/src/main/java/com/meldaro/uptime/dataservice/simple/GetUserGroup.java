/*
 * Looks up one user group by the id parameter and returns a single row with its name and
 * description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetUserGroup extends SimpleDataServiceQuery {

	public DataServiceResultSet getResultSet() {
		UserGroupSlimLoader groupLoader = new UserGroupSlimLoader();
		String id = parameters.get("id");
		// The id must be a decimal number; a missing or non-numeric value makes the Long
		// constructor throw NumberFormatException.
		groupLoader.setId(new Long(id));
		
		UserGroup group = groupLoader.execute();
	
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("name", group.getName());
		result.setValue("description", group.getDescription());
				
		return result;
	}

	public String getName() {
		return "GET_USER_GROUP";
	}

}
