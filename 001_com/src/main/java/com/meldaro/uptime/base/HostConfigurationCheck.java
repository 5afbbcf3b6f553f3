/*
 * Runs configuration data collection, on its own thread, for every host the loader reports as
 * lacking configuration. The loader returns a map from host id to host name. One runner is reused
 * and pointed at each host in turn, so the hosts are processed one after another.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.command.ErdcConfigurationRunner;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostConfigurationCheck extends Thread {

	private Logger logger = LogManager.getLogger(HostConfigurationCheck.class);

	@Override
	public void run() {
		logger.info("Looking for systems with no configuration");
		UptimeHostWithoutConfigurationListLoader configLoader = new UptimeHostWithoutConfigurationListLoader();
		ErdcConfigurationRunner configRunner = new ErdcConfigurationRunner();

		// The loader's result is untyped, so it is cast to the id-to-name map it is expected to
		// hold.
		Map<Long, String> hostsWithoutConfigMap = (Map<Long, String>) configLoader.execute();

		// loop through the systems found and run configuration for each one
		for (Long hostId : hostsWithoutConfigMap.keySet()) {
			logger.info("Running configuration ERDC for host: " + hostsWithoutConfigMap.get(hostId));
			configRunner.setHostId(hostId);
			configRunner.runConfigurationErdc();
		}
	}
}
