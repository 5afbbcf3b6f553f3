/*
 * Returns the configured SMTP parameters as one row, with one column per parameter name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;
import java.util.Set;

/**
 * Returns the SMTP parameters of the system configuration as a single row.
 */
public class GetSystemConfigProperties extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_SYSTEM_CONFIG_PROPERTIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        Map<String, String> smtpParams = Uptime.getConfiguration().getSmtpParameters();
        // A single row is created even when there are no parameters; it then holds no values.
        result.makeNewRow();
        Set<String> keys = smtpParams.keySet();
        // Map keys are used directly as column names, in the map's own iteration order.
        for (String key : keys) {
            result.setValue(key, smtpParams.get(key));
        }
        return result;
    }
}
