/*
 * Forwards the map brush button's action events to MapEditor.bMapBrush_actionPerformed, which
 * opens the brush dialog for the whole map.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_bMapBrush_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_bMapBrush_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.bMapBrush_actionPerformed(e);
	}
}
