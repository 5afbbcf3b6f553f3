/*
 * Overrides the finder hook of SeriesDataFormatter to return a new MegaHertzMagnitudeFinder on
 * each call.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MegaHertzMagnitudeFinder;

public class SeriesDataMegaHertzFormatter extends SeriesDataFormatter {

    @Override
    protected MagnitudeFinder getMagnitudeFinder() {
        return new MegaHertzMagnitudeFinder();
    }

}
