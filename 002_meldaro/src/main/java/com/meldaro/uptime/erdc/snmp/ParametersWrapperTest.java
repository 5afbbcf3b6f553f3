/*
 * Checks that getIntegerFromParameter returns the parsed Integer for a numeric value and null for
 * a non-numeric one, using parameters filled in setUp.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class ParametersWrapperTest extends TestCase {
    private ParametersWrapper wrapper;

    protected void setUp() throws Exception {
        Parameters params = new Parameters();

        params.put("intParam", "24");
        params.put("stringParam", "some value");

        wrapper = new ParametersWrapper(params);
    }

    public void testGetIntegerParameter() throws Exception {
        Integer intValue = wrapper.getIntegerFromParameter("intParam");

        assertEquals(Integer.valueOf(24), intValue);
    }

    public void testGetMalformedIntegerParameter() throws Exception {
        Integer intValue = wrapper.getIntegerFromParameter("stringParam");

        // "some value" cannot be parsed, and the expected result is null rather than an exception.
        assertEquals(null, intValue);
    }
}
