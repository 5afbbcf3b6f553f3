package com.meldaro.uptime.applet.mibbrowser;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Top portion of the mib browser, can't have it grow if table is big.
 *
 */
public class JPanelFixHeight extends JPanel {

	@Override
	public Dimension getPreferredSize() {
		// Preferred and maximum both return the minimum, so layouts cannot stretch this panel
		// vertically.
		return getMinimumSize();
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension ret = super.getMinimumSize();
		// Height is pinned at 150 whatever the contents need; width still follows the superclass
		// minimum.
		ret.height = 150;
		return ret;
	}
	
	@Override
	public Dimension getMaximumSize() {
		return getMinimumSize();
	}

	
}
