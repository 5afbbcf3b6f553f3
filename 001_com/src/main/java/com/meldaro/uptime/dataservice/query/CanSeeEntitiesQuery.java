/*
 * Reports, as one row, whether the user can see any entity and how many, taking the count from
 * CanSeeEntitiesLoader.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class CanSeeEntitiesQuery extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		CanSeeEntitiesLoader loader = new CanSeeEntitiesLoader();
		loader.setUserId(getUserId());
		Integer result = loader.execute();
		boolean empty;
		int count;
		// A null count is treated as zero. Otherwise 3 gives empty=false and count=3, while 0
		// gives empty=true and count=0.
		if (result == null) {
			empty = true;
			count = 0;
		} else {
			empty = result.intValue() == 0;
			count = result;
		}

		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();
		rs.setValue("empty", empty);
		rs.setValue("count", Integer.valueOf(count));
		return rs;
	}

	@Override
	public String getName() {
		return "CAN_SEE_ENTITIES";
	}
	
}
