/*
 * Delegates each action event to cbDatasourceStyle_actionPerformed on its SeriesGeneral, which is
 * set once in the constructor and never reassigned afterward.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbDatasourceStyle_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;
    SeriesGeneral_cbDatasourceStyle_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbDatasourceStyle_actionPerformed(actionEvent);
    }
}
