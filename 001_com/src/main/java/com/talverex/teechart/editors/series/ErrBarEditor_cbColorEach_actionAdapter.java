/*
 * Forwards action events from ErrBarEditor's color-each checkbox to its
 * cbColorEach_actionPerformed handler, which stores the flag in the series.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ErrBarEditor_cbColorEach_actionAdapter implements ActionListener
{
    private ErrBarEditor adaptee;

    ErrBarEditor_cbColorEach_actionAdapter(ErrBarEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cbColorEach_actionPerformed(e);
    }
}
