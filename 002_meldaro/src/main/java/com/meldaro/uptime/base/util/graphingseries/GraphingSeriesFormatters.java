/*
 * Static factories for GraphingSeriesFormatter. Each unit-specific method creates a new
 * MagnitudeFinder of the matching kind and gives it the sample value when the method takes one. It
 * then wraps the finder in a DefaultGraphingSeriesFormatter with a two-decimal DecimalFormat, so
 * the scale and unit are fixed from that single sample. nullFormatter returns one shared formatter
 * that prints the raw value with no unit.
 */
package com.meldaro.uptime.base.util.graphingseries;

import com.meldaro.uptime.base.util.magnitude.DecimalMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.KiloBitMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.KiloByteMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MegaBytesPerSecMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.MegaHertzMagnitudeFinder;
import com.meldaro.uptime.base.util.magnitude.TimeMagnitudeFinder;

import java.text.DecimalFormat;

public class GraphingSeriesFormatters {

	/**
	 * This pattern always shows two decimals: 2.5 prints as 2.50 and 3.14159 prints as 3.14.
	 */
	private static final String DefaultDecimalFormat = "0.00";
	
	private static GraphingSeriesFormatter NullFormatter =  new GraphingSeriesFormatter() {
		
		@Override
		public String format(Double value) {
			// Double.toString switches to exponent form for large values, so ten million prints as
			// 1.0E7; a null value throws NullPointerException.
			return value.toString();
		}
		
		@Override
		public String getUnitAbbreviation() {
			return "";
		}
	};
	
	public static GraphingSeriesFormatter nullFormatter() {
		return NullFormatter ;
		
	}
	
	/**
	 * No sample value is passed to this finder, unlike the sample-based factories below.
	 */
	public static GraphingSeriesFormatter kilobytePerSecondToMegaBytePerSecond() {
		
		MagnitudeFinder magnitudeFinder = new MegaBytesPerSecMagnitudeFinder();

		return defaultFormatter(magnitudeFinder);
		
	}

	public static GraphingSeriesFormatter decimal(Double yValue) {
		MagnitudeFinder magnitudeFinder = new DecimalMagnitudeFinder();
		magnitudeFinder.setSampleValue(yValue);
		return defaultFormatter(magnitudeFinder);
	}

	public static GraphingSeriesFormatter kilobit(Double yValue) {
		MagnitudeFinder magnitudeFinder = new KiloBitMagnitudeFinder();
		magnitudeFinder.setSampleValue(yValue);
		return defaultFormatter(magnitudeFinder);
	}
	
	public static GraphingSeriesFormatter kilobyte(Double yValue) {
		MagnitudeFinder magnitudeFinder = new KiloByteMagnitudeFinder();
		magnitudeFinder.setSampleValue(yValue);
		return defaultFormatter(magnitudeFinder);
	}

	public static GraphingSeriesFormatter megaHertz(Double yValue) {
		MagnitudeFinder magnitudeFinder = new MegaHertzMagnitudeFinder();
		magnitudeFinder.setSampleValue(yValue);
		return defaultFormatter(magnitudeFinder);
	}
	
	public static GraphingSeriesFormatter time(Double yValue) {
		MagnitudeFinder magnitudeFinder = new TimeMagnitudeFinder();
		magnitudeFinder.setSampleValue(yValue);
		return defaultFormatter(magnitudeFinder);
	}

	private static GraphingSeriesFormatter defaultFormatter(MagnitudeFinder magnitudeFinder) {
		return new DefaultGraphingSeriesFormatter(magnitudeFinder, new DecimalFormat(DefaultDecimalFormat));
	}

	
}
