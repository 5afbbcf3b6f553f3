/*
 * Loads every application_erdc_membership row for one entity as an ApplicationMembershipInfo
 * holding the instance id and the hostcheck flag. setEntityId must be called before the query
 * runs, because bindVariables unboxes the id into the single parameter and a null id throws
 * NullPointerException.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ApplicationMembershipInfoLoader extends JdbcQuery<List<ApplicationMembershipInfo>> {

    private static final String sql = "select erdc_instance_id, hostcheck from application_erdc_membership where entity_id = ?";
    private Long entityId;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    /**
     * Builds one info object per row in result-set order; an entity with no memberships gives an
     * empty list, not null.
     */
    @Override
    protected List<ApplicationMembershipInfo> buildResult(ResultSet rs) throws SQLException {
        List<ApplicationMembershipInfo> result = new ArrayList<ApplicationMembershipInfo>();
        while (rs.next()) {
            ApplicationMembershipInfo info = new ApplicationMembershipInfo();
            info.setInstanceId(rs.getLong("erdc_instance_id"));
            info.setHostcheck(rs.getBoolean("hostcheck"));
            result.add(info);
        }
        return result;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
