/*
 * Hands every action event to jButton7_actionPerformed of the SeriesEditor passed in at
 * construction; the reference is never reassigned afterward.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_jButton7_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_jButton7_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.jButton7_actionPerformed(e);
    }
}
