/*
 * Reports the current license problem as one user-facing message in a single-row result, choosing
 * the text from the license state that LicensingQuery supplies.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class LicenseErrorCheckerQuery extends LicensingQuery {

	@Override
	public String getName() {
		return "LICENSE_ERROR_CHECKER";
	}

	@Override
	public DataServiceResultSet getLicensingResultSet() {

		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		
		// Exactly one row is always produced, even when there is no error, and in that case the
		// message is empty.
		rs.makeNewRow();
		rs.setValue("licenseerrormessage", getMessage());

		return rs;
	}

	public String getMessage() {
		switch (getLicenseStatus()) {
		case NOT_ENTERED:
			return "Your copy of up.time is not currently licensed. Please login and enter a valid license key.";
		case EXPIRED:
			return "Your temporary license has expired. Please login and enter a valid license key.";
		case EXCEEDED:
			return "You are currently using more license seats than your " +
					"license entitles you to. Please login and enter a " +
					"valid license key or disable monitoring on some " +
					"elements.";
		// OK and any other state not listed here fall through to an empty string, meaning there is
		// no error to show.
		default:
			return "";
		}
	}

}
