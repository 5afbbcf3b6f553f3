/*
 * Lists the states a license can report through SoftwareLicense.getState.
 */
package com.meldaro.uptime.license;

public enum LicenseState {
    OK,
    EXPIRED,
    DEMO,
    NOT_ENTERED
}
