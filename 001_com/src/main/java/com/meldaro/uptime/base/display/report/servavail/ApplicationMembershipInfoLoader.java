/*
 * Runs the membership query for one entity and turns each row into an ApplicationMembershipInfo,
 * in result-set order. setEntityId must be called before execution.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ApplicationMembershipInfoLoader extends JdbcExecutor<List<ApplicationMembershipInfo>> {

    private String sql  = "select erdc_instance_id, hostcheck from application_erdc_membership where entity_id = ?";

    /**
     * Unboxed by setLong in doWork, so leaving it null throws NullPointerException.
     */
    private Long entityId;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public List<ApplicationMembershipInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<ApplicationMembershipInfo> result = new ArrayList<ApplicationMembershipInfo>();        

        stmt.setLong(1,entityId);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // Setup model object with information retrieved from the database
            ApplicationMembershipInfo info = new ApplicationMembershipInfo();
            // JDBC getLong returns 0 for a SQL NULL.
            info.setInstanceId(rs.getLong("erdc_instance_id"));
            // JDBC getBoolean returns false for a SQL NULL.
            info.setHostcheck(rs.getBoolean("hostcheck"));
            result.add(info);
        }
        return result;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
