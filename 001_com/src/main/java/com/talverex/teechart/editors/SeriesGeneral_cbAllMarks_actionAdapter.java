/*
 * Relays each action event to cbAllMarks_actionPerformed on the SeriesGeneral given to the
 * constructor, adding no logic of its own.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbAllMarks_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;
    SeriesGeneral_cbAllMarks_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbAllMarks_actionPerformed(e);
    }
}
