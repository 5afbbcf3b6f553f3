/*
 * Hands each action event to cbFormat_actionPerformed on the SeriesGeneral captured at
 * construction; the listener keeps no other state.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbFormat_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbFormat_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbFormat_actionPerformed(actionEvent);
    }
}
