/*
 * Reads the hostname from the parameter set and gives subclasses helpers that turn blank strings
 * into null integers.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;

public class CommonPerformanceCheckParameters
{
    private String hostname;

    public CommonPerformanceCheckParameters(Parameters params)
    {
        if (params != null) {
            hostname = params.get("hostname");
        }
    }

    protected boolean isBlank(String value)
    {
        return (value == null || "".equals(value));
    }

    protected Integer getIntegerValue(String value)
    {
        if (isBlank(value)) {
            return null;
        }
        // Text that is not a number throws NumberFormatException; only null and the empty string
        // count as unset.
        return new Integer(value);
    }

    public String getHostname()
    {
        return hostname;
    }
}
