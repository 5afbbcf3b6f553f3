/*
 * Formats a number by multiplying it by a scale factor and passing the product to a NumberFormat,
 * and reports the unit label shown with it. The factor is either passed in directly or taken as
 * the reciprocal of a MagnitudeFinder's divisor.
 */
package com.meldaro.uptime.base.util.graphingseries;

import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

import java.text.NumberFormat;

public class DefaultGraphingSeriesFormatter implements GraphingSeriesFormatter {

	private final String unitAbbreviation;
	private final double scaleFactor;
	private final NumberFormat numberFormat;
	
	public DefaultGraphingSeriesFormatter(double scaleFactor, NumberFormat numberFormat, String unitAbbreviation) {
		this.scaleFactor = scaleFactor;
		this.unitAbbreviation = unitAbbreviation;
		this.numberFormat = numberFormat;
		
	}

	public DefaultGraphingSeriesFormatter(MagnitudeFinder magnitudeFinder, NumberFormat numberFormat) {
		// A divisor of 1000 gives a factor of 0.001, so 2500 becomes 2.5 before NumberFormat
		// applies its pattern.
		this.scaleFactor = 1.0 / magnitudeFinder.getDivisor();
		this.unitAbbreviation = magnitudeFinder.getUnitAbbreviation();
		this.numberFormat = numberFormat;
	}


	@Override
	public String format(Double value) {
		// The Double is unboxed here, so a null value throws NullPointerException.
		return numberFormat.format(value * scaleFactor);		
	}

	@Override
	public String getUnitAbbreviation() {
		return unitAbbreviation;
	}

}
