/*
 * Checks XmlEncoder escaping: markup characters, quotes, apostrophes and backslashes become
 * entities, non-ASCII characters become hex character references, null stays null, and decode
 * reverses encode.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class XmlEncoderTest extends TestCase {

    public void testEncodeXmlEndCdataSection() {
        String input = "cdata section embedded]]>";
        String result = XmlEncoder.encode(input);
        assertNotNull(result);
        assertEquals("cdata section embedded]]&gt;", result);
    }   

    public void testEncodeLtandGt() {
        String input = "<>";
        String result = XmlEncoder.encode(input);
        assertNotNull(result);
        assertEquals("&lt;&gt;", result);
    }   

    public void testEncodeAmpersand() {
        String input = "&";
        String result = XmlEncoder.encode(input);
        assertNotNull(result);
        assertEquals("&amp;", result);
    }
    
    /**
     * Each special character maps to its own entity, and letters such as X pass through unchanged.
     */
    public void testRegressionEncodeXml() {
        String result = XmlEncoder.encode("<asd>\"'\\&X");
        assertEquals("&lt;asd&gt;&quot;&#039;&#092;&amp;X", result);
    }
    
    public void testEncodeNonAscii() {
        String result = XmlEncoder.encode("\u0099\u0096");
        assertEquals("&#x99;&#x96;", result);
    }
    
    public void testRegressionEncodeNullReturnsNull() {
        String result = XmlEncoder.encode(null);
        assertNull(result);
    }
    
    /**
     * A round trip through encode and then decode must give back the original string exactly.
     */
    public void testDecodeXml() {
        String original = "<asd>\"'\\&X";
        String result = XmlEncoder.encode(original);
        assertEquals(original, XmlEncoder.decode(result));
    }
    
    
}
