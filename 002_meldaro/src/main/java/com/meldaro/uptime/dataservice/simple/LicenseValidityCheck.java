/*
 * Returns one row with a single boolean, valid, taken from the license manager's check that all
 * entities have licenses.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class LicenseValidityCheck extends LicensingQuery {

	@Override
	public String getName() {
		return "LICENSE_VALIDITY_CHECK";
	}

	@Override
	public DataServiceResultSet getLicensingResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();

		boolean valid = allEntitiesHaveLicenses();
		rs.setValue("valid", valid);

		return rs;
	}

}
