/*
 * Exercises ResultHtmlBuilder, which turns auto-discovery results into HTML table rows and a whole
 * page. Each test starts from a fresh builder wired to a fake result tracker and a blank result.
 * Expected output is mostly assembled from the builder's own helper methods, so these tests pin
 * down how the pieces are combined rather than the exact markup of every cell. The tracker's done
 * flag decides which placeholder row an empty result list produces.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.myinfrastructure.OS;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ResultHtmlBuilderTest extends TestCase {

	private ResultHtmlBuilder builder;
	/**
	 * Platform line separator, which getAllRows is expected to place between consecutive rows.
	 */
	private String newLine;
	private AutoDiscoveryResult result;
	/**
	 * Kept as a field so a test can change the tracker's done state after the builder has been
	 * given it.
	 */
	private FakeAutoDiscoveryResultTracker fakeTracker;
	public ResultHtmlBuilderTest() {
		newLine = System.getProperty("line.separator");
	}

	@Override
	protected void setUp() throws Exception {
		builder = new ResultHtmlBuilder();
		fakeTracker = new FakeAutoDiscoveryResultTracker();
		builder.setTracker(fakeTracker);
		result =  new AutoDiscoveryResult();
	}

	public void testSingleHtmlRow() {
		result.setOs(OS.WINDOWS);
		result.setVendor("IBM");
		String row = builder.getHtmlRow(result);
		assertEquals(getExpectedRow(result), row);
	}
	
	/**
	 * A null value renders as the small not-available image instead of text.
	 */
	public void testVendorNotFoundValue(){
		String vendorHtmlValue = builder.formatNullToImage(null);
		assertEquals("<img src='/images/na.gif' width='8' height='7' vspace='3'>", vendorHtmlValue);
	}
	
	public void testValidVendor(){
		String vendor = "Ibm";
		String vendorHtmlValue = builder.formatNullToImage(vendor);
		assertEquals(vendor, vendorHtmlValue);
	}

	/**
	 * Rebuilds one result's row: a form wrapping eight cells (add button, OS icon, agent status,
	 * added status, IP, hostname, vendor, SNMP description), then a divider row spanning the same
	 * eight columns. Hostname and vendor go through formatNullToImage, while the description uses
	 * formatNullString.
	 */
	private String getExpectedRow(AutoDiscoveryResult result) {
		String imageTag =  builder.getAddSystemButton(result);
		String iconFile = builder.getSystemIcon(result);
		
		StringBuilder sb = new StringBuilder();
		sb	.append("<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr>")
			.append("     <td class='IconCell'>") .append(imageTag) .append("</td>")
			.append("    <td class='IconCell'><img src='/images/")	.append(iconFile)	.append("' width='25' height='20'></td>")
			.append("    <td class='IconCell'><img src='/images/") 	.append(builder.getAgentStatusIcon(result)) 											.append("' width='8' height='7' vspace='3'></td>")
			.append("    <td class='IconCell'><img src='/images/") 	.append(builder.getAddedStatusIcon(result.isAdded()))	.append("' width='8' height='7' vspace='3'></td>")
			.append("    <td class='SummaryRow'>") 					.append(result.getIp()) 																.append("</td>")
			.append("    <td class='SummaryRow'>") 					.append(builder.formatNullToImage(result.getHostname())) 												.append("</td>")
			.append("    <td class='SummaryRow Wrapped'>") 			.append(builder.formatNullToImage(result.getVendor())) 										.append("</td>")
			.append("    <td class='SummaryRow Wrapped'>") 			.append(builder.formatNullString(result.getSnmpSystemDescription())) 											.append("</td>")
			.append("  </tr>")
			.append("  </form>")
			.append("  <tr class='RowDivider'> ")
			.append("    <td colspan='8'><img src='/images/slug.gif' width='10' height='1'></td>")
			.append("  </tr>");	
		return sb.toString();
	}


	/**
	 * Two rows are expected to be joined by exactly one line separator, with none before the first
	 * row or after the last.
	 */
	public void testGetAllRows() {
		AutoDiscoveryResult result2 = new AutoDiscoveryResult();
		result.setIp("1.0.0.0");
		result2.setIp("2.2.2.2");
		List<AutoDiscoveryResult> list = new ArrayList<AutoDiscoveryResult>();
		list.add(result);
		list.add(result2);
		String rows = builder.getAllRows(list);
		assertEquals(getExpectedRow(result) + newLine +  getExpectedRow(result2), rows);
	}
	
	/**
	 * With the tracker done, an empty list means discovery finished and found nothing, so the
	 * no-results row is expected.
	 */
	public void testGetAllRowsWithNoResults(){
		fakeTracker.setDone(true);
		String rows = builder.getAllRows(new ArrayList<AutoDiscoveryResult>());
		assertEquals(builder.getNoResultsRow(), rows);
	}
	
	
	/**
	 * With the tracker not yet done, an empty list yields the initial row instead of the
	 * no-results row.
	 */
	public void testGetAllRowsInitalState(){
		String rows = builder.getAllRows(new ArrayList<AutoDiscoveryResult>());
		assertEquals(builder.getInitalRow(), rows);
	}
	
	
	public void testGetAllHtml(){
		ArrayList<AutoDiscoveryResult> emptyList = new ArrayList<AutoDiscoveryResult>();
		String html = builder.buildWholeHtmlPage(emptyList);
		assertEquals(builder.getHeader() + builder.getAllRows(emptyList) + builder.getFooter(), html);
	}
	
	
	/**
	 * A result with no OS falls back to slug.gif; a set OS yields icon-system followed by the OS
	 * name, except NODE, which has its own icon.
	 */
	public void testSystemIcon(){
		 assertEquals("slug.gif" ,builder.getSystemIcon(result));
		result.setOs(OS.WINDOWS);
		assertEquals("icon-systemWINDOWS.gif", builder.getSystemIcon(result));
		result.setOs(OS.NODE);
		assertEquals("icon-node.gif", builder.getSystemIcon(result));
	}
	
	/**
	 * A fresh result has no OS, so no add button is offered.
	 */
	public void testAddSystemButtonOnlyIfWeHaveOs(){
		boolean showAddButton = builder.shouldShowAddButton(result);
		assertFalse(showAddButton);
	}
	
	/**
	 * Setting an OS enables the button, and marking the result as added removes it again.
	 */
	public void testNoAddSystemButtonWhenAlreadyAdded(){
		result.setOs(OS.WINDOWS);
		boolean showAddButton = builder.shouldShowAddButton(result);
		assertTrue(showAddButton);
		result.setAdded(true);
		showAddButton = builder.shouldShowAddButton(result);
		assertFalse(showAddButton);		
	}
}
