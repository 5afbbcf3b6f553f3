package com.meldaro.webappmonitor.recorder;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The recorder's button bar: a panel painted with the footer image of the applets, repeated
 * across its width. Without the image it is a plain panel.
 */
public class JPanelWithBackground extends JPanel {
  private static final String BACKGROUND = "/com/meldaro/uptime/applet/common/bg-footerbuttons.gif";
  private ImageIcon backgroundImage;

  public JPanelWithBackground() {
    URL url = JPanelWithBackground.class.getResource(BACKGROUND);
    // getResource returns null when the image is not on the classpath. The panel then paints only
    // as a plain panel.
    if (url != null) {
      backgroundImage = new ImageIcon(url);
    }
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (backgroundImage == null) {
      return;
    }
    Image image = backgroundImage.getImage();
    int width = backgroundImage.getIconWidth();
    int height = backgroundImage.getIconHeight();
    // A width or height of zero or less means the image did not load, and stepping by it would
    // never end the loops.
    if (width <= 0 || height <= 0) {
      return;
    }
    // Tiles start at the top left corner. The last row and column are cut off at the panel edges.
    for (int x = 0; x < getWidth(); x += width) {
      for (int y = 0; y < getHeight(); y += height) {
        g.drawImage(image, x, y, this);
      }
    }
  }
}
