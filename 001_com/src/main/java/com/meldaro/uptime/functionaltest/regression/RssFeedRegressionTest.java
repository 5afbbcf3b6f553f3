/*
 * Checks the configured knowledge-base feed address, and checks that items read from it carry no
 * raw angle brackets in their title or link. Each test gets a new RSSReader. The second test reads
 * the feed at the configured address and expects exactly five items.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.rss.RSSArticle;
import com.meldaro.uptime.rss.RSSReader;

import java.util.List;

import junit.framework.TestCase;

public class RssFeedRegressionTest extends TestCase {

    private RSSReader reader;

    @Override
    protected void setUp() throws Exception
    {
        reader = new RSSReader();
    }

    public void testRssUrl() throws Exception
    {
        // The configured value must match this exact string.
        assertEquals("http://support.vendor.example/rss/kb.xml", Uptime.getConfiguration().getRssFeedUrl());
    }

    public void testArticleDoesNotContainHtmlTags() throws Exception
    {
        reader.setFeedUrl(Uptime.getConfiguration().getRssFeedUrl());
        List<RSSArticle> results = reader.getFeedItems();

        // The item count is fixed at five, so a feed that returns a different number fails before
        // any markup is checked.
        assertEquals(5, results.size());
        for (RSSArticle article : results) {
            assertArticleDoesNotContainTags(article);
        }
    }

    private void assertArticleDoesNotContainTags(RSSArticle article)
    {
        assertDoesNotContainHtmlTags(article.getTitle());
        assertDoesNotContainHtmlTags(article.getLink());
    }

    /**
     * Fails on any < or > and quotes the string in the message. A null title or link throws
     * NullPointerException here instead of failing an assertion.
     */
    private void assertDoesNotContainHtmlTags(String string)
    {
        assertFalse("'" + string + "' not html escaped", string.contains("<"));
        assertFalse("'" + string + "' not html escaped", string.contains(">"));
    }
}
