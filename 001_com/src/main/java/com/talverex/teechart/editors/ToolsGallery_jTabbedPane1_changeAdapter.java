/*
 * Forwards tab changes to ToolsGallery.jTabbedPane1_stateChanged. ToolsGallery registers it on its
 * tabbed pane, so switching tabs refreshes the OK button and the summary.
 */
package com.talverex.teechart.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ToolsGallery_jTabbedPane1_changeAdapter implements ChangeListener {
    private ToolsGallery adaptee;

    ToolsGallery_jTabbedPane1_changeAdapter(ToolsGallery adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        adaptee.jTabbedPane1_stateChanged(e);
    }
}
