/*
 * Carries one host's collected performance through to storage. saveResult writes it with a
 * HostSystemPerformanceSaver under the id given to setErdcId, unless the host's entity row is
 * gone.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class HostSystemPerformanceRunResult extends ErdcRunResult {
    private HostSystemPerformance hostsystemPerformance;
    private Long instanceId;

    public HostSystemPerformanceRunResult(ErdcTransientState state, String message) {
        super(state, message);
    }

    public void setPerformance(HostSystemPerformance hostsystemPerformance) {
        this.hostsystemPerformance = hostsystemPerformance;
    }

    @Override
    public boolean saveResult(Session session) {
        // Returns false without writing when no entity row exists for the host's entity id.
        // setPerformance must be called first, or this throws NullPointerException.
        if (hostIsDeleted(session)) {
            return false;
        }
        HostSystemPerformanceSaver perfSaver = new HostSystemPerformanceSaver();
        perfSaver.setPerformance(hostsystemPerformance);
        perfSaver.setInstanceId(instanceId);
        perfSaver.save(session);
        return true;

    }

    private boolean hostIsDeleted(Session session) {
        return !RowExistenceChecker.check(session, hostsystemPerformance.getHostSystem().getEntityId(), new TableColumn("entity", "entity_id"));
    }

    /**
     * The value becomes the saver's instance id in saveResult.
     */
    public void setErdcId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
