/*
 * Forwards each action event, unchanged, to cbActive_actionPerformed on the ToolsEditor passed to
 * the constructor.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsEditor_cbActive_actionAdapter implements ActionListener {
    private ToolsEditor adaptee;

    ToolsEditor_cbActive_actionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbActive_actionPerformed(e);
    }
}
