/*
 * Counts service groups with a given name, optionally leaving out the group whose id is passed,
 * and returns the count as a string in one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetServiceGroupNameCount extends SimpleDataServiceQuery {
	public DataServiceResultSet getResultSet() {
		final String id = parameters.get("id");
		final String name = parameters.get("name");

		final ServiceGroupNameCountLoader loader = new ServiceGroupNameCountLoader();
		loader.setName(name);
		// A missing or empty id means no group is left out; a non-numeric id makes the Long
		// constructor throw NumberFormatException.
		if (id != null && !id.equals("")) {
			loader.setIgnoreId(new Long(id));
		}
		final Integer count = loader.execute();
		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("count", count.toString());
		return result;
	}

	public String getName() {
		return "GET_SERVICEGROUP_NAME_COUNT";
	}
}
