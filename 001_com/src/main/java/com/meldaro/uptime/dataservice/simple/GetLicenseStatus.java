/*
 * Returns a single row whose status column holds the string form of the default license's state
 * from LicenseManager; no id or parameter is read.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.SoftwareLicense;

public class GetLicenseStatus extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_LICENSE_STATUS";
    }

    @Override
	public DataServiceResultSet getResultSet() {
		SoftwareLicense license = LicenseManager.getDefaultLicense();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		rs.makeNewRow();
		rs.setValue("status", license.getState().toString());		
		return rs;
	}
}
