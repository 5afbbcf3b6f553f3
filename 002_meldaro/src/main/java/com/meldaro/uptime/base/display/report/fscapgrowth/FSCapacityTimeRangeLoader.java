package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Loads Capacity in a given time range of a given virtual machine.
 */
public class FSCapacityTimeRangeLoader extends
        DatastoreCapacitySnapshotLoaderBase {
    private Calendar start;
    private Calendar end;
    private long vmEntityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The bound id is compared with uptimehost_id in the query.
        stmt.setLong(1, vmEntityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    /** TODO:  I can foresee uptime-ismewindowsnt wanting to report on / display information for,
     * a) network drives which are not predefined disks, and
     * b) disks which are not physical or logical volumes.
     * If this is true we may need to introduce a concept of a fake entity layer.
     * We would have entities to represent non-entities.
     */
     public String getSql() {
        // Columns are aliased to display_name, capacity, usage_total and sample_time so the base
        // class's row mapping can read them; sizes here are not divided by 1000.
        return
            "SELECT " +
            "mount_point display_name, " +
            "total_size capacity, " +
            "space_used usage_total, " +
            "sample_time " +
            "FROM performance_fscap perf_fscap " +
            "LEFT JOIN performance_sample s ON s.id = perf_fscap.sample_id " +
            "where s.uptimehost_id = ? " +
            "and s.sample_time >= ? " +
            "and s.sample_time < ? " +
            "order by s.sample_time";
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setVmEntityId(Long vCenterId) {
        vmEntityId = vCenterId;
    }
}
