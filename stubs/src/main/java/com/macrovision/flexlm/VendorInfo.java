/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * The vendor's identity handed to the licence manager; subclasses supply the vendor name and keys.
 */
public class VendorInfo {

	private boolean nativeHostIds = true;

	public VendorInfo() throws FlexlmException {
	}

	public void useNativeHostIds(boolean useNative, Object hostIdSource) {
		this.nativeHostIds = useNative;
	}

	public boolean usesNativeHostIds() {
		return nativeHostIds;
	}
}
