package com.talverex.teechart.drawing;

/**
 * Enumeration type used by Drawing operations.
 * Contains constants identifying a dash cap.
 */
public final class DashCap extends com.talverex.teechart.misc.Enum {

	private DashCap(int value) {
		super(value);
	}

	public static final DashCap FLAT = new DashCap(0);
	public static final DashCap ROUND = new DashCap(1);
	public static final DashCap SQUARE = new DashCap(2);

	public static DashCap fromValue(int value) {
		
		// Any value other than 0 or 1, including a negative one, yields SQUARE.
		switch (value) {
		case 0:
			return FLAT;
		case 1:
			return ROUND;
		default:
			return SQUARE;
		}
	}

}
