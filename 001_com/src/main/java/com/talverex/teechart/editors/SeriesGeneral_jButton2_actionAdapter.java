/*
 * Delegates every action event to jButton2_actionPerformed on the SeriesGeneral given to the
 * constructor, adding nothing beyond the single call.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_jButton2_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_jButton2_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.jButton2_actionPerformed(actionEvent);
    }
}
