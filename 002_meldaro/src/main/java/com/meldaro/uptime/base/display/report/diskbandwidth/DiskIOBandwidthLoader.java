/*
 * Loads one host's disk samples for a time range and folds them into a single
 * DiskIOBandwidthEntity. bindVariables fills the query's three placeholders with the host id and
 * the range bounds. buildResult keeps only rows inside the configured daily hours, adds each kept
 * row to the entity and tracks the earliest and latest kept sample time. From that span it sets
 * the entity's period length.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.report.MinMaxSampleTime;
import com.meldaro.uptime.database.DailyHoursLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DiskIOBandwidthLoader extends DailyHoursLoader<DiskIOBandwidthEntity> {
    private Long entityId;
    /**
     * Created once per loader, so every kept row of a run accumulates into this one entity.
     */
    private final DiskIOBandwidthEntity result = new DiskIOBandwidthEntity();

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setEntityId must be called first, because a null id fails when it is unboxed to long.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected DiskIOBandwidthEntity buildResult(ResultSet rs) throws SQLException {
        MinMaxSampleTime minMaxSampleTime = new MinMaxSampleTime();

        while (rs.next()) {
            Timestamp date = rs.getTimestamp("sample_time");
            if (isWithinDailyHours(date)) {
                minMaxSampleTime.collect(date);
                add(rs);
            }
        }
        int interval = getLengthOfTimeLineInSeconds(minMaxSampleTime);
        result.setTimePeriodInSeconds(interval);
        return result;
    }

    private void add(ResultSet rs) throws SQLException {
        long host = rs.getLong("uptimehost_id");

        String diskName = rs.getString("disk_name");
        long blocksSec = rs.getLong("blocks_sec");

        // The id is taken from the first kept row and stays null if no row passes the daily-hours
        // check.
        if (result.getEntityId() == null) {
            result.setEntityId(host);
        }

        result.addDisk(diskName, blocksSec);
    }

    @Override
    public String getSql() {


        String query = "select uptimehost_id, disk_name, blocks_sec, sample.sample_time "
                + "from performance_disk perfdisk, performance_sample sample "
                + "where sample.uptimehost_id = ? "
                + "and sample.id = perfdisk.sample_id "
                + //check for date range
                "and (sample.sample_time > ?  AND  sample.sample_time < ? ) "
                + "order by sample.sample_time";

        return query;
    }

    public void setEntityId(Long entity) {
        entityId = entity;
    }


}
