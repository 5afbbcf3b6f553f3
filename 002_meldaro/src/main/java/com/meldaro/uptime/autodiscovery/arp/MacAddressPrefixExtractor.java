/*
 * Strips dashes and colons, upper-cases the rest and keeps the first six characters, so
 * "00-1a-2b-3c-4d-5e" gives "001A2B"; shorter input comes back whole.
 */
package com.meldaro.uptime.autodiscovery.arp;

public class MacAddressPrefixExtractor  {

	public String getPrefix(final String macAddress) {
		String fullMacAddress = macAddress.replaceAll("-", "").toUpperCase();
		fullMacAddress = fullMacAddress.replaceAll(":", "");
		if (fullMacAddress.length() >= 6) {
		    return fullMacAddress.substring(0, 6);
		} else {
			return fullMacAddress;
		}
	}

}
