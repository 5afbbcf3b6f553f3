/*
 * Passes each ActionEvent it receives, unchanged, to cbVisible_actionPerformed on the TitleEditor
 * given at construction, which sets the selected title's visibility.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TitleEditor_cbVisible_actionAdapter implements ActionListener {
    private TitleEditor adaptee;
    TitleEditor_cbVisible_actionAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbVisible_actionPerformed(e);
    }
}
