/*
 * Delegates each action event to cbMarksVisible_actionPerformed on the SeriesGeneral given at
 * construction; its only state is that reference.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbMarksVisible_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbMarksVisible_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbMarksVisible_actionPerformed(e);
    }
}
