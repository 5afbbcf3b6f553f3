/*
 * Loads one CombinedTimePeriod by id together with its elements. The row comes from
 * combined_time_period through InstanceLoader, and then the element list is fetched by the
 * combined period id and set on that object. setId must be called first; with no id, load returns
 * null without querying.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class CombinedTimePeriodLoader extends Loader<CombinedTimePeriod> {
    private Long id;

    @Override
    public CombinedTimePeriod load(Session session) {
        if (id == null) {
            return null;
        }
        CombinedTimePeriod result = loadCombinedTimePeriod(session);
        result.setElements(loadElements(session));
        return result;
    }


    /**
     * Elements are looked up by the same id used for the row. The loaded list replaces whatever
     * list the returned object held.
     */
    private List<TimePeriodElement> loadElements(Session session) {
        TimePeriodElementListByCombinedTimePeriodIdLoader loader
            = new TimePeriodElementListByCombinedTimePeriodIdLoader();
        loader.setCombinedTimePeriodId(id);
        return loader.load(session);
    }

    private CombinedTimePeriod loadCombinedTimePeriod(Session session) {
        InstanceLoader<CombinedTimePeriod> loader
            = new InstanceLoader<CombinedTimePeriod>(new CombinedTimePeriodMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }

}
