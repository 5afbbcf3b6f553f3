/*
 * A MagnitudeFormatter preset with a MegaHertzMagnitudeFinder that shows whole numbers.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MegaHertzMagnitudeFinder;

import java.text.DecimalFormat;

public class MegaHertzFormatter extends MagnitudeFormatter {
    public MegaHertzFormatter() {
        super(new MegaHertzMagnitudeFinder());
        // This must run after super, because the inherited field initialiser installs the "0.00"
        // pattern that this call replaces with "0".
        this.setNumberFormat(new DecimalFormat("0"));
    }
}
