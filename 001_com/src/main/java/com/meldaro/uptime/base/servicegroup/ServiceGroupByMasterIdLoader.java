/*
 * Finds the service group that holds a given master instance. The query reads servicegroup_id from
 * servicegroup_masters, and only the first row is used, followed by a full ServiceGroupLoader load
 * on the same session. With no row the result is null.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ServiceGroupByMasterIdLoader extends JdbcExecutor<ServiceGroup> {

    private Session session;
    private Long masterId;

    @Override
    public ServiceGroup doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, masterId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            Long id = rs.getLong("servicegroup_id");
            if (id != null) {
                return loadServiceGroup(id);
            }
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select servicegroup_id from servicegroup_masters where instance_id = ?";
    }

    private ServiceGroup loadServiceGroup(Long id) {
        ServiceGroupLoader loader = new ServiceGroupLoader();
        loader.setId(id);
        return loader.load(session);
    }

    /**
     * Overridden to keep the session that loadServiceGroup needs, so it must be called before
     * execution; setMasterId must also precede doWork.
     */
    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    public void setMasterId(Long id) {
        this.masterId = id;
    }

}
