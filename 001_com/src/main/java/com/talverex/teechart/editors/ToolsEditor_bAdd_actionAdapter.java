/*
 * Passes each ActionEvent it receives, unchanged, to bAdd_actionPerformed on the ToolsEditor given
 * at construction, which opens the tool gallery.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsEditor_bAdd_actionAdapter implements ActionListener {
    private ToolsEditor adaptee;
    ToolsEditor_bAdd_actionAdapter(ToolsEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.bAdd_actionPerformed(e);
    }
}
