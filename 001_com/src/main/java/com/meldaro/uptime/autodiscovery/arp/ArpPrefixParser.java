/*
 * Turns lines of arp output into a map from IP address to the upper-case, six-hex-digit MAC vendor
 * prefix. Each line given to accept is tried against Windows, Linux and Solaris layouts, and lines
 * matching none, such as headers, are ignored.
 */
package com.meldaro.uptime.autodiscovery.arp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArpPrefixParser {
	/**
	 * Only whole-line matches count: Windows lines start with whitespace and use dashes, Linux
	 * puts the IP in parentheses before "at", and Solaris allows up to four S, U, M or P flags
	 * before a colon MAC that ends the line.
	 */
	private static final Pattern  WINDOWS_ARP_PATTERN = Pattern.compile("\\s+(\\d\\S+)\\s+(..-..-..-..-..-..).*");
	private static final Pattern  LINUX_ARP_PATTERN   = Pattern.compile(".* \\((\\d\\S+)\\) at (..:..:..:..:..:..) .*");
	private static final Pattern  SOLARIS_ARP_PATTERN   = Pattern.compile("\\S+\\s+(\\d\\S+)\\s+\\S+\\s+[SUMP]{0,4}\\s+(..:..:..:..:..:..)");
	
	private Map<String, String> map;
	private MacAddressPrefixExtractor prefixExtractor;
	
	public ArpPrefixParser() {
		map = new HashMap<String, String>();
		prefixExtractor = new MacAddressPrefixExtractor();
	}
	
	public Map<String, String> getMap() {
		return map;
	}

	public void accept(String line) {
		matchAndAddToMap(line, WINDOWS_ARP_PATTERN);
		matchAndAddToMap(line, LINUX_ARP_PATTERN);
		matchAndAddToMap(line, SOLARIS_ARP_PATTERN);
	}

	private void matchAndAddToMap(String line, Pattern pattern) {
		Matcher matcher = pattern.matcher(line);
		// A later match for the same IP replaces the earlier prefix.
		if(matcher.matches()){
			String ip =   matcher.group(1);
			String mac =  matcher.group(2);
			mac = prefixExtractor.getPrefix(mac);
			map.put(ip,mac);
		}
	}

	public String getMacFor(String ip) {
		return map.get(ip);
	}
	
	
}
