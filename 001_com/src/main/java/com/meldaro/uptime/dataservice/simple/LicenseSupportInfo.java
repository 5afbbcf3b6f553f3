/*
 * Lists the parts of the license, one row per part with its feature, notice and host id. A license
 * with no parts gives an empty result set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicensePart;

import java.util.Collection;

public class LicenseSupportInfo extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "LICENSE_SUPPORT_INFO";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        Collection<LicensePart> info = LicenseManager.getLicenseParts();
        // Rows follow the iteration order of the collection the license manager returns.
        for (LicensePart part : info) {
            result.makeNewRow();
            result.setValue("feature", part.getFeature());
            result.setValue("notice", part.getNotice());
            result.setValue("hostid", part.getHostid());
        }
        return result;
    }

}
