/*
 * Passes each ActionEvent it receives, unchanged, to bDown_actionPerformed on the ToolsEditor
 * given at construction, which moves the selected tool one row down.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsEditor_bDown_actionAdapter implements ActionListener {
    private ToolsEditor adaptee;
    ToolsEditor_bDown_actionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.bDown_actionPerformed(e);
    }
}
