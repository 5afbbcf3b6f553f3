/*
 * Returns one row whose splunkEnabled value is true only when a Splunk configuration exists and
 * its URL is neither null nor empty.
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
        result.setValue("splunkEnabled", isSplunkEnabled);
        return result;
    }

    private boolean isSplunkEnabled() {
        SplunkConfig splunkConfig = Uptime.getConfiguration().getSplunkConfig();
        if (splunkConfig == null) { return false; }
        String splunkUrl = splunkConfig.getUrl();

        // Only the empty string is rejected, so a URL made of spaces counts as enabled.
        if (splunkUrl == null || splunkUrl.equals("")) {
            return false;
        }
        return true;
    }
}
