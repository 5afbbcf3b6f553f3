/*
 * Closed two-value enumeration of error width units: percent carries code 0 and pixels code 1.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.misc.Enum;

/**
 * The (visual) units for the error widths
 */

public final class ErrorWidthUnit extends Enum {

    private ErrorWidthUnit(int value) {
	super(value);
    }

    public final static ErrorWidthUnit PERCENT = new ErrorWidthUnit(0);
    public final static ErrorWidthUnit PIXELS = new ErrorWidthUnit(1);
}
