/*
 * Tree cell renderer that keeps the default rendering but paints the cell in the tree's own
 * background and swaps the icon: an open folder for expanded branches, a closed folder for
 * collapsed ones, and a menu icon for leaves.
 */
package com.meldaro.uptime.applet.mibbrowser;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class UptimeTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Both backgrounds are reset so unselected cells blend with the tree rather than using the
        // default renderer colours.
        setBackground(tree.getBackground());
        setBackgroundNonSelectionColor(tree.getBackground());

        if (expanded && !leaf) {
            // Icons are loaded from the classpath again on every render call.
            ImageIcon image = new ImageIcon(UptimeTreeCellRenderer.class.getResource("/com/meldaro/uptime/applet/common/icon-folderOpen.gif"));
            setIcon(image);
        } else if (!expanded && !leaf) {
            ImageIcon image = new ImageIcon(UptimeTreeCellRenderer.class.getResource("/com/meldaro/uptime/applet/common/icon-folderClosed.gif"));
            setIcon(image);
        } else {
            ImageIcon image = new ImageIcon(UptimeTreeCellRenderer.class.getResource("/com/meldaro/uptime/applet/common/icon-menu.gif"));
            setIcon(image);
        }

        return this;
    }
}
