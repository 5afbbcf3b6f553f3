/*
 * Exposes the SMTP settings from the global configuration as a single result-set row, one column
 * per parameter keyed by its name. The smtpPassword entry is the exception: its column holds only
 * whether a non-empty password is set, not the password text.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;

public class GetSystemConfigProperties extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_SYSTEM_CONFIG_PROPERTIES";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        Map<String, String> smtpParams = Uptime.getConfiguration().getSmtpParameters();
        // The row is created before the loop, so an empty parameter map still yields one row with
        // no columns.
        result.makeNewRow();
        for (Map.Entry<String, String> paramKeyValue : smtpParams.entrySet()) {
            if(isPasswordParam(paramKeyValue)){
                String password = paramKeyValue.getValue();
                result.setValue(paramKeyValue.getKey(), isPasswordSet(password));
            }
            else{
                result.setValue(paramKeyValue.getKey(), paramKeyValue.getValue());
            }
        }

        return result;
    }

    private boolean isPasswordSet(String password) {
        return !ValidationConditions.isEmptyString(password);
    }

    private boolean isPasswordParam(Map.Entry<String, String> paramKeyValue) {
        return "smtpPassword".equals(paramKeyValue.getKey());
    }
}
