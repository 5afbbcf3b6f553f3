package com.talverex.teechart.tools;

/**
* Controls which mouse movements are enabled while rotating a 3D chart using the mouse.
*/
public final class RotateStyle extends com.talverex.teechart.misc.Enum
{
	private RotateStyle(int value)
	{
		super(value);
	}
	
	/**
	 * ALL enables both rotation and elevation drags; ROTATION and ELEVATION enable only one.
	 */
	public static final RotateStyle ALL = new RotateStyle(0);
	public static final RotateStyle ROTATION = new RotateStyle(1);
	public static final RotateStyle ELEVATION = new RotateStyle(2);
}
