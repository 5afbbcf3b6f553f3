/*
 * Passes each ActionEvent it receives, unchanged, to bUp_actionPerformed on the ToolsEditor given
 * at construction, which moves the selected tool one row up.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsEditor_bUp_actionAdapter implements ActionListener {
    private ToolsEditor adaptee;
    ToolsEditor_bUp_actionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.bUp_actionPerformed(e);
    }
}
