/*
 * Adapts a Parameters lookup so that callers can read named values as strings, ints, booleans,
 * nullable Integers or a Seconds time interval. Each method delegates to the Parameters object
 * given at construction.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

/**
 * Wrapper for the provided parameters.
 */
public class ParametersWrapper {

    private final Parameters params;

    public ParametersWrapper(final Parameters newParams) {
        this.params = newParams;
    }

    public String getString(final String parameterName) {
        return params.get(parameterName);
    }

    public int getInt(final String parameterName) {
        return params.getInt(parameterName);
    }

    public TimeInterval getSecondsFromParameter(final String parameterName) {
        String value = getString(parameterName);
        // A missing parameter yields null instead of a Seconds built from null, so callers must
        // null-check the interval.
        if (value == null) {
            return null;
        } else {
            return new Seconds(value);
        }
    }
    public boolean getBooleanFromParameter(String parameterName) {
        return params.getBoolean(parameterName);
    }

    public Integer getIntegerFromParameter(String parameterName) {
        return params.getInteger(parameterName);
    }
}
