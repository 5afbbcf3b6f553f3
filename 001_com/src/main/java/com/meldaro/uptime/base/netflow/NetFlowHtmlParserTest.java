/*
 * Exercises NetFlowHtmlParser.getElementIps on search-result HTML, checking that only addresses
 * inside the flow-device table cells come back. Most cases go through assertSingleIpForHtml, which
 * builds a fresh parser and compares the first returned address, or null when the result is empty,
 * with the expected one. testMultipleIps compares the whole result instead. The inputs cover a
 * real single-row page, a two-row page, cells without an address, addresses outside the cells,
 * empty and null input, and octets above 255.
 */
package com.meldaro.uptime.base.netflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

public class NetFlowHtmlParserTest  extends TestCase{
	
	public void testIp()
	{
		String html = "returnDates\":\"2010-05-07 12:20 - 2010-05-07 13:20\",\"searchHtml\":\"Searching for: 10.1.52.96\r\n            <table class='dataTable appGrpsInfoTableCenter hundyWide'>\r\n            <tr><th>Flow Device<th>Source<th>Destination\r\n            \r\n                    <tr><td class='textLeft'>10.1.52.163<td class='textLeft'> <a href=\\\"/index.html?tab=status&popID=NEW&newFilterType=sdfDips|sdfIps&newFilterData=in_0A0134A3_ALL|in_10.1.52.96_src&dateRange=LastHour\\\" target=\\\"SEARCH_10.1.52.163_10.1.52.96_SRC\\\">Source</a> <td class='textLeft'> <a href=\\\"/index.html?tab=status&popID=NEW&newFilterType=sdfDips|sdfIps&newFilterData=in_0A0134A3_ALL|in_10.1.52.96_dst&dateRange=LastHour\\\" target=\\\"SEARCH_10.1.52.163_10.1.52.96_DST\\\">Destination</a> \r\n                \r\n                </table>\r\n            \",\"returnInterval\":\"  1m ";
		assertSingleIpForHtml("10.1.52.163", html);
		
		
	}
	
	public void testMultipleIps()
	{
		String html = "\"returnDates\":\"2010-05-12 12:58 - 2010-05-12 14:58\",\"searchHtml\":\"Searching for: 10.1.52.100\\r\\n <table class='dataTable appGrpsInfoTableCenter hundyWide'>\\r\\n <tr><th>Flow Device<th>Source<th>Destination\\r\\n \\r\\n <tr><td class='textLeft'>10.1.52.129<td class='textLeft'> <a href=\\\"/index.html?tab=status&amp;popID=NEW&amp;newFilterType=sdfDips|sdfIps&amp;newFilterData=in_0A013481_ALL|in_10.1.52.100_src&amp;dateRange=LastHour\\\" target=\\\"SEARCH_10.1.52.129_10.1.52.100_SRC\\\">Source</a> <td class='textLeft'>-\\r\\n \\r\\n <tr><td class='textLeft'>10.1.52.163<td class='textLeft'> <a href=\\\"/index.html?tab=status&amp;popID=NEW&amp;newFilterType=sdfDips|sdfIps&amp;newFilterData=in_0A0134A3_ALL|in_10.1.52.100_src&amp;dateRange=LastHour\\\" target=\\\"SEARCH_10.1.52.163_10.1.52.100_SRC\\\">Source</a> <td class='textLeft'>-\\r\\n \\r\\n </table>\\r\\n \",\"returnInterval\":\" 5m \"";
		NetFlowHtmlParser parser = new NetFlowHtmlParser();
		Collection<String> result = parser.getElementIps(html);
		Collection<String> expectedResult = new ArrayList<String>();
		expectedResult.add("10.1.52.129");
		expectedResult.add("10.1.52.163");
		assertTrue(expectedResult.equals(result));
	}
	
	public void testNoIp()
	{
		String html = "<tr><td class='textLeft'><td class='textLeft'>";
		assertSingleIpForHtml(null, html);
	}
	
	public void testIpNotInDelimiterTags()
	{
		String html = "10.1.52.163<tr><td class='textLeft'><td class='textLeft'>10.1.52.163";
		assertSingleIpForHtml(null, html);
	}
	
	public void testEmptyInput()
	{
		String html = "";
		assertSingleIpForHtml(null, html);
		// getSingleIp iterates the result directly, so for null input the parser has to return an
		// empty collection rather than null.
		html = null;		
		assertSingleIpForHtml(null, html);
	}
	
	public void testIpOutOfBounds()
	{
		// 984 and 463 exceed 255, so this dotted value must not be taken as an address.
		String html = "<tr><td class='textLeft'>984.463.325.15<td class='textLeft'>";
		assertSingleIpForHtml(null, html);
	}
	
	private void assertSingleIpForHtml(String expectedIp, String html)
	{
		NetFlowHtmlParser parser = new NetFlowHtmlParser();
		String result = getSingleIp(html, parser);
		assertEquals(expectedIp, result);
	}

	private String getSingleIp(String html, NetFlowHtmlParser parser) 
	{
		Collection<String> elementIps = parser.getElementIps(html);
		// Returns on the first pass, so only the first element is checked and any later ones are
		// ignored.
		for (Iterator iterator = elementIps.iterator(); iterator.hasNext();) 
		{
			String ip = (String) iterator.next();
			return ip;
		}
		return null;
	}

}
