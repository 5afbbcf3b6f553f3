/*
 * A Swing action labelled "Add OID Manually" whose only work is to call the applet's
 * doAddManualOid when fired. TOOL_TIP holds its hover text as a public constant instead of being
 * set on the action.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AddManualOidAction extends AbstractAction{
    public static final String TOOL_TIP = "Add OID Manually...";
    
    private SnmpMibBrowserApplet applet = null;
    
    public AddManualOidAction(SnmpMibBrowserApplet applet){
        super("Add OID Manually");
        this.applet = applet;
    }
    
    public void actionPerformed(ActionEvent e){
        applet.doAddManualOid();
    }

}
