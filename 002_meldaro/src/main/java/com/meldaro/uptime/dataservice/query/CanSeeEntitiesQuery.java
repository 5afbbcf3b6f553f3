/*
 * Reports whether the current user can see any entities as a one-row result with an empty flag and
 * a count, using CanSeeEntitiesLoader.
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
		// A missing loader result is reported as empty with count 0, the same as a zero count.
		if (result == null) {
			empty = true;
			count = 0;
		}
		else {
			empty = result.intValue() == 0;
			count = result.intValue();
		}
		
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();
		
		rs.setBooleanDeprecated("empty", empty);
		rs.setValue("count", count);
		
		return rs;
	}

	@Override
	public String getName() {
		return "CAN_SEE_ENTITIES";
	}
}
