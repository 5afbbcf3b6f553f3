/*
 * Strips dashes and colons, upper-cases the result and keeps the first six hex digits, so
 * 00:ac:29:64:41:22 gives 00AC29; shorter input is returned whole.
 */
package com.meldaro.uptime.autodiscovery.arp;

public class MacAddressPrefixExtractor {

	public String getPrefix(String fullMacAddress) {
		fullMacAddress = fullMacAddress.replaceAll("-","").toUpperCase();
		fullMacAddress = fullMacAddress.replaceAll(":","");
		if(fullMacAddress.length() >= 6){
			return fullMacAddress.substring(0, 6);
		}else{
			return fullMacAddress;
		}
	}
	
}
