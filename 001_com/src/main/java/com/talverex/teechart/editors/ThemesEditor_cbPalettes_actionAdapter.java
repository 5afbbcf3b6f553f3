/*
 * Passes each ActionEvent it receives, unchanged, to cbPalettes_actionPerformed on the
 * ThemesEditor given at construction, so that editor handles the event.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThemesEditor_cbPalettes_actionAdapter implements ActionListener {
    private ThemesEditor adaptee;
    ThemesEditor_cbPalettes_actionAdapter(ThemesEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.cbPalettes_actionPerformed(e);
    }
}
