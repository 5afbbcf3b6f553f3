package com.talverex.teechart.drawing;

/**
 * Enumeration type used by pens to determine the dash style.
 * Contains constants identifying a dash style.
 */
public final class DashStyle extends com.talverex.teechart.misc.Enum {
	
	private DashStyle(int value) {
		super(value);
	}
	
	/** A solid line. */
	public static final DashStyle SOLID = new DashStyle(0);
	
	/** A dotted line. */
	public static final DashStyle DOT = new DashStyle(1);
	
	/** A dashed line. */
	public static final DashStyle DASH = new DashStyle(2);
	
	/** A dash-dot style line. */
	public static final DashStyle DASHDOT = new DashStyle(3);	
	
	/** A dash-dot-dot style line. */
	public static final DashStyle DASHDOTDOT = new DashStyle(4);	
	
	public static DashStyle fromValue(int index) {
		
		// Indexes outside 0..3, including negative ones, yield DASHDOTDOT.
		switch (index) {
		case 0:
			return SOLID;
		case 1: 
			return DOT;
		case 2:
			return DASH;
		case 3:
			return DASHDOT;
		default:
			return DASHDOTDOT;
		}

	}
		
	/**
	 * The constants are shared, so setting dashWidth on one changes the pattern for every user of
	 * that style.
	 */
	private int dashWidth = 1;
	
	public int getDashWidth() {
		return dashWidth;
	}
	
	public void setDashWidth(int value) {
		dashWidth = value;
	}
	
	public float[] getDash() {
		
		// Lengths scale with dashWidth. For example, DASH with dashWidth 2 gives {6, 2}.
		switch (getValue()) {
			case 1:
				return new float[] { dashWidth, dashWidth };
			case 2:
				return new float[] { dashWidth * 3, dashWidth};
			case 3:
				return new float[] { dashWidth * 3, dashWidth, dashWidth, dashWidth };
			case 4:
				return new float[] { dashWidth * 3, dashWidth, dashWidth, dashWidth, dashWidth, dashWidth };
		}
		
		// SOLID, and any unmatched value, returns a single-element pattern.
		return new float[] { 1 };
		
	}
}
