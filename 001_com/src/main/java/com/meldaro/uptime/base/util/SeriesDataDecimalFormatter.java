/*
 * Scales series values by decimal magnitudes such as thousands and millions, with divisor and unit
 * names supplied by a DecimalMagnitudeFinder.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.DecimalMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

public class SeriesDataDecimalFormatter extends SeriesDataFormatter {

    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new DecimalMagnitudeFinder();
    }
}
