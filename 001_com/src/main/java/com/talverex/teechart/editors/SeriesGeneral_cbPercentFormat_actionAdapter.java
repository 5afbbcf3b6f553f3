/*
 * Forwards every action event, unchanged, to cbPercentFormat_actionPerformed on the SeriesGeneral
 * object that the constructor stores in a private field.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbPercentFormat_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbPercentFormat_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbPercentFormat_actionPerformed(actionEvent);
    }
}
