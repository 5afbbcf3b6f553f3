/*
 * Loads, as a list, every ServiceGroupVsphere row whose virtual_center_id equals the vCenter id
 * given at construction. In other words, it finds all service group links to that one vCenter.
 * Binding follows the same single-placeholder pattern as the per-group loader.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphereTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ServiceGroupVsphereByVcenterIdListLoader extends InstanceListLoader<ServiceGroupVsphere> {

    private final Long vCenterId;

    public ServiceGroupVsphereByVcenterIdListLoader(Long vCenterId) {
        super(new ServiceGroupVsphereTable());
        this.vCenterId = vCenterId;
    }

    @Override
    protected String getWhereClause() {
        return " where virtual_center_id = ? ";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Index 1 binds the only "?" in the where clause.
        stmt.setLong(1, vCenterId);
    }
}
