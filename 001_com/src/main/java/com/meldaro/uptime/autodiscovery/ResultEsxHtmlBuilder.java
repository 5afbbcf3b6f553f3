/*
 * Renders auto-discovery results as an HTML page that lists only ESX servers. It reuses the base
 * builder's page assembly (buildWholeHtmlPage, getAllRows, getFooter) and overrides the header,
 * the column headings, the row layout and the icon and subtype choices. isFinishedRendering always
 * returns true and the header leaves out refresh tags and the progress table, so the page never
 * reloads and an empty list shows the "no systems" row. Each row has four cells: the Add button,
 * the icon, the added status and the host name.
 */
package com.meldaro.uptime.autodiscovery;

public class ResultEsxHtmlBuilder extends ResultHtmlBuilder {
	
	public String getHeader(){		
		// Passing an empty string emits no refresh meta tags, and unlike the base header no
		// progress table is placed between the page head and the headings.
		return getHtmlHeader("") +	getResultsTableHeader();
	}
	
	protected String getResultsTableHeader() {
		// Only four columns are used, so both divider rows span colspan 4 to line up with the four
		// cells that getHtmlRow emits.
		String firstHeadings = "<P><table  width='100%' border='0' cellspacing='0' cellpadding='0'>  " +

				"<tr> " + newLine +
				"    <td class='TitleBar'>ESX Servers Found</td>" + newLine +
				"    <td class='TitleButtons'></td>" + newLine +
				"  </tr>" +
				"</table>" +

	
				"<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +

				"  <tr> " + newLine +
				"    <td colspan='4' class='RowDivider'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine +
				"  </tr>" +

				"  <tr class='ColumnHead'> " + newLine +
				"    <td>&nbsp;</td>" + newLine +
				"    <td><img src='/images/slug.gif' width='25' height='5'></td>" + newLine +
				"    <td class='SummaryRow'>Added</td>" + newLine +
				"    <td class='SummaryRow'>Host Name</td>" + newLine +
				"  </tr>" +
				"  <tr class='RowDivider'> " + newLine +
				"    <td colspan='4'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine +
				"  </tr>";
				
		return firstHeadings;
	}
	
	public String getHtmlRow(AutoDiscoveryResult result){
		String addSystemButton = getAddSystemButton(result);
		String systemIconFile = getSystemIcon(result);
		
		
		return "<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr> " +
				"    <td class='IconCell'>"+addSystemButton+"</td>" +
				"    <td class='IconCell'><img src='/images/"+systemIconFile+"' width='25' height='20'></td>" +
				"    <td class='IconCell' style='padding-left:15px; text-align:left;'><img src='/images/"+getAddedStatusIcon(result.isAdded())+"' width='8' height='7' vspace='3'></td>" +
				"    <td class='SummaryRow'>"+formatNullToImage(result.getHostname())+"</td>" +
				"  </tr>" +
				"  </form>" +
				"  <tr class='RowDivider'> " +
				"    <td colspan='4'><img src='/images/slug.gif' width='10' height='1'></td>" +
				"  </tr>";
	}
	
	/**
	 * Any non-null result gets the VMware icon whatever its OS, while the base version returns
	 * slug.gif for OS.NONE.
	 */
	public String getSystemIcon(AutoDiscoveryResult result){
		String iconFile = "slug.gif";
		if(result == null ){
			return iconFile;
		}
		
		iconFile = "icon-multi-VMWare.gif";
		return iconFile;		
	}
	
	/**
	 * Returns true without consulting a tracker, so this builder works with no tracker set and an
	 * empty list renders the no-results row.
	 */
	protected boolean isFinishedRendering() {
		return true;
	}
	
	public boolean shouldShowAddButton(AutoDiscoveryResult result) {
		// Only the added flag decides; the base version also hides the button when the OS is NONE.
		return !result.isAdded();
	}

	protected int getSystemSubType(AutoDiscoveryResult result) {
		// A fixed value written into the systemSubtype hidden field of every Add form, bypassing
		// the base WMI check and OS switch.
		return 9;
	}
}
