/*
 * Sends each action event on to jbUp_actionPerformed of the SeriesEditor supplied when this
 * listener was created.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_jbUp_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_jbUp_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.jbUp_actionPerformed(e);
    }
}
