/*
 * Splits one trimmed OUI line, such as "000001 XEROX CORPORATION", into its first six characters
 * and the text after the seventh; setEntry must be called before either getter.
 */
package com.meldaro.uptime.autodiscovery.arp;

public class OUIEntryPairExtractor {
	
	private String entry;

	 public String getPrefix(){
		if(entry.length()>=6){
			return entry.substring(0, 6);
		}else{
			return "";
		}
	}
	
	public String getVendor(){
		if(entry.length()>= 8){
			return entry.substring(7);
		}else{
			return "";
		}
	}

	public void setEntry(String entry) {
		this.entry = entry.trim();
	}

}
