/*
 * Chooses which axis ends AxisArrow draws and hit-tests: START or END for one end, BOTH for both
 * ends.
 */
package com.talverex.teechart.tools;

public final class AxisArrowPosition extends com.talverex.teechart.misc.Enum
{
	public static final AxisArrowPosition START = new AxisArrowPosition(0);
	public static final AxisArrowPosition END = new AxisArrowPosition(1);
	public static final AxisArrowPosition BOTH = new AxisArrowPosition(2);

	private AxisArrowPosition(int value)
	{
		super(value);
	}
}
