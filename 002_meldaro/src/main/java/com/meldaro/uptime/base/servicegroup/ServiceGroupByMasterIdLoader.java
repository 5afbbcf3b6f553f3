/*
 * Finds the service group a master instance belongs to. The query reads the group's
 * servicegroup_id from servicegroup_masters, then a ServiceGroupLoader loads the full group on the
 * same session.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceGroupByMasterIdLoader extends JdbcQuery<ServiceGroup> {

    private Long masterId;
    private Session session;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, masterId);
    }

    @Override
    protected ServiceGroup buildResult(ResultSet rs) throws SQLException {
        // Only the first row is used; with no row the result is null.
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

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    public void setMasterId(Long id) {
        this.masterId = id;
    }
}
