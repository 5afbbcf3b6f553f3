/*
 * Runs as its own thread, taking a map of host id to host name and working through the hosts one
 * after another.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.command.ErdcConfigurationRunner;

import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Runs the configuration ERDC for every host that has no configuration yet.
 */
public class HostConfigurationCheck extends Thread {

	private static final Logger logger = LogManager.getLogger(HostConfigurationCheck.class);

	public void run() {
		logger.info("Looking for systems with no configuration");
		UptimeHostWithoutConfigurationListLoader configLoader = new UptimeHostWithoutConfigurationListLoader();
		ErdcConfigurationRunner configRunner = new ErdcConfigurationRunner();
		Map<Long, String> hostsWithoutConfigMap = (Map) configLoader.execute();

		Set<Map.Entry<Long, String>> entries = hostsWithoutConfigMap.entrySet();
		for (Map.Entry<Long, String> entry : entries) {
			Long hostId = entry.getKey();
			String name = entry.getValue();

			logger.info("Running configuration ERDC for host: " + name);
			// The runner is shared across hosts, so setHostId must precede each
			// runConfigurationErdc call.
			configRunner.setHostId(hostId);
			configRunner.runConfigurationErdc();
		}
	}

}
