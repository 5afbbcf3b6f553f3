/*
 * Passes each ActionEvent it receives, unchanged, to cbAlign_actionPerformed on the TitleEditor
 * given at construction, which writes the chosen alignment to the title.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TitleEditor_cbAlign_actionAdapter implements ActionListener {
    private TitleEditor adaptee;
    TitleEditor_cbAlign_actionAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbAlign_actionPerformed(e);
    }
}
