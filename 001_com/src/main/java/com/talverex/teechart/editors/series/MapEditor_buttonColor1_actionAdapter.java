/*
 * Forwards the shape colour button's action events to MapEditor.buttonColor1_actionPerformed,
 * which applies the colour to the selected shape.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_buttonColor1_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_buttonColor1_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.buttonColor1_actionPerformed(e);
	}
}
