/*
 * Writes one host's advanced performance run to the database once setPerformance has supplied the
 * data. saveResult checks that the host still exists, then hands the data to
 * HostSystemAdvancedPerformanceSaver.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class HostSystemAdvancedPerformanceRunResult extends ErdcRunResult {
    private HostSystemAdvancedPerformance performance;

    public HostSystemAdvancedPerformanceRunResult(ErdcTransientState state, String message) {
        super(state, message);
    }

    public void setPerformance(HostSystemAdvancedPerformance performance) {
        this.performance = performance;
    }

    @Override
    public boolean saveResult(Session session) {
        if (hostIsDeleted(session)) {
            return false;
        }
        HostSystemAdvancedPerformanceSaver perfSaver = new HostSystemAdvancedPerformanceSaver();
        perfSaver.setPerformance(performance);
        perfSaver.save(session);
        return true;
    }

    /**
     * Looks up the host's entity id in the entity_id column of the entity table. A missing row
     * counts as a deleted host, and saveResult then returns false without writing anything.
     */
    private boolean hostIsDeleted(Session session) {
        return !RowExistenceChecker.check(session, performance.getHostSystem().getEntityId(), new TableColumn("entity", "entity_id"));
    }
}
