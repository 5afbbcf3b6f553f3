package com.meldaro.uptime.base.display.report.stored.persist.log;

import com.meldaro.uptime.base.display.report.stored.StoredReportLog;
import com.meldaro.uptime.base.display.report.stored.StoredReportLogTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * <p>Loads all {@link StoredReportLog} entries from the {@link StoredReportLogTable} for a given user id,
 * ordered by finish time.</p>
 */
public class StoredReportLogListForUserLoader extends InstanceListLoader<StoredReportLog> {
    public StoredReportLogListForUserLoader() {
        super(new StoredReportLogTable());
    }

    private Long userId = null;

    @Override
    protected String getWhereClause() {
        // The single placeholder is filled by bindVariables; adding another placeholder needs a
        // matching bind there.
        return "where user_id = ?";
    }

    @Override
    protected String getOrderByClause() {
        return "order by finished";
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * <p>Sets the id of the user to get the report logs for.</p>
     *
     * @param userId the id of the user to get the report logs for.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // getUserId() is unboxed to a long here, so setUserId must be called with a non-null id
        // before the loader runs, or this throws a NullPointerException.
        stmt.setLong( 1, getUserId() );
    }
}
