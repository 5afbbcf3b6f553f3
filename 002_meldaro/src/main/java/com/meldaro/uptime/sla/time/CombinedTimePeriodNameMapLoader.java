/*
 * Produces an id-to-name map of every combined time period not flagged hidden. It reads all rows
 * of combined_time_period in one query and filters them in memory.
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
        InstanceListLoader<CombinedTimePeriod> listLoader = new InstanceListLoader<CombinedTimePeriod>(new CombinedTimePeriodTable());
        listLoader.setConnectorFromSession(session);
        List<CombinedTimePeriod> timePeriods = listLoader.execute();

        Map<Long, String> result = new HashMap<Long, String>();
        for (CombinedTimePeriod period : timePeriods) {
            // Hidden periods are left out entirely, so their ids are absent from the map rather
            // than mapped to null.
            if (!period.isHidden()) {
                result.put(period.getId(), period.getName());
            }
        }

        return result;
    }
}
