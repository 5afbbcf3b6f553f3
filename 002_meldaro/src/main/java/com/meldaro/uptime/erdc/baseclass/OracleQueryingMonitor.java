package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Extension of the {@link DatabaseQueryingMonitor} base class that provides a SID parameter. 
 * When subclassing, override {@link DatabaseQueryingMonitor#query(RemoteConnection) query(RemoteConnection)} method to provide the query you want to run.
 * 
 */

public abstract class OracleQueryingMonitor extends DatabaseQueryingMonitor {
    /**
     * Defaults to empty when the "sid" parameter is absent.
     */
    private String sid = "";

    public OracleQueryingMonitor() {
        // 1521 is the default Oracle listener port.
        super(1521);
    }

    /** {@inheritDoc} */
    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        super.setParameters(params, instanceId);

        String sid = parameters.getStringParameter("sid");
        // A missing "sid" parameter keeps the current value instead of setting null.
        if (sid != null) {
            this.setSid(sid);
        }
    }

    /**
     * Get the SID.
     * 
     * @return <code>String</code>
     */
    public String getSid() {
        return sid;
    }

    /**
     * Set the SID.
     */
    public void setSid(final String sid) {
        this.sid = sid;
    }

    @Override
    public RemoteConnection getConnection()
            throws SQLException, ClassNotFoundException {
        Connection conn;
        try {
            conn = getOracleConnection();
            return new RemoteConnection(conn);
        } catch (SQLException e) {
            // SQL errors are logged and turn into a null return instead of propagating, even though
            // the signature declares SQLException.
            StackLogger.warn(this, e, "Could not connect to Oracle database");
            return null;
        }
    }

    private Connection getOracleConnection() throws SQLException {
        ConnectionDefinition connectionDefinition = new ConnectionDefinition("driver", "oracle",
                getHostname(), getPort(), getSid(), getUsername(), getPassword());
        DataSource dataSource = connectionDefinition.getDataSource();

        // The monitor timeout in seconds also serves as the login timeout.
        dataSource.setLoginTimeout(getMonitorTimeout());

        return dataSource.getConnection();
    }

    private int getMonitorTimeout() {
        return getTimeout().asSeconds();
    }

}
