/*
 * Forwards action events to ToolsGallery.bOk_actionPerformed. ToolsGallery registers it on its OK
 * button, which accepts the current selection and closes the dialog.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolsGallery_bOk_actionAdapter implements ActionListener {
    private ToolsGallery adaptee;

    ToolsGallery_bOk_actionAdapter(ToolsGallery adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.bOk_actionPerformed(e);
    }
}
