/*
 * Sends each action event directly to cbHorizDate_actionPerformed on the SeriesGeneral held in its
 * single private field.
 */
package com.talverex.teechart.editors;

final class SeriesGeneral_cbHorizDate_actionAdapter implements java.awt.event.ActionListener
{
    private SeriesGeneral adaptee;

    SeriesGeneral_cbHorizDate_actionAdapter(SeriesGeneral adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        adaptee.cbHorizDate_actionPerformed(e);
    }
}
