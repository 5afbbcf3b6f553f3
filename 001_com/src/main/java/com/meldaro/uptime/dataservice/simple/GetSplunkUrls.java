/*
 * Answers GET_SPLUNK_URLS with one row per entry of the Splunk URL map, pairing an ERDC status id,
 * sent as a string, with its URL. When the configuration has no Splunk settings, it returns an
 * empty result set without running the loader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.splunk.SplunkUrlMapLoader;

import java.util.Map;

public class GetSplunkUrls extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

		// Nothing to return when Splunk isn't configured.
		SplunkConfig splunkConfig = Uptime.getConfiguration().getSplunkConfig();
		if (splunkConfig == null) {
			return resultSet;
		}

		SplunkUrlMapLoader splunkLoader = new SplunkUrlMapLoader();
		// Splunk URLs keyed by ERDC status id.
		Map<Long, String> splunkMap = splunkLoader.execute();

		// Row order follows the key iteration order of whatever map the loader returns.
		for (Long erdcStatusId : splunkMap.keySet()) {
			resultSet.makeNewRow();
			String splunkUrl = splunkMap.get(erdcStatusId);
			resultSet.setValue("erdc_status_id", erdcStatusId.toString());
			resultSet.setValue("splunk_url", splunkUrl);
		}
		return resultSet;
	}

	@Override
	public String getName() {
		return "GET_SPLUNK_URLS";
	}

}
