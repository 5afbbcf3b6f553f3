/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm.misc;

import java.security.PublicKey;

/**
 * A vendor public key given as a hexadecimal string.
 */
public class FlexlmPublicKey implements PublicKey {

	private static final long serialVersionUID = 1L;

	private final String vendorName;
	private final String key;

	public FlexlmPublicKey(String vendorName, String key) {
		this.vendorName = vendorName;
		this.key = key;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getAlgorithm() {
		return "FLEXlm";
	}

	public String getFormat() {
		return "hex";
	}

	public byte[] getEncoded() {
		return key.getBytes();
	}
}
