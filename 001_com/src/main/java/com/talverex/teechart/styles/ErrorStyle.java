/*
 * Closed set of six error bar line positions built on the shared Enum base, each holding its own
 * integer code from 0 to 5.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.misc.Enum;

/**
 * Determines the position of the Error Bar lines or whiskers.
 */

public final class ErrorStyle extends Enum {

    private ErrorStyle(int value) {
	super(value);
    }

    public final static ErrorStyle LEFT = new ErrorStyle(0);
    public final static ErrorStyle RIGHT = new ErrorStyle(1);
    public final static ErrorStyle LEFTRIGHT = new ErrorStyle(2);
    public final static ErrorStyle TOP = new ErrorStyle(3);
    public final static ErrorStyle BOTTOM = new ErrorStyle(4);
    public final static ErrorStyle TOPBOTTOM = new ErrorStyle(5);

}
