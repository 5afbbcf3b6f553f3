/*
 * Loads one time period by id and, when it exists, attaches its time blocks. setId must be called
 * first; both queries use that id, and the second one matches rows whose time_period_id column
 * equals it.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class TimePeriodLoader extends Loader<TimePeriod> {
    private Long id;

    @Override
    public TimePeriod load(Session session) {
        TimePeriod result = loadPeriod(session);
        // A missing period returns null without querying for blocks.
        if (result != null) {
            List<TimeBlock> blocks = loadTimeBlocks(session);
            result.setBlocks(blocks);
        }
        return result;
    }

    private List<TimeBlock> loadTimeBlocks(Session session) {
        // Rows become TimeBlock objects through TimeBlockTable's column mapping.
        CascadingLoader<TimeBlock> loader = new CascadingLoader<TimeBlock>(new TimeBlockTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(id);
        return loader.execute();
    }

    private TimePeriod loadPeriod(Session session) {
        InstanceLoader<TimePeriod> loader = new InstanceLoader<TimePeriod>(new TimePeriodTable());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }
}
