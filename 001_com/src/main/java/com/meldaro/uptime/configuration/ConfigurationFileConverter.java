/*
 * Copies a Properties set into the configuration table inside one transaction. Each key not in the
 * exclusion list is routed to a family by its prefix and written through
 * ConfigurationPropertyUpdater, and the configuration is reloaded from the same session before the
 * commit. startTransaction must run before any save, since the session and transaction fields it
 * sets are what the updater and endTransaction use.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.Properties;

/**
 * Stores configuration properties in the database, skipping excluded keys.
 */
public class ConfigurationFileConverter {

    /**
     * Keys listed here are never stored, whatever their value; matching is exact and
     * case-sensitive, so dbHostname is skipped but dbhostname would be stored.
     */
    private static String[] excludedProperties = new String[]{
            "dbDriver", "dbType",
            "dbHostname", "dbPort", "dbName", "dbUsername", "dbPassword", "developer",
            "commandPort",
            "dbCommandPort",
            "connectionPoolMaximum",
            "externalErdcScriptPath",
            "trustedIpAddresses",
            "serviceThreads",
            "auditEnabled",
            "loggingLevel",
            "httpContext",
            "publishedReportRoot",
            "loggingControlFile",
            "webappDocumentRoot",
            "maximumPdfReports",
            "monitorHost",
            "mysqldumpPath",
            "dataStore.className",
            "numDbWriters",
            "reportingInstance",
            "uiOnlyInstance",
            "apacheDirectory",
            "mysqlBinDirectory",
            "logFileDirectory"
    };

    private Session session;
    private Transaction transaction;

    public void convert(Properties properties) {

        startTransaction();
        // stringPropertyNames includes keys from the default properties and only keys whose key
        // and value are both strings.
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if (isExcluded(key)) {
                continue;
            }
            saveConfigurationProperty(key, value);
        }
        // The reload uses the session that holds the open transaction, before the commit.
        Uptime.loadConfig(session);
        // If any save throws, this line is not reached, so this method neither commits nor closes
        // the session in that case.
        endTransaction();
    }

    private void startTransaction() {
        session = SessionManager.getSession();
        transaction = session.beginTransaction();
    }

    private boolean isExcluded(String keyString) {
        for (String property : excludedProperties) {
            if (keyString.equals(property))
                return true;
        }
        return false;
    }

    /**
     * The prefix picks the family, and the full key including the prefix is stored. For example,
     * netflow.port goes to NetFlow and mailHost goes to Uptime.
     */
    private void saveConfigurationProperty(String key, String value) {
        ConfigurationProperty.Family family = ConfigurationProperty.Family.Uptime;
        if (key.startsWith("myportal.")) {
            family = ConfigurationProperty.Family.MyPortal;
        } else if (key.startsWith("globalscan.")) {
            family = ConfigurationProperty.Family.GlobalScan;
        } else if (key.startsWith("netflow.")) {
            family = ConfigurationProperty.Family.NetFlow;
        }
        // Each key gets a new updater, and its saver also reloads the configuration, so convert
        // reloads once per stored key plus once at the end.
        ConfigurationPropertyUpdater saver = new ConfigurationPropertyUpdater(family);
        saver.setSession(session);
        saver.update(key, value);
    }

    private void endTransaction() {
        transaction.commit();
        session.close();
    }
}
