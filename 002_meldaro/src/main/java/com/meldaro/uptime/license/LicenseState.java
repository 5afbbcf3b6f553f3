/*
 * Only OK and DEMO count as valid; the other three states do not.
 */
package com.meldaro.uptime.license;

public enum LicenseState {
    OK,
    EXPIRED,
    DEMO,
    NOT_ENTERED,
    EXCEEDED;

    public boolean isValid() {
        return (this == OK || this == DEMO);
    }
}
