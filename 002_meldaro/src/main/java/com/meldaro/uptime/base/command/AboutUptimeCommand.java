/*
 * Answers a request with a text report about the running installation: version, operating system,
 * install path, host name, database details, HTTP context, instance role and maximum heap. execute
 * starts a fresh buffer, fills it through populate in a fixed order, and sends the whole text in
 * one answer. Entries are separated by a "|bullet|" marker, and nesting is shown by leading
 * dashes: one for a list item and two for a sub-item. A failure reading the version, host name or
 * database version leaves that value empty instead of aborting the report.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class AboutUptimeCommand extends BaseCommand {

    private StringBuilder output;

    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();

        // All populate helpers append to this shared field, so it must be reset before any of them
        // run. A new builder per call keeps one report from piling onto the previous one.
        output = new StringBuilder();

        addToOutput("About up.time:");

        populate();

        communicator.answer(output.toString());
    }

    /**
     * The call order here is the order of the lines in the answered report.
     */
    private void populate() {
        populateVersion();
        populateOs();
        populateInstallPath();
        populateHostname();
        populateDbInfo();
        populateFromUptimeConfiguration();
        populateJVMStats();
    }

    /**
     * Reports the maximum heap the JVM may use, in bytes, not the amount currently in use.
     */
    private void populateJVMStats() {
        long heap = Runtime.getRuntime().maxMemory();
        addToList("Java heap size: " + heap + " Bytes");
    }

    private void populateVersion() {
        String versionString = "";
        try {
            BinaryVersion version = new BinaryVersion();
            versionString = version.toDisplayString();
        } catch (IOException e) {
            // putting an empty string on error
        }
        addToList("Version: " + versionString);
    }

    /**
     * Every entry, the heading included, ends with the marker. For example, addToSubList("Port:
     * 5432") appends "--Port: 5432|bullet|".
     */
    private void addToOutput(String message) {
        output.append(message + "|bullet|");
    }

    private void addToList(String message) {
        addToOutput("-" + message);
    }

    private void addToSubList(String subMessage) {
        addToList("-" + subMessage);
    }

    private void populateOs() {
        String os = OsProperties.getProperties();
        addToList("OS: " + os);
    }

    private void populateInstallPath() {
        // Resolves the process's current working directory, which is reported as the installation
        // path.
        File file = new File(".");
        addToList("Installation Path: " + file.getAbsolutePath());
    }

    private void populateHostname() {
        String hostname = "";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // leaving the hostname as empty if we can't get it
        }
        addToList("Host Name: " + hostname);
    }

    private void populateFromUptimeConfiguration() {
        UptimeConfig config = Uptime.getConfiguration();
        populateHttpContext(config);
        populateReportingInstanceInfo(config);
    }

    private void populateReportingInstanceInfo(UptimeConfig config) {
        if (config.isRemoteServerEnabled()) {
            addToList("Remote reporting instance: ");
            addToSubList("Remote host: " + config.getRemoteReportServer());
            addToSubList("Remote port: " + config.getRemoteReportServerPort());
        }

        String instanceTypeDescription = getInstanceDescription(config);
        if (instanceTypeDescription != null) {
            addToList(instanceTypeDescription);
        }
    }

    /**
     * Returns null for a reporting instance, so no line is added for it. Otherwise the type is
     * UI-only or monitoring, with " and reporting" appended when no remote report server is
     * enabled. Example: a UI-only instance with remote reporting off yields "This is a UI-only and
     * reporting instance.".
     */
    public String getInstanceDescription(UptimeConfig uptimeConfig) {
        if (uptimeConfig.isReportingInstance()) {
            return null;
        }

        String instanceType;
        if (uptimeConfig.isUiOnlyInstance()) {
            instanceType = "UI-only";
        } else {
            instanceType = "monitoring";
        }
        boolean localReporting = !uptimeConfig.isRemoteServerEnabled();
        if (localReporting) {
            instanceType = instanceType + " and reporting";
        }
        return "This is a " + instanceType + " instance.";
    }

    private void populateHttpContext(UptimeConfig config) {
        addToList("Http Context: " + config.getHttpContext());
    }

    private void populateDbInfo() {
        ConnectionDefinition conn = Uptime.getConnectionDefinition();

        addToList("Database:");
        addToSubList("Host: " + conn.getHostname());
        addToSubList("Port: " + conn.getPort());
        // Uses the display form of the JDBC URL supplied by the connection definition rather than
        // the raw URL.
        addToSubList("Connection: " + conn.getSecuredJdbcUrlForDisplay());
        addToSubList("User: " + conn.getUsername());
        addToSubList("Version: " + getDbVersion());
    }

    /**
     * Opens a session and reads the product name and version from the JDBC metadata. On an SQL
     * error the failure is logged and whatever was built so far is returned, which may be empty.
     * The finally block closes the session on both paths.
     */
    private String getDbVersion() {
        String result = "";
        Session session;
        try {
            session = getSession();
            Connection conn = session.connection();
            DatabaseMetaData metaData = conn.getMetaData();
            result += metaData.getDatabaseProductName();
            String databaseProductVersion = metaData.getDatabaseProductVersion();
            result += " " + databaseProductVersion;
            // Newlines in the product text become spaces so the version stays on a single report
            // line.
            result = result.replace("\n", " ");
        } catch (SQLException e) {
            StackLogger.error(this, e, "Couldn't get the db version: " + e.getMessage());
        } finally {
            closeSession();
        }
        return result;

    }

}
