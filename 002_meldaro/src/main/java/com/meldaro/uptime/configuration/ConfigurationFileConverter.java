/*
 * Copies a properties object into the configuration table inside one transaction, skipping names
 * on a fixed exclusion list and filing each name under a family chosen by its prefix. After all
 * saves the global configuration is reloaded from the same session and the transaction commits;
 * the session is closed either way, and an exception before the commit leaves the work
 * uncommitted.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.Properties;

public class ConfigurationFileConverter {

	/**
	 * These names are never written to the table by convert.
	 */
	private static String[] excludedProperties = new String[] { "dbDriver", "dbType", "dbHostname", "dbPort", "dbName", "dbUsername", "dbPassword",
		"developer", "commandPort", "dbCommandPort", "connectionPoolMaximum", "externalErdcScriptPath", "trustedIpAddresses", "serviceThreads",
		"auditEnabled", "loggingLevel", "httpContext", "publishedReportRoot", "loggingControlFile", "webappDocumentRoot",
		"maximumPdfReports", "monitorHost", "mysqldumpPath", "dataStore.className", "numDbWriters",
		"reportingInstance", "uiOnlyInstance", "apacheDirectory", "mysqlBinDirectory", "logFileDirectory" };

	private Session session;
	private Transaction transaction;

	public void convert(Properties properties) {

		startTransaction();

		try {
			// stringPropertyNames also includes keys from the properties' defaults.
			for (String key : properties.stringPropertyNames()) {
				String value = properties.getProperty(key); 
				if (isExcluded(key)) {
					continue;
				}
				saveConfigurationProperty(key, value);
			}

			Uptime.loadConfig(this.session);

			endTransaction();
		} finally {
			this.session.close();
		}
	}

	private void startTransaction() {
		this.session = SessionManager.getSession();
		this.transaction = session.beginTransaction();
	}

	private boolean isExcluded(String keyString) {
		for (String property: excludedProperties) {
			if (keyString.equals(property)) {
				return true;
			}
		}
		return false;
	}

	private void saveConfigurationProperty(String key, String value) {
		ConfigurationProperty.Family family = ConfigurationProperty.Family.Uptime;

		// For example netflow.port goes to NetFlow; a name with no listed prefix stays under
		// Uptime.
		if (key.startsWith("myportal.")) {
			family = ConfigurationProperty.Family.MyPortal;
		} else if (key.startsWith("globalscan.")) {
		    family = ConfigurationProperty.Family.GlobalScan;
        } else if (key.startsWith("netflow.")) {
            family = ConfigurationProperty.Family.NetFlow;
		}
		
		// A new updater per key inserts the row or updates an existing one with the same family
		// and name.
		ConfigurationPropertyUpdater saver = new ConfigurationPropertyUpdater(family);
		saver.setSession(this.session);
		saver.update(key, value);
	}

	private void endTransaction() {
		this.transaction.commit();
	}

}
