/*
 * Overrides the finder hook of SeriesDataFormatter to return a new TimeMagnitudeFinder on each
 * call.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.TimeMagnitudeFinder;

public class SeriesDataTimeFormatter extends SeriesDataFormatter {
    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new TimeMagnitudeFinder();
    }
}
