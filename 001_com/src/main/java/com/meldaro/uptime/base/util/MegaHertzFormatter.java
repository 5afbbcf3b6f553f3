/*
 * A magnitude formatter scaled by a MegaHertzMagnitudeFinder.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MegaHertzMagnitudeFinder;

import java.text.DecimalFormat;

public class MegaHertzFormatter extends MagnitudeFormatter {

	public MegaHertzFormatter(){
		super(new MegaHertzMagnitudeFinder());
		// Replaces the default two-decimal format, so values show one decimal place.
		setNumberFormat(new DecimalFormat("0.0"));
	}
}
