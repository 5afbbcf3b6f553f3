/*
 * Computes one host's average mutex value over a period, counting only samples inside the
 * configured daily hours. The query returns one row per sample, holding that sample's mutex value
 * averaged across its CPU rows and the sample time. Rows outside the daily-hours window are
 * dropped in Java and the rest are averaged. The host's CPU count and id are then added to the
 * result.
 */
package com.meldaro.uptime.base.display.report.solarismutex;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.entity.configuration.CpuCountByHostIdLoader;
import com.meldaro.uptime.database.DailyHoursJdbcLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SolarisAverageMutexLoader extends DailyHoursJdbcLoader<UptimeHostAverageSmtx> {

    /**
     * Must be set before each execute(); it fills the first query parameter and is copied onto the
     * result.
     */
    private Long entityId;

    @Override
    public UptimeHostAverageSmtx doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        UptimeHostAverageSmtx result = new UptimeHostAverageSmtx();
        RunningTotal average = new RunningTotal();
        // Daily hours are checked row by row here rather than in SQL, which is why the query also
        // returns each sample's time.
        while (rs.next()) {
        	Timestamp sampleTime = rs.getTimestamp("sample_time");
        	if (isWithinDailyHours(sampleTime)) {
        		average.addToTotal(rs.getDouble("smtx"));
        	}
        }
        result.setAverageSmtx(average.getAverageAsDouble());
        result.setCpuCount(getCpuCount(entityId));
        result.setEntityId(entityId);
        return result;
    }

    private Integer getCpuCount(Long entityId) {
        CpuCountByHostIdLoader loader = new CpuCountByHostIdLoader();
        loader.setHostId(entityId);
        return loader.load();
    }

    public String getSql() {
        String query = "SELECT  AVG(a.smtx) smtx, MIN(sample_time) sample_time FROM performance_cpu a INNER JOIN performance_sample s ON a.sample_id = s.id"
                + " WHERE s.id = a.sample_id AND s.uptimehost_id = ? AND s.sample_time >= ?"
                + " AND s.sample_time < ?"
                + " " + " GROUP BY a.sample_id";
        return query;
    }
    
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
