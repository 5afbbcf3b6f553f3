/*
 * Passes each ActionEvent it receives, unchanged, to bDelete_actionPerformed on the ToolsEditor
 * given at construction, which deletes the selected tool after confirmation.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsEditor_bDelete_actionAdapter implements ActionListener {
    private ToolsEditor adaptee;
    ToolsEditor_bDelete_actionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.bDelete_actionPerformed(e);
    }
}
