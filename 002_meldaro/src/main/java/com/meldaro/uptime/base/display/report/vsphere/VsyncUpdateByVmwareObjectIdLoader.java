/*
 * Queries the vsync update table for one VMware object's log entries with timestamp at or before
 * an end date, ordered by row id, and turns each row into an UpdateLogEntry. setOperations can
 * narrow the query to named operations by adding an OR group to the SQL. The object id and end
 * date are bound to the two placeholders, so one instance can serve many objects by changing the
 * id between executions.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VsyncUpdateTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class VsyncUpdateByVmwareObjectIdLoader extends JdbcQuery<List<UpdateLogEntry>> {

    private static final VsyncUpdateTable VSYNC_UPDATE_TABLE = new VsyncUpdateTable();

    private Long vmwareObjectId;
    private Date end;
    private String operationsClause;

    public VsyncUpdateByVmwareObjectIdLoader() {
        // Defaults are id 0, no end date and no operation filter; end has to be set before
        // execution because it is bound as the timestamp limit.
        this(0L, null, "");
    }

    public VsyncUpdateByVmwareObjectIdLoader(Long vmwareObjectId, Date end) {
        this(vmwareObjectId, end, "");
    }

    public VsyncUpdateByVmwareObjectIdLoader(Long vmwareObjectId, Date end, String operationsClause) {
        this.vmwareObjectId = vmwareObjectId;
        this.end = end;
        this.operationsClause = operationsClause;
    }

    @Override
    protected List<UpdateLogEntry> buildResult(ResultSet rs) throws SQLException {
        List<UpdateLogEntry> result = new ArrayList<>();

        while (rs.next()) {
            result.add(VSYNC_UPDATE_TABLE.populateObject(rs));
        }
        return result;
    }

    @Override
    public String getSql() {
        // operationsClause sits between the two conditions, so it must be empty or begin with "
        // and"; setOperations produces exactly that.
        return "select * from " + VSYNC_UPDATE_TABLE.getTableName() + " where vmware_object_id = ?" + operationsClause + " and timestamp <= ? order by id";
    }

    public void setVmareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    /**
     * Example: architecture and powerState give " and (operation = 'architecture' or operation =
     * 'powerState') ". An empty collection clears the filter, which also keeps the loop below from
     * calling next on an empty iterator.
     */
    public void setOperations(Collection<String> operations) {
        if (operations.isEmpty()) {
            operationsClause = "";
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(" and (");
        for (Iterator iter = operations.iterator(); ; ) {
            // operation names are written into the SQL literal, so quotes are doubled
            builder.append("operation = '").append(String.valueOf(iter.next()).replace("'", "''")).append("'");
            if (!iter.hasNext()) {
                break;
            } else {
                builder.append(" or ");
            }
        }
        builder.append(") ");
        operationsClause = builder.toString();
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholder order follows getSql: the object id first, then the end timestamp.
        stmt.setLong(1, vmwareObjectId);
        stmt.setTimestamp(2, dateToTimeStamp(end));
    }

    private Timestamp dateToTimeStamp(Date date) {
        return new ReportDateFormatter().dateToTimestamp(date);
    }
}
