/*
 * Base for queries that return a single count: subclasses supply the SQL and may use tableName in
 * it, and doWork binds an optional cutoff date.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public abstract class ArchiveDataRowCounter extends JdbcExecutor<Integer>
{
    protected String tableName;
    private Date cutoffDate;

    abstract public String getSql();

    @Override
    public Integer doWork(PreparedStatement stmt) throws SQLException
    {
        // The cutoff is bound as parameter 1 only when it is set, so the subclass SQL needs a
        // placeholder exactly when a cutoff is given.
        if (cutoffDate != null)
        {
            stmt.setTimestamp( 1, new Timestamp( cutoffDate.getTime() ) );
        }
        ResultSet rs = stmt.executeQuery();
        // Null when the query returns no row; otherwise the first column of the first row.
        if(rs.next())
        {
            return new Integer(rs.getInt(1));
        }
        return null;
    }

    public void setCutoffDate(Date cutoffDate)
    {
        this.cutoffDate = cutoffDate;
    }
    
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }
}
