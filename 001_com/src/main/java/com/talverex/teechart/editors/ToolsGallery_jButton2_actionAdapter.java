/*
 * Forwards action events to ToolsGallery.jButton2_actionPerformed. ToolsGallery registers it on
 * its Cancel button, which closes the dialog without a result.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsGallery_jButton2_actionAdapter implements ActionListener {
    private ToolsGallery adaptee;

    ToolsGallery_jButton2_actionAdapter(ToolsGallery adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
