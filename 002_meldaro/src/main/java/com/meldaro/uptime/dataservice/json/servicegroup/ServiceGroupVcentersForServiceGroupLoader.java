/*
 * Loads the one ServiceGroupVsphere row whose servicegroup_id equals the id given at construction.
 * The where clause supplies the query's only placeholder, and bindVariables fills it before
 * execution.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphereTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ServiceGroupVcentersForServiceGroupLoader extends InstanceLoader<ServiceGroupVsphere> {

    private final Long serviceGroupId;

    public ServiceGroupVcentersForServiceGroupLoader(Long serviceGroupId) {
        super(new ServiceGroupVsphereTable());
        this.serviceGroupId = serviceGroupId;
    }

    @Override
    protected String getWhereClause() {
        return " where servicegroup_id = ? ";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Index 1 binds the single "?" in getWhereClause.
        stmt.setLong(1, serviceGroupId);
    }
}
