/*
 * Reports in one row whether the default license is permanent, by testing whether its expiry
 * string parses as a date.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.SoftwareLicense;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GetIsLicensePermanent extends LicensingQuery {

    @Override
    public String getName() {
        return "GET_IS_LICENSE_PERMANENT";
    }

    @Override
    public DataServiceResultSet getLicensingResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("is_license_permanent", isLicensePermanent().booleanValue());
        return rs;
    }

    private Boolean isLicensePermanent() {
        try {
            // The license counts as permanent whenever this call throws. An unparsable expiry
            // text, or any other exception while reading the license, yields true; a parsable date
            // yields false.
            parseLicenseDate();
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    private void parseLicenseDate() throws ParseException {
        SoftwareLicense license = this.getDefaultLicense();
        String expiryDate = license.getExpiryDate();
        // The pattern dd-MMM-yy expects a day, a month abbreviation and a two-digit year joined by
        // hyphens. Only success or failure matters, because the parsed value is discarded.
        DateFormat format = new SimpleDateFormat("dd-MMM-yy");
        format.parse(expiryDate);
    }
}
