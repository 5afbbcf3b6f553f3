/*
 * A SoftwareLicense whose element count and invalid reason are fixed at construction and whose
 * base state is changed only through setState. getState passes that state through the census check
 * in SoftwareLicense, and reload does nothing.
 */
package com.meldaro.uptime.license;

public class FakeLicense extends SoftwareLicense {

	private final int elements;
	private final String reason;
	private LicenseState licenseState = LicenseState.OK;

	public FakeLicense(int elements, String reason) {
		this.elements = elements;
		this.reason = reason;
	}

	@Override
	protected int allowedElementFromLicenseFile() {
		return elements;
	}

	@Override
	public String whyInvalid(LicenseCount census) {
		return reason;
	}

	@Override
	public LicenseState getState(LicenseCount census) {
		return getStateWithCensusConsideration(licenseState, census);
	}

	@Override
	public void reload() {}

	public void setState(LicenseState state) {
		licenseState = state;
	}

}
