/*
 * Scales series values between kbit/s, Mbit/s and Gbit/s using a KiloBitMagnitudeFinder, and
 * inherits all division and formatting from SeriesDataFormatter.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.KiloBitMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

public class SeriesDataKilobitFormatter extends SeriesDataFormatter {

    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new KiloBitMagnitudeFinder();
    }
}
