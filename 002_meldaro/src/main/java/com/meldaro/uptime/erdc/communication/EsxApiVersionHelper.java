/*
 * Parses an ESX API version, either from a service's about info or from a plain string, into major
 * and minor integers. It rejects any string that does not match the expected form and offers
 * threshold checks against 4 and 4.1.
 */
package com.meldaro.uptime.erdc.communication;

import com.vmware.vim25.ServiceContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EsxApiVersionHelper {
	/**
	 * Accepts "major.minor", optionally followed by "u" or "." and digits, so "4.1", "4.1u2" and
	 * "4.1.0" all match. The suffix must be matched but is then discarded.
	 */
	private static final Pattern apiVersionPattern = Pattern.compile("^([0-9]+)\\.([0-9]+)((u|\\.)[0-9]+)?$");
	private int majorVersion;
	private int minorVersion;
	
	public EsxApiVersionHelper(ServiceContent serviceContent)
	{
		String apiVersionString = serviceContent.getAbout().getApiVersion();
		parseApiVersion(apiVersionString);
	}
	
	public EsxApiVersionHelper(String apiVersion)
	{
		parseApiVersion(apiVersion);
	}

	private void parseApiVersion(String apiVersionString) {
		Matcher matcher = apiVersionPattern.matcher(apiVersionString);
		if(!matcher.matches())
		{
			// The constructor throws on an unmatched string, so no helper exists with unset
			// versions.
			throw new RuntimeException("Can't parse version number: "+ apiVersionString);
		}
		String majorString = matcher.group(1);
		String minorString = matcher.group(2);
		majorVersion = Integer.parseInt(majorString);
		minorVersion = Integer.parseInt(minorString);
	} 
	
	public boolean isVersion4OrHigher()
	{
		return majorVersion >= 4;
	}
	
	public boolean isVersion41OrHigher()
	{
		// "5.0" passes because the major version is above 4, "4.1" passes on the minor check, and
		// "4.0" fails.
		return (majorVersion == 4 && minorVersion >= 1) || majorVersion > 4;
	}

	public int getMajorVersion() {
		return majorVersion;
	}
	
	public int getMinorVersion() {
		return minorVersion;
	}
}
