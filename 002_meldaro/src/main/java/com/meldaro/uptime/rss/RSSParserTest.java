/*
 * Unit tests for the regex feed parser, fed from strings only: a null feed, text with no items, a
 * five-item sample feed and two items with no whitespace between them. Each test gets a new parser
 * from setUp, so a feed string set in one test never carries into the next.
 */
package com.meldaro.uptime.rss;

import java.util.List;

import junit.framework.TestCase;

public class RSSParserTest extends TestCase {

    private RSSParser parser;

    /**
     * JUnit 3 calls setUp before every test method, and the new instance starts with a null feed.
     */
    @Override
    protected void setUp() throws Exception {
        parser = new RSSParser();
    }

    /**
     * No setFeedString call here, so feed is null and parse takes its early return of an empty
     * list rather than throwing.
     */
    public void testNullString() {
        assertNotNull(parser.parse());
    }

    /**
     * The text holds no item tag, so matcher.find() fails at once and the loop adds nothing.
     */
    public void testBogusString() {
        parser.setFeedString("this is bogus");

        List<RSSArticle> result = parser.parse();
        assertNotNull(result);
        assertEquals(0, result.size());
    }

    /**
     * The sample has five items; the channel's own title and link sit before the first item tag
     * and are not picked up, since every match must begin at an item tag.
     */
    public void testGoodString() {
        parser.setFeedString(getRssFeedText());

        List<RSSArticle> result = parser.parse();
        assertNotNull(result);
        assertEquals(5, result.size());

        RSSArticle article1 = result.get(0);
        assertEquals("What's new in up.time", article1.getTitle());
        assertEquals("http://support.vendor.example/article.php?id=097", article1.getLink());

        // Index 4 is the last item in the sample, showing that result order follows document
        // order.
        RSSArticle article5 = result.get(4);
        assertEquals("Backing up up.time", article5.getTitle());
        assertEquals("http://support.vendor.example/article.php?id=093", article5.getLink());
    }

    /**
     * Items written without space between their tags are each read on their own.
     */
    public void testItemsWithoutSpaceBetweenTags() {
        // With greedy quantifiers one match could run from the first item tag to the last closing
        // one; this input checks that the reluctant pattern stops at each item's own end.
        parser.setFeedString("<item><title>First</title><link>http://a.example/1</link></item>"
                + "<item><title>Second</title><link>http://a.example/2</link></item>");

        List<RSSArticle> result = parser.parse();
        assertEquals(2, result.size());
        assertEquals("First", result.get(0).getTitle());
        assertEquals("http://a.example/1", result.get(0).getLink());
    }

    /**
     * Builds the sample by hand; within each item the title precedes the link, the order the
     * parser's pattern requires, and the description and date tags after the link are skipped by
     * the pattern's trailing wildcard.
     */
    private String getRssFeedText() {
        StringBuilder sb = new StringBuilder();

        sb.append("<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n");
        sb.append("  <channel>\n");
        sb.append("    <title>Example Vendor Client Care</title>\n");
        sb.append("    <link>http://support.vendor.example</link>\n");
        sb.append("    <description>The Example Vendor knowledge base</description>\n");
        sb.append("    <language>en-us</language>\n");
        sb.append("    <generator>Example Vendor</generator>\n");
        sb.append("    <copyright>Copyright 2006 Example Vendor Inc.</copyright>\n");
        sb.append("    <item>\n");
        sb.append("      <title>What's new in up.time</title>\n");
        sb.append("      <link>http://support.vendor.example/article.php?id=097</link>\n");
        sb.append("      <description>up.time contains a number of new features and enhancements, which are " +
                "outlined in this article</description>\n");
        sb.append("      <dc:date>10-16-2006</dc:date>\n");
        // The creator tags are empty, but they follow the link, so they never reach a captured
        // group.
        sb.append("      <dc:creator></dc:creator>\n");
        sb.append("    </item>\n");
        sb.append("    <item>\n");
        sb.append("      <title>Enabling the IBM WebSphere service monitor</title>\n");
        sb.append("      <link>http://support.vendor.example/article.php?id=096</link>\n");
        sb.append("      <description>Before you can monitor a WebSphere server with up.time, you must deploy the " +
                "WebSphere performance servlet.</description>\n");
        sb.append("      <dc:date>10-2-2006</dc:date>\n");
        sb.append("      <dc:creator></dc:creator>\n");
        sb.append("    </item>\n");
        sb.append("    <item>\n");
        sb.append("      <title>Enabling the BEA WebLogic service monitor</title>\n");
        sb.append("      <link>http://support.vendor.example/article.php?id=095</link>\n");
        sb.append("      <description>To monitor a WebLogic server with up.time, you must first deploy the " +
                "weblogic.jar file on the monitoring station.</description>\n");
        sb.append("      <dc:date>10-2-2006</dc:date>\n");
        sb.append("      <dc:creator></dc:creator>\n");
        sb.append("    </item>\n");
        sb.append("    <item>\n");
        sb.append("      <title>Installing up.time SP2</title>\n");
        sb.append("      <link>http://support.vendor.example/article.php?id=094</link>\n");
        sb.append("      <description>This article explains how to install up.time Service Pack 2</description>\n");
        sb.append("      <dc:date>10-2-2006</dc:date>\n");
        sb.append("      <dc:creator></dc:creator>\n");
        sb.append("    </item>\n");
        sb.append("    <item>\n");
        sb.append("      <title>Backing up up.time</title>\n");
        sb.append("      <link>http://support.vendor.example/article.php?id=093</link>\n");
        sb.append("      <description>This article outlines three ways in which you can backup your up.time MySQL " +
                "DataStore</description>\n");
        sb.append("      <dc:date>10-4-2006</dc:date>\n");
        sb.append("      <dc:creator></dc:creator>\n");
        sb.append("    </item>\n");
        sb.append("  </channel>\n");
        sb.append("</rss>\n");

        return sb.toString();
    }
}
