/*
 * Functional tests that run RSSReader against real network addresses, checking that several kinds
 * of failure come back as an empty list and that the configured feed yields five articles, both
 * directly and through a proxy. Results depend on the network and the live feed contents.
 */
package com.meldaro.uptime.rss.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.ProxyConfig;
import com.meldaro.uptime.rss.RSSArticle;
import com.meldaro.uptime.rss.RSSReader;
import com.meldaro.uptime.test.SlowTest;

import java.util.List;

import junit.framework.TestCase;

@SlowTest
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

    /**
     * The host is not expected to resolve, so the request throws and the reader returns an empty
     * list.
     */
    public void testBogusHostInUrl() {
        reader.setFeedUrl("http://zzzzzz.com/test");
        List<RSSArticle> results = reader.getFeedItems();

        assertNotNull(results);
        assertEquals(0, results.size());
    }

    /**
     * The host answers, but the response for this path is expected to hold no items, so parsing
     * returns nothing.
     */
    public void testBogusPathGoodHost() {
        reader.setFeedUrl("http://support.vendor.example/bogus/test");
        List<RSSArticle> results = reader.getFeedItems();

        assertNotNull(results);
        assertEquals(0, results.size());
    }

    public void testGoodConnectionWithBogusProxy() {
        reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());

        // No such proxy host exists, so the connection through it fails even though the feed URL
        // is valid.
        ProxyConfig httpProxy = new ProxyConfig("bogusproxy", 1234);

        reader.setHttpProxy(httpProxy);

        List<RSSArticle> results = reader.getFeedItems();

        assertNotNull(results);
        assertEquals(0, results.size());
    }

    public void testGoodConnectionWithProxy() {
        reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());

        ProxyConfig httpProxy = new ProxyConfig("qa-proxy.example", 3128);

        reader.setHttpProxy(httpProxy);

        List<RSSArticle> results = reader.getFeedItems();

        assertNotNull(results);
        // Five is the number of items the live feed is expected to carry.
        assertEquals(5, results.size());
    }

    public void testGoodConnection() {
        reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());
        List<RSSArticle> results = reader.getFeedItems();

        assertNotNull(results);
        assertEquals(5, results.size());
    }

}
