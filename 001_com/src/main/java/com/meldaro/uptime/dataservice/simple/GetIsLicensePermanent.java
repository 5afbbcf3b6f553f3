/*
 * Returns one row with is_license_permanent. The value is true when the default license's expiry
 * date cannot be parsed with the pattern dd-MMM-yy, and false when it can. Only whether parsing
 * succeeds is used, not the date's value.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.SoftwareLicense;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GetIsLicensePermanent extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_IS_LICENSE_PERMANENT";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        // The Boolean is unboxed here.
        rs.setValue("is_license_permanent", isLicensePermanent().booleanValue());
        return rs;
    }

    /**
     * Any exception counts as permanent, not just ParseException. A null expiry string makes
     * DateFormat.parse throw, so it also returns true.
     */
    private Boolean isLicensePermanent() {
        try {
            parseLicenseDate();
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    private void parseLicenseDate() throws ParseException {
        SoftwareLicense license = LicenseManager.getDefaultLicense();
        String expiryDate = license.getExpiryDate();
        // SimpleDateFormat uses the default locale and is lenient by default. Month abbreviations
        // are matched in that locale, and out-of-range day numbers can still parse.
        DateFormat format = new SimpleDateFormat("dd-MMM-yy");
        format.parse(expiryDate);
    }
}
