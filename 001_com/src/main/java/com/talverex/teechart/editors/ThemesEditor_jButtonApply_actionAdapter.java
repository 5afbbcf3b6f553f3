/*
 * Passes each ActionEvent it receives, unchanged, to jButtonApply_actionPerformed on the
 * ThemesEditor given at construction, so the editor runs its apply step.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThemesEditor_jButtonApply_actionAdapter implements ActionListener {
    private ThemesEditor adaptee;
    ThemesEditor_jButtonApply_actionAdapter(ThemesEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonApply_actionPerformed(e);
    }
}
