/*
 * Tests HttpFetcher in three areas: isRedirect's string comparison, checkStatusCode under both
 * settings of failOnHttpStatus, and a live redirect loop against a JDK HttpServer on a free local
 * port. Each test gets a fresh fetcher from setUp.
 */
package com.meldaro.uptime.erdc.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import junit.framework.TestCase;

import org.apache.commons.httpclient.HttpException;

/**
 * Covers the redirect comparison and the status-code checks, and a redirect loop against a local
 * server.
 */
public class HttpFetcherTest extends TestCase {

	private HttpFetcher fetcher;

	@Override
	protected void setUp() throws Exception {
		fetcher = new HttpFetcher();
	}

	public void testIsNotRedirectedWithNoQueryString() {
		assertFalse(fetcher.isRedirect("request/path.php", "request/path.php", null));
	}

	public void testIsNotRedirectedWithQueryString() {
		assertFalse(fetcher.isRedirect("request/path.php?getString=1", "request/path.php", "getString=1"));
	}

	public void testIsRedirectedWithNoQueryString() {
		assertTrue(fetcher.isRedirect("request/path.php", "another/request/page.php", "getString=1"));
	}

	public void testIsRedirectedWithQueryString() {
		assertTrue(fetcher.isRedirect("request/path.php?getString=1", "another/request/page.php", null));
	}

	public void testIsNotRedirectedWithEmptyQueryString() {
		// The trailing "?" is stripped from the file, so an empty query still matches the bare
		// path.
		assertFalse(fetcher.isRedirect("request/path.php?", "request/path.php", null));
	}

	public void testFailOnHttpStatus() throws HttpErrorException, HttpException {
		// With the flag off, 404 passes; with it on, 404 throws; 200 passes either way.
		fetcher.setFailOnHttpStatus(false);
		fetcher.checkStatusCode(404);
		fetcher.setFailOnHttpStatus(true);
		try {
			fetcher.checkStatusCode(404);
			fail("Should have thrown exception");
		} catch (HttpErrorException e) {
			// Should have thrown an exception
		}

		fetcher.checkStatusCode(200);
	}

	public void testCvsWeb() {
		// Trailing spaces on the file are trimmed before comparing, so this is not a redirect.
		String file = "/cgi-bin/cvsweb.cgi/uptime/GUI/classes/report/ReportNetworkBandwidth.inc?r1=1.1.2.1&r2=1.1.2.2  ";
		String requestPath = "/cgi-bin/cvsweb.cgi/uptime/GUI/classes/report/ReportNetworkBandwidth.inc";
		String requestQueryString = "r1=1.1.2.1&r2=1.1.2.2";

		assertFalse(fetcher.isRedirect(file, requestPath, requestQueryString));
	}

	/**
	 * Two pages that redirect to each other, followed after a form post, must fail the fetch.
	 */
	public void testRedirectLoopFails() throws Exception {
		// Port 0 lets the operating system pick a free port, which is read back through
		// getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean onA = exchange.getRequestURI().getPath().equals("/a");
				// /a points to /b and every other path points to /a, each with a 302 and no body,
				// so the chain never ends.
				exchange.getResponseHeaders().add("Location", onA ? "/b" : "/a");
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			// The first request is a POST, and followRedirectOnPost makes the fetcher follow the
			// 302 itself; later hops are GETs. The fetch ends only when the redirect depth limit
			// throws HttpErrorException.
			fetcher.setPostString("name=value");
			fetcher.setFollowRedirectOnPost(true);
			fetcher.checkHttp("http://127.0.0.1:" + server.getAddress().getPort() + "/a");
			fail("A redirect loop should fail the fetch");
		} catch (HttpErrorException e) {
			// Expected once the redirect limit is passed
		} finally {
			server.stop(0);
		}
	}

}
