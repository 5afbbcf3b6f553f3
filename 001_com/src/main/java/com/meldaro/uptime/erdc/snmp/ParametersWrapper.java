/*
 * Holds a Parameters map and reads values out of it by name. Most lookups pass straight through,
 * and one turns a string value into a Seconds time interval.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

/**
 * Wrapper around Parameters
 */
public class ParametersWrapper {
    private Parameters params;

    public ParametersWrapper(Parameters map) {
        this.params = map;
    }

    public String getString(String parameterName) {
        return this.params.get(parameterName);
    }

    public int getInt(String parameterName) {
        return this.params.getInt(parameterName);
    }


    /**
     * A missing parameter yields null rather than a Seconds built from null, so callers must check
     * the result.
     */
    public TimeInterval getSecondsFromParameter(String parameterName) {
        String value = getString(parameterName);
        if (value == null)
            return null;
        return new Seconds(value);
    }

    public boolean getBooleanFromParameter(String parameterName){
        return params.getBoolean(parameterName);
    }

    public Integer getIntegerFromParameter(String parameterName){
        return params.getInteger(parameterName);
    }
}
