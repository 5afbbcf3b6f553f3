/*
 * Forwards selection changes from the gallery's Axis list to ToolsGallery.lAxis_valueChanged,
 * which reruns the shared handler to refresh the OK button and the summary.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ToolsGallery_lAxis_listSelectionAdapter implements ListSelectionListener {
    private ToolsGallery adaptee;

    ToolsGallery_lAxis_listSelectionAdapter(ToolsGallery adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.lAxis_valueChanged(e);
    }
}
