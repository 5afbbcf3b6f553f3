/*
 * Forwards each action event to jButton3_actionPerformed of the SeriesGeneral stored when this
 * listener was created.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_jButton3_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_jButton3_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.jButton3_actionPerformed(e);
    }
}
