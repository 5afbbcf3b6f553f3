/*
 * Reports the default license's remaining days as a single days_left row, computed from the
 * license's expiry date string.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.SoftwareLicense;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetRemainingDaysInLicense extends LicensingQuery {

    /**
     * 86,400,000 milliseconds, which fits in an int before widening to long, so the product does
     * not overflow.
     */
    private final long millisInDay = 24 * 60 * 60 * 1000;

    @Override
    public String getName() {
        return "GET_REMAINING_DAYS_IN_LICENSE";
    }

    @Override
    public DataServiceResultSet getLicensingResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();

        rs.setValue("days_left", getDaysLeft());
        return rs;
    }

    private String getDaysLeft() {
        SoftwareLicense license = getDefaultLicense();
        Long daysLeft = calculateDaysLeft(license.getExpiryDate());
        return daysLeft == null ? null : daysLeft.toString();
    }

    private Long calculateDaysLeft(String expiryDate) {
        // Expects a two-digit day, an abbreviated month name and a two-digit year separated by
        // dashes, parsed in the default locale; any parse failure, including a null string, is
        // caught and gives a null days_left.
        DateFormat format = new SimpleDateFormat("dd-MMM-yy");
        Long result = null;
        try {
            Date date = format.parse(expiryDate);
            long delta = date.getTime() - new Date().getTime();
            if (delta < 1) {
                return 1L;
            } else {
                // Partial days round up: 36 hours left is 129,600,000 ms, which divides by a day
                // to 1, plus 1 gives 2; an expiry already passed returns 1.
                result = (delta / millisInDay) + 1;
                return result;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
