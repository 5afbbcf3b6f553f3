/*
 * Forwards tree selection changes to the applet as MIB nodes. An event is used only when its
 * source is a JTree and the last component of its path is a ToolTipTreeNode, which is unwrapped to
 * its MibTreeNode. getPath gives only the first changed path, so when several paths change
 * together just one node is forwarded.
 */
package com.meldaro.uptime.applet.mibbrowser.actions;

import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;
import com.meldaro.uptime.applet.mibbrowser.ToolTipTreeNode;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MibTreeSelectionListener implements TreeSelectionListener{
    
    private SnmpMibBrowserApplet applet = null;
    
    public MibTreeSelectionListener(SnmpMibBrowserApplet applet){
        this.applet = applet;
    }
    
    public void valueChanged(TreeSelectionEvent e){
        
        if(e.getSource() instanceof JTree){
            
            if(e.getPath().getLastPathComponent() instanceof ToolTipTreeNode){
                
                MibTreeNode node = ((ToolTipTreeNode)e.getPath().getLastPathComponent()).getMibTreeNode();
                
                applet.doMidTreeNodeSelected(node);
                
            }
        }
    }
}
