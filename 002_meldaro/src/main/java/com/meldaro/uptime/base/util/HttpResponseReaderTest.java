/*
 * Checks that HttpResponseReader.readBodyAsStream returns a response body unchanged, using a
 * GetMethod whose body stream serves a fixed string with no network call.
 */
package com.meldaro.uptime.base.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.methods.GetMethod;

import junit.framework.TestCase;

public class HttpResponseReaderTest extends TestCase {

    public void testStreamedBodyKeepsLineBreaks() throws IOException {
        // The mixed \n and \r\n endings fail the test if the reader rewrites or drops either one.
        final String body = "<rss>\n<item>one</item>\r\n</rss>\n";
        GetMethod get = new GetMethod() {
            @Override
            public InputStream getResponseBodyAsStream() {
                return new ByteArrayInputStream(body.getBytes());
            }
        };

        assertEquals(body, HttpResponseReader.readBodyAsStream(get));
    }
}
