/*
 * Passes each ActionEvent it receives, unchanged, to cbCustom_actionPerformed on the TitleEditor
 * given at construction, which toggles custom positioning and both spinners.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TitleEditor_cbCustom_actionAdapter implements ActionListener {
    private TitleEditor adaptee;
    TitleEditor_cbCustom_actionAdapter(TitleEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbCustom_actionPerformed(e);
    }
}
