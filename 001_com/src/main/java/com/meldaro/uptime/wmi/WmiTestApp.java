/*
 * Manual program that connects a WMI communicator and prints two query results and one result
 * count to standard error. It needs a reachable host and valid credentials to run.
 */
package com.meldaro.uptime.wmi;

public class WmiTestApp {

	public static WmiCommunicator wmi;

	public static void main(String[] args) throws Exception {
		wmi = new WmiCommunicator("testhost.example");

		wmi.connect("Administrator", "<password>", "localhost");

		WmiResultSet rs = wmi
				.query("select * from Win32_NTLogEvent Where TimeGenerated > '20110429110000.000000-240' and  TimeGenerated < '20110429120000.000000-240' and Logfile = 'Application'");
		System.err.println(rs);
		System.err.println(rs.size());

		rs = wmi.query("select * from Win32_TIMEZONE");
		System.err.println(rs);
	}

}
