/*
 * Looks up the id of the host_system_configuration row for one host system entity id, which is
 * bound as the only parameter.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HostSystemConfigurationIdByEntityIdLoader extends JdbcExecutor<Long> {
    private Long hostSystemId;


    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, hostSystemId);
        ResultSet rs = stmt.executeQuery();
        // Only the first matching row is read; with no row the result is null.
        if(rs.next()){
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select id from host_system_configuration where entity_id = ?";
    }

    public void setHostSystemId(Long hostSystemId) {
        this.hostSystemId = hostSystemId;
    }
}
