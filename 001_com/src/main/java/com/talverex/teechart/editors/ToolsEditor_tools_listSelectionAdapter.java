/*
 * Forwards each list selection change, unchanged, to tools_valueChanged on the ToolsEditor passed
 * to the constructor.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ToolsEditor_tools_listSelectionAdapter implements ListSelectionListener {
    private ToolsEditor adaptee;

    ToolsEditor_tools_listSelectionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.tools_valueChanged(e);
    }
}
