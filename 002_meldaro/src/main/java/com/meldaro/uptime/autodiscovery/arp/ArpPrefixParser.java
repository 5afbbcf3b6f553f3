/*
 * Turns lines of arp table output into a map from IP address text to an upper-case MAC prefix.
 * Each line passed to accept is tried against the Windows, Linux and Solaris line shapes. A later
 * line for the same IP overwrites an earlier one, and getMap hands out the live map.
 */
package com.meldaro.uptime.autodiscovery.arp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArpPrefixParser {

	/**
	 * Group 1 is a token starting with a digit and group 2 a dash-separated MAC; the line must
	 * begin with whitespace.
	 */
	private static final Pattern WINDOWS_ARP_PATTERN = Pattern.compile("\\s+(\\d\\S+)\\s+(..-..-..-..-..-..).*");
	private static final Pattern LINUX_ARP_PATTERN = Pattern.compile(".* \\((\\d\\S+)\\) at (..:..:..:..:..:..) .*");
	private static final Pattern SOLARIS_ARP_PATTERN = Pattern.compile("\\S+\\s+(\\d\\S+)\\s+\\S+\\s+[SUMP]{0,4}\\s+(..:..:..:..:..:..)");
	private final Map<String, String> map = new HashMap<String, String>();
	private final MacAddressPrefixExtractor prefixExtractor = new MacAddressPrefixExtractor();
	

	public Map<String, String> getMap() {
		return map;
	}
	
	public void accept(final String line) {
		matchAndAddToMap(line, WINDOWS_ARP_PATTERN);
		matchAndAddToMap(line, LINUX_ARP_PATTERN);

		matchAndAddToMap(line, SOLARIS_ARP_PATTERN);
		
	}

	private void matchAndAddToMap(final String line, final Pattern pattern) {
		final Matcher matcher = pattern.matcher(line);
		// matches() needs the whole line to fit, so header lines and lines of another shape add
		// nothing.
		if (matcher.matches()) {
			final String ip = matcher.group(1);
			String mac = matcher.group(2);
			mac = prefixExtractor.getPrefix(mac);
			map.put(ip, mac);
		}
	}

	public String getMacFor(final String ip) {
		return map.get(ip);
	}

}
