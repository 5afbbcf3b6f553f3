/*
 * Forwards tab change events from the tabbed pane to BrushEditor.jTabbedPane1_stateChanged, which
 * may reset the brush to solid.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BrushEditor_jTabbedPane1_changeAdapter implements ChangeListener {
	private BrushEditor adaptee;

	BrushEditor_jTabbedPane1_changeAdapter(BrushEditor adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.jTabbedPane1_stateChanged(e);
	}
}
