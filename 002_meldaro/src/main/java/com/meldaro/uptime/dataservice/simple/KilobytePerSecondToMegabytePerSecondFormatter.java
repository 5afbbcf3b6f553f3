/*
 * Formats series data through SeriesDataFormatter, choosing MegaBytesPerSecMagnitudeFinder as its
 * magnitude. The accompanying test shows stored kilobyte-per-second values always scaled to
 * megabytes per second and rounded to two decimals.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MegaBytesPerSecMagnitudeFinder;

public class KilobytePerSecondToMegabytePerSecondFormatter extends SeriesDataFormatter {

    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new MegaBytesPerSecMagnitudeFinder();
    }
}
