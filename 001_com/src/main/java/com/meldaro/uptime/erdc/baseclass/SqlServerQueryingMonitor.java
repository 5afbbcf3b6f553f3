/*
 * Opens a JDBC connection to SQL Server through the jTDS driver, using the configured username and
 * password and a default port of 1433. setParameters reads the instance name, the domain and the
 * authentication method. The inner builder turns these values into a connection URL each time
 * getConnection runs. A failed connection yields null instead of an SQLException.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SqlServerQueryingMonitor extends DatabaseQueryingMonitor {

    private enum AuthenticationMethod {
        SqlServer,
        WindowsNTLM
    }

    private String instanceName = "";
    private String domainName = "";

    /**
     * Stays SqlServer unless the authenticationMethod parameter is exactly "Windows
     * Authentication"; an unrecognised or missing value leaves the current choice unchanged.
     */
    private AuthenticationMethod authenticationMethod = AuthenticationMethod.SqlServer;

    public SqlServerQueryingMonitor() {
        super(1433);
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        instanceName = parameters.getStringParameter("instance");
        domainName = parameters.getStringParameter("domain");
        setAuthenticationMethod(params);
    }

    private void setAuthenticationMethod(Parameters params) {
        String auth = params.get("authenticationMethod");
        if ("SQL Server Authentication".equals(auth)) {
            authenticationMethod = AuthenticationMethod.SqlServer;
        } else if ("Windows Authentication".equals(auth)) {
            authenticationMethod = AuthenticationMethod.WindowsNTLM;
        }
    }

    @Override
    public Connection getConnection() throws ClassNotFoundException {
        try {
            ConnectionStringBuilder connStringBuilder = new ConnectionStringBuilder();
            String connectionString = connStringBuilder.build();
            // An SQLException is caught and turned into null, so callers must check the returned
            // connection.
            return DriverManager.getConnection(connectionString, getUsername(), getPassword());
        } catch (SQLException e) {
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
            // Only null is skipped, so an empty database name still appends ";databaseName=" with
            // nothing after it.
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
            // The domain is added only for Windows authentication; with no domain given, the
            // hostname is used as the domain.
            if (authenticationMethod == AuthenticationMethod.WindowsNTLM) {
                if (isSet(domainName)) {
                    connectionString.append(";domain=" + domainName);
                } else {
                    connectionString.append(";domain=" + getHostname());
                }
            }
        }

        /**
         * Null and the empty string both count as unset.
         */
        private boolean isSet(String variable) {
            return variable != null && !variable.isEmpty();
        }
    }
}
