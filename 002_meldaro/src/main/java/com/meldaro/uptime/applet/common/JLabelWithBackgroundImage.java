package com.meldaro.uptime.applet.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label painted over a background image. The image is drawn once at its own size from the top
 * left corner, or, when tiled, repeated to fill the whole label.
 */
public class JLabelWithBackgroundImage extends JLabel {
	private ImageIcon backgroundImage;
	private boolean tiledImage;

	public JLabelWithBackgroundImage() {
		super();
	}

	public JLabelWithBackgroundImage(String text) {
		super(text);
	}

	public void setBackgroundImage(ImageIcon backgroundImage) {
		this.backgroundImage = backgroundImage;
		repaint();
	}

	public void setTiledImage(boolean tiledImage) {
		this.tiledImage = tiledImage;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Image image = backgroundImage == null ? null : backgroundImage.getImage();
		int imageWidth = backgroundImage == null ? 0 : backgroundImage.getIconWidth();
		int imageHeight = backgroundImage == null ? 0 : backgroundImage.getIconHeight();
		// A zero or unknown (-1) width or height would keep the tiling loops from advancing, so
		// such images are not drawn.
		if (image != null && imageWidth > 0 && imageHeight > 0) {
			if (tiledImage) {
				// Edge tiles are drawn whole and clipped at the label's edge; e.g. 30 px tiles
				// across 100 px make 4 columns.
				for (int x = 0; x < getWidth(); x += imageWidth) {
					for (int y = 0; y < getHeight(); y += imageHeight) {
						g.drawImage(image, x, y, this);
					}
				}
			} else {
				g.drawImage(image, 0, 0, this);
			}
		}
		// The label's text is painted last, over the image.
		super.paintComponent(g);
	}
}
