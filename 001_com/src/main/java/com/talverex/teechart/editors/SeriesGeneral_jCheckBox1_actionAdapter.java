/*
 * Hands every action event, untouched, to jCheckBox1_actionPerformed on the SeriesGeneral instance
 * that the constructor saves privately.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_jCheckBox1_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_jCheckBox1_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.jCheckBox1_actionPerformed(actionEvent);
    }
}
