/*
 * Routes each action event to jButton1_actionPerformed on the SeriesGeneral captured at
 * construction; that reference is never reassigned later.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_jButton1_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_jButton1_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.jButton1_actionPerformed(actionEvent);
    }
}
