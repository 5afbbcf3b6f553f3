/*
 * Turns series values into display text and supplies their unit label.
 */
package com.meldaro.uptime.base.util.graphingseries;

public interface GraphingSeriesFormatter {
	String format(Double value );
	String getUnitAbbreviation();
}
