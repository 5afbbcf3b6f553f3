/*
 * Passes every action event, unchanged and uninspected, to cbColorEach_actionPerformed on the
 * SeriesGeneral instance held since this listener was constructed.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbColorEach_actionAdapter
        implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbColorEach_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        adaptee.cbColorEach_actionPerformed(actionEvent);
    }
}
