/*
 * Reads a license file and checks out its elements feature through the FlexLM library to get the
 * allowed element count, a LicenseState and a message saying why the license is invalid. The
 * constructor calls reload, which resets all results, marks a blank or missing file NOT_ENTERED,
 * and otherwise calls reloadLicenseParts, which fills elements through getPart. getPart and the
 * exception handlers set licenseState and whyInvalid as side effects. Later, whyInvalid and
 * getState combine that stored state with a LicenseCount census via SoftwareLicense. Every method
 * except setLicenseState synchronizes on the instance.
 */
package com.meldaro.uptime.license;

import com.macrovision.flexlm.Feature;
import com.macrovision.flexlm.FeatureSpecifier;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.License;
import com.macrovision.flexlm.LicenseSource;
import com.macrovision.flexlm.VendorInfo;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class FlexlmLicense extends SoftwareLicense {

	private static final Logger logger =  Logger.getLogger(FlexlmLicense.class);
	/**
	 * Passed with the feature name to FeatureSpecifier, so checkout asks for the feature at this
	 * version.
	 */
	private static final String currentVersion = "7.0";
	/**
	 * Appended to every nonblank invalid message returned by whyInvalid.
	 */
	private static final String additionalMessage = " Click <a href=\"http://support.vendor.example/license-faq.php\" target=\"_blank\">here</a> for help with license troubles.";
	private final String filename;

	/**
	 * Null after a reset. It holds LicensePart.none() when checkout fails, and getCount reads null
	 * as zero.
	 */
	private LicensePart elements = null;

	private LicenseState licenseState = LicenseState.OK;

	/**
	 * Null means no problem is recorded, and whyInvalid(census) then returns an empty string.
	 */
	private String whyInvalid = null;

	public FlexlmLicense(String filename) {
		this.filename = filename;
		reload();
	}

	@Override
	public synchronized void reload() {

		File licenseFile = new File(filename);
		String licenseFileContents = readLicenseFile(licenseFile);

		// Clears the earlier results so each reload starts from OK with no message. The branches
		// below only set NOT_ENTERED, EXPIRED or DEMO.
		elements = null;
		licenseState = LicenseState.OK;
		whyInvalid = null;

		if (licenseDoesntExist(licenseFile, licenseFileContents)) {
			licenseState = LicenseState.NOT_ENTERED;
			whyInvalid = "The license is blank or missing.";
		} else {
			reloadLicenseParts();
		}
	}

	protected synchronized boolean licenseDoesntExist(File licenseFile, String licenseFileContents) {
		// readLicenseFile trims the contents and turns read errors into an empty string, so a
		// whitespace-only or unreadable file also counts as missing.
		return !licenseFile.exists() || "".equals(licenseFileContents);
	}

	protected synchronized void reloadLicenseParts() {
		try {
			elements = getPart("elements");

			// getPart may already have written a specific message. The generic expired text is
			// used only when it returned none and left whyInvalid null, which happens with a
			// FlexlmException whose major code is -5.
			if (blankInvalidMessage() && allPartsEqual(LicensePart.none())) {
				licenseState = LicenseState.EXPIRED;
				whyInvalid = "The license is expired, or from an older version of ExampleMon.";
			}
		} catch (RuntimeException e) {
			licenseState = LicenseState.EXPIRED;
			whyInvalid = "There is a problem with the format of the license.";
			StackLogger.debug(this, e, "License processing problem.");
		}
	}

	private synchronized boolean blankInvalidMessage() {
		return whyInvalid == null;
	}

	private synchronized boolean allPartsEqual(LicensePart other) {
		return elements.equals(other);
	}

	private synchronized String readLicenseFile(File licenseFile) {
		Slurper slurper = new Slurper();
		String licenseFileContents = "";
		try {
			licenseFileContents = slurper.slurp(licenseFile);
			licenseFileContents = licenseFileContents.trim();
		} catch (IOException e) {
			licenseFileContents = "";
		}
		return licenseFileContents;
	}

	private synchronized LicensePart getPart(String featureName) {

		try {
			License lic;
			boolean validated;
			try {
				// Tries native host ids first. validated records whether that route succeeded, and
				// the non-demo check below relies on it.
				lic = checkoutLicense(featureName, true);
				validated = true;
			} catch(FlexlmException flexlmConnInErr) {
				// retry without native host ids; only demo licenses are accepted this way
				lic = checkoutLicense(featureName, false);
				validated = false;
			}

			Feature details = lic.getFeature();
			String sn = details.getSerialNumber();
			String hostid = details.getHostIdString();
			String notice = details.getNotice();
			String expiry = details.getExpirationDate();
			// A hostid of DEMO, in any letter case, marks a demo license.
			boolean isDemo = hostid.equalsIgnoreCase("DEMO");
			// The serial number carries the licensed element count: "25" gives 25. A non-numeric
			// value throws before checkin and is handled in reloadLicenseParts.
			int qty = Integer.parseInt(sn);
			// The seat is returned at once; only the feature details read above are kept.
			lic.checkin();

			if (isPermanentDemo(expiry, isDemo)) {
				licenseState = LicenseState.EXPIRED;
				whyInvalid = "The license has an invalid hostid for a permanent license.";
				return LicensePart.none();
			}
			// A non-demo license that passed only through the fallback without native host ids is
			// rejected.
			if(!isDemo && !validated) {
				licenseState = LicenseState.EXPIRED;
				String message = "Licensing Error ("+featureName+"): validation failed on non-demo license";
				whyInvalid = " " + message;
				logger.error(message);
				return LicensePart.none();
			}
			if(isDemo) {
				licenseState = LicenseState.DEMO;
			}

			LicensePart part = new LicensePart(featureName, notice, hostid, qty, expiry);

			// Records the expiry in the expiryDate field inherited from SoftwareLicense.
			expiryDate = expiry;

			return part;
		} catch(FlexlmException e) {
			// Major code -5 leaves the state and message untouched, so reloadLicenseParts supplies
			// its generic expired text. Any other code stores the library's message.
			if(e.getMajor() != -5) {
				licenseState = LicenseState.EXPIRED;
				String message = "Licensing Error ("+featureName+"): " + e.getMessage();
				whyInvalid = message;
				logger.error(message);
			}
			return LicensePart.none();
		}
	}

	/**
	 * Only a demo license can match: a demo with the literal expiry "permanent" returns true, and
	 * a demo with a date such as Dec-10-2008 returns false.
	 */
	public synchronized boolean isPermanentDemo(String expiry, boolean isDemo) {
		if (isDemo) {
			return "permanent".equals(expiry);
		}
		return false;
	}

	private synchronized License checkoutLicense(String featureName, boolean useNative) throws FlexlmException {

		// useNative decides whether native host ids are used when the license file is matched.
		VendorInfo vendorInfo = new UptimeLicenseInfo();
		vendorInfo.useNativeHostIds(useNative, null);
		LicenseSource ls = LicenseSource.createLicenseSource(filename, vendorInfo, null);

		FeatureSpecifier fs = new FeatureSpecifier(featureName, currentVersion);

		License lic = new License(fs, ls);

		// Takes one seat and throws FlexlmException if the checkout is refused, which getPart
		// catches.
		lic.checkout(1);
		return lic;
	}

	@Override
	public synchronized int allowedElementFromLicenseFile() {
		return getCount(elements);
	}

	/**
	 * Returns zero while no part is loaded, for example after a reload that found the file
	 * missing.
	 */
	private synchronized int getCount(LicensePart licensePart) {
		if (licensePart == null)
			return 0;

		return licensePart.getCount();
	}

	@Override
	public synchronized String whyInvalid(LicenseCount census) {
		// When the stored state reports itself valid but the census check yields EXCEEDED, the
		// stored message is replaced and kept until the next reload.
		if ((licenseState.isValid()) && (getState(census) == LicenseState.EXCEEDED)) {
			whyInvalid = "The monitored elements exceed the number that are licensed.";
		}

		return blankInvalidMessage() ? ""
				: whyInvalid + additionalMessage;
	}

	/**
	 * Leaves out parts that are null or have a count of zero or less, so the result can be empty.
	 */
	public synchronized Collection<LicensePart> getParts() {
		Collection<LicensePart> info = new ArrayList<LicensePart>();
		LicensePart[] features =  new LicensePart[]{
			elements
		};
		for(LicensePart part : features) {
			if( part != null && part.getCount() > 0 ) info.add(part);
		}
		return info;
	}

	@Override
	public synchronized LicenseState getState(LicenseCount census) {
		return getStateWithCensusConsideration(licenseState, census);
	}

	protected void setLicenseState(LicenseState licenseState) {
		this.licenseState = licenseState;
	}

}
