/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * Names a licensed feature and the version asked for.
 */
public class FeatureSpecifier {

	private final String name;
	private final String version;

	public FeatureSpecifier(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
