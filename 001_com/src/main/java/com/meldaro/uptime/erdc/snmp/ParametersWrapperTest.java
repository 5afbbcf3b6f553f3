/*
 * Tests the Integer lookup of ParametersWrapper against a map rebuilt in setUp for each test,
 * holding one numeric string and one non-numeric string.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class ParametersWrapperTest extends TestCase{
    private ParametersWrapper wrapper;

    @Override
    protected void setUp() throws Exception {
        Parameters params = new Parameters();
        params.put("intParam", "24");
        params.put("stringParam", "some value");
        wrapper = new ParametersWrapper(params);
    }

    public void testGetIntegerParameter() throws Exception {
        Integer intValue = wrapper.getIntegerFromParameter("intParam");
        assertEquals(new Integer(24), intValue);
    }

    public void testGetMalformedIntegerParameter() throws Exception {
        // "some value" cannot be read as a number, and the lookup is expected to return null
        // instead of throwing.
        Integer intValue = wrapper.getIntegerFromParameter("stringParam");
        assertEquals(null, intValue);
    }
}
