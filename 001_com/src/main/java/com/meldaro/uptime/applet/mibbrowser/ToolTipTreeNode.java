package com.meldaro.uptime.applet.mibbrowser;

import com.ireasoning.util.MibTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the browser's MIB tree: shown under the MIB node's name, it keeps the MIB node it
 * stands for and the tooltip text (OID and syntax) built for it.
 */
public class ToolTipTreeNode extends DefaultMutableTreeNode {

    private final MibTreeNode mibTreeNode;
    private final String toolTip;

    public ToolTipTreeNode(String name, MibTreeNode mibTreeNode, String toolTip) {
        // The name becomes the user object, whose toString the tree shows as the node's label.
        super(name);
        this.mibTreeNode = mibTreeNode;
        this.toolTip = toolTip;
    }

    public MibTreeNode getMibTreeNode() {
        return mibTreeNode;
    }
}
