/*
 * Forwards the shape border button's action events to MapEditor.buttonPen2_actionPerformed, which
 * gives the selected shape its own custom pen.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_buttonPen2_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_buttonPen2_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.buttonPen2_actionPerformed(e);
	}
}
