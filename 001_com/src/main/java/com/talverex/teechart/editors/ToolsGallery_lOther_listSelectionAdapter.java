/*
 * Forwards selection changes from the gallery's Other list to ToolsGallery.lOther_valueChanged,
 * which reruns the shared handler to refresh the OK button and the summary.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ToolsGallery_lOther_listSelectionAdapter implements ListSelectionListener {
    private ToolsGallery adaptee;

    ToolsGallery_lOther_listSelectionAdapter(ToolsGallery adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.lOther_valueChanged(e);
    }
}
