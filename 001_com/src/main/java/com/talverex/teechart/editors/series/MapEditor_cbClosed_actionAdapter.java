/*
 * Forwards the Closed checkbox's action events to MapEditor.cbClosed_actionPerformed, which sets
 * the selected shape's closed flag from the checkbox.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MapEditor_cbClosed_actionAdapter implements ActionListener
{
	private MapEditor adaptee;

	MapEditor_cbClosed_actionAdapter(MapEditor adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.adaptee.cbClosed_actionPerformed(e);
	}
}
