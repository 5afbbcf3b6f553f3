/*
 * Checks that a Request built from a URL without a port splits it into protocol, host and file,
 * and reports port 80.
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
		assertEquals(new Integer(80), request.getPort());
	}
	
}
