/*
 * Forwards the Global pen checkbox's action events to MapEditor.cbGlobalPen_actionPerformed, which
 * switches the selected shape between map and own pen.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_cbGlobalPen_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_cbGlobalPen_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.cbGlobalPen_actionPerformed(e);
	}
}
