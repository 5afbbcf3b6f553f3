/*
 * Checks LongProperty.convert with JUnit 3 style cases. Integer and Short values must widen to an
 * equal Long. A String must throw, since it is neither a Number nor a Long.
 */
package com.meldaro.uptime.vmware.configuration;

import junit.framework.TestCase;

public class LongPropertyTest extends TestCase {

    public void testConvertInteger() {
        LongProperty longProperty = createLongProperty();

        assertEquals(Long.valueOf(5), longProperty.convert(Integer.valueOf(5)));
    }

    public void testConvertShort() {
        short s = 5;
        LongProperty longProperty = createLongProperty();

        assertEquals(Long.valueOf(5), longProperty.convert(Short.valueOf(s)));
    }

    public void testConvertString() {
        LongProperty longProperty = createLongProperty();
        try {
            Long bogus = longProperty.convert("blow up");
            // Reaching here means no exception was thrown; fail throws an Error, which the catch
            // of Exception below does not swallow.
            fail("should have failed with casting exception but got " + bogus);
        } catch (Exception e) {
            //ignore
        }
    }

    private LongProperty createLongProperty() {
        LongProperty longProperty = new LongProperty();
        return longProperty;
    }

}
