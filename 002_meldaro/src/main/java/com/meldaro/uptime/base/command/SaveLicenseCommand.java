/*
 * Stores the license text from the license parameter, then runs a VersionCheckerTask synchronously
 * within the same call.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.VersionCheckerTask;

import java.io.IOException;

public class SaveLicenseCommand extends LicensingCommand {

	@Override
	public void executeLicensing() throws IOException {
		String license = params.get("license");
		saveLicense(license);
		VersionCheckerTask versionChecker = new VersionCheckerTask();
		versionChecker.run();
	}
}
