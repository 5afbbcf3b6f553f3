/*
 * Test license checker with a fixed slot count. Adding elements passes while their number does not
 * exceed the slots, so with 3 slots adding 3 passes and adding 4 fails.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseValidityChecker;

class FakeLicenseValidityChecker implements LicenseValidityChecker {

	private final int availableLicenseSlots;

	public FakeLicenseValidityChecker(int availableLicenseSlots) {
		this.availableLicenseSlots = availableLicenseSlots;
	}

	@Override
	public boolean licenseValidIfAddingElements(int elementsToAdd) {
		return elementsToAdd <= availableLicenseSlots;
	}

	@Override
	public boolean licenseWillBeViolated(HostCensusInfo hostCensusInfo) {
		throw new UnsupportedOperationException();
	}

}
