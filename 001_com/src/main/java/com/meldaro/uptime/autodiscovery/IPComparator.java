package com.meldaro.uptime.autodiscovery;

import java.util.Comparator;

public class IPComparator implements Comparator<String> {

	@Override
	public int compare(String arg0, String arg1) {		
		String padded0 = padAddress(arg0);
		String padded1 = padAddress(arg1);
		return padded0.compareTo(padded1);
	}

	private String padAddress(String address) {
		String[] octets = address.split("\\.");
		for(int i = 0; i < octets.length; i++) {
			octets[i] = padToLength(3, octets[i]);
			if (i + 1 != octets.length) {
				octets[i] = octets[i] + ".";
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (String string : octets) {
			buffer.append(string);
		}
		return buffer.toString();
	}

	/**
	 * Strings already i or more characters long are returned unchanged; i is reused as the loop
	 * counter once the pad count is known.
	 */
	public String padToLength(int i, String string) {
		int requiredSpaces = i - string.length();
		if (requiredSpaces <= 0) return string;
		
		StringBuffer buffer = new StringBuffer();
		for (i = 0; i < requiredSpaces; i++){
			buffer.append("0");
		}
		buffer.append(string);
		return buffer.toString();
	}
}
