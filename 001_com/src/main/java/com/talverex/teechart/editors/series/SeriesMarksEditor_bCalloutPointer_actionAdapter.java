/*
 * Forwards each action event from the callout Pointer button to bCalloutPointer_actionPerformed on
 * the editor passed to the constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesMarksEditor_bCalloutPointer_actionAdapter implements ActionListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_bCalloutPointer_actionAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.bCalloutPointer_actionPerformed(e);
    }
}
