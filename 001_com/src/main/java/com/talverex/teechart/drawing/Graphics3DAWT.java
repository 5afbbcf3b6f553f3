/*
 * Renders chart primitives (lines, shapes, text, images, clips) onto a java.awt Graphics2D kept in
 * g. A caller hands in the target through setGraphics, and initWindow then sets the quality hints.
 * Each drawing call loads the Graphics2D state from a ChartBrush or ChartPen through brushPrepare
 * or penPrepare, then fills or outlines the shape. Brushes can resolve to a texture, a linear,
 * three-colour or radial gradient, or a plain colour. The line methods record their end point in
 * currentX/currentY so lineTo can continue from it, and showImage drops g when a frame is
 * finished.
 */
package com.talverex.teechart.drawing;

import com.talverex.teechart.Aspect;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.ImageMode;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Every drawing, clipping and pen-setting method dereferences g directly, so a Graphics2D must be
 * supplied before them. measureString is the one method that fetches g itself when it is missing.
 */
public class Graphics3DAWT extends Graphics3D {
	/**
	 * Replaced by setGraphics, fetched lazily by measureString, and set back to null by showImage.
	 */
	protected Graphics2D g;
	/**
	 * Pen position used as the start point by lineTo; moveTo and every line-drawing method update
	 * it.
	 */
	protected int currentX, currentY;

	/**
	 * Starts true, is cleared by showImage, and can be set again by callers through setDirty.
	 */
	public boolean dirty = true;

	public Graphics3DAWT() {
		this(null);
	}

	public Graphics3DAWT(IBaseChart c) {
		super(c);
	}

	public Object getGraphics() {
		return g;
	}

	public void resetState() {
		reset();
	}

	/**
	 * After this, validState reports false until setGraphics supplies a new target.
	 */
	public void showImage() {
		g = null;
		dirty = false;
	}

	public boolean getDirty() {
		return dirty;
	}

	public void setDirty(boolean value) {
		dirty = value;
	}

	public boolean validState() {
		return g != null;
	}

	@Override
	public void initWindow(Aspect a, Rectangle r, int maxDepth) {
		super.initWindow(a, r, maxDepth);

		// While metafiling the hints are left untouched. Otherwise smoothingMode picks quality
		// with antialiasing on, or speed with antialiasing off.
		if (!metafiling) {

			if (smoothingMode) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			} else {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
			}
		}
	}

	/**
	 * Fills first and outlines second, so the pen stroke is drawn over the edges of the fill.
	 */
	protected void roundRectangle(Rectangle r, int roundWidth, int roundHeight, Graphics2D g) {
		if (brush.getVisible()) {
			brushPrepare(brush, g, r);
			g.fillRoundRect(r.x, r.y, r.width, r.height, roundWidth, roundHeight);
		}

		if (pen.visible) {
			penPrepare(pen, g);
			g.drawRoundRect(r.x, r.y, r.width, r.height, roundWidth, roundHeight);
		}
	}

	/**
	 * Graphics2D overload used internally; the stroke can be set without a type check.
	 */
	private static final void penPrepare(ChartPen pen, Graphics2D g) {
		g.setColor(pen.getColor());
		g.setStroke(pen.getStroke());
	}

	/**
	 * Accepts any Graphics; a plain Graphics only gets the colour, because strokes need
	 * Graphics2D.
	 */
	public static final void penPrepare(ChartPen pen, Graphics g) {
		g.setColor(pen.getColor());
		if (g instanceof Graphics2D)
			((Graphics2D) g).setStroke(pen.getStroke());
	}

	/**
	 * Copies the value into this object's own pen and applies it to g immediately, so g must
	 * already be set.
	 */
	@Override
	public void setPen(ChartPen value) {
		pen.assign(value);
		g.setColor(pen.getColor());
		g.setStroke(pen.getStroke());
	}

	/**
	 * Paint precedence is image texture, then gradient, then colour. The texture or gradient is
	 * sized to the bounding box of the points from polygonRect. setColor already installs the
	 * colour as the paint, so a solid brush draws with that colour and a hatched brush replaces it
	 * with its hatch texture.
	 */
	private static void brushPrepare(ChartBrush brush, Graphics2D g, Point[] p) {
		if (brush.getImage() != null)
			g.setPaint(brush.getTexture(polygonRect(p)));
		else {
			if (brush.getGradientVisible())
				prepareGradient(brush.getGradient(), g, polygonRect(p));
			else {
				g.setColor(brush.getColor());
				if (brush.getSolid())
					g.setPaint(null);
				else
					g.setPaint(brush.getHatchTexture());
			}
		}
	}

	/**
	 * Same precedence as the polygon overload, but the texture or gradient spans the given
	 * rectangle.
	 */
	private static void brushPrepare(ChartBrush brush, Graphics2D g, Rectangle r) {
		if (brush.getImage() != null)
			g.setPaint(brush.getTexture(r));
		else {
			if (brush.getGradientVisible())
				prepareGradient(brush.getGradient(), g, r);
			else {
				g.setColor(brush.getColor());
				if (brush.getSolid())
					g.setPaint(null);
				else
					g.setPaint(brush.getHatchTexture());
			}
		}
	}

	@Override
	public void prepareDrawImage() {
	}

	/**
	 * Paint for a linear gradient that passes through a middle colour between the start and end
	 * colours. Each createContext call builds a MiddleGradientPaintContext from the stored points
	 * and colours.
	 */
	private static class MiddleGradientPaint implements Paint {
		private Point2D.Float p1;

		private Point2D.Float p2;

		private Color startColor;

		private Color endColor;

		private Color middleColor;

		public MiddleGradientPaint(Point2D pt1, Color startColor, Point2D pt2, Color endColor, Color middleColor) {
			// Rejects nulls up front, so a missing colour or point fails here and not later while
			// painting.
			if (startColor == null || endColor == null || middleColor == null || pt1 == null || pt2 == null)
				throw new NullPointerException("Colors and points should be non-null");
			// The points are copied into Float points, so later changes to the caller's points do
			// not move the gradient.
			p1 = new Point2D.Float((float) pt1.getX(), (float) pt1.getY());
			p2 = new Point2D.Float((float) pt2.getX(), (float) pt2.getY());
			this.startColor = startColor;
			this.endColor = endColor;
			this.middleColor = middleColor;
		}

		@Override
		public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds,
				AffineTransform xform, RenderingHints hints) {
			return new MiddleGradientPaintContext(cm, p1, p2, xform, startColor, endColor, middleColor);
		}

		@Override
		public int getTransparency() {
			int a1 = startColor.getAlpha();
			int a2 = endColor.getAlpha();
			int a3 = middleColor.getAlpha();
			// The AND equals 0xFF only when all three alphas are 0xFF. For example, 255 & 255 &
			// 254 = 254, which gives TRANSLUCENT.
			int transparency = a1 & a2 & a3;

			if (transparency == 0xFF)
				return java.awt.Transparency.OPAQUE;
			else
				return java.awt.Transparency.TRANSLUCENT;

		}
	}

	/**
	 * Paint that shades outward from a centre point. radius is a vector whose length sets the
	 * distance at which the end colour is reached.
	 */
	private static class RadialGradientPaint implements Paint {

		private Point2D center;

		private Point2D radius;

		private Color startColor;

		private Color endColor;

		public RadialGradientPaint(Point2D point, Point2D radius, Color startColor, Color endColor) {
			this.center = point;
			this.startColor = startColor;
			this.endColor = endColor;
			this.radius = radius;
		}

		@Override
		public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds,
				AffineTransform xform, RenderingHints hints) {

			// The centre goes through the full transform into device space. The radius uses
			// deltaTransform, which drops translation, so only scaling and rotation change its
			// length.
			return new RadialGradientContext(xform.transform(center, null), startColor, xform.deltaTransform(radius,
					null), endColor);
		}

		@Override
		public int getTransparency() {

			// Opaque only when both colours have alpha 0xFF.
			return (startColor.getAlpha() & endColor.getAlpha()) == 0xFF ? java.awt.Transparency.OPAQUE
					: java.awt.Transparency.TRANSLUCENT;
		}

		/**
		 * Computes the pixels for one device-space tile, blending linearly by distance from the
		 * centre.
		 */
		private class RadialGradientContext implements PaintContext {
			private Point2D point;

			private Point2D radius;

			protected Color startColor;

			private Color endColor;

			public RadialGradientContext(Point2D point, Color startColor, Point2D radius, Color endColor) {
				this.point = point;
				this.radius = radius;
				this.startColor = startColor;
				this.endColor = endColor;
			}

			@Override
			public void dispose() {
				// empty
			}

			@Override
			public ColorModel getColorModel() {
				return ColorModel.getRGBdefault();
			}

			@Override
			public Raster getRaster(int x, int y, int w, int h) {
				// Radius length in device pixels; a 30 by 40 vector gives 50.
				final double tmpRadius = radius.distance(0, 0);
				// Four ints per pixel, in the red, green, blue, alpha sample order of the default
				// RGB colour model.
				final int[] data = new int[w * h * 4];

				final int startRed = startColor.getRed();
				final int difRed = endColor.getRed() - startRed;
				final int startGreen = startColor.getGreen();
				final int difGreen = endColor.getGreen() - startGreen;
				final int startBlue = startColor.getBlue();
				final int difBlue = endColor.getBlue() - startBlue;
				final int startAlpha = startColor.getAlpha();
				final int difAlpha = endColor.getAlpha() - startAlpha;

				for (int j = 0; j < h; j++)
					for (int i = 0; i < w; i++) {
						// 1. Find the distances from the center of focus.
						// 2. Interpolate between the startColor and endColor.
						// 3. Color the into the data array.
						double ratio = point.distance(x + i, y + j) / tmpRadius;

						// Pixels beyond the radius are clamped to the end colour instead of
						// extrapolating past it.
						if (ratio > 1) {
							ratio = 1.0f;
						}

						// Place the values in the array.
						final int base = (j * w + i) * 4;
						data[base + 0] = (int) (startRed + ratio * difRed);
						data[base + 1] = (int) (startGreen + ratio * difGreen);
						data[base + 2] = (int) (startBlue + ratio * difBlue);
						data[base + 3] = (int) (startAlpha + ratio * difAlpha);
					}

				// The raster is built from the same model that getColorModel reports, so its band
				// layout matches the data array.
				WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
				raster.setPixels(0, 0, w, h, data);
				return raster;
			}
		}
	}

	/**
	 * z is ignored; the colour is written as a 1 by 1 fill in screen coordinates.
	 */
	@Override
	public void setPixel(int x, int y, int z, Color color) {
		g.setColor(color);
		g.fillRect(x, y, 1, 1);
	}

	@Override
	public Dimension measureString(ChartFont f, String text) {
		// Allows measuring before setGraphics by borrowing the chart control's graphics, which
		// also becomes the drawing target.
		if (g == null)
			g = (Graphics2D) chart.getParent().getControl().getGraphics();
		Font tmpFont = f.getDrawingFont();
		g.setFont(tmpFont);
		Rectangle2D rect = tmpFont.getStringBounds(text, g.getFontRenderContext());
		// One pixel is added to each truncated dimension, so a width of 52.7 becomes 53.
		return new Dimension(1 + (int) rect.getWidth(), 1 + (int) rect.getHeight());
	}

	@Override
	public void setClip(Shape region) {
		g.setClip(region);
	}

	public void setGraphics(Object value) {
		// Values that are not Graphics2D are ignored, and the previous g stays in place.
		if (value instanceof Graphics2D)
			g = (Graphics2D) value;
	}

	public static void prepareGradient(Gradient gradient, Graphics2D g, Rectangle rect) {
		// The caller's rectangle is changed in place so that width and height are at least 1.
		if (rect.width < 1)
			rect.width = 1;
		if (rect.height < 1)
			rect.height = 1;

		// By default the gradient runs from the top-left corner to the bottom-right corner.
		Point p1 = rect.getLocation();
		Point p2 = new Point(rect.getRight(), rect.getBottom());

		// The radial centre is the rectangle centre shifted by the gradient's radial offsets plus
		// one pixel, and the radius vector is the rectangle's size. These colours skip
		// correctColor, unlike the linear branches.
		if (gradient.getDirection() == GradientDirection.RADIAL) {
			g.setPaint(new RadialGradientPaint(new Point2D.Double(1 + gradient.getRadialX() + rect.center().getX(), 1
					+ gradient.getRadialY() + rect.center().getY()), new Point2D.Double(rect.width, rect.height),
					gradient.getStartColor(), gradient.getEndColor()));
			return;
		}

		// VERTICAL puts both points on the centre column, so colour changes top to bottom.
		// HORIZONTAL puts them on the centre row, left to right. FORWARDDIAGONAL swaps the y
		// values to run bottom-left to top-right. Any other direction keeps the default diagonal.
		if (gradient.getDirection() == GradientDirection.VERTICAL) {
			p1.x = rect.center().x;
			p2.x = p1.x;
		} else if (gradient.getDirection() == GradientDirection.HORIZONTAL) {
			p1.y = rect.center().y;
			p2.y = p1.y;
		}
		else if (gradient.getDirection() == GradientDirection.FORWARDDIAGONAL) {
			p1.y = p2.y;
			p2.y = rect.y;
		}

		// A middle colour switches to the three-colour paint; otherwise the standard two-colour
		// GradientPaint is used.
		if (gradient.getUseMiddle())
			g.setPaint(new MiddleGradientPaint(p1, gradient.correctColor(gradient.getStartColor()), p2,
					gradient.correctColor(gradient.getEndColor()), gradient.correctColor(gradient.getMiddleColor())));
		else
			g.setPaint(new GradientPaint(p1, gradient.correctColor(gradient.getStartColor()), p2, gradient
					.correctColor(gradient.getEndColor())));
	}

	/**
	 * Each line method draws and then moves the pen position to the end point, so a following
	 * lineTo continues from there.
	 */
	@Override
	protected void line(ChartPen p, Point a, Point b) {
		penPrepare(p, g);
		g.drawLine(a.x, a.y, b.x, b.y);
		moveTo(b);
	}

	@Override
	public void lineTo(int x, int y) {
		// Starts from the position left by the previous line or moveTo call.
		penPrepare(pen, g);
		g.drawLine(currentX, currentY, x, y);
		moveTo(x, y);
	}

	@Override
	public void line(int x0, int y0, int x1, int y1) {
		penPrepare(pen, g);
		g.drawLine(x0, y0, x1, y1);
		moveTo(x1, y1);
	}

	@Override
	public void verticalLine(int x, int top, int bottom) {
		penPrepare(pen, g);
		g.drawLine(x, top, x, bottom);
		moveTo(x, bottom);
	}

	@Override
	public void horizontalLine(int left, int right, int y) {
		penPrepare(pen, g);
		g.drawLine(left, y, right, y);
		moveTo(right, y);
	}

	@Override
	public void drawBeziers(Point[] p) {
		// Only the pen is applied here; no curve is drawn on g.
		penPrepare(pen, g);
	}

	@Override
	public void roundRectangle(Rectangle r, int roundWidth, int roundHeight) {
		roundRectangle(r, roundWidth, roundHeight, g);
	}

	/**
	 * Fills with the given brush only and draws no outline.
	 */
	@Override
	public void rectangle(ChartBrush b, Rectangle r) {
		brushPrepare(b, g, r);
		g.fill(r);
	}

	/**
	 * TILE anchors the texture to the brush's own image rectangle, so tiles stay aligned across
	 * shapes. STRETCH sizes it to r. After the background fill, the image itself is drawn in its
	 * mode, transparent or not.
	 */
	protected void drawBrushImage(Rectangle r) {
		if (brush.getImageMode() == ImageMode.TILE) {
			brushPrepare(brush, g, brush.getImageRect());
			g.fill(r);
		} else if (brush.getImageMode() == ImageMode.STRETCH) {
			brushPrepare(brush, g, r);
			g.fill(r);
		}

		if (brush.getImageTransparent())
			draw(r, brush.getImage(), brush.getImageMode(), true);
		else
			draw(r, brush.getImage(), brush.getImageMode(), false);
	}

	@Override
	public void rectangle(Rectangle r) {

		// Brushes with an image go through drawBrushImage; all others are a single prepared fill.
		if (brush.visible) {
			if (brush.getImage() != null) {
				drawBrushImage(r);
			} else {
				brushPrepare(brush, g, r);
				g.fill(r);
			}
		}

		if (pen.visible) {
			penPrepare(pen, g);
			// Graphics2D outlines a rectangle from x to x + width inclusive, so shrinking by one
			// keeps the border on the last filled pixel. The caller's rectangle is changed.
			r.width--;
			r.height--;

			// A width that goes negative is flipped and shifted left. A width of 0 becomes -1,
			// then 1 with x moved left by 1.
			if (r.width < 0) {
				r.width = -r.width;
				r.x -= r.width;
			}

			if (r.height < 0) {
				r.height = -r.height;
				r.y -= r.height;
			}
			g.draw(r);
		}
	}

	@Override
	public void arc(int x1, int y1, int x2, int y2, double startAngle, double sweepAngle) {

		// Angles are truncated to whole degrees. Only the outline is drawn, with whatever pen
		// state g already has.
		if (pen.visible)
			g.drawArc(x1, y1, x2, y2, (int) startAngle, (int) sweepAngle);
	}

	@Override
	public void arc(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

		if (pen.visible) {
			final int w = x2 - x1;
			final int h = y2 - y1;

			final double xCenter = w * 0.5 + x1;
			final double yCenter = h * 0.5 + y1;

			// The y offset reduces to yCenter - y3, so the vertical axis is flipped to point up
			// before the angle is taken. Subtracting from 360 turns that angle around. The end
			// angle is derived the same way from (x4, y4).
			final double startAngle = 360 - rad2Deg(MathUtils.atan2(y2 - yCenter
					- (y3 - yCenter - (y1 - yCenter)), x3 - xCenter));
			final double endAngle = 360 - rad2Deg(MathUtils.atan2(y2 - yCenter
					- (y4 - yCenter - (y1 - yCenter)), x4 - xCenter));

			final Rectangle r = Rectangle.fromLTRB(x1, y1, x2, y2);
			int sweepAngle = 0;

			// When the end angle is smaller than the start, the sweep wraps through 0. A start of
			// 300 and an end of 30 give 30 + 60 = 90 degrees.
			if (startAngle < endAngle)
				sweepAngle = (int) Math.abs(endAngle - startAngle);
			else
				sweepAngle = (int) Math.abs(endAngle + (360 - startAngle));

			g.drawArc(r.x, r.y, r.width, r.height, (int) startAngle, sweepAngle);
		}
	}

	@Override
	protected void transparentEllipse(int x1, int y1, int x2, int y2) {
		// Overwrites the shared brush colour with the panel colour, and the brush keeps that
		// colour after this call.
		final Rectangle r = Rectangle.fromLTRB(x1, y1, x2, y2);
		brush.color = chart.getPanel().getColor();
		brushPrepare(brush, g, r);
		g.fillOval(r.x, r.y, r.width, r.height);
	}

	@Override
	public void ellipse(int x1, int y1, int x2, int y2) {
		final Rectangle r = Rectangle.fromLTRB(x1, y1, x2, y2);

		if (brush.visible) {
			brushPrepare(brush, g, r);
			g.fillOval(r.x, r.y, r.width, r.height);
		}

		if (pen.visible) {
			penPrepare(pen, g);
			g.drawOval(r.x, r.y, r.width, r.height);
		}
	}

	@Override
	public void roundRectangle(Rectangle r) {
		if (brush.getVisible()) {
			brushPrepare(brush, g, r);
			g.fillRoundRect(r.x, r.y, r.width, r.height, 8, 8);
		}

		if (pen.visible) {
			penPrepare(pen, g);
			g.drawRoundRect(r.x, r.y, r.width, r.height, 8, 8);
		}
	}

	@Override
	protected void drawString(int x, int y, String text, ChartBrush brush) {
		g.setFont(font.getDrawingFont());
		g.setColor(brush.getColor());

		// Measuring also resets g's font. The brush is then prepared over the text box, so a
		// gradient or texture is aligned to the string's bounds.
		Dimension size = measureString(font, text);

		Rectangle r = new Rectangle(x, y, size.width, size.height);
		brushPrepare(brush, g, r);

		// CENTER shifts left by half the width, and FAR by the full width, so x names the anchor
		// point.
		if (getTextAlign() == StringAlignment.CENTER) {
			x -= size.width / 2;

		} else if (getTextAlign() == StringAlignment.FAR)
			x -= size.width;

		// y is treated as the top of the text. With a height of 15, the baseline falls at y + 13.
		y += size.height - 2;

		g.drawString(text, x, y);
	}

	@Override
	public void textOut(int x, int y, String text) {
		super.textOut(x, y, text);

		// The outline is stroked after the base text using the outline pen. It uses the same
		// height - 2 baseline offset, so it lies over the glyphs.
		if (font.hasOutline()) {
			penPrepare(font.getOutline(), g);
			Font f = font.getDrawingFont();
			g.setFont(f);

			TextLayout tl = new TextLayout(text, f, g.getFontRenderContext());
			Dimension size = measureString(font, text);
			AffineTransform t = new AffineTransform();

			t.setToTranslation(x, y + size.getHeight() - 2);
			g.draw(tl.getOutline(t));
		}
	}

	@Override
	public void clipRectangle(Rectangle r) {
		// These clip calls intersect with the current clip; only unClip clears it.
		g.clip(correctRectangle(r));
	}

	@Override
	public void clipPolygon(Point[] p) {
		g.clip(getPolygon(p));
	}

	@Override
	public void unClip() {
		g.setClip(null);
	}

	@Override
	public void clipEllipse(Rectangle r) {
		Ellipse2D.Double tmp = new Ellipse2D.Double(r.x, r.y, r.width, r.height);
		g.clip(tmp);
	}

	@Override
	public void rotateLabel(int x, int y, String text, double rotDegree) {
		AffineTransform old = g.getTransform();
		// Rotates around (x, y) by the negated angle, so positive degrees turn the label
		// counterclockwise on screen. The saved transform is restored afterwards, so later drawing
		// is not rotated.
		g.rotate(-Math.toRadians(rotDegree), x, y);
		textOut(x, y, text);
		g.setTransform(old);
	}

	@Override
	public void moveTo(int x, int y) {
		currentX = x;
		currentY = y;
	}

	@Override
	public void pie(int x1, int y1, int x2, int y2, double startAngle, double endAngle) {
		// Arc2D angles run counterclockwise, and negating them makes the slice run clockwise. A
		// start of 30 and an end of 90 become a start of -30 and an extent of -60.
		int start = -MathUtils.round(startAngle);
		int end = -MathUtils.round(endAngle - startAngle);

		Rectangle r = Rectangle.fromLTRB(x1, y1, x2, y2);
		Arc2D.Double arc = new Arc2D.Double(r, start, end, Arc2D.PIE);

		if (brush.visible) {
			brushPrepare(brush, g, r);

			g.fill(arc);
		}

		if (pen.visible) {
			penPrepare(pen, g);

			g.draw(arc);
		}
	}

	@Override
	public void eraseBackground(int left, int top, int right, int bottom) {
		// Paints the area with the current brush; the pen is not used.
		Rectangle r = Rectangle.fromLTRB(left, top, right, bottom);
		brushPrepare(brush, g, r);
		g.fill(r);
	}

	@Override
	public void fillRectangle(ChartBrush brush, int x, int y, int width, int height) {
		// Uses only the brush colour and ignores any gradient, image or hatch.
		g.setColor(brush.color);
		g.fillRect(x, y, width, height);
	}

	@Override
	public void pixel(int x, int y, int z, Color color) {
		// The pen supplies the stroke while the colour is replaced. The point is projected through
		// calc3DPos and drawn as a short diagonal line.
		penPrepare(pen, g);
		g.setColor(color);
		final Point p = calc3DPos(x, y, z);
		g.drawLine(p.x, p.y, p.x + 1, p.y + 1);
	}

	@Override
	public void polyLine(Point[] p) {
		// Joins consecutive points with the current g state; fewer than two points draw nothing.
		int l = p.length;
		for (int t = 1; t < l; t++)
			g.drawLine(p[t - 1].x, p[t - 1].y, p[t].x, p[t].y);
	}

	@Override
	public void polygon(ChartBrush brush, Point[] points) {
		// Fill only, with the given brush; no outline is drawn.
		brushPrepare(brush, g, points);
		g.fillPolygon(getPolygon(points));
	}

	@Override
	public void polygon(Point[] p) {
		// One Polygon is built and reused for both the fill and the outline.
		Polygon tmp = getPolygon(p);

		if (brush.visible) {
			brushPrepare(brush, g, p);
			g.fill(tmp);
		}

		if (pen.visible) {
			penPrepare(pen, g);
			g.draw(tmp);
		}
	}

	@Override
	public void draw(Rectangle r, Image image, boolean transparent) {
		if (transparent)
			g.drawImage(image, r.x, r.y, r.width, r.height, null);
		else
			g.drawImage(image, r.x, r.y, r.width, r.height, null);
	}

	@Override
	public void draw(int x, int y, Image image) {
		// Draws at the image's natural size.
		g.drawImage(image, x, y, null);
	}

	/**
	 * A BufferedImage reports alpha directly. Other images have a single pixel grabbed to obtain
	 * their colour model, and the result is false when none is available.
	 */
	public static boolean hasAlpha(Image image) {
		if (image instanceof BufferedImage) {
			return ((BufferedImage) image).getColorModel().hasAlpha();
		}

		// Use a pixel grabber to retrieve the image's color model;
		// grabbing a single pixel is usually sufficient
		PixelGrabber g = new PixelGrabber(image, 0, 0, 1, 1, false);
		try {
			g.grabPixels();
		} catch (InterruptedException e) {
		}

		ColorModel tmpModel = g.getColorModel();
		if (tmpModel != null) {
			return g.getColorModel().hasAlpha();
		}

		return false;
	}

	@Override
	public Object getImagePixels(Image image) {
		// Sizes of -1 grab the whole image, and forcing RGB returns default-model ints.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		try {
			grabber.grabPixels();
		} catch (InterruptedException e) {
		}
		return grabber.getPixels();
	}

	@Override
	public BufferedImage bufferedFrom(Image image, Color foreground) {

		// Determine if the image has transparent pixels
		BufferedImage b;
		int tmpType;
		// Images with alpha get an ARGB buffer; all others get plain RGB.
		tmpType = hasAlpha(image) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;

		// Wait until the image dimensions are known
		int width = -1;
		int height = -1;
		// Repeats until the image reports both dimensions, because -1 means they are not known
		// yet.
		while (width == -1 || height == -1) {
			width = image.getWidth(null);
			height = image.getHeight(null);
		}

		b = new BufferedImage(width, height, tmpType);

		// Copy image to buffered image
		Graphics g = b.getGraphics();

		// Paint the image onto the buffered image
		try {
			// foreground is passed as drawImage's background colour, so it shows through
			// transparent pixels. The graphics is disposed even if drawing throws.
			g.drawImage(image, 0, 0, foreground, null);

		} finally {
			g.dispose();
		}
		return b;
	}
}
