/*
 * Builds the HTML pieces of the entity scan support page as StringBuilders, which EntityScan
 * prints in this order: page head, single-host query form, command checkboxes, then one block of
 * monitored hosts per system type. The form opened in outputBodyHost stays open, so every later
 * checkbox and hidden field submits with it; EntityScan closes the form, body and html tags
 * afterwards. The names and values written here are what EntityScan parses back: 'command|type'
 * checkboxes, host checkboxes named 'entity<index>|<type>' with value 'hostname|hostId', and a
 * hidden 'totalentity|<type>' count.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.support.LogParse;

import java.util.ArrayList;

import static org.apache.commons.lang.StringEscapeUtils.escapeHtml;

/**
 * The type codes below become radio values and field-name suffixes, so they must keep the same
 * numbers as the matching constants in EntityScan, which parses them back.
 */
public class AgentOutputUptimeHosts{

	/**
	 * This Class outputs the HTML
	 */
	
	private static final int AGENT = 1 ; 
	private static final int NOVELL_NRM = 4 ; 
	private static final int SNMPV12 = 6;
	private static final int SNMPV3 = 7;
	
	
	private AgentOutputUptimeHosts(){
		//this guarantees non instantiability 
	}
	
	/*manages HTML on the top of the page */

	public static StringBuilder outputHeader(){

		// The stylesheet path is prefixed with the configured HTTP context, so the link resolves
		// wherever the application is deployed.
		UptimeConfig config = Uptime.getConfiguration();
		StringBuilder output = new StringBuilder();
		output.append("<html><head>");
		output.append("<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'>");
		output.append("<title>Support - Agent Query</title>");
		output.append("<link href='"+config.getHttpContext()+"/styles/uptime.css' rel='stylesheet' type='text/css'>");
		// Only the head is closed here; outputBodyHost opens the body, so it must be printed next.
		output.append("</head>");

		return output;
	}

	/**
	 * This method returns the Query A Host HTML
	 */
	public static StringBuilder outputBodyHost(){
		StringBuilder body = new StringBuilder();
		//Outputs host name fields for query a hostname. 
		body.append("<body bgcolor='#FFFFFF' text='#ff0000'>");
		// Every submit of this form sends a 'hostname' parameter, even when the field is empty,
		// and EntityScan treats that as a run request rather than redrawing the form.
		body.append("<form action='/support/EntityScan' method='POST'>");
		body.append("<table cellpadding='0' cellspacing='0' border='0' align='center'>");
		body.append("<tr>");
		body.append("<td class='TitleBar' colspan='2'>"); 
		body.append("Query Host Name");
		body.append("</td>");
		body.append("</tr>");
		body.append("<tr class='ColumnHead'>"); //start of a host name entry
		body.append("<td class='SummaryRow'>"); 
		body.append("Name");
		body.append("</td>");
		body.append("<td class='SummaryRow'>");
		body.append("Value");
		body.append("</td>");
		body.append("</tr>");
		
		//outputs the Hostname Textboxes.
		body.append("<tr >"); 
			body.append("<td class='SummaryRow bold'>");
				body.append("Host name:");
			body.append("</td>");
			body.append("<td class='SummaryRow'>");
				body.append("<input type='text' name='hostname' size='40' maxlength='255' class='FormField'>");
			body.append("</td>");
		body.append("</tr>");
		body.append(LogParse.addBottomTRLine());
		//output Types Of System to query
		body.append("<tr>");
			body.append("<td class='SummaryRow bold'>");
				body.append("Type Of System:");
			body.append("</td>");
			body.append("<td class='SummaryRow'>");
		// Radio values are the numeric type codes that EntityScan parses from 'systemType'; with
		// no radio chosen the parameter is absent and the single-host check is skipped.
		body.append("<input type='radio' name='systemType' value = '" +  SNMPV12 + "'> SNMP V1/2");
			body.append("</tr>");
				body.append("<tr>");
					body.append("<td class='SummaryRow bold'>");
						body.append("&nbsp;");
					body.append("</td>");
						body.append("<td class='SummaryRow'>");
		body.append("<input type='radio' name='systemType' value = '" +SNMPV3+"'> SNMP V3");
				body.append("</tr>");
					body.append("<tr>");
						body.append("<td class='SummaryRow bold'>");
							body.append("&nbsp;");
						body.append("</td>");
						body.append("<td class='SummaryRow'>");
		body.append("<input type='radio' name='systemType' value = '" +NOVELL_NRM+"'> NRM Agent");
					body.append("</tr>");
		body.append("<tr>");
			body.append("<td class='SummaryRow bold'>");
				body.append("&nbsp;");
			body.append("</td>");
			body.append("<td class='SummaryRow'>");
			body.append("<input type='radio' name='systemType' value= '"+AGENT+"'> Uptime Agent");
			body.append("</td>");
			body.append("</tr>");

			body.append(LogParse.addBottomTRLine());		
		//Outputs username Passwords for systems that require authentication.  
			body.append("<tr>");
				body.append("<td class='SummaryRow bold'>");
			body.append("Username:");
				body.append("</td>");
		body.append("<td class='SummaryRow'>");
		// Username is read for the NRM and SNMP V3 types only; the Password field becomes the NRM
		// password or the SNMP V3 privacy password.
		body.append("<input type='text' name='username' size='40' maxlength='255' class='FormField'>");
			body.append("</td>");
		body.append("</tr>");
		body.append(LogParse.addBottomTRLine());

				body.append("<tr>");
					body.append("<td class='SummaryRow bold'>");
						body.append("Password:");
					body.append("</td>");
						body.append("<td class='SummaryRow'>");
	body.append("<input type='password' name='password' size='40' maxlength='255' class='FormField'>");
						body.append("</td>");
					body.append("</tr>");
	body.append(LogParse.addBottomTRLine());
						body.append("<tr>");
							body.append("<td class='SummaryRow bold'>");
								body.append("Port:");
							body.append("</td>");
						body.append("<td class='SummaryRow'>");
	// Left empty, the port falls back in EntityScan to a per-type default; maxlength 5 is enough
	// for any port up to 65535.
	body.append("<input type='text' name='port' size='5' maxlength='5' class='FormField Width50'>");
		// Submits 'true' only when ticked, and EntityScan reads it for the Uptime Agent type only.
		body.append(" SSL <input type  = 'checkbox' name='ssl' value ='true' >");
					body.append("</td>");
				body.append("</tr>");
			body.append(LogParse.addBottomTRLine());

			body.append("<tr>");
				body.append("<td class='SummaryRow bold'>");
					body.append("Authentication Password:");
				body.append("</td>");
				body.append("<td class='SummaryRow'>");
		// Read only for SNMP V3, where it is set as the authentication password.
		body.append("<input type='password' name='authentication' size='40' maxlength='255' class='FormField'>");
				body.append("</td>");
			body.append("</tr>");
			body.append(LogParse.addBottomTRLine());
			body.append("<tr>");
				body.append("<td class='SummaryRow bold'>");
					body.append("&nbsp;");
				body.append("</td>");
				body.append("<td class='SummaryRow'>");
			body.append("<input type='submit' name='query' value='Query' class='FormButton'>");
				body.append("</td>");
			body.append("</tr>");

		body.append(LogParse.addBottomTRLine());
			// Only the table closes here; the form stays open so the checkboxes printed next
			// submit with it.
			body.append("</table>"); //end of the table
		body.append("<br>");

		return body;

	}



	/**
	 * This Method handles Which Service Checks for initial scanning
	 */
	public static StringBuilder outputAgentTypes(ArrayList<String[]> systemCheck){
		// Expects systemCheck to hold three arrays in a fixed order, index 0 agent, 1 SNMP and 2
		// Novell, as EntityScan builds it; with fewer entries get throws
		// IndexOutOfBoundsException.
		StringBuilder output = new StringBuilder();
		//This section outputs the types of system checks
		output.append("<table cellpadding='0' cellspacing='0' border='0' align='center'>");
		output.append("<tr>");
		output.append("<td class='TitleBar' colspan='2'>"); 
		output.append("Service Checks");
		output.append("</td>");
		output.append("</tr>");
		output.append("<tr class='ColumnHead'>");
		output.append("<td class='SummaryRow bold'>");
		output.append("Check The Following Uptime Agent Services");
		output.append("</td>");
		output.append("</tr>");
		
		
		for(String agentCheck : systemCheck.get(0)){
			output.append("<tr>");
			output.append("<td class='SummaryRow'>");
			// Name and value are both the full 'command|type' string, so EntityScan asks for the
			// parameter by that string and gets it back only when the box is ticked.
			output.append("<input type='checkbox' name='"+agentCheck+"' value='"+agentCheck+"' class='FormField'> ");
			output.append("Agent Command: --- ");
			// The label drops the type suffix, and the pipe is escaped because replaceAll takes a
			// regex, so 'df-k|1' shows as 'df-k'.
			output.append(agentCheck.replaceAll("\\|1", ""));
			output.append("</td>");
			output.append("</tr>");
			output.append(LogParse.addBottomTRLine());
		}

		//agent types SNMP
		output.append("<tr class='ColumnHead'>");
		output.append("<td class='SummaryRow bold'>");
		output.append("Check the following SNMP Agent Services: <br> <br>");
		output.append("</td>");
		output.append("</tr>");



		for(String agentCheck : systemCheck.get(1)){
			output.append("<tr>");
			output.append("<td class='SummaryRow'>");
			output.append("<input type='checkbox' name='"+agentCheck+"' value='"+agentCheck+"' class='FormField'> ");
			output.append("SNMP Command: ---  ");
			// SNMP commands carry '|6', so for example 'rfc|6' shows as 'rfc'.
			output.append(agentCheck.replaceAll("\\|6", ""));
			output.append("</td>");
			output.append("</tr>");
			output.append(LogParse.addBottomTRLine());
		}
		//Agent types of Novell
		output.append("<tr class='ColumnHead'>");
		output.append("<td class='SummaryRow bold'>");
		output.append("Check the following Novell Agent Services: <br> <br>");
		output.append("</td>");
		output.append("</tr>");



		for(String agentCheck : systemCheck.get(2)){
			output.append("<tr>");
			output.append("<td class='SummaryRow'>");
			output.append("<input type='checkbox' name='"+agentCheck+"' value='"+agentCheck+"' class='FormField'> ");
			output.append("Novell Command: ---  ");
			output.append(agentCheck.replaceAll("\\|4", ""));
			output.append("</td>");
			output.append("</tr>");
			output.append(LogParse.addBottomTRLine());
		}

		output.append("</table>");

		return output;

	}

	/**
	 *  This method outputs systems and attaches techinical indentifier to the systems. This includes HostId, and hostname
	 */

	public static StringBuilder outputAgentSystems(ArrayList<UptimeHost> hosts, int entitytype){

		// count numbers the checkboxes from 0 in list order; EntityScan probes indexes 0 up to the
		// hidden total minus one, so the indexes must stay contiguous.
		StringBuilder html = new StringBuilder();
		int count = 0 ; 

		html.append("<table cellpadding='0' cellspacing='0' border='0' align='center'>");
		html.append("<tr>");
		html.append("<td class='TitleBar' colspan='2'>"); 
		html.append("Check Systems");
		html.append("</td>");
		html.append("</tr>");
		html.append("<tr class='ColumnHead'>");
		html.append("<td class='SummaryRow bold'>");
		// Any other code gets the 'Unknown Systems' heading but is still used in the field names
		// below.
		switch(entitytype){
		case AGENT: html.append("Uptime Agent Systems\n");
		break;
		case NOVELL_NRM : html.append("Uptime Novell Systems\n");
		break;
		case SNMPV12: html.append("Uptime SNMPV12 Systems\n");
		break;
		case SNMPV3: html.append("Uptime SNMP V3 Systems\n");
		break;
		default: html.append("Unknown Systems\n");
		break;
		}
		html.append("</td>");
		html.append("</tr>");
		html.append("<tr>");
		html.append("<td class='SummaryRow'>");

		for(UptimeHost singleHost : hosts ){
			// EntityScan splits the value on '|' into host name and host id, so the second SNMP
			// V1/2 host is named 'entity1|6' with a value such as 'web01|42'. The hostname and
			// display name are HTML-escaped for the attribute and the label.
			html.append("<input type = \"checkbox\" name=\"entity"+ count+"|"+entitytype+"\" value=\"" +
					escapeHtml(singleHost.getHostname()) +"|"+singleHost.getHostId()+"\"> " + escapeHtml(singleHost.getDisplayName()) +" --- (" +escapeHtml(singleHost.getHostname()) +")" + "<br>");

			count++;
		}
		html.append("</td>");
		html.append("</tr>");
		html.append(LogParse.addBottomTRLine());
		html.append("<html>\n");
		// Written even for an empty list, giving 0, which EntityScan skips; otherwise it tells
		// EntityScan how many entity indexes to probe for this type.
		html.append("<input type = \"hidden\" name=\"totalentity|"+ entitytype+ "\" value=\"" +
				hosts.size() +"\"> " + "\n");

		return html;

	}



}
