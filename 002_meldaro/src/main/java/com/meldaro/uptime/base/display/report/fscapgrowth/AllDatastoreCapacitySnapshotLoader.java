/*
 * Loads datastore capacity samples for one virtual center within a time window and hands each row
 * to the shared mapping in the base loader. Call all three setters before the query runs, because
 * bindVariables reads the virtual center id, start and end into the placeholders in that order.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

public class AllDatastoreCapacitySnapshotLoader extends
        DatastoreCapacitySnapshotLoaderBase {
    private Calendar start;
    private Calendar end;
    private long virtualCenterId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, virtualCenterId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    public String getSql() {
        // The window is half-open: a sample at start is kept and a sample at end is not. Rows come
        // back oldest first.
        return "select vo.vmware_object_id, vo.display_name, datastore_usage.capacity, datastore_usage.usage_total, s.sample_time"
                + " from vmware_perf_datastore_usage datastore_usage "
                // TODO:  join on a performance_sample table instead of this cruft
                + " inner join vmware_perf_sample s on datastore_usage.sample_id = s.sample_id"
                + " inner join vmware_object vo on vo.vmware_object_id = s.vmware_object_id "
                + " where s.virtual_center_id = ?"
                + " and s.sample_time >= ?"
                + " and s.sample_time < ?" 
                + " order by s.sample_time";
    }
    
    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the long field.
     */
    public void setVirtualCenterId(Long vCenterId) {
        virtualCenterId = vCenterId;
    }
}
