/*
 * Reports in one row, under splunkEnabled, whether the SplunkConfig section holds a URL.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetIsSplunkEnabled extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_IS_SPLUNK_ENABLED";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        boolean isSplunkEnabled = isSplunkEnabled();
        result.setBooleanDeprecated("splunkEnabled", isSplunkEnabled);
        return result;
    }

    private boolean isSplunkEnabled() {
        SplunkConfig splunkConfig = Uptime.getConfiguration().getSplunkConfig();

        // A missing section and a null or empty URL both count as disabled. Any other URL text,
        // even plain whitespace, counts as enabled.
        if (splunkConfig == null) {
            return false;
        }

        String splunkUrl = splunkConfig.getUrl();
        if ((splunkUrl != null) && !splunkUrl.equals("")) {
            return true;
        }
        return false;
    }
}
