/*
 * Builds the auto-discovery results page as HTML strings: a header, one row per result and a
 * footer. A shared AutoDiscoveryResultTracker decides whether discovery has finished, whether WMI
 * columns and credentials appear, and what each progress cell shows. Call setTracker before
 * getHeader, getProgressTable or getAllRows on an empty list, because those dereference it; only
 * isProcessingWmi tolerates null. Subclasses change the page through the hooks
 * isFinishedRendering, getResultsTableHeader, getSystemIcon, shouldShowAddButton and
 * getSystemSubType. Result values go through escapeHtml before they are inserted into the markup.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.myinfrastructure.OS;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.List;

public class ResultHtmlBuilder {


	/**
	 * URL that the refresh meta tag reloads every five seconds; it is read only while rendering is
	 * unfinished.
	 */
	private String filename;
	private AutoDiscoveryResultTracker tracker;

	/**
	 * Platform line separator, used inside the markup and between rows in getAllRows.
	 */
	protected String newLine = System.getProperty("line.separator");

	

	public String getHeader(){
		
		String refreshTags = 
			" <META HTTP-EQUIV='REFRESH' CONTENT='5; URL="+filename+"'>" +
			" <META HTTP-EQUIV='CACHE-CONTROL' CONTENT='NO-CACHE'>" + newLine +
			" <META HTTP-EQUIV='PRAGMA' CONTENT='NO-CACHE'>" + newLine +
			" <META NAME='ROBOTS' CONTENT='NONE'><META HTTP-EQUIV='EXPIRES' CONTENT='-1'>" + newLine +
			" <META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">";
		
		// Once discovery is done the refresh tags are dropped, so the final page stops reloading
		// itself.
		if(isFinishedRendering()){
			refreshTags = "";
		}
		return getHtmlHeader(refreshTags) +	getProgressTable() + getResultsTableHeader();
	}



	protected String getHtmlHeader(String refreshTags) {
		String html = 
			"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" + newLine +
			"<html><head>" + newLine +
			"<title>Auto Discovery Results</title>" + newLine +
			refreshTags + 
			" <link href='/styles/uptime.css' rel='stylesheet' type='text/css'> " + newLine +
			"<script language='Javascript'>" +
			"function submitInNewWindow(t){" + newLine +
			"window.open('', t, \"width=600,height=550,scrollbars=yes\");"+ newLine +
			"	return true;" + newLine +
			"}" + newLine +
			"</script>" + newLine +
			"</head>" + newLine +
			"<body bgcolor='#FFFFFF' text='#333333'>" + newLine;
		return html;
	}

	protected String getResultsTableHeader() {
		
		String firstHeadings = "<P><table  width='100%' border='0' cellspacing='0' cellpadding='0'>  " +
				"<tr> " + newLine +
				"    <td class='TitleBar'>Entities Found</td>" + newLine +
				"    <td class='TitleButtons'></td>" + newLine +
				"  </tr>" +
				"</table>" +
				"<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
				"  <tr> " + newLine +
				"    <td colspan='8' class='RowDivider'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine +
				"  </tr>" +
				"  <tr class='ColumnHead'> " + newLine +
				"    <td>&nbsp;</td>" + newLine +
				"    <td><img src='/images/slug.gif' width='25' height='5'></td>" + newLine +
				"    <td class='SummaryRow'>Agent</td>" + newLine;
		
		
		String secondHeadings = 
			"    <td class='SummaryRow'>Added</td>" + newLine + 
            "    <td class='SummaryRow'>IP</td>" + newLine +
            "    <td class='SummaryRow'>Host Name</td>" + newLine +
            "    <td class='SummaryRow'>Vendor</td>" + newLine +
            "    <td class='SummaryRow'>SNMP</td>" + newLine +
			"  </tr>" +
			"  <tr class='RowDivider'> " + newLine +
			"    <td colspan='8'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine +
			"  </tr>";
		
		// The WMI heading goes between Agent and Added, matching the position of the WMI cell in
		// getHtmlRow.
		String wmiHeading = "";
		if(isProcessingWmi()){
			wmiHeading = "    <td class='SummaryRow'>WMI</td>" + newLine;
		}
		
		return  firstHeadings + wmiHeading + secondHeadings;
	}
	
	public String getFooter(){
			return "</table>" +
			"<P>"+
			"		<table  width='100%' border='0' cellspacing='0' cellpadding='0'>"+
			"	<tr> "+
			"		<td class='FooterButtons'><input type=\"button\" name=\"pageCancel\" value=\"Back\" class=\"FormButton\" onClick=\"history.go(-1);\"><img src=\"/images/slug.gif\" width=\"2\" height=\"10\"><input type=\"button\" name=\"pageSave\" value=\"Close\" class=\"FormButton\" onClick=\"self.parent.close();\"></td>"+
			"	</tr>"+
			"</table>" +
			"</body></html>";
	}
	
	public String getHtmlRow(AutoDiscoveryResult result){
		
		
		String addSystemButton = getAddSystemButton(result);
		String systemIconFile = getSystemIcon(result);
		
		// Uses the same test as the headings so the number of cells per row stays in step with the
		// column headings.
		String wmiStatus = "";
		if(isProcessingWmi()){
			wmiStatus = "    <td class='IconCell'><img src='/images/"+getWmiStatusIcon(result)+"' width='8' height='7' vspace='3'></td>";
		}
				
		return "<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr> " +
				"    <td class='IconCell'>"+addSystemButton+"</td>" +
				"    <td class='IconCell'><img src='/images/"+systemIconFile+"' width='25' height='20'></td>" +
				"    <td class='IconCell'><img src='/images/"+getAgentStatusIcon(result)+"' width='8' height='7' vspace='3'></td>" +
				wmiStatus +
				"    <td class='IconCell'><img src='/images/"+getAddedStatusIcon(result.isAdded())+"' width='8' height='7' vspace='3'></td>" +
				"    <td class='SummaryRow'>"+escapeHtml(String.valueOf(result.getIp()))+"</td>" +
				"    <td class='SummaryRow'>"+formatNullToImage(result.getHostname())+"</td>" +
				"    <td class='SummaryRow Wrapped'>"+formatNullToImage(result.getVendor())+"</td>" +
				"    <td class='SummaryRow Wrapped'>"+escapeHtml(formatNullString(result.getSnmpSystemDescription()))+"</td>" +
				"  </tr>" +
				"  </form>" +
				"  <tr class='RowDivider'> " +
				"    <td colspan='8'><img src='/images/slug.gif' width='10' height='1'></td>" +
				"  </tr>";
	}
	
	/**
	 * UNKNOWN maps to na.gif, DISCOVERED to check.gif, and every other state to x.gif.
	 */
	private String getWmiStatusIcon(AutoDiscoveryResult result) {
		
		if(result.getWmiDiscovered() == WmiDiscoveryState.UNKNOWN){
			return "na.gif";
		}
		else if(result.getWmiDiscovered() == WmiDiscoveryState.DISCOVERED){
			return "check.gif";
		}
		return "x.gif";
	}



	public String formatNullString(Object obj) {
		if(obj == null){
			obj = "";
		}
		return obj.toString();
	}
	
	/**
	 * The na image markup is returned unescaped; only real values are escaped.
	 */
	public String formatNullToImage(String value) {
		if(value == null){
			return "<img src='/images/na.gif' width='8' height='7' vspace='3'>";
		}
		return escapeHtml(value);
	}

	/**
	 * Replaces the five characters that matter in HTML text and in quoted attributes. For example,
	 * a<b&'c' becomes a&lt;b&amp;&#39;c&#39;. A null value comes back as null.
	 */
	private static String escapeHtml(String value) {
		if(value == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


	public String getAddedStatusIcon(boolean added) {
		if(added){
			return "check.gif";
		}
		else{
			return "x.gif";
		}
	}




	/**
	 * OS.NONE is checked first, so the agent flag only decides between check and x for results
	 * that have an OS.
	 */
	public String getAgentStatusIcon(AutoDiscoveryResult result) {
		if(result.getOs() == OS.NONE){
			return "na.gif";
		}
		else if(result.isAgentOsFound()){
			return "check.gif";
		}
		return "x.gif";
	}

	/**
	 * A null host name becomes an empty string in both name fields. The hidden fields and the
	 * submit button fill the form that getHtmlRow opens.
	 */
	public String getAddSystemButton(AutoDiscoveryResult result) {
		if(!shouldShowAddButton(result)){
			return "&nbsp;";
		}
		String hostname = formatNullString(result.getHostname());
		int systemSubType = getSystemSubType(result);
		String form = getHiddenField("systemName", hostname) +
				getHiddenField("value_[hostname]", hostname) +
				getHiddenField("section", "System") +
				getHiddenField("subsection", "add") +
				getHiddenField("systemSubtype", ""+ systemSubType) +
				"<input type='submit' value='Add' class='FormButton'>";
		
		// WMI credentials are added only for results that passed shouldAddWmiFields, which also
		// means the tracker is non-null at this point.
		if(shouldAddWmiFields(result)){
			WmiLogin wmiLogin = tracker.getWmiLogin();
			form += getHiddenField("value_[wmi-domain]", wmiLogin.getDomain());
			form += getHiddenField("value_[wmi-username]", wmiLogin.getUsername());
			form += getHiddenField("value_[wmi-password]", wmiLogin.getPassword());			
		}
		return form;
	}



	private String getHiddenField(String name, String value) {
		return "<input type='hidden' name='"+ escapeHtml(name) +"' value='"+ escapeHtml(value) +"'>";
	}



	/**
	 * True only when WMI processing is on, no agent OS was found and the WMI state is DISCOVERED.
	 */
	private boolean shouldAddWmiFields(AutoDiscoveryResult result) {
		
		if(isProcessingWmi() && !result.isAgentOsFound()){
			if(result.getWmiDiscovered() == WmiDiscoveryState.DISCOVERED){
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * A null tracker counts as WMI being off, so subclasses and tests can render rows without one.
	 */
	private boolean isProcessingWmi() {
		if(tracker == null){
			return false;
		}
		return tracker.isProcessWmi();
	}



	/**
	 * The WMI case wins over the OS switch. Otherwise NODE and NONE give 2, ESX gives 8 and any
	 * other OS gives 1.
	 */
	protected int getSystemSubType(AutoDiscoveryResult result) {
		
		if(shouldAddWmiFields(result)){
			return 12;
		}
		
		switch(result.getOs()){
			case NODE:
			case NONE:
				return 2;
			case ESX:
				return 8;
			default:
				return 1;
		}
	}



	/**
	 * An empty list gives the no-results row once discovery is finished and the placeholder row
	 * before that. Otherwise each row is followed by the separator and trim removes the last one,
	 * so two results render as row1, separator, row2.
	 */
	public String getAllRows(List<AutoDiscoveryResult> list) {
		if(list.isEmpty()){
			if(isFinishedRendering()){
				return getNoResultsRow();
			}
			return getInitalRow();
		}
		
		String rows = "";
		for(AutoDiscoveryResult result: list){
			rows += getHtmlRow(result) + newLine;
		}
		return rows.trim();
	}



	/**
	 * Dereferences the tracker, so the base builder needs setTracker before rendering a header or
	 * an empty list.
	 */
	protected boolean isFinishedRendering() {
		return tracker.isDone();
	}
	
	public String getNoResultsRow() {
		
		return "<tr class='Title'> " +
			"<td colspan=\"6\">There are no systems.</td> " +
			"</tr>";
	}
	
	public String getInitalRow() {
		return "<tr class='Title'> " +
		"<td colspan=\"6\">Looking for systems... nothing found yet.</td> " +
		"</tr>";
	}


	/**
	 * The footer starts with a closing table tag, which closes the results table that the header
	 * opens and the rows fill.
	 */
	public String buildWholeHtmlPage(List<AutoDiscoveryResult> orderedResults) {
		return getHeader() + getAllRows(orderedResults) + getFooter();
	}



	public void setFilename(String filename) {
		this.filename = filename;
	}



	/**
	 * Each stage cell is computed from the previous stage's done flag and its own. Ping's previous
	 * flag is fixed at true, so it shows Running until it is done. The SNMP cell always uses
	 * isDoneWmi as its previous flag, even when no WMI column is shown.
	 */
	public String getProgressTable() {
		String wmiProgressHeading = "";
		String wmiProgressIcon = "";
		if(isProcessingWmi()){
			wmiProgressHeading = "		<td>WMI Check</td>"+newLine;
			wmiProgressIcon = getProgressCell(tracker.isDoneAgent(), tracker.isDoneWmi());
		}
		
		return "<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
				newLine + "<tr> " +
				"	<td class='TitleBar'>Auto Discovery</td>" + newLine +
				"  </tr>" + newLine +
				"</table>" +
				
				"<table width='550'>" + 
					"	<tr class='SummaryRow bold'>" +
					"		<td>Ping Check" + "</td>" + newLine +
					"		<td>Added in up.time?" + "</td>" + newLine +
					"		<td>Agent Check" + "</td>" + newLine +
					wmiProgressHeading +
					"		<td>SNMP Probe" + "</td>" + newLine + 
					"	</tr>" + 
					
					"	<tr class='SummaryRow'>" + getProgressCell(true, tracker.isDonePing()) + 
					getProgressCell(tracker.isDonePing(), tracker.isDoneAddedSystems()) + 
					getProgressCell(tracker.isDoneAddedSystems(), tracker.isDoneAgent()) + 
					wmiProgressIcon +
					getProgressCell(tracker.isDoneWmi(), tracker.isDoneSnmp()) +
					
					"	</tr>" + newLine +
				"</table>";
	}


	private String getProgressCell(boolean previousTask, boolean currentTask) {
		String progressState = getProgressState(previousTask, currentTask);
		return "		<td><img src='/images/"+ getProgressImage(progressState) +"' width='98' height='8'><br>"+ 
				progressState + "</td>";
	}



	/**
	 * Any state other than Running or Done, including Pending, maps to the pending bar.
	 */
	private String getProgressImage(String progressState) {
		String image = "InProgress-pending.gif";
		if("Running".equals(progressState)){
			image = "InProgress.gif";
		}
		else if("Done".equals(progressState)){
			image = "InProgress-done.gif";
		}
		return image;
	}



	/**
	 * Done whenever the current task is done, whatever the previous flag; Running only when the
	 * previous task is done and this one is not. For example, (true, false) gives Running, (false,
	 * true) gives Done and (false, false) gives Pending.
	 */
	private String getProgressState(boolean previousTask, boolean currentTask) {
		String state = "Pending";
		if(previousTask && !currentTask){
			state = "Running";
		}else if(currentTask){
			state = "Done";
		}
		return state;
	}



	/**
	 * A null result or OS.NONE gets the blank slug image; any OS not listed in the switch gets the
	 * generic system icon.
	 */
	public String getSystemIcon(AutoDiscoveryResult result) {
		
		String iconFile = "slug.gif";
		if(result == null || result.getOs() == OS.NONE){
			return iconFile;
		}
		
		switch(result.getOs()){
			case NODE:
				iconFile = "icon-node.gif";
				break;
			case ESX:
				iconFile = "icon-multi-VMWare.gif";
				break;
			case WINDOWS:
				iconFile = "icon-systemWINDOWS.gif";
				break;
			case LINUX:
				iconFile = "icon-systemLINUX.gif";
				break;
			case HPUX:
				iconFile = "icon-systemHP.gif";
				break;
			case SOLARIS:
				iconFile = "icon-systemSUN.gif";
				break;
			case AIX:
				iconFile = "icon-systemAIX.gif";
				break;
			case WMI:
				iconFile = "icon-systemWmi.gif";
				break;
			default:
				iconFile = "icon-system.gif";
		}
		
		return iconFile;		
	}


	/**
	 * The Add button is hidden for results already added and for results with no OS detected.
	 */
	public boolean shouldShowAddButton(AutoDiscoveryResult result) {
		if(result.isAdded() || result.getOs() == OS.NONE){
			return false;
		}
		return true;
	}



	public void setTracker(AutoDiscoveryResultTracker tracker) {
		this.tracker = tracker;
	}
}
