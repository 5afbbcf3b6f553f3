package com.meldaro.uptime.applet.common;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button in the applets' own style: its background is an image stretched over the whole
 * button, with the label painted on top.
 */
public class JButtonWithBackgroundImage extends JButton {
	private ImageIcon backgroundImage;

	public JButtonWithBackgroundImage() {
		super();
		UptimeSwingStyle.setUptimeButtonStyle(this);
	}

	public JButtonWithBackgroundImage(String label) {
		super(label);
		UptimeSwingStyle.setUptimeButtonStyle(this);
	}

	public JButtonWithBackgroundImage(Action action) {
		super(action);
		UptimeSwingStyle.setUptimeButtonStyle(this);
	}

	public void setBackgroundImage(ImageIcon backgroundImage) {
		this.backgroundImage = backgroundImage;
		// The image replaces the look-and-feel's own button face.
		setContentAreaFilled(backgroundImage == null);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (backgroundImage != null && backgroundImage.getImage() != null) {
			// Stretched to the button's current size on every paint, so it follows resizes.
			g.drawImage(backgroundImage.getImage(), 0, 0, getWidth(), getHeight(), this);
		}
		// Painted after the image so the label and icon appear over it.
		super.paintComponent(g);
	}
}
