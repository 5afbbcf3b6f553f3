/*
 * Action event carrying the originating ButtonPen both as its source and in button.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;

final class PenChanged extends ActionEvent
{
	public ButtonPen button;

	protected PenChanged(final ButtonPen value)
	{
		super(value, 0, "");
		button = value;
	}
}
