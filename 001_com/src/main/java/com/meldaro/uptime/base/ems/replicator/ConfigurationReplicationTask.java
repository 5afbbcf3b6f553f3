/*
 * Base for replication steps: callers set the data center details and a session, then call
 * execute, which subclasses implement, usually by passing one SQL string to runSql. runSql
 * prepares the SQL on the session's connection, binds parameters through the bindStatement hook,
 * executes it and closes it.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ConfigurationReplicationTask {

    protected DataCenterDetails dataCenterDetails;
    protected Session session;

    public abstract void execute();

    protected void runSql(String sql) {
        PreparedStatement stmt = null;
        try {
            stmt = session.connection().prepareStatement(sql);

            bindStatement(stmt);
            stmt.execute();
        } catch (SQLException e) {
            Logger logger = LogManager.getLogger(getClass());
            logger.error(getClass().getCanonicalName() + " :" + e.getMessage());
            Debug.printStackTrace(e);
            // Rethrown unchecked so the failing step stops its caller; the finally block still
            // closes the statement.
            throw new RuntimeException(e);
        } finally {
            closeStatement(stmt);
        }
    }

    private void closeStatement(PreparedStatement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // A failure to close is only printed, so it cannot replace the exception already
                // in flight.
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds nothing by default; subclasses whose SQL has ? placeholders override it.
     */
    protected void bindStatement(PreparedStatement stmt) throws SQLException {
    }

    public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
        this.dataCenterDetails = dataCenterDetails;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
