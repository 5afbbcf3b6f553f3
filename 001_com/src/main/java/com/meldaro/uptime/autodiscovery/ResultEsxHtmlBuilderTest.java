/*
 * JUnit 3 tests for the ESX builder that compare whole HTML strings. The expected strings are
 * built by calling the builder's own helpers (getAddSystemButton, getSystemIcon,
 * getAddedStatusIcon, formatNullToImage), so they check the row's assembly and cell order, not
 * what those helpers return. setUp gives each test a fresh builder with no tracker and a blank
 * result. This works because the ESX isFinishedRendering never reads the tracker and the base
 * isProcessingWmi treats a null tracker as WMI being off.
 */
package com.meldaro.uptime.autodiscovery;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ResultEsxHtmlBuilderTest extends TestCase {
	/**
	 * Must match the builder's own separator, since getAllRows puts it between consecutive rows.
	 */
	private String newLine = System.getProperty("line.separator");
	private ResultEsxHtmlBuilder builder;
	private AutoDiscoveryResult result;

	@Override
	protected void setUp() throws Exception {
		builder = new ResultEsxHtmlBuilder();
		result = new AutoDiscoveryResult();
	}
	
	

	/**
	 * With added set to false the Add button form is rendered, so the comparison covers the hidden
	 * fields as well.
	 */
	public void testSingleHtmlRow(){
		result.setHostname("hostname");
		result.setIp("12345678");
		result.setAdded(false);
		String row = builder.getHtmlRow(result);
		
		assertEquals(getExpectedRow(result), row);
	}

	/**
	 * Repeats getHtmlRow's markup literally, so any change to the row layout has to be copied here
	 * or the row tests fail.
	 */
	private String getExpectedRow(AutoDiscoveryResult result) {
		String imageTag = builder.getAddSystemButton(result);
		String iconFile = builder.getSystemIcon(result);
		
		return "<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr> " +
		"    <td class='IconCell'>"+imageTag+"</td>" +
		"    <td class='IconCell'><img src='/images/"+iconFile+"' width='25' height='20'></td>" +
		"    <td class='IconCell' style='padding-left:15px; text-align:left;'><img src='/images/"+builder.getAddedStatusIcon(result.isAdded())+"' width='8' height='7' vspace='3'></td>" +
		"    <td class='SummaryRow'>"+builder.formatNullToImage(result.getHostname())+"</td>" +		
		"  </tr>" +
		"  </form>" +
		"  <tr class='RowDivider'> " +
		"    <td colspan='4'><img src='/images/slug.gif' width='10' height='1'></td>" +
		"  </tr>";
	}
	
	public void testGetAllRows(){
		AutoDiscoveryResult result2 = new AutoDiscoveryResult();
		
		result.setIp("1.0.0.0");
		result2.setIp("2.2.2.2");
		List<AutoDiscoveryResult> list = new ArrayList<AutoDiscoveryResult>();
		list.add(result);
		list.add(result2);
		
		String rows = builder.getAllRows(list);
		
		// getAllRows appends a separator after every row and then trims, so only one separator
		// remains, between the two rows. Neither result has a host name, so both rows carry the na
		// image in that cell.
		assertEquals(getExpectedRow(result) + newLine + getExpectedRow(result2), rows);
	}
	
	public void testGetAllRowsWithNoResults(){
		String rows = builder.getAllRows(new ArrayList<AutoDiscoveryResult>());
		// Because the ESX builder always reports itself finished, an empty list gives the
		// no-results row, not the "looking for systems" row.
		assertEquals(builder.getNoResultsRow(), rows);
	}

	public void testGetAllHtml(){
		ArrayList<AutoDiscoveryResult> emptyList = new ArrayList<AutoDiscoveryResult>();
		String html = builder.buildWholeHtmlPage(emptyList);
		// Fixes the page order as header, then rows, then footer.
		assertEquals(builder.getHeader() + builder.getAllRows(emptyList) + builder.getFooter(), html);
	}
	
	public void testSystemIcon(){
		// Only null falls back to slug.gif; a blank result with no OS set still gets the VMware
		// icon.
		assertEquals("slug.gif", builder.getSystemIcon(null));	
		assertEquals("icon-multi-VMWare.gif", builder.getSystemIcon(result));		
	}
	
	public void testShouldShowAddButton(){
		result.setAdded(true);
		assertFalse(builder.shouldShowAddButton(result));
		
		result.setAdded(false);
		assertTrue(builder.shouldShowAddButton(result));
	}
}
