/*
 * A Swing action labelled "Next >>" that calls the applet's doAdvanceToNext each time it fires.
 * TOOL_TIP holds its hover text as a public constant instead of being set on the action.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NextAction extends AbstractAction {
    
    public static final String TOOL_TIP = "Save Selections (go to Step 2)";

    private SnmpMibBrowserApplet applet = null;
    
    public NextAction(SnmpMibBrowserApplet applet){
        
        super("Next >>");
        this.applet = applet;
    }
    
    @Override
    public void actionPerformed(ActionEvent e){
        
        applet.doAdvanceToNext();
    }
}
