/*
 * Forwards each action event from the arrow-head combo box to cbHead_actionPerformed on the editor
 * passed to the constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesMarksEditor_cbHead_actionAdapter implements ActionListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_cbHead_actionAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbHead_actionPerformed(e);
    }
}
