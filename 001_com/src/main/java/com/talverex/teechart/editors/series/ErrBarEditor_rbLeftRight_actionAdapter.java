/*
 * Passes action events from the Left_and_Right radio button to
 * ErrBarEditor.rbLeftRight_actionPerformed, which stores the LEFTRIGHT error style in the series.
 */
package com.talverex.teechart.editors.series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrBarEditor_rbLeftRight_actionAdapter implements ActionListener
{
    private ErrBarEditor adaptee;

    ErrBarEditor_rbLeftRight_actionAdapter(ErrBarEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.rbLeftRight_actionPerformed(e);
    }
}
