/*
 * Checks SafeReportNamer.getSafeURL across every combination of a trailing slash on the context, a
 * leading slash on the tag, and an optional port. Every case expects the same single-slash join.
 * The tests therefore pin down three steps: trimming the context's slash, prefixing the tag with
 * one, and collapsing the double slash that would result when both carry one. The port cases
 * confirm that the colon and number after the host pass through unchanged.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.TestCase;

public class SafeReportNamerTest extends TestCase {

	private SafeReportNamer namer;
	
	@Override
	protected void setUp() throws Exception {
		namer = new SafeReportNamer();
	}
	public void testURLNoSlash() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost", "graph.html");
		
		assertEquals("http://localhost/graph.html", url.toString());
	}
	
	
	public void testURLWithSlashOnFile() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost", "/graph.html");
		
		assertEquals("http://localhost/graph.html", url.toString());
	}
	
	public void testURLWithSlashOnContext() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost/", "graph.html");
		
		assertEquals("http://localhost/graph.html", url.toString());
	}
	
	public void testURLWithTwoSlashes() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost/", "/graph.html");
		
		assertEquals("http://localhost/graph.html", url.toString());
	}
	
	
	/**
	 * The host-and-port part holds no "//", so the collapsing step leaves :9999 intact.
	 */
	public void testURLWithPort() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost:9999", "graph.html");
		
		assertEquals("http://localhost:9999/graph.html", url.toString());
	}
	
	
	public void testURLWithPortAndSlashOnFile() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost:9999", "/graph.html");
		
		assertEquals("http://localhost:9999/graph.html", url.toString());
	}
	
	public void testURLWithPortAndSlashOnContext() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost:9999/", "graph.html");
		
		assertEquals("http://localhost:9999/graph.html", url.toString());
	}
	
	public void testURLWithPortAndTwoSlashes() throws MalformedURLException {
		URL url = namer.getSafeURL("http://localhost:9999/", "/graph.html");
		
		assertEquals("http://localhost:9999/graph.html", url.toString());
	}
}
