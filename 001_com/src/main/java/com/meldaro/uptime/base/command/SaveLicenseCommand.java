/*
 * Stores the license string from the "license" parameter, then restarts the virtual center
 * listeners and runs a version check by calling run directly on the current thread; no answer is
 * sent back.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.VersionCheckerTask;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import java.io.IOException;

public class SaveLicenseCommand extends BaseCommand {

	public void execute() throws IOException {
		String license = params.get("license");

		LicenseManager.saveLicense(license);
		VirtualCenterCollection.getInstance().restartListeners();
		VersionCheckerTask versionChecker = new VersionCheckerTask();
		versionChecker.run();
	}

}
