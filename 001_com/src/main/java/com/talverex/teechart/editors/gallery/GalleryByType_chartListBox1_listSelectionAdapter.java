/*
 * Passes each list selection change to chartListBox1_valueChanged on the GalleryByType given at
 * construction, unchanged, so that object handles every selection event from the list.
 */
package com.talverex.teechart.editors.gallery;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GalleryByType_chartListBox1_listSelectionAdapter implements ListSelectionListener {
    private GalleryByType adaptee;

    GalleryByType_chartListBox1_listSelectionAdapter(GalleryByType adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.chartListBox1_valueChanged(e);
    }
}
