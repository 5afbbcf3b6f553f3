/*
 * Forwards each action event from the Clipped box to cbClipped_actionPerformed on the editor
 * passed to the constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesMarksEditor_cbClipped_actionAdapter implements ActionListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_cbClipped_actionAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbClipped_actionPerformed(e);
    }
}
