/*
 * Delegates each action event to jbDown_actionPerformed on the SeriesEditor that the constructor
 * fixes in a private field.
 */
package com.talverex.teechart.editors;

final class SeriesEditor_jbDown_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesEditor adaptee;

    SeriesEditor_jbDown_actionAdapter(SeriesEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.jbDown_actionPerformed(e);
    }
}
