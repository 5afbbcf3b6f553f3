/*
 * JUnit 3 tests that pin exact NetFlowPageUrl strings for the enabled and disabled link forms, a
 * custom port, password encoding and the null results. setUp runs before each test and sets host
 * name, credentials and the enabled flag on the NetFlow field. JUnit 3 creates a new test object
 * for each test method, so changes such as setPort or setEnabled(false) do not leak into other
 * tests.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.configuration.NetFlow;

import java.util.ArrayList;

import junit.framework.TestCase;

public class NetFlowPageUrlTest extends TestCase {
	NetFlow netFlowConfig = new NetFlow();

	public void setUp() {
		netFlowConfig.setHostname("scrutinizer-server");
		netFlowConfig.setPassword("secret");
		netFlowConfig.setUsername("fred");
		netFlowConfig.setEnabled(true);
	}

	public void testNonNetFlowUrlGeneration() {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		String expectedResult = "http://scrutinizer-server/index.html?popID=NEW&newFilterType=sdfDips|sdfIps&newFilterData=in_79050C1F_ALL|in_10.1.52.61_src&newReportType=ports&newDirection=both&dateRange=Last24Hours&user=fred&pass=secret";
		assertEquals(expectedResult, url.getNetFlowDisabledUrl("Last24Hours", getSingleExporterIp("121.5.12.31"), "10.1.52.61"));
	}

	public void testNonNetFlowUrlGenerationMultipleIps() {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		ArrayList<String> exporterIps = new ArrayList<String>();
		exporterIps.add("10.1.52.163");
		exporterIps.add("10.1.52.129");
		String expectedResult = "http://scrutinizer-server/index.html?popID=NEW&newFilterType=sdfDips|sdfDips|sdfIps&newFilterData=in_0A0134A3_ALL|in_0A013481_ALL|in_10.1.52.100_src&newReportType=ports&newDirection=both&dateRange=LastHour&user=fred&pass=secret";
		assertEquals(expectedResult, url.getNetFlowDisabledUrl("LastHour", exporterIps, "10.1.52.100"));
	}

	public void testNonNetFlowUrlGenerationMultipleIpsCustomPort() {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		ArrayList<String> exporterIps = new ArrayList<String>();
		// The port is set after the NetFlowPageUrl was built, yet it still appears, because the
		// config is read only when the URL is generated.
		netFlowConfig.setPort(243);
		exporterIps.add("10.1.52.163");
		exporterIps.add("10.1.52.129");
		String expectedResult = "http://scrutinizer-server:243/index.html?popID=NEW&newFilterType=sdfDips|sdfDips|sdfIps&newFilterData=in_0A0134A3_ALL|in_0A013481_ALL|in_10.1.52.100_src&newReportType=ports&newDirection=both&dateRange=LastHour&user=fred&pass=secret";
		assertEquals(expectedResult, url.getNetFlowDisabledUrl("LastHour", exporterIps, "10.1.52.100"));
	}

	public void testNetFlowUrl() {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		// getNetFlowEnabledUrl passes no element IP, so the filter type is a single sdfDips, no
		// _src entry is added, and #tab=tab3 is appended.
		String expectedResult = "http://scrutinizer-server/index.html?popID=NEW&newFilterType=sdfDips&newFilterData=in_0A0134A3_ALL&newReportType=ports&newDirection=both&dateRange=LastHour&user=fred&pass=secret#tab=tab3";
		assertEquals(expectedResult, url.getNetFlowEnabledUrl("LastHour", getSingleExporterIp("10.1.52.163")));
	}

	public void testPasswordIsUrlEncoded() {
		// Unencoded, & would start a new query parameter and # would begin the fragment; encoded,
		// they become %26 and %23.
		netFlowConfig.setPassword("a&b#c");
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		String expectedResult = "http://scrutinizer-server/index.html?popID=NEW&newFilterType=sdfDips&newFilterData=in_0A0134A3_ALL&newReportType=ports&newDirection=both&dateRange=LastHour&user=fred&pass=a%26b%23c#tab=tab3";
		assertEquals(expectedResult, url.getNetFlowEnabledUrl("LastHour", getSingleExporterIp("10.1.52.163")));
	}

	public void testIpNotFoundUrl() {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		String expectedResult = null;
		// A null exporter list fails the redirect check, so no URL is built.
		assertEquals(expectedResult, url.getNetFlowDisabledUrl("Last24Hours", null, "10.1.52.61"));
	}

	public void testNoDataPageForDisabledNetFlow() {
		// With NetFlow disabled, both public methods return null even when given a valid exporter
		// IP.
		netFlowConfig.setEnabled(false);

		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		String noDataPage = null;
		assertEquals(noDataPage, url.getNetFlowDisabledUrl("Last24Hours", getSingleExporterIp("10.1.52.163"), "10.1.52.61"));
		assertEquals(noDataPage, url.getNetFlowEnabledUrl("Last24Hours", getSingleExporterIp("10.1.52.163")));
	}

	private ArrayList<String> getSingleExporterIp(String ip) {
		ArrayList<String> exporterIps = new ArrayList<String>();
		exporterIps.add(ip);
		return exporterIps;
	}
}
