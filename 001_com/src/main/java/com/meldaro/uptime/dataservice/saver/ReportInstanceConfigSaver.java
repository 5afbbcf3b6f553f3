/*
 * Copies three report-server settings from request parameters into Uptime-family configuration
 * properties. populate maps request names to stored property names, for example reportServerPort
 * to remoteReportServerPort. save writes the whole map in one updateMap call, so populate must run
 * first.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class ReportInstanceConfigSaver extends DataServiceSaver {

	private final Map<String, String> properties = new HashMap<String, String>();

	@Override
	public void populate(Parameters commandElements) {
		properties.put("remoteReportServer", commandElements.get("reportServer"));
		properties.put("remoteReportServerPort", commandElements.get("reportServerPort"));
		properties.put("remoteReportServerEnabled", commandElements.get("reportServerEnabled"));
	}

	@Override
	public void save(Session session) {
		new ConfigurationPropertyUpdater(ConfigurationProperty.Family.Uptime).updateMap(properties);
	}

}
