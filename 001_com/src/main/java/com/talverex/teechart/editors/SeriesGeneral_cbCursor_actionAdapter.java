/*
 * Routes action events to cbCursor_actionPerformed of the SeriesGeneral stored by the constructor,
 * with each event passed along as received.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbCursor_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbCursor_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbCursor_actionPerformed(e);
    }
}
