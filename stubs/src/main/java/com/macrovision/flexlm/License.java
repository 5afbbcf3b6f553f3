/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * A licence for one feature from one source. checkout always refuses.
 */
public class License {

	/**
	 * Major code for a licence key that cannot be verified.
	 */
	public static final int BAD_CODE = -8;

	private final FeatureSpecifier featureSpecifier;
	private final LicenseSource source;

	public License(FeatureSpecifier featureSpecifier, LicenseSource source) {
		this.featureSpecifier = featureSpecifier;
		this.source = source;
	}

	/**
	 * Always refuses: this stand-in cannot verify any licence.
	 */
	public void checkout(int count) throws FlexlmException {
		throw new FlexlmException(BAD_CODE, "feature " + featureSpecifier.getName() + " in " + source.getName()
				+ " cannot be verified: no licence manager is available");
	}

	/**
	 * This does nothing, unlike the real client, which hands a checked-out licence back.
	 */
	public void checkin() {
	}

	/**
	 * Only a checked-out licence has a feature, and checkout never succeeds.
	 */
	public Feature getFeature() {
		throw new IllegalStateException("feature " + featureSpecifier.getName() + " is not checked out");
	}
}
