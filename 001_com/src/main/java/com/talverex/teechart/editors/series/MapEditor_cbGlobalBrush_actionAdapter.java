/*
 * Forwards the Global brush checkbox's action events to MapEditor.cbGlobalBrush_actionPerformed,
 * which switches the selected shape between series and own brush.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_cbGlobalBrush_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_cbGlobalBrush_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.cbGlobalBrush_actionPerformed(e);
	}
}
