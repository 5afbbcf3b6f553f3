/*
 * JUnit 3 tests for ExternalCheckCommand covering the ampersand normalisation of safeEncodeXml,
 * and checking that execute with no parameters throws no NullPointerException and writes no
 * defaults back into the parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class ExternalCheckCommandTest extends TestCase {

    private ExternalCheckCommand externalCheck;

    @Override
    protected void setUp() throws Exception {
        externalCheck = new ExternalCheckCommand();
    }

    public void testSafeXmlEncoding() {
        String xml = "<xml>regular values</xml>";
        String encodedXml = externalCheck.safeEncodeXml(xml);

        // With no ampersand in the input, the string comes back unchanged, angle brackets
        // included.
        assertEquals(xml, encodedXml);
    }

    public void testSafeEncodeAmpersands() {
        String encodedXml = externalCheck.safeEncodeXml("<xml>regular&values</xml>");

        assertEquals("<xml>regular&amp;values</xml>", encodedXml);
    }

    /**
     * An existing "&amp;" must not become "&amp;amp;" while a bare "&" beside it is still encoded.
     */
    public void testSafeEncodeMixededEncodedStrings() {
        String encodedXml = externalCheck.safeEncodeXml("<xml>regular&values&amp;</xml>");

        assertEquals("<xml>regular&amp;values&amp;</xml>", encodedXml);
    }

    public void testSafeEncodeNull() {
        assertEquals(null, externalCheck.safeEncodeXml(null));
    }

    public void testNoNullPointerExceptionsWithNoParams() {
        // With no name, execute logs and returns early, so no lookup or scheduling is attempted.
        externalCheck.setParameters(new Parameters());
        try {
            externalCheck.execute();
            Parameters params = externalCheck.getParameters();
            // The defaults used by execute are local values and are never stored in the
            // parameters, so every key is still absent.
            assertNull(params.get("hostname"));
            assertNull(params.get("name"));
            assertNull(params.get("status"));
            assertNull(params.get("message"));

        } catch (NullPointerException e) {
            // Reaching this line fails the test on purpose.
            assertFalse(true);
        }
    }
}
