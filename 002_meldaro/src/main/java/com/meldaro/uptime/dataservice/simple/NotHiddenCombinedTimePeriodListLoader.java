/*
 * Loads every combined time period from its table except those flagged hidden, by supplying a
 * where clause to the generic instance list loader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodTable;

public class NotHiddenCombinedTimePeriodListLoader extends
		InstanceListLoader<CombinedTimePeriod> {

	public NotHiddenCombinedTimePeriodListLoader() {
		super(new CombinedTimePeriodTable());
	}
	
	@Override
	protected String getWhereClause() {
		// Under SQL comparison rules, rows whose hidden column is NULL also fail this test and are
		// excluded.
		return "where hidden != 1";
	}

}
