/*
 * Acts as a Swing change listener that forwards each change event to jTabbedPane1_stateChanged on
 * the stored SeriesGeneral.
 */
package com.talverex.teechart.editors;

class SeriesGeneral_jTabbedPane1_changeAdapter implements javax.swing.event.ChangeListener
{   private SeriesGeneral  adaptee;
    SeriesGeneral_jTabbedPane1_changeAdapter(SeriesGeneral  adaptee)
    {  this.adaptee = adaptee;
    }

    public void stateChanged(javax.swing.event.ChangeEvent e)
    {  adaptee.jTabbedPane1_stateChanged(e);
    }
}
