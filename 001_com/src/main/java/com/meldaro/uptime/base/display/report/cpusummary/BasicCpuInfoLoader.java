/*
 * Loads one host's CPU configuration from the database. The caller sets the entity id first, and
 * the JdbcExecutor base then hands a PreparedStatement for getSql() to doWork. doWork binds the id
 * and turns the first result row into a new EntityCPUUtilizationInfo.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BasicCpuInfoLoader extends JdbcExecutor<EntityCPUUtilizationInfo> {

    /**
     * Rows are grouped by arch, so a host gets one row per architecture. cpuCount counts that
     * host's CPU rows for the architecture and megaHertz adds up their mhz values.
     */
    private String query = "Select count(*) cpuCount, sum(mhz) megaHertz, arch from entity_configuration_cpu cpu inner join entity_configuration_current cur on cur.configuration_id = cpu.entity_configuration_id inner join entity_configuration config on config.entity_configuration_id = cur.configuration_id where cur.host_id = ? group by arch";

    private Long entityId;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public EntityCPUUtilizationInfo doWork(PreparedStatement stmt) throws SQLException {
        EntityCPUUtilizationInfo info = null;

        // The single placeholder is the host id. It must be set before execution, because a null
        // Long fails here when it is unboxed to long.
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        // Only the first architecture row is read. A host with no CPU rows yields null, and
        // callers treat that as "skip this host".
        if (rs.next()) {
            info = new EntityCPUUtilizationInfo();
            info.setCpuCount(rs.getInt("cpuCount"));
            info.setMegaHertz(rs.getInt("megaHertz"));
            info.setArchitecture(rs.getString("arch"));
        }

        return info;
    }

    @Override
    public String getSql() {
        return query;
    }

}
