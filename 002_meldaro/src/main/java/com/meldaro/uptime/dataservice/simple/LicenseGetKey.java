/*
 * Builds a single-row result describing the installed license: the raw license file contents, host
 * id, usage summary, status, and the reason the default license is invalid for the current usage
 * count. Read failures become fallback strings, not errors.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseCount;

import java.io.IOException;

public class LicenseGetKey extends LicensingQuery {

	@Override
	public String getName() {
		return "LICENSE_GET_KEY";
	}

	@Override
	public DataServiceResultSet getLicensingResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();

		rs.setValue("key", getKey());
		rs.setValue("lmhostid", getLmHostId());
		rs.setValue("usage", getUsageSummary());
		rs.setValue("status", getLicenseStatus());
		
		LicenseCount usageCount = getUsageCount();
		// The current usage count is passed in, so the reason reflects usage at query time.
		String whyInvalid = getDefaultLicense().whyInvalid(usageCount);
		rs.setValue("whyinvalid", whyInvalid);

		return rs;
	}

	private String getKey() {
		String key;
		try {
			key = getLicenseFileContents();
		}
		catch (IOException e) {
			// An unreadable license file is reported as an empty key and is not logged, unlike a
			// host id failure.
			key = "";
		}
		return key;
	}
	
	private String getLmHostId() {
		String lmhostid;
		try {
			lmhostid = getHostId();
		}
		catch (IOException e) {
			StackLogger.debug(this, e, "Couldn't get lmhostid.");
			// The exception message goes into the value, so the caller sees why the host id is
			// unknown.
			lmhostid = "Unknown: " + e.getMessage();
		}
		return lmhostid;
	}
}
