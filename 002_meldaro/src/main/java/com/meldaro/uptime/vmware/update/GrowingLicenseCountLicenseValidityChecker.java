package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.license.LicenseValidityChecker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * License checker whose free-seat count starts as allowed minus used and shrinks as seats are
 * consumed during one inventory update.
 */
public class GrowingLicenseCountLicenseValidityChecker implements LicenseValidityChecker {

	private final AtomicInteger licenseSeatsAvailable;

	/**
	 * Create an object which can dynamically check whether limits set by our product license
	 * are about to be exceeded by actions taken during an inventory update
	 * @param usedCount - the number of objects in the database
	 * @param allowedCount - the number of objects in the license
	 */
	public GrowingLicenseCountLicenseValidityChecker(LicenseCount usedCount, LicenseCount allowedCount) {
		// With 50 allowed and 48 used this starts at 2; if more are used than allowed it starts
		// negative and every check with a positive count fails.
		licenseSeatsAvailable = new AtomicInteger(allowedCount.countElements() - usedCount.countElements());
	}

	/**
	 * Each call removes one seat; the count is never raised again.
	 */
	public void consumeLicenseSeat() {
		licenseSeatsAvailable.decrementAndGet();
	}

	@Override
	public boolean licenseValidIfAddingElements(int elementsToAdd) {
		// Checks a snapshot of the count and does not reserve seats, so the caller must consume
		// them afterwards.
		return licenseSeatsAvailable.get() >= elementsToAdd;
	}

	@Override
	public boolean licenseWillBeViolated(HostCensusInfo hostCensusInfo) {
		throw new UnsupportedOperationException();
	}
}
