/*
 * Returns one row per entry of the Splunk URL map, pairing a status id with its URL. When no
 * Splunk configuration exists, the result set comes back empty and the map loader is never run.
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
        SplunkConfig splunkConfig = Uptime.getConfiguration().getSplunkConfig();
        // An absent configuration returns before the loader runs, giving zero rows.
        if (splunkConfig == null) {
            return resultSet;
        }
        SplunkUrlMapLoader splunkLoader = new SplunkUrlMapLoader();
        Map<Long, String> splunkMap = splunkLoader.execute();
        for (Map.Entry<Long, String> erdcStatusIdToUrl : splunkMap.entrySet()) {
            resultSet.makeNewRow();
            Long erdcStatusId = erdcStatusIdToUrl.getKey();
            // The key is stored as its decimal string, so id 42 becomes "42".
            resultSet.setValue("erdc_status_id", erdcStatusId.toString());
            resultSet.setValue("splunk_url", erdcStatusIdToUrl.getValue());
        }
        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_SPLUNK_URLS";
    }
}
