/*
 * Loads the configuration and opens one connection from the configured connection definition, so a
 * manual run shows whether the database can be reached.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.UptimeConnection;

public class DBConnectionTestApp {

	public static void main(String[] args) {
	    Uptime.loadConfig();

		ConnectionDefinition connectionDefinition = Uptime.getConnectionDefinition();
		UptimeConnection conn = new UptimeConnection(connectionDefinition);
		conn.connect();
	}
}
