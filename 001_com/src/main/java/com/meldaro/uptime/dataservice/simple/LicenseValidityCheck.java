/*
 * Answers LICENSE_VALIDITY_CHECK with one valid column. When the configuration does not require a
 * license the answer is true. Otherwise it is whatever LicenseManager.allEntitiesHaveLicenses
 * reports.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;

public class LicenseValidityCheck extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "LICENSE_VALIDITY_CHECK";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();

        boolean valid = true;
        if (Uptime.getConfiguration().requiresLicense()) {
            valid = LicenseManager.allEntitiesHaveLicenses();
        }
        rs.setValue("valid", valid);

        return rs;
    }

}
