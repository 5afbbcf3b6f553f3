/*
 * Persists a CombinedTimePeriod and its elements by replacing the elements rather than updating
 * them. The period row is saved first. Then every element row pointing at its id is deleted, and
 * each current element is written again, preceded by the TimePeriod it refers to when one is set.
 * All writes use savers built from the session's connector, and setPeriod must be called before
 * save.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.timeperiod.TimePeriodSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class CombinedTimePeriodSaver extends Saver {
    private CombinedTimePeriod period;

    @Override
    public void save(Session session) {
        savePeriod(session);
        // Deletion uses period.getId() after savePeriod, so the id must be available once the
        // period row is saved; elements dropped from the list disappear from the table this way.
        deleteCurrentElements(session, period.getId());

        InstanceSaver<TimePeriodElement> elementSaver = configureElementSaver(session);
        TimePeriodSaver periodSaver = new TimePeriodSaver();
        periodSaver.setConnectorFromSession(session);

        for (TimePeriodElement element : period.getElements()) {
            TimePeriod elementPeriod = element.getPeriod();
            // An element's TimePeriod is saved before the element itself; an element with no
            // period is written without one.
            if (elementPeriod != null) {
                periodSaver.setObjectToSave(elementPeriod);
                periodSaver.execute();
            }

            // Each element is re-linked to the owning period's id before saving, so any stale or
            // missing combinedPeriodId is overwritten.
            element.setCombinedPeriodId(period.getId());
            elementSaver.setObjectToSave(element);
            elementSaver.execute();
        }
    }

    private void savePeriod(Session session) {
        InstanceSaver<CombinedTimePeriod> saver = new InstanceSaver<CombinedTimePeriod>(new CombinedTimePeriodTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(period);
        saver.execute();
    }

    private void deleteCurrentElements(Session session, Long periodId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(TimePeriodElementTable.name);
        deleter.setDependentColumn("combined_period_id");
        deleter.setConnectorFromSession(session);
        deleter.setDependentId(periodId);
        deleter.execute();
    }

    private InstanceSaver<TimePeriodElement> configureElementSaver(Session session) {
        InstanceSaver<TimePeriodElement> elementSaver = new InstanceSaver<TimePeriodElement>(new TimePeriodElementTable());
        elementSaver.setConnectorFromSession(session);
        return elementSaver;
    }

    public void setPeriod(CombinedTimePeriod period) {
        this.period = period;
    }
}
