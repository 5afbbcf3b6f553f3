/*
 * Deletes every row of a named table whose sample time is earlier than a cut-off date, using the
 * connection of the caller's Session. delete builds the SQL from tableName and passes this object
 * as the worker to a QueryDatabaseConnector. Its doWork binds the cut-off as a Timestamp, runs the
 * update and logs how many rows were deleted.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SimpleDataDeleter<T> implements DatabaseWorker<T> {
    private String tableName;
    private Date cutOffDate;
    private static final Logger logger = LogManager.getLogger(SimpleDataDeleter.class);

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setCutOffDate(Date cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    private String getSql() {
        String sampleTime = "sampletime";
        // Only ranged_object_value uses sample_time. That table gives "delete from
        // ranged_object_value where sample_time < ?", and every other table gives "... where
        // sampletime < ?".
        if ("ranged_object_value".equals(tableName)) {
            sampleTime = "sample_time";
        }
        return "delete from " + tableName + " where " + sampleTime + " < ?";
    }

    public void delete(Session session) {
        QueryDatabaseConnector<T> connector = new QueryDatabaseConnector<T>();
        if (session == null) {
            throw new NullPointerException("null connection");
        }
        connector.setSharedConnection(session.connection());
        connector.setSql(getSql());
        connector.executeWork(this);
    }

    @Override
    public T doWork(PreparedStatement stmt) throws SQLException {
        // cutOffDate must be set before delete runs. The result is always null, and the
        // deleted-row count is only logged.
        stmt.setTimestamp(1, new Timestamp(cutOffDate.getTime()));
        int result = stmt.executeUpdate();
        logger.info("Deleted " + result + " rows from table " + tableName);
        return null;
    }
}
