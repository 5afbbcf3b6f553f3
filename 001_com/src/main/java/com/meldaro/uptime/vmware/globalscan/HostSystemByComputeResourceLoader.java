/*
 * Finds the host system under a compute resource. It queries vmware_hierarchy for children of the
 * given parent whose entity subtype is 15. For the first matching row, it loads the full
 * HostSystem through VmwareObjectLoader with the same session. It returns null when no row matches
 * and ignores any further rows.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VmwareObjectLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HostSystemByComputeResourceLoader extends JdbcExecutor<HostSystem> {
    /**
     * Kept so doWork can pass the session to VmwareObjectLoader; it is set only by
     * setConnectorFromSession, which must be called before execution.
     */
    private Session session;
    private Long computeResourceId;

    @Override
    public HostSystem doWork(PreparedStatement stmt) throws Exception {
        // Binds the parent id given to setComputeResourceId, which must be called first.
        stmt.setLong(1, computeResourceId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            VmwareObjectLoader<HostSystem> loader = new VmwareObjectLoader<HostSystem>();
            loader.setId(rs.getLong("host_id"));
            return loader.load(session);
        }
        return null;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    @Override
    public String getSql() {
        return "select child_id as host_id from vmware_hierarchy h, entity e " +
                "where e.entity_id = h.child_id AND h.parent_id = ? " +
                " AND e.entity_subtype_id = 15";
    }

    public void setComputeResourceId(Long computeResourceId) {
        this.computeResourceId = computeResourceId;
    }
}
