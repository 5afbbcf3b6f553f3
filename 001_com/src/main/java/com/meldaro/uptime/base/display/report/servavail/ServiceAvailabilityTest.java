/*
 * Checks the OK percentage of a service availability while the default locale is German, and
 * restores the previous locale afterwards.
 */
package com.meldaro.uptime.base.display.report.servavail;

import java.util.Locale;

import junit.framework.TestCase;

public class ServiceAvailabilityTest extends TestCase {

    public void testPercentageInCommaDecimalLocale() {
        Locale original = Locale.getDefault();
        // German writes decimals with a comma; with 1 ms OK out of 3 ms, expecting 33.33 at zero
        // tolerance means the result comes out rounded to two places.
        Locale.setDefault(Locale.GERMANY);
        try {
            ServiceAvailability availability = new ServiceAvailability();
            availability.setTotalTimeInMillis(3);
            availability.addToOkDuration(1);

            assertEquals(33.33, availability.getOKPercentage(), 0.0);
        } finally {
            Locale.setDefault(original);
        }
    }
}
