/*
 * Exercises HtmlReportParser's renaming of src="..." and url(...); references. setUp gives every
 * test a fresh parser with prefix "img" and suffix ".png", so generated names look like img1.png.
 * Each test checks the map of generated name to original reference, the rewritten source text, or
 * both.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import java.util.Map;

import junit.framework.TestCase;

public class HtmlReportParserTest extends TestCase {
	private HtmlReportParser parser = null;

	/**
	 * No source is set here, so parse runs on null. The map must still be a non-null, empty map
	 * rather than failing.
	 */
	public void testTagMapNotNullAndEmpty() {
		parser.parse();

		Map<String, String> imgs = parser.getUrlTagMap();
		assertNotNull(imgs);
		assertTrue(imgs.isEmpty());
	}

	public void testHasOneKey() {
		// One src attribute yields one entry: counter 1 between "img" and ".png" gives the key
		// img1.png, mapped to the quoted value fred.
		parser.setSource("src=\"fred\"");
		parser.parse();

		Map<String, String> imgs = parser.getUrlTagMap();
		assertNotNull(imgs);
		assertEquals(1, imgs.size());
		assertEquals("fred", imgs.get("img1.png"));
	}

	public void testTwoKeys() {
		// Names are numbered in match order, so the first src gets img1.png and the second
		// img2.png.
		parser.setSource("src=\"fred\" src=\"bob\"");
		parser.parse();

		Map<String, String> imgs = parser.getUrlTagMap();
		assertNotNull(imgs);
		assertEquals(2, imgs.size());
		assertEquals("fred", imgs.get("img1.png"));
		assertEquals("bob", imgs.get("img2.png"));
	}

	public void testReplacement() {
		// Checks the rewritten text: each quoted value is replaced by its generated name while the
		// surrounding src=" and closing quote are kept.
		parser.setSource("src=\"fred\" src=\"bob\"");
		parser.parse();
		parser.getUrlTagMap();
		assertEquals("src=\"img1.png\" src=\"img2.png\"", parser
				.getReplacement());
	}

	public void testReplacementOfBackgroundImages() {
		// There is no src attribute in this source, so the url(...); pattern's match is the first
		// rename and takes counter 1. The replacement keeps the url( prefix and ); suffix around
		// the new name.
		parser.setSource("background-image:url(/images/test.gif);");
		parser.parse();
		parser.getUrlTagMap();
		assertEquals("background-image:url(img1.png);", parser.getReplacement());
		{
			Map<String, String> imgs = parser.getUrlTagMap();
			assertEquals("/images/test.gif", imgs.get("img1.png"));
		}
	}

	public void testPrefixAndSuffix() {
		parser.setSource("src=\"fred\"");
		// Setting prefix and suffix after setUp overrides img and .png, so the single name becomes
		// xxx1yyy.
		parser.setPrefix("xxx");
		parser.setSuffix("yyy");
		parser.parse();

		Map<String, String> imgs = parser.getUrlTagMap();
		assertNotNull(imgs);
		assertEquals(1, imgs.size());
		assertEquals("fred", imgs.get("xxx1yyy"));
	}

	public void testRealHtmlContent() {
		// Runs the parser on a full report page. Only the three img src attributes match; the
		// xmlns, style and other attributes fit neither pattern, so exactly three numbered entries
		// are expected in page order.
		parser.setSource(getTestSource());
		parser.setPrefix("xxx");
		parser.setSuffix("yyy");
		parser.parse();

		Map<String, String> imgs = parser.getUrlTagMap();
		assertNotNull(imgs);
		assertEquals(3, imgs.size());
		assertEquals(
				"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadCPU&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0",
						imgs.get("xxx1yyy"));
		assertEquals(
				"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadMemSize&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0",
						imgs.get("xxx2yyy"));
		assertEquals(
				"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadRSS&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0",
						imgs.get("xxx3yyy"));
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// A new parser per test matters because the URL map and counter persist inside one
		// instance, and numbering would otherwise continue across tests.
		parser = new HtmlReportParser();
		parser.setPrefix("img");
		parser.setSuffix(".png");
	}

	@Override
	protected void tearDown() throws Exception {
		parser = null;
		super.tearDown();
	}

	/**
	 * Canned HTML report page with a header table, a system information table and three graph
	 * images, used only by testRealHtmlContent.
	 */
	public String getTestSource() {
		return "<html xmlns:xdt=\"http://www.w3.org/2005/02/xpath-datatypes\" "
				+ "xmlns:fn=\"http://www.w3.org/2005/02/xpath-functions\" "
				+ "xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\r\n<head>\r\n"
				+ "<META http-equiv=\"Content-Type\" "
				+ "content=\"text/html; charset=UTF-8\">\r\n"
				+ "<title>Resource Usage Report</title>\r\n"
				+ "</head>\r\n"
				+ "<body title=\"Resource Usage Report\">\r\n"
				+ "<table width=\"100%\" border=\"0\" bgcolor=\"navy\">\r\n"
				+ "<tbody>\r\n<tr>\r\n<td><span style=\"color:white; font-family:Arial; "
				+ "font-size:0.4cm; \">Resource Usage Report</span></td>\r\n"
				+ "</tr>\r\n<tr>\r\n"
				+ "<td><span style=\"color:white; font-family:Arial; font-size:0.4cm; "
				+ "\">Date Range: </span><span style=\"color:white; "
				+ "font-family:Arial; font-size:0.4cm; \">2006-01-18 00:00:00</span><span "
				+ "style=\"color:white; font-family:Arial; font-size:0.4cm; \"> to </span>"
				+ "<span style=\"color:white; font-family:Arial; font-size:0.4cm; \">"
				+ "2006-01-18 13:54:15</span></td>\r\n</tr>\r\n</tbody>"
				+ "\r\n</table>\r\n<table width=\"100%\" page-break-before=\"auto\""
				+ " border=\"0\" bgcolor=\"#DCDCDC\">\r\n<tbody>\r\n<tr bgcolor=\"#C8C8C8\">\r\n"
				+ "<td><span style=\"font-family:Arial Black; font-size:0.4cm; \">irobot "
				+ "System Information</span>&nbsp;<span style=\"font-family:Arial; "
				+ "font-size:0.4cm; \">-- </span><span style=\"font-family:Arial; "
				+ "font-size:0.4cm; \"></span>\r\n<br>\r\n</td>\r\n</tr>\r\n<tr>\r\n"
				+ "<td><span style=\"font-family:Arial; font-size:0.4cm; \">Windows_NT x86 "
				+ "Family 6 Model 10 Stepping 0, AuthenticAMD</span></td>\r\n</tr>\r\n"
				+ "<tr>\r\n<td><span style=\"font-family:Arial; font-size:0.4cm; \">"
				+ "Number of CPUs: </span><span style=\"font-family:Arial; font-size:0.4cm; \">"
				+ "1</span><span style=\"font-family:Arial; font-size:0.4cm; \">, Memory Size: "
				+ "</span><span style=\"font-family:Arial; font-size:0.4cm; \">490996 kb</span>"
				+ "<span style=\"font-family:Arial; font-size:0.4cm; \">, Swap Size: </span>"
				+ "<span style=\"font-family:Arial; font-size:0.4cm; \">1154036 kb</span><span "
				+ "style=\"font-family:Arial; font-size:0.4cm; \">, Hostid: </span><span "
				+ "style=\"font-family:Arial; font-size:0.4cm; \">ffffffff</span></td>\r\n</tr>\r\n"
				+ "</tbody>\r\n</table>\r\n<p>\r\n<br>\r\n<table border=\"0\" "
				+ "align=\"center\">\r\n<tbody>\r\n<tr>\r\n<td><img border=\"0\" src=\"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadCPU&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0\"></td>\r\n"
				+ "</tr>\r\n<tr>\r\n<td><img border=\"0\" src=\"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadMemSize&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0\"></td>\r\n"
				+ "</tr>\r\n<tr>\r\n<td><img border=\"0\" src=\"http://localhost:9999/getGraph.php?section=Graphing&outputtype=ChartDirector&graph=ChartWorkloadRSS&entities=2&sampleDatetimeStart=2006-01-18+00%3A00%3A00&sampleDatetimeEnd=2006-01-18+13%3A54%3A15&startDailyHours=0&endDailyHours=0\"></td>\r\n"
				+ "</tr>\r\n</tbody>\r\n</table>\r\n</p>\r\n"
				+ "<br style=\"page-break-after:always; \">\r\n"
				+ "</body>\r\n</html>";
	}
}
