/*
 * WMI collection method for bulk conversion. It is built with empty parameters and ignores form
 * input and the previous configuration, so each host is set to use the global WMI credentials.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class BulkWmiCollectionMethod extends WmiCollectionMethod {

    public BulkWmiCollectionMethod() {
        super(new Parameters());
    }

    @Override
    protected Map<String, String> getVariableToUserInputMap(ErdcConfiguration previousConfiguration) {
        Map<String, String> values = new HashMap<>();
        values.put("use-global-wmi-credentials", "true");
        return values;
    }

    /**
     * Returns false where the agent collection methods return true.
     */
    @Override
    protected boolean shouldRescanConfig() {
        return false;
    }
}
