/*
 * Builds a minimal report whose output is one HTML page stating the local host name and the
 * configured command port. process wraps the generator itself in a container, and
 * configureContainer leaves that container unchanged.
 */
package com.meldaro.uptime.base.display.report.testconfig;

import com.meldaro.uptime.base.ReportServlet;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ReportTestConfig extends ReportGenerator {

	public void configureContainer(ReportDataContainer container) {

	}

	public DataContainer process() {
		ReportDataContainer container = new ReportDataContainer();
		container.addReportEntity(this);
		return container;
	}

	public String getXML() {
		UptimeConfig config = Uptime.getConfiguration();
		String hostname = "";
		// If the local host name cannot be resolved, the exception is ignored and the host part of
		// the message stays empty, giving "Reporting is running on :" followed by the port.
		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
		}
		
		Integer port = config.getCommandPort();
		ReportServlet servlet = new ReportServlet();
		// The header, message and footer are appended in that order, and the header and footer
		// come from ReportServlet.
		StringBuffer out = new StringBuffer();
		StringBuffer header = servlet.getHTMLHeader("Report Configuration Test Result", null);
		out.append(header.toString());
		
		String message = "Reporting is running on " + hostname + ":" + port;
		out.append(message);
		
		StringBuffer footer = servlet.getHTMLFooter();
		out.append(footer.toString());
		
		return out.toString();
	}

	public String getTitle() {
		return "Testing Report Instance Configuration";
	}

	public HostFilter getHostFilter() {
		return null;
	}

}
