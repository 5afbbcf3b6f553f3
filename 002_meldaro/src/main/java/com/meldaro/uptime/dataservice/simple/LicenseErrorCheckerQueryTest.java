/*
 * Checks that each license state maps to the expected message, through an anonymous subclass that
 * overrides getLicenseStatus so the checker reads a field set by the test and not the license
 * manager.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.license.LicenseState;

import junit.framework.TestCase;

public class LicenseErrorCheckerQueryTest extends TestCase {
	
	private LicenseErrorCheckerQuery licenseErrorChecker;
	/**
	 * Each test sets this before calling assertMessage, and the overridden getLicenseStatus reads
	 * it on every call.
	 */
	protected LicenseState licenseStatus;

	@Override
	protected void setUp() throws Exception {
		this.licenseErrorChecker = new LicenseErrorCheckerQuery() {
			@Override
			protected LicenseState getLicenseStatus() {
				return licenseStatus;
			}
		};
	}

	public void testNoError() {
		// OK must give the empty string that the switch default returns.
		licenseStatus = LicenseState.OK;
		assertMessage("");
	}

	public void testNoLicenseFound() {
		licenseStatus = LicenseState.NOT_ENTERED;
		assertMessage("Your copy of up.time is not currently licensed. " +
				"Please login and enter a valid license key.");
	}
	
	public void testLicenseExpired() {
		licenseStatus = LicenseState.EXPIRED;
		assertMessage("Your temporary license has expired. " +
				"Please login and enter a valid license key.");
	}

	public void testLicenseExceeded() {
		licenseStatus = LicenseState.EXCEEDED;
		assertMessage("You are currently using more license seats than your " +
				"license entitles you to. Please login and enter a " +
				"valid license key or disable monitoring on some " +
				"elements.");
	}
		
	/**
	 * Calls getMessage directly, which keeps the result-set wrapper and the monitoring-instance
	 * check out of these tests.
	 */
	private void assertMessage(String expectedMessage) {
		assertEquals(expectedMessage, licenseErrorChecker.getMessage());
	}
}
