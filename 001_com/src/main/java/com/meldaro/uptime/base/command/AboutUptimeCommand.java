/*
 * Builds a plain-text report about the running installation and sends it back through the
 * command's Answerer in a single reply. execute creates a fresh buffer, then the populate steps
 * append lines to it in a fixed order: version, OS, install path, host name, database,
 * configuration details and heap size. Top-level entries get one leading dash and nested entries
 * two, and every line ends in a newline. The version, host name and database version lookups
 * swallow their exceptions and print an empty value, so one failing lookup does not stop the rest
 * of the report.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

public class AboutUptimeCommand extends BaseCommand {

    /**
     * Shared by all the add methods and assigned at the start of each execute, so it must exist
     * before any populate step runs.
     */
    private StringBuffer output;

    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();

        // Reset on each call, so running the same command instance again does not repeat an
        // earlier report.
        output = new StringBuffer();
        addToOutput("About up.time:");
        populate();

        communicator.answer(output.toString());
    }

    private void populate() {

        populateVersion();
        populateOs();
        populateInstallPath();
        populateHostname();
        populateDbInfo();
        populateFromUptimeConfiguration();
        populateJVMStats();
    }



    private void populateJVMStats() {
        // maxMemory is the most heap the JVM will try to use, not the amount in use now, and it is
        // shown in raw bytes.
        long heap = java.lang.Runtime.getRuntime().maxMemory();
        addToList("Java heap size: " + heap + " Bytes");
    }

    private void populateVersion() {
        // Stays empty if reading the version throws, which leaves the line as 'Version: ' with
        // nothing after it.
        String versionString = "";
        try {
            BinaryVersion version = new BinaryVersion();
            versionString = version.toDisplayString();
        } catch (IOException e) {

        }
        addToList("Version: " + versionString);
    }

    private void addToOutput(String message) {
        output.append(message + "\n");
    }

    /**
     * Adds one nesting level, so 'OS: x' becomes '-OS: x'.
     */
    private void addToList(String message) {
        addToOutput("-" + message);
    }

    /**
     * Goes through addToList, so a sub-item carries two dashes, as in '--Host: x'.
     */
    private void addToSubList(String subMessage) {
        addToList("-" + subMessage);
    }

    private void populateOs() {
        String os = OsProperties.getProperties();

        addToList("OS: " + os);
    }

    private void populateInstallPath() {
        // The relative path '.' resolves against the JVM working directory, so this reports where
        // the process was started.
        File file = new File(".");

        addToList("Installation Path: " + file.getAbsolutePath());
    }

    private void populateHostname() {
        String hostname = "";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {

        }
        addToList("Host Name: " + hostname);
    }

    private void populateFromUptimeConfiguration() {
        UptimeConfig config = Uptime.getConfiguration();
        populateHttpContext(config);
        populateReportingInstanceInfo(config);
    }

    private void populateReportingInstanceInfo(UptimeConfig config) {
        // The remote host and port lines appear only when a remote report server is enabled.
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
     * Returns null for a reporting instance, and the caller then prints no line. Otherwise it
     * combines the role with where reporting happens. Example: UI-only with the remote server
     * disabled gives 'This is a UI-only and reporting instance.', while monitoring with the remote
     * server enabled gives 'This is a monitoring instance.'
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

        // Reporting counts as local exactly when no remote report server is enabled.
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
        addToSubList("Connection: " + conn.getSecuredJdbcUrlForDisplay());
        addToSubList("User: " + conn.getUsername());
        addToSubList("Version: " + getDbVersion());
    }


    /**
     * Opens a session only to read JDBC metadata, and returns the product name and version joined
     * by a space. Any exception returns whatever was built up to that point, which may be just the
     * name or an empty string.
     */
    private String getDbVersion() {
        String result = "";

        try {
            Session session = SessionManager.getSession();
            Connection conn = session.connection();
            DatabaseMetaData metaData = conn.getMetaData();
            result += metaData.getDatabaseProductName();
            String databaseProductVersion = metaData.getDatabaseProductVersion();
            result += " " + databaseProductVersion;
            // A version string that contains newlines would otherwise break the one-line-per-entry
            // layout of the report.
            result = result.replace("\n", " ");
            session.close();
        } catch (Exception e) {

        }
        return result;
    }
}
