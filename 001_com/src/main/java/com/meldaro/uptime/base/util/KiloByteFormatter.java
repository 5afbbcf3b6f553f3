/*
 * A magnitude formatter whose scale and unit come from a KiloByteMagnitudeFinder.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.KiloByteMagnitudeFinder;

public class KiloByteFormatter extends MagnitudeFormatter {
	public KiloByteFormatter(){
		super(new KiloByteMagnitudeFinder());
	}
}
