/*
 * Reports the current license state as a one-row result set with a status column holding the
 * state's string form. It refuses to run except on a monitoring instance, throwing a
 * RuntimeException before any license lookup.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseState;

public class GetLicenseStatus extends LicensingQuery {

    @Override
    public String getName() {
        return "GET_LICENSE_STATUS";
    }

    @Override
    public DataServiceResultSet getLicensingResultSet() {
        if (!Uptime.getConfiguration().isMonitoringInstance()) {
            throw new RuntimeException("License query " + getName() + " may only run on a monitoring instance");
        }

        LicenseState license = getLicenseStatus();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("status", license.toString());
        return rs;
    }
}
