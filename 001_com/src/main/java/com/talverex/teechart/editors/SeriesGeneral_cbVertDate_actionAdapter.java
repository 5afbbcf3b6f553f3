/*
 * Passes action events straight through to cbVertDate_actionPerformed of the SeriesGeneral kept in
 * its one private field.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbVertDate_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbVertDate_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbVertDate_actionPerformed(e);
    }
}
