/*
 * JUnit 3 tests for FlexlmLicense. Two tests check isPermanentDemo against a dated expiry and a
 * permanent expiry with both demo flags. A third test uses an anonymous subclass whose overrides
 * make the constructor's reload end in EXPIRED without reading a license file.
 */
package com.meldaro.uptime.license;

import java.io.File;

import junit.framework.TestCase;

public class FlexlmLicenseTest extends TestCase {

	private FlexlmLicense license;

	@Override
	protected void setUp() throws Exception {
		license = new FlexlmLicense("fake.lic");
	}

	public void testValidDateDemo() {
		String expiry = "Dec-10-2008";

		assertFalse(license.isPermanentDemo(expiry, false));
		assertFalse(license.isPermanentDemo(expiry, true));
	}


	public void testPermanentDemo() {
		String expiry = "permanent";
		assertFalse(license.isPermanentDemo(expiry, false));
		assertTrue(license.isPermanentDemo(expiry, true));
	}	
	
	public void testExpiredLicense() {
		// The overrides already apply during construction, because the constructor calls reload,
		// which dispatches to these subclass methods.
		license = new FlexlmLicense("fake.lic")
		{
			@Override
			protected synchronized boolean licenseDoesntExist(File licenseFile, String licenseFileContents) {
				return false;
			}

			@Override
			protected synchronized void reloadLicenseParts() {
				setLicenseState(LicenseState.EXPIRED);
			}
		};

		assertEquals(LicenseState.EXPIRED, getLicenseState());
	}

	private LicenseState getLicenseState() {
		// An empty census, so the returned state follows the stored licenseState.
		return license.getState(new LicenseCount());
	}

}
