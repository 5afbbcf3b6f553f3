/*
 * A MagnitudeFormatter preset with a KiloByteMagnitudeFinder to scale kilobyte values.
 * setFormatter exposes the protected setNumberFormat so callers can replace the default "0.00"
 * pattern.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.KiloByteMagnitudeFinder;

import java.text.NumberFormat;

public class KiloByteFormatter extends MagnitudeFormatter {
    public KiloByteFormatter() {
        super(new KiloByteMagnitudeFinder());
    }

    public void setFormatter(NumberFormat formatter) {
        this.setNumberFormat(formatter);
    }
}
