/*
 * Builds an id-to-name map of the visible combined time periods. It reads every row of
 * combined_time_period and skips those flagged hidden; elements are not loaded, since only id and
 * name are used.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinedTimePeriodNameMapLoader extends Loader<Map<Long, String>> {
	@Override
	public Map<Long, String> load(Session session) {
		InstanceListLoader<CombinedTimePeriod> listLoader
			= new InstanceListLoader<CombinedTimePeriod>(new CombinedTimePeriodMetaData());
		listLoader.setConnectorFromSession(session);
		List<CombinedTimePeriod> timePeriods = listLoader.execute();
		Map<Long, String> result = new HashMap<Long, String>();
		// HashMap keeps no order. Ids are the primary key, so each visible row gets its own entry.
		for (CombinedTimePeriod period : timePeriods){
			if(!period.isHidden()){
				result.put(period.getId(), period.getName());
			}
		}
		return result;
	}

}
