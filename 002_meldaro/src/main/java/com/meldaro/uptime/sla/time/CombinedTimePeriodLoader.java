/*
 * Builds a complete CombinedTimePeriod with two loads on the same session: first the period row by
 * id, then its element list, attached with setElements. The id must be set through setId before
 * load is called.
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
        // With no id set, load returns null without touching the session.
        if (id == null) {
            return null;
        }

        CombinedTimePeriod result = loadCombinedTimePeriod(session);
        // Elements are fetched by this same id, and the element loader also resolves each
        // element's linked TimePeriod.
        result.setElements(loadElements(session));
        return result;
    }

    private List<TimePeriodElement> loadElements(Session session) {
        TimePeriodElementListByCombinedTimePeriodIdLoader loader = new TimePeriodElementListByCombinedTimePeriodIdLoader();
        loader.setCombinedTimePeriodId(id);
        return loader.load(session);
    }

    private CombinedTimePeriod loadCombinedTimePeriod(Session session) {
        InstanceLoader<CombinedTimePeriod> loader = new InstanceLoader<CombinedTimePeriod>(new CombinedTimePeriodTable());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }
}
