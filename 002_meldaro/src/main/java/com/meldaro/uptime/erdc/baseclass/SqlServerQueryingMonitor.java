/*
 * Opens SQL Server connections through the jTDS JDBC URL scheme for the database-querying monitor
 * base class, with 1433 as the default port. setParameters reads the instance, domain and
 * authentication method, and getConnection uses the inner ConnectionStringBuilder to assemble a
 * URL from host, port and those settings before passing it, with username and password, to
 * DriverManager. setParameters must run before getConnection, since the builder reads the fields
 * it fills.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public abstract class SqlServerQueryingMonitor extends DatabaseQueryingMonitor {

    private enum AuthenticationMethod {
        SqlServer, WindowsNTLM
    };

    private String instanceName = "";
    private String domainName = "";
    private AuthenticationMethod authenticationMethod = AuthenticationMethod.SqlServer;

	public SqlServerQueryingMonitor() {
		super(1433);
	}

    /** {@inheritDoc} */
    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        super.setParameters(params, instanceId);

        // If getStringParameter returns null for these, the builder's isSet check treats null the
        // same as empty, so the part is left out.
        instanceName = parameters.getStringParameter("instance");
        domainName = parameters.getStringParameter("domain");
        setAuthenticationMethod(params);
    }

    /**
     * Only the two exact labels change the method; a missing or unknown value keeps the current
     * one, SqlServer by default.
     */
    private void setAuthenticationMethod(Parameters params) {
        String auth = params.get("authenticationMethod");
        if ("SQL Server Authentication".equals(auth)) {
            authenticationMethod = AuthenticationMethod.SqlServer;
        } else if ("Windows Authentication".equals(auth)) {
            authenticationMethod = AuthenticationMethod.WindowsNTLM;
        }
    }

    @Override
    public RemoteConnection getConnection() throws ClassNotFoundException {
        Connection sqlConn;
        try {
            ConnectionStringBuilder connStringBuilder = new ConnectionStringBuilder();
            String connectionString = connStringBuilder.build();
			sqlConn = DriverManager.getConnection(connectionString, getUsername(), getPassword());
            return new RemoteConnection(sqlConn);
        } catch (SQLException e) {
            // SQL errors are logged and become a null return, so callers must check for null.
            StackLogger.warn(this, e, "Could not connect to SQL Server database");
            return null;
        }
    }

    private class ConnectionStringBuilder {

        public String build() {
            StringBuilder connectionString = new StringBuilder();
            connectionString.append("jdbc:jtds:sqlserver://");
            appendHostnameAndPort(connectionString);
            appendDatabaseName(connectionString);
            appendInstanceName(connectionString);
            appendDomainName(connectionString);
            return connectionString.toString();
        }

        private void appendHostnameAndPort(StringBuilder connectionString) {
            connectionString.append(getHostname());
            connectionString.append(":" + getPort());
        }

        private void appendDatabaseName(StringBuilder connectionString) {
            String databaseName = getDatabase();
            // The database is checked only for null, so an empty name still appends an empty
            // databaseName entry, unlike instance and domain.
            if (databaseName != null) {
                connectionString.append(";databaseName=" + databaseName);
            }
        }

        private void appendInstanceName(StringBuilder connectionString) {
            if (isSet(instanceName)) {
                connectionString.append(";instance=" + instanceName);
            }
        }

        private void appendDomainName(StringBuilder connectionString) {
            // With Windows authentication a domain entry is always written; when no domain is set
            // the hostname is used in its place.
            if (authenticationMethod == AuthenticationMethod.WindowsNTLM) {
                if (isSet(domainName)) {
                    connectionString.append(";domain=" + domainName);
                } else {
                    connectionString.append(";domain=" + getHostname());
                }
            }
        }

        private boolean isSet(String variable) {
            return (variable != null) && (!variable.isEmpty());
        }
    }
}
