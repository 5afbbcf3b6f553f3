/*
 * Picks a display scale for a plain count from the inherited sampleValue: above 10,000 it divides
 * by 1,000 and reports "thousands", and above 10,000,000 by 1,000,000 and "millions". A null, zero
 * or negative sample gets divisor 1 and an empty label.
 */
package com.meldaro.uptime.base.util.magnitude;

public class DecimalMagnitudeFinder extends MagnitudeFinder {

	private static final int million = 1000 * 1000;
	private static final int thousands = 1000;

	@Override
	public String getUnitDescription() {
		return getUnitAbbreviation();
	}

	@Override
	public String getUnitAbbreviation() {
		if (sampleValue == null) {
			return "";
		}

		// Millions must be tested first, because any value over 10,000,000 also passes the
		// thousands test. With the order reversed, 20,000,000 would be shown as 20,000 thousands.
		if (shouldConvertToMillions(sampleValue)) {
			return "millions";
		}
		if (shouldConvertToThousands(sampleValue)) {
			return "thousands";
		}
		return "";
	}

	private boolean shouldConvertToMillions(Double number) {
		return number > 10 * million;
	}

	private boolean shouldConvertToThousands(Double number) {
		return number > 10 * thousands;
	}


	@Override
	public double getDivisor() {
		if (sampleValue == null) {
			return 1;
		}
		if (shouldConvertToMillions(sampleValue)) {
			return million;
		}
		if (shouldConvertToThousands(sampleValue)) {
			return thousands;
		}
		return 1;
	}

}
