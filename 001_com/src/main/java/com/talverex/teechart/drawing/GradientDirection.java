/*
 * Defines a fixed set of gradient directions, numbering each from a shared counter so its value
 * matches its position in the lookup list.
 */
package com.talverex.teechart.drawing;

import java.util.ArrayList;

/**
 * Enumeration type used by Gradient operations.
 * Contains constants identifying a gradient.
 */
public final class GradientDirection extends com.talverex.teechart.misc.Enum {
	
	private GradientDirection() {
		// Post-increment numbers VERTICAL 0 through RADIAL 4, keeping value equal to list index.
		super(upperBound++);
		values.add(this);
	}
	
	/**
	 * These must stay declared above the constants, or values is still null when the constructors
	 * run.
	 */
	private static int upperBound = 0;
	private static ArrayList<GradientDirection> values = new ArrayList<GradientDirection>();
	
	public static int size() {
		return upperBound;
	}

	public static GradientDirection atIndex(int index) {
		return values.get(index);
	}

	public static final GradientDirection VERTICAL = new GradientDirection();
	public static final GradientDirection HORIZONTAL = new GradientDirection();
	public static final GradientDirection FORWARDDIAGONAL = new GradientDirection();
	public static final GradientDirection BACKDIAGONAL = new GradientDirection();
	public static final GradientDirection RADIAL = new GradientDirection();

}
