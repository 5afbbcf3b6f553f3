/*
 * Passes each ActionEvent it receives, unchanged, to cbAdjust_actionPerformed on the TitleEditor
 * given at construction, which updates the title's adjust-frame flag.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TitleEditor_cbAdjust_actionAdapter implements ActionListener {
    private TitleEditor adaptee;
    TitleEditor_cbAdjust_actionAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbAdjust_actionPerformed(e);
    }
}
