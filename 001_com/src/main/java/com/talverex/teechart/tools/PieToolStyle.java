package com.talverex.teechart.tools;

/**
* Defines how the {@link PieTool} current slice will be highlighted.
*/
public final class PieToolStyle extends com.talverex.teechart.misc.Enum
{
	private PieToolStyle(int value)
	{
		super(value);
	}
	
	/**
	 * FOCUS outlines the current slice with the pen; EXPLODE moves it outward.
	 */
	public static final PieToolStyle FOCUS = new PieToolStyle(0);
	public static final PieToolStyle EXPLODE = new PieToolStyle(1);
}
