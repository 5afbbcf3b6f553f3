/*
 * Defines the four marker shapes that NearestPoint can draw around the point it finds, as fixed
 * constants backed by int values.
 */
package com.talverex.teechart.tools;

/**
* Possible styles for a NearestPoint Current mark.
*/
public final class NearestPointStyle extends com.talverex.teechart.misc.Enum
{
	private NearestPointStyle(int value)
	{
		super(value);
	}

	/**
	 * With NONE, no shape is drawn, but the line to the mouse can still be drawn.
	 */
	public static final NearestPointStyle NONE = new NearestPointStyle(0);
	public static final NearestPointStyle CIRCLE = new NearestPointStyle(1);
	public static final NearestPointStyle RECTANGLE = new NearestPointStyle(2);
	public static final NearestPointStyle DIAMOND = new NearestPointStyle(3);
}
