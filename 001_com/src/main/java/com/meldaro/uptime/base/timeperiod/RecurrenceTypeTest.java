/*
 * Prints the DAILY constant's name to standard error and asserts nothing.
 */
package com.meldaro.uptime.base.timeperiod;

import junit.framework.TestCase;

public class RecurrenceTypeTest extends TestCase {

    public RecurrenceTypeTest() {
        super();
    }

    public void testToString() {
        System.err.println( RecurrenceType.DAILY.toString() );
    }

}
