/*
 * Checks only that getOutput, which this retriever inherits without overriding, returns a non-null
 * value on a freshly built instance.
 */
package com.meldaro.uptime.erdc.lpar;

import junit.framework.TestCase;

public class LparHmcServerPerformanceDataRetrieverTest extends TestCase {

    public void testGetOutput() {
        LparHmcServerPerformanceDataRetriever retriever = new LparHmcServerPerformanceDataRetriever();
        assertNotNull(retriever.getOutput());
    }

}
