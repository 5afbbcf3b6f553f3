/*
 * Functional tests that run RSSReader against live network endpoints and check that bad URLs,
 * hosts, paths or proxies produce an empty list instead of an exception.
 */
package com.meldaro.uptime.rss.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.rss.RSSArticle;
import com.meldaro.uptime.rss.RSSReader;

import java.util.List;

import junit.framework.TestCase;

public class RSSReaderTest extends TestCase {

	private RSSReader reader;

	@Override
	protected void setUp() throws Exception {
		reader = new RSSReader();
	}

	public void testNullURL() {
		reader.setFeedUrl(null);
		List<RSSArticle> results = reader.getFeedItems();
		assertNotNull(results);
		assertEquals(0, results.size());
	}

	public void testBogusHostInUrl() {
		reader.setFeedUrl("http://zzzzzz.com/test");
		List<RSSArticle> results = reader.getFeedItems();
		assertNotNull(results);
		assertEquals(0, results.size());
	}

	public void testBogusPathGoodHost() {
		reader.setFeedUrl("http://support.vendor.example/bogus/test");
		List<RSSArticle> results = reader.getFeedItems();
		assertNotNull(results);
		assertEquals(0, results.size());
	}

	/**
	 * Only host and port are set, so the request goes through the proxy without credentials, and
	 * the test expects the connection to that proxy to fail.
	 */
	public void testGoodConnectionWithBogusProxy() {
		reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());
		reader.setProxyHost("bogusproxy");
		reader.setProxyPort(1234);
		List<RSSArticle> results = reader.getFeedItems();
		assertNotNull(results);
		assertEquals(0, results.size());
	}

	/**
	 * Expects five articles from the configured feed URL when fetched through a proxy on localhost
	 * port 3128.
	 */
	public void testGoodConnection() {
		reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());
		reader.setProxyHost("localhost");
		reader.setProxyPort(3128);
		List<RSSArticle> results = reader.getFeedItems();
		assertNotNull(results);
		assertEquals(5, results.size());
	}


}
