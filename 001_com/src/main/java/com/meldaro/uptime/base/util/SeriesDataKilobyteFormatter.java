/*
 * Scales series values by kilobyte-based magnitudes from a KiloByteMagnitudeFinder. All averaging,
 * division and formatting are inherited from SeriesDataFormatter.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.KiloByteMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

public class SeriesDataKilobyteFormatter extends SeriesDataFormatter {

    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new KiloByteMagnitudeFinder();
    }
}
