/*
 * Checks that toString is the host name behind a "Host Name: " prefix, using a complete input from
 * SystemPopulatorTest's createCompleteInput.
 */
package com.meldaro.bulkcreation;

import junit.framework.TestCase;

public class AddSystemInputTest extends TestCase
{
    private AddSystemInput input;
    
    protected void setUp() throws Exception
    {
        SystemPopulatorTest helper = new SystemPopulatorTest();
        input = helper.createCompleteInput();
    }
    
    public void testToString()
    {
        assertEquals("Host Name: " + input.getHostname(), input.toString());
    }

}
