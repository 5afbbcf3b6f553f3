/*
 * Forwards selection changes in the hatch list to BrushEditor.lHatch_valueChanged, which sets the
 * brush style and repaints the preview.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BrushEditor_lHatch_listSelectionAdapter
		implements
			ListSelectionListener {
	private BrushEditor adaptee;

	BrushEditor_lHatch_listSelectionAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		adaptee.lHatch_valueChanged(e);
	}
}
