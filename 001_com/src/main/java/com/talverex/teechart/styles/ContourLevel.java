package com.talverex.teechart.styles;

import com.talverex.teechart.drawing.Color;

public class ContourLevel {

  	private Color color;
  	private double upTo;
  	
	private Contour iSeries;
  	
  	/**
	 * <p>Creates a ContourLevel.</p>
	 * @param cs
	 * @exclude
	 */
  	public ContourLevel(Contour cs) {
  		this.iSeries = cs;
  	}
  	
  	/**
  	 * Any change made outside createAutoLevels turns automatic levels off, so the next
  	 * doBeforeDrawChart does not overwrite the edit.
  	 */
  	private void checkAuto() {
		if (!iSeries.iModifyingLevels)	
			 iSeries.setAutomaticLevels(false);
  	}
  	
  	/**
		   * <p>Changes the color used by this Contour level.</p>
		   * <p>Unless the series is generating its levels, this switches
		   * the series AutomaticLevels off.</p>
		   *	
		   * @param value Color that will be used by this ContourLevel.
		   * @see #getColor
		   * @see #setUpToValue
		   *

	 */
  	public void setColor(Color value) {
  		color = value;
  		checkAuto();
  	}
  	
    /**
     * Same rule as setColor: unless the series is rebuilding its levels, this switches
     * AutomaticLevels off.
     */
    private void setUpTo(double value) {
     	upTo = value;
  		checkAuto();
  	}
	
    /**
		  * <p>Upper range value to be included in this Contour level.</p>
		  * @return The upper range value to be included in this Contour level.
		  * @see #setUpToValue
		  * @see #setColor

		  * 
	 */
	public double getUpToValue() {
		return upTo;
	}
	/**
	 * <p>Upper range value to be included in this Contour level.</p>
	 * <p>Unless the series is generating its levels, this switches
	 * the series AutomaticLevels off.</p>
	 * @param  value The upper range value to be included in this Contour level.
	 * @see #getUpToValue

	 */
	public void setUpToValue(double value) {
	  	setUpTo(value);
	}

	/**
	 * <p>Return the color used by this ContourLevel.</p>
	 * @return Color that will be used by this ContourLevel.
	 * @see #setColor
	 * @see #getUpToValue

	 */
	public Color getColor() {
		return color;
	}
}
