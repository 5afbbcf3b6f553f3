/*
 * A license count fixed at exactly one element.
 */
package com.meldaro.uptime.license;

public class SingleElementLicenseCount extends LicenseCount {

    public SingleElementLicenseCount() {
        super(1);
    }
}
