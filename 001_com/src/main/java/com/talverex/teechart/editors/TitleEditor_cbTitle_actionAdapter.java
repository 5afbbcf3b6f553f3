/*
 * Passes each ActionEvent it receives, unchanged, to cbTitle_actionPerformed on the TitleEditor
 * given at construction, which reloads the controls for the chosen title.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TitleEditor_cbTitle_actionAdapter implements ActionListener {
    private TitleEditor adaptee;
    TitleEditor_cbTitle_actionAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbTitle_actionPerformed(e);
    }
}
