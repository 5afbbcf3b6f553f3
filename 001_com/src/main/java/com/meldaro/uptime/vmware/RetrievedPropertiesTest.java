/*
 * Checks that RetrievedProperties.getString returns plain values unchanged and URL-decodes encoded
 * ones.
 */
package com.meldaro.uptime.vmware;

import junit.framework.TestCase;

public class RetrievedPropertiesTest extends TestCase {

    private RetrievedProperties properties;

    @Override
    protected void setUp() throws Exception {
        // A fresh instance before each test keeps one test's values out of the next.
        this.properties = new RetrievedProperties();
    }
    
    public void testPlainValues() {
        addRetrievedProperty("name", "host.example");
        assertValueFor("name", "host.example");
    }
    
    public void testUrlDecodeValues() {
        addRetrievedProperty("path", "%2fusr%2flocal");
        assertValueFor("path", "/usr/local");
    }

    private void assertValueFor(String field, String expected) {
        String value = this.properties.getString(field);
        assertEquals(expected, value);
    }

    private void addRetrievedProperty(String field, String value) {
        this.properties.add(field, value);
    }

}
