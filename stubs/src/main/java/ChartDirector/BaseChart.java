/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Collects titles and texts and paints only those into the PNG; legends, palettes and
 * transparent-colour settings are stored or ignored but never drawn, as ChartDirector would draw
 * them.
 */
public class BaseChart {

	private final DrawArea drawArea;
	private final List<TextBox> texts = new ArrayList<TextBox>();
	private int background = 0xffffff;
	private LegendBox legend;

	protected BaseChart(int width, int height) {
		drawArea = new DrawArea(width, height);
	}

	public DrawArea getDrawArea() {
		return drawArea;
	}

	public void setBackground(int color) {
		background = color;
	}

	public void setTransparentColor(int color) {
	}

	public void setColors(int paletteEntry, int[] colors) {
	}

	public void setColors2(int paletteEntry, int[] colors) {
	}

	/** Returns a colour code for a dashed line of the given colour. */
	public int dashLineColor(int color, int patternCode) {
		// Gives the colour back unchanged, while ChartDirector returns a separate dash-line colour
		// code.
		return color;
	}

	public TextBox addTitle(String text) {
		return addTitle(text, "", 12);
	}

	public TextBox addTitle(String text, String font, double fontSize) {
		TextBox title = new TextBox(text, drawArea.width / 2, (int) fontSize + 4, 0);
		title.setFontStyle(font);
		title.setFontSize(fontSize);
		title.setAlignment(Chart.Center);
		texts.add(title);
		return title;
	}

	public TextBox addText(int x, int y, String text) {
		return addText(x, y, text, "", 8, 0);
	}

	public TextBox addText(int x, int y, String text, String font, double fontSize) {
		return addText(x, y, text, font, fontSize, 0);
	}

	public TextBox addText(int x, int y, String text, String font, double fontSize, int color) {
		TextBox box = new TextBox(text, x, y, color);
		box.setFontStyle(font);
		box.setFontSize(fontSize);
		texts.add(box);
		return box;
	}

	public TextBox addText(int x, int y, String text, String font, double fontSize, int color, int alignment) {
		TextBox box = addText(x, y, text, font, fontSize, color);
		box.setAlignment(alignment);
		return box;
	}

	public LegendBox addLegend(int x, int y) {
		legend = new LegendBox(x, y);
		return legend;
	}

	public LegendBox addLegend(int x, int y, boolean vertical, String font, double fontSize) {
		LegendBox box = addLegend(x, y);
		box.setFontStyle(font);
		box.setFontSize(fontSize);
		return box;
	}

	public LegendBox addLegend2(int x, int y, int noOfCols, String font, double fontSize) {
		return addLegend(x, y, false, font, fontSize);
	}

	public LegendBox getLegend() {
		return legend;
	}

	public LegendBox layoutLegend() {
		return legend;
	}

	/**
	 * Renders the chart; the format code is ignored and a PNG of the draw area's size is
	 * returned, filled with the background and carrying the chart's texts.
	 */
	public byte[] makeChart2(int format) {
		int width = Math.max(1, drawArea.width);
		int height = Math.max(1, drawArea.height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			fill(g, background, width, height);
			for (TextBox box : texts) {
				// Besides null text, a text whose colour has alpha byte 0xff is skipped; font
				// angle and box background are not applied, unlike ChartDirector.
				if (box.text == null || (box.color & 0xff000000) == 0xff000000) {
					continue;
				}
				g.setColor(new Color(box.color & 0xffffff));
				g.setFont(new Font(Font.SANS_SERIF, box.fontStyle != null && box.fontStyle.contains("Bold")
						? Font.BOLD : Font.PLAIN, Math.max(1, (int) box.fontSize)));
				int x = box.x;
				if (box.alignment == Chart.Center) {
					x -= g.getFontMetrics().stringWidth(box.text) / 2;
				}
				g.drawString(box.text, x, box.y + (int) box.fontSize);
			}
		} finally {
			g.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void fill(Graphics2D g, int color, int width, int height) {
		if ((color & 0xff000000) != 0xff000000) {
			g.setColor(new Color(color & 0xffffff));
			g.fillRect(0, 0, width, height);
		}
	}
}
