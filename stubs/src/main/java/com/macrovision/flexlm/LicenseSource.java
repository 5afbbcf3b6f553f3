/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * Where licences are read from: here only the name of a licence file.
 */
public class LicenseSource {

	private final String name;
	private final VendorInfo vendorInfo;

	private LicenseSource(String name, VendorInfo vendorInfo) {
		this.name = name;
		this.vendorInfo = vendorInfo;
	}

	public static LicenseSource createLicenseSource(String name, VendorInfo vendorInfo, Object options) throws FlexlmException {
		return new LicenseSource(name, vendorInfo);
	}

	public String getName() {
		return name;
	}

	public VendorInfo getVendorInfo() {
		return vendorInfo;
	}
}
