/*
 * Loads one host's average smtx value for a period. getSql returns one row per sample, averaging
 * smtx over that sample's CPU rows. bindVariables fills the host id, start and end in the order of
 * its placeholders. buildResult keeps rows whose sample time falls within the daily hours and
 * takes their mean with RunningTotal, then adds the host's CPU count from a separate loader.
 * setEntityId must be called before each execution, because the id feeds both the query and the
 * CPU count.
 */
package com.meldaro.uptime.base.display.report.solarismutex;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.entity.configuration.CpuCountByHostIdLoader;
import com.meldaro.uptime.database.DailyHoursLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SolarisAverageMutexLoader extends DailyHoursLoader<UptimeHostAverageSmtx> {

    private Long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholder order follows getSql: host id, inclusive start, exclusive end.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected UptimeHostAverageSmtx buildResult(ResultSet rs) throws SQLException {
        UptimeHostAverageSmtx result = new UptimeHostAverageSmtx();
        RunningTotal average = new RunningTotal();

        // Calculate the mean to get the average mutex for the entity.
        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            // Daily-hours filtering happens here in Java, not in the SQL, so rows outside the
            // hours are fetched and then skipped.
            if (this.isWithinDailyHours(sampleTime)) {
                average.addToTotal(rs.getDouble("smtx"));
            }
        }

        // This is a mean of per-sample averages: samples averaging 2.0 and 4.0 give 3.0, however
        // many CPU rows each sample had.
        result.setAverageSmtx(average.getAverageAsDouble());
        result.setCpuCount(getCpuCount(entityId));
        result.setEntityId(entityId);
        return result;
    }

    /**
     * Runs a separate query per host to get its CPU count.
     */
    private Integer getCpuCount(Long entityId) {
        CpuCountByHostIdLoader loader = new CpuCountByHostIdLoader();
        loader.setHostId(entityId);
        return loader.load();
    }

    @Override
    public String getSql() {
        // GROUP BY sample_id yields one row per sample; MIN(sample_time) gives that group's single
        // timestamp for the daily-hours check.
        String query = "SELECT " +
        		       " AVG(a.smtx) smtx, " +
        		       "MIN(sample_time) sample_time " +
        		       "FROM performance_cpu a " +
        		       "INNER JOIN performance_sample s " +
        		       "ON a.sample_id = s.id " +
        		       "WHERE s.id = a.sample_id " +
        		       "AND s.uptimehost_id = ? " +
        		       "AND s.sample_time >= ? " +
        		       "AND s.sample_time < ? " +
        		       " GROUP BY a.sample_id";
        return query;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
