/*
 * Scales millisecond values to seconds only when the inherited sample exceeds 10,000, dividing by
 * 1,000. Otherwise it keeps milliseconds with divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

public class TimeMagnitudeFinder extends MagnitudeFinder {

	private static final int thousand = 1000;

	@Override
	public double getDivisor() {
		if (sampleValue == null) {
			return 1;
		}
		if (shouldConvertToSeconds(sampleValue)) {
			return thousand;
		}
		return 1;
	}

	@Override
	public String getUnitAbbreviation() {
		if(shouldConvertToSeconds(sampleValue)) {
			return "s";
		} else {
			return "ms";
		}
	}

	@Override
	public String getUnitDescription() {
		if(shouldConvertToSeconds(sampleValue)) {
			return "seconds";
		} else {
			return "ms";
		}
	}

	/**
	 * The null check here lets the unit methods run with no sample and fall back to "ms". For
	 * example, 10,000 stays as ms, while 10,001 becomes 10.001 s.
	 */
	private boolean shouldConvertToSeconds(Double number) {
		return number != null && number > 10 * thousand;
	}

}
