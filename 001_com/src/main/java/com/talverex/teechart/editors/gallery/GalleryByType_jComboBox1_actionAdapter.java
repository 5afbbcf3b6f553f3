/*
 * Passes each action event from one combo control to jComboBox1_actionPerformed on the
 * GalleryByType given at construction, unchanged and synchronously.
 */
package com.talverex.teechart.editors.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryByType_jComboBox1_actionAdapter implements ActionListener {
    private GalleryByType adaptee;

    GalleryByType_jComboBox1_actionAdapter(GalleryByType adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBox1_actionPerformed(e);
    }
}
