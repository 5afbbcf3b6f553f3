/*
 * A Swing action labelled "Load MIB From File" that passes each firing to the applet's
 * doLoadMibFromFile. Its hover text is kept in the public TOOL_TIP constant rather than stored in
 * the action.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class LoadMibFromFileAction extends AbstractAction {
    
    public static final String TOOL_TIP = "Load MIB From a file on your local computer";
    
    private SnmpMibBrowserApplet applet = null;
    
    public LoadMibFromFileAction(SnmpMibBrowserApplet applet){
        super("Load MIB From File");
        this.applet = applet;
    }
    
    public void actionPerformed(ActionEvent e){
        applet.doLoadMibFromFile();
    }

}
