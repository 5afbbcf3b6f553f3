/*
 * Deletes every row of one table whose sample time is earlier than a cutoff, running the statement
 * on the connection of a given session. Table name and cutoff must be set before delete is called.
 * delete builds the SQL and hands this object to the connector as the worker that binds the cutoff
 * and executes the statement.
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

/**
 * Jdbc Worker that will delete rows from the database.
 *
 */
public class SimpleDataDeleter implements DatabaseWorker {

    private String tableName;

    private Date cutOffDate;

    private Logger logger = LogManager.getLogger(this.getClass());

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setCutOffDate(Date cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    private String getSql() {

        // ranged_object_value names its column sample_time and every other table uses sampletime;
        // rows exactly at the cutoff are kept because the comparison is strict.
        String sampleTime = "sampletime";

        //hack for ranged objects
        if ("ranged_object_value".equals(tableName)) {
            sampleTime = "sample_time";
        }

        return "delete from " + tableName
            + " where " + sampleTime + " < ?";
    }

    public void delete(Session session) {

        QueryDatabaseConnector connector = new QueryDatabaseConnector();

        if (session == null) {
            throw new NullPointerException("null connection");
        }

        connector.setSharedConnection(session.connection());

        connector.setSql(this.getSql());

        connector.executeWork(this);
    }

    @Override
    public Object doWork(PreparedStatement stmt) throws SQLException {

        stmt.setTimestamp(1, new Timestamp(cutOffDate.getTime()));
        int result = stmt.executeUpdate();

        logger.info("Deleted " + result + " rows from table " + tableName);

        return null;
    }
}
