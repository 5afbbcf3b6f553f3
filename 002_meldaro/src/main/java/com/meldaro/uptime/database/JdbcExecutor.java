/*
 * Common base for single-statement JDBC work: a subclass supplies getSql and doWork, and execute
 * hands the SQL to a QueryDatabaseConnector, which prepares the statement and calls back into
 * doWork. Each execute reads the database type from the startup configuration before getSql is
 * called, so subclasses can branch on isMysql, isOracle and the like inside getSql. A connector
 * set from a session or a connection is reused on every call; otherwise each execute gets a fresh
 * one. The date helpers only delegate to a ReportDateFormatter.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public abstract class JdbcExecutor<T> implements DatabaseWorker<T> {
    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    private DatabaseType dbType;
    private QueryDatabaseConnector<T> connector;

    protected Timestamp calendarToTimestamp(final Calendar calendar) {
        return dateFormatter.calendarToTimestamp(calendar);
    }

    protected Timestamp dateToTimestamp(final Date date) {
        return dateFormatter.dateToTimestamp(date);
    }

    protected String getDateFrom(final Timestamp timestamp) {
        return dateFormatter.dateToFormattedString(timestamp);
    }


    @Override
    public abstract T doWork(PreparedStatement stmt) throws Exception;

    public T execute(Session session) {
        setConnectorFromSession(session);
        return execute();
    }

    public T execute() {
        QueryDatabaseConnector<T> connector = getConnector();
        // This must come before getSql below, because subclasses such as the index and table
        // creators choose their SQL dialect from dbType.
        setDbType(Uptime.getStartupConfig().getConnectionDefinition().getDatabaseType());
        connector.setSql(getSql());
        return connector.executeWork(this);
    }

    protected QueryDatabaseConnector<T> getConnector() {
        // Without an injected connector, a new one is created on each call and is not stored, so
        // separate executions share nothing.
        if (connector != null) {
            return connector;
        }
        return new QueryDatabaseConnector<T>();
    }

    public void setConnector(QueryDatabaseConnector connector) {
        this.connector = connector;
    }

    public void setConnectorFromSession(Session session) {
        if (session != null) {
            setConnectorFromConnection(session.connection());
        }
    }

    public void setConnectorFromConnection(Connection connection) {
        QueryDatabaseConnector connector = new QueryDatabaseConnector();
        connector.setSharedConnection(connection);
        setConnector(connector);
    }

    public abstract String getSql();

    public void setDbType(DatabaseType dbType) {
        this.dbType = dbType;
    }

    protected DatabaseType getDatabaseType() {
        return dbType;
    }

    protected boolean isMysql() {
        return dbType == DatabaseType.MYSQL;
    }

    protected boolean isMssql() {
        return dbType == DatabaseType.MSSQL;
    }

    protected boolean isOracle() {
        return dbType == DatabaseType.ORACLE;
    }

    protected boolean isH2() {
        return dbType == DatabaseType.H2;
    }
}
