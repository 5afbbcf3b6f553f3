/*
 * Forwards the map border button's action events to MapEditor.buttonPen1_actionPerformed, which
 * copies the edited pen into the map pen.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_buttonPen1_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_buttonPen1_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.buttonPen1_actionPerformed(e);
	}
}
