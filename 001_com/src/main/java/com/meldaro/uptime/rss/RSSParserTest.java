/*
 * Unit tests for RSSParser covering an unset feed, text without any item element, and a five-item
 * feed. setUp makes a fresh parser per test, so a feed string set in one test never carries into
 * another. The good-feed test checks the count and the first and last articles, which confirms
 * that each title is paired with its own link and that results keep document order.
 */
package com.meldaro.uptime.rss;

import java.util.List;

import junit.framework.TestCase;

public class RSSParserTest extends TestCase {
	private RSSParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new RSSParser();
	}

	/**
	 * No feed string is set, so the parser's null check returns its empty list; the test only
	 * requires that list to be non-null.
	 */
	public void testNullString() {
		assertNotNull(parser.parse());
	}

	/**
	 * The text holds no <item> tag, so Matcher.find never succeeds and the list stays empty.
	 */
	public void testBogusString() {
		parser.setFeedString("this is bogus");
		List<RSSArticle> result = parser.parse();
		assertNotNull(result);
		assertEquals(0, result.size());
	}

	/**
	 * find scans left to right, so index 0 is the first <item> in the text and index 4 the fifth;
	 * the channel's own title and link come before any <item> and are not picked up.
	 */
	public void testGoodString() {
		parser.setFeedString(getRssFeedText());
		List<RSSArticle> result = parser.parse();
		assertNotNull(result);
		assertEquals(5, result.size());
		RSSArticle article1 = result.get(0);
        assertEquals("What's new in up.time", article1.getTitle());
        assertEquals("http://support.vendor.example/article.php?id=097", article1.getLink());
		RSSArticle article5 = result.get(4);
        assertEquals("Backing up up.time", article5.getTitle());
        assertEquals("http://support.vendor.example/article.php?id=093", article5.getLink());
	}

	/**
	 * Builds a feed with channel metadata followed by five items, each line ending in a newline so
	 * the pattern must match across lines.
	 */
	private String getRssFeedText() {
		StringBuffer sb = new StringBuffer();
		sb.append("<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n");
		sb.append("  <channel>\n");
		sb.append("    <title>Vendor Client Care</title>\n");
		sb.append("    <link>http://support.vendor.example</link>\n");
		sb.append("    <description>The vendor knowledge base</description>\n");
		sb.append("    <language>en-us</language>\n");
		sb.append("    <generator>Vendor Software</generator>\n");
		sb.append("    <copyright>Copyright 2006 Vendor Software inc.</copyright>\n");
		sb.append("    <item>\n");
		sb.append("      <title>What's new in up.time</title>\n");
		sb.append("      <link>http://support.vendor.example/article.php?id=097</link>\n");
		sb.append("      <description>up.time contains a number of new features and enhancements, which are outlined in this article</description>\n");
		sb.append("      <dc:date>10-16-2006</dc:date>\n");
		// The empty creator and the other extra elements sit between link and </item>, which the
		// pattern's trailing reluctant wildcard skips.
		sb.append("      <dc:creator></dc:creator>\n");
		sb.append("    </item>\n");
		sb.append("    <item>\n");
		sb.append("      <title>Enabling the IBM WebSphere service monitor</title>\n");
		sb.append("      <link>http://support.vendor.example/article.php?id=096</link>\n");
		sb.append("      <description>Before you can monitor a WebSphere server with up.time, you must deploy the WebSphere performance servlet.</description>\n");
		sb.append("      <dc:date>10-2-2006</dc:date>\n");
		sb.append("      <dc:creator></dc:creator>\n");
		sb.append("    </item>\n");
		sb.append("    <item>\n");
		sb.append("      <title>Enabling the BEA WebLogic service monitor</title>\n");
		sb.append("      <link>http://support.vendor.example/article.php?id=095</link>\n");
		sb.append("      <description>To monitor a WebLogic server with up.time, you must first deploy the weblogic.jar file on the monitoring station.</description>\n");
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
		sb.append("      <description>This article outlines three ways in which you can backup your up.time MySQL DataStore</description>\n");
		sb.append("      <dc:date>10-4-2006</dc:date>\n");
		sb.append("      <dc:creator></dc:creator>\n");
		sb.append("    </item>\n");
		sb.append("  </channel>\n");
		sb.append("</rss>\n");
		
		return sb.toString();
	}
	
}
