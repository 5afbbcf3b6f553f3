/*
 * Checks that a Request given a URL with no explicit port splits it into protocol, host name and
 * file, and reports port 80 for http.
 */
package com.meldaro.webappmonitor;

import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.TestCase;

public class RequestTest extends TestCase {

    public void testNoPortInUrlUsesDefault() throws MalformedURLException {
        String url = "http://hostname.ca/file";
        Request request = new Request();
        request.setUrl(new URL(url));

        assertEquals("http", request.getProtocol());
        assertEquals("hostname.ca", request.getHostname());
        assertEquals("/file", request.getFile());
        assertEquals(Integer.valueOf(80), request.getPort());
    }
}
