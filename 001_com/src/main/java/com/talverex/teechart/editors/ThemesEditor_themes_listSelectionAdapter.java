/*
 * Passes each ListSelectionEvent it receives, unchanged, to themes_valueChanged on the
 * ThemesEditor given at construction, so that editor reacts to selection changes in the list.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ThemesEditor_themes_listSelectionAdapter implements ListSelectionListener {
    private ThemesEditor adaptee;
    ThemesEditor_themes_listSelectionAdapter(ThemesEditor adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.themes_valueChanged(e);
    }
}
