/*
 * Forwards action events from FastLineEditor's draw-all-points checkbox to
 * cbDrawAll_actionPerformed, which stores the flag in the series.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FastLineEditor_cbDrawAll_actionAdapter implements ActionListener
{
    private FastLineEditor adaptee;

    FastLineEditor_cbDrawAll_actionAdapter(FastLineEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cbDrawAll_actionPerformed(e);
    }
}
