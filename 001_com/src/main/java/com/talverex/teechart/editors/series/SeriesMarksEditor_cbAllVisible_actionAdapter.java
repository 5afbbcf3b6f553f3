/*
 * Forwards each action event from the All Series Visible box to cbAllVisible_actionPerformed on
 * the editor passed to the constructor.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeriesMarksEditor_cbAllVisible_actionAdapter implements ActionListener {
    private SeriesMarksEditor adaptee;
    SeriesMarksEditor_cbAllVisible_actionAdapter(SeriesMarksEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cbAllVisible_actionPerformed(e);
    }
}
