package com.meldaro.uptime.license;

/**
 * The licensed count for each of the four license features.
 */
public interface LicenseCount {
	public int countSystems();
	
	public int countNodes();
	
	public int countVirtualNodes();
	
	public int countDatacenters();
	
}
