package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A class that will format raw values into scaled-down, User Visible values. 
 * The purpose of this class is to allow a reference value to be set, for example,
 * maximum memory on a given system. Then, values on that same system get converted
 * to a scaled abbreviation based on the original reference value.
 *
 */
public class MagnitudeFormatter{

	private NumberFormat valueFormat = new DecimalFormat("0.00");
	private NumberFormat percentFormat = new DecimalFormat("0");
	private final MagnitudeFinder magnitudeFinder;
	private boolean maxSet;
	
	protected MagnitudeFormatter(MagnitudeFinder magnitudeFinder) {
		this.magnitudeFinder = magnitudeFinder;
	}
	
	protected void setNumberFormat(NumberFormat formatter) {
		this.valueFormat = formatter;
	}
	
	/**
	 * Once set, the maximum fixes the magnitude for every later value. Otherwise each value picks
	 * its own magnitude.
	 */
	public void setMaxValue(Number max){
		maxSet = true;
		magnitudeFinder.setSampleValue(max.doubleValue());
	}
	
	public String getScaledDownValue(Number value){
		if ( value == null ){
			return "";
		}
		
		if (!maxSet){
			magnitudeFinder.setSampleValue(value.doubleValue());
		}
		
		double scaled = value.doubleValue() / magnitudeFinder.getDivisor();
		return valueFormat.format(scaled);
	}
	
	public String getScaledValueWithUnits(Number value){
		return this.getScaledDownValue(value) + " " + this.getUnits();
	}
	

	public String getPercent(final Long dividend, final Long divisor){
		Long quotient = 0L;
		
		// A null operand or a divisor of zero or less gives an empty string.
		if ((dividend != null) && (divisor != null) && (divisor > 0)) {
			// This is integer division, so the result is truncated. For example, 1 of 3 gives 33.
			quotient = 100L * dividend / divisor;
			return percentFormat.format(quotient);
		}
		
		return "";
	}

	public String getUnits(){
		return magnitudeFinder.getUnitAbbreviation();
	}
	
}
