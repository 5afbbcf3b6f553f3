/*
 * Exercises PoorMansPropertiesReader writing into a fresh Properties object for each test.
 * acceptLine splits a line at its first equals sign and keeps backslashes as written, and readFrom
 * stores a pair for each line of a Reader.
 */
package com.meldaro.setup.install.windows;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import junit.framework.TestCase;

public class PoorMansPropertiesReaderTest extends TestCase {

    private Properties properties;

    private PoorMansPropertiesReader reader;

    @Override
    protected void setUp() throws Exception {
        properties = new Properties();
        reader = new PoorMansPropertiesReader(properties);
    }

    public void testSimpleLine() {
        reader.acceptLine("a=b");
        assertEquals("b", properties.getProperty("a"));
    }

    public void testEmptyLine() {
        // Passes as long as no exception is thrown; nothing is asserted about the properties.
        reader.acceptLine("");
    }

    public void testTwoEqualsSigns() {
        // Only the first '=' separates key from value, so the later "x=y" stays inside the value.
        reader.acceptLine("path=/home/pete/x=y/hello.txt");
        assertEquals("/home/pete/x=y/hello.txt", properties.getProperty("path"));
    }

    public void testBackslashes() {
        reader.acceptLine("path=C:\\windows");
        assertEquals("C:\\windows", properties.getProperty("path"));
    }

    public void testLoadFromReader() throws IOException {
        String keyValues = "a=b\nc=d\n";
        reader.readFrom(new StringReader(keyValues));
        assertEquals("b", properties.getProperty("a"));
        assertEquals("d", properties.getProperty("c"));
    }

}
