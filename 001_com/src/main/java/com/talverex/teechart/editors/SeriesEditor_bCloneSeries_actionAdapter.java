/*
 * Passes every action event straight through to bCloneSeries_actionPerformed on the SeriesEditor
 * stored when this listener was built.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_bCloneSeries_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_bCloneSeries_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.bCloneSeries_actionPerformed(e);
    }
}
