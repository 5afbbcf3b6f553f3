/*
 * Tests the converter with two properties, none, and a nulled field. Order-independent checks are
 * used because the output's pair order is unspecified.
 */
package com.meldaro.uptime.base.util;

import java.util.Properties;

import junit.framework.TestCase;

public class PropertiesToStringConverterTest extends TestCase {

    private PropertiesToStringConverter converter;
    private Properties properties;

    @Override
    protected void setUp() throws Exception {
        converter = new PropertiesToStringConverter();

        properties = new Properties();
        converter.setProperties(properties);
    }

    public void testWithStringProperties() {
        properties.setProperty("SomeProp", "SomePropVal");
        properties.setProperty("SomeOtherProp", "SomeOtherPropVal");

        String converted = converter.convert();

        assertPropertiesConverted(converted);
        // Two pairs joined by ", " give exactly one comma, because neither the keys nor the values
        // contain commas.
        assertCommaCount(converted, 1);
    }

    public void testWithEmptyProperties() {
        String converted = converter.convert();
        assertEquals("", converted);
    }

    public void testWithNullProperties() {
        // Only the test's own field becomes null. The converter still holds the empty Properties
        // from setUp, so convert sees no entries.
        properties = null;

        String converted = converter.convert();
        assertEquals("", converted);
    }

    private void assertPropertiesConverted(String converted) {
        for (String key : properties.stringPropertyNames()) {
            String expected = key + "=" + properties.getProperty(key);
            assertTrue(converted.contains(expected));
        }
    }

    private void assertCommaCount(String converted, int expectedCount) {
        assertEquals(expectedCount, commaCount(converted));
    }

    /**
     * Counts every ',' by searching again from one past the previous match; for "a=1, b=2" it
     * returns 1.
     */
    private int commaCount(String converted) {
        int count = 0;
        int index = converted.indexOf(',');
        if (index == -1) {
            return count;
        }

        while (index != -1) {
            count++;
            index = converted.indexOf(',', index + 1);
        }

        return count;
    }
}
