/*
 * Holds a shape's text as an array of lines and paints it. setText splits a string on the
 * language's crlf separator into lines, and getText joins them back with the same separator.
 * paint(g, rect) works in a fixed order. When text is drawn, it first shrinks rect to the text's
 * measured size, centered on the old horizontal middle. It then grows rect for visible bevels,
 * maps the shape style to a border rounding, draws fill, shadow, outline and bevels through
 * drawRectRotated, and finally writes the text. The setters for style, format, text and lines call
 * invalidate so the chart repaints.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.StringFormat;

/**
 * A text rectangle or vertical multi-line text, either centered or custom
 * positioned on screen.
 * 
 */
public class TextShape extends Shape {
	
	/**
	 * Corner size that drawRectRotated passes to internalDrawShape for the rounded outline when
	 * the graphics cannot do full rotation.
	 */
	private static final int DEFAULTROUNDSIZE = 16;

	/**
	 * When false, paint neither resizes rect to the text nor writes it, so only the frame is
	 * drawn; Title clears it and writes its own lines.
	 */
	protected transient boolean drawText = true;

	protected transient String defaultText = "";

    /**
     * Text split into lines; null means no text, which getLinesLength reports as 0 and getText as
     * an empty string.
     */
    private String[] lines;

    private TextShapeStyle shapeStyle = TextShapeStyle.RECTANGLE;

	private ChartFont font;

    private TextFormat textFormat = TextFormat.NORMAL;

	public TextShape() {
		this(null);
	}
	
	public TextShape(IBaseChart c) {
		super(c);
        // Runs readResolve so transient fields get the same values after construction as after
        // deserialization; a subclass override is the one that runs here.
        readResolve();
	}
	
    /**
     * Java serialization calls this after reading the object; returning this keeps the same
     * instance.
     */
    protected Object readResolve() {
        // transient fields not deserialized properly
        drawText = true;
        defaultText = "";
        return this;
    }
	
	public void setChart(IBaseChart c) {
		super.setChart(c);
		// Keeps an already created font bound to the same chart as the shape.
		if (font!=null)
			font.setChart(chart);
	}

	public TextShapeStyle getShapeStyle() {
		return shapeStyle;
	}

    public void setDrawText(boolean value) {
        drawText = value;
	}

    public void setShapeStyle(TextShapeStyle value) {
        // Only a real change invalidates, so setting the same style again does not trigger a
        // repaint.
        if (shapeStyle != value) {
            shapeStyle = value;
            invalidate();
		}
	}

	public TextFormat getTextFormat() {
        return textFormat;
	}

    public void setTextFormat(TextFormat value) {
        if (textFormat != value)
            textFormat = value;

        invalidate();
	}

	public int getShadowSize()
	{
		return getShadow().getWidth();
	}
	
	public void setShadowSize(int value) {
		getShadow().setWidth(value);
	}

    protected int getLinesLength() {
		return lines == null ? 0 : lines.length;
    }

    /**
     * The separator stands between the elements; e.g. {"a","b"} gives "a" sep "b".
     */
    private static String stringJoin(String separator, String[] source) {
    	// Builds the result by repeated concatenation; an empty array returns the empty string.
    	String result = "";
    	
    	for (int t = 0; t < source.length; t++)
    		result += (t == 0 ? "" : separator) + source[t];
    	
    	return result;
    }

    public String getText() {
        // Lines are rejoined with the same crlf string that setText splits on, so passing the
        // current text back to setText fails its equality check and changes nothing.
        return getLinesLength() == 0 ? "" : stringJoin(
                Language.getString("crlf"), lines);
	}

	public void setText(String value) {
        // Comparing with the joined current text avoids a re-split and an invalidate when the text
        // is unchanged.
        if (!getText().equals(value)) {
			lines = null;
			
            // Every crlf occurrence (matched as a regular expression by replaceAll) becomes the
            // LineSeparator string, so the split below cuts on one separator only.
            String istr = value.replaceAll(Language.getString("crlf"),
                    Language.getString("LineSeparator"));
			
			lines = StringFormat.split(istr, Language.getString("LineSeparator"));
			
        	invalidate();
		}
	}

	public String[] getLines() {
        return lines;
	}

    public void setLines(String[] value) {
    	// The array reference is stored as given, so later changes the caller makes to it show up
    	// in the text.
    	lines = value;
        invalidate();
	}

	public ChartFont getFont() {
		// Created on first use and bound to the current chart.
		if (font == null)
			font = new ChartFont(chart);
		
		return font;
	}
	
	/**
	 * Copy the properties from a source object
	 * @param s
	 */
	public void assign(TextShape s) {
		if (s != null) {
			super.assign(s);
			
			if (s.font != null)
				getFont().assign(s.font);
			
			// The lines array is shared with the source, not copied.
			lines = s.lines;
            shapeStyle = s.shapeStyle;
		}
	}

	/**
	 * Paint shape on the chart's graphics, inside the shape bounds.
	 */
	public void paint() {
		paint(chart.getGraphics3D(), getShapeBounds());
	}

	/**
	 * Draws the shape and, optionally, its text
	 * @param g
	 * @param rect
	 */

	public void paint(IGraphics3D g, Rectangle rect) {
		final String tmpText = getText();

        if (drawText && lines != null) {
            g.setFont(font);

            int tmpW = g.textWidth(tmpText);
			
			// place text relative to the horizontal middle of rect
			int x = rect.getRight(); 
			
			// rect is changed in place, so the caller sees the resized bounds after paint returns.
			rect.width = tmpW;
            rect.height = g.textHeight(tmpText);
            // Example: rect x 10, width 100 (right 110), text width 40 gives x = 60 - 20 = 40 and
            // width 40, centered on 60.
            rect.x = (rect.x + x) / 2 - tmpW / 2;
		}
		
		// grow the rect to make room for the bevels
        if (bBevel != null) {
            if (bBevel.inner != BevelStyle.NONE)
                rect.grow(1, 1);
			
            if (bBevel.outer != BevelStyle.NONE)
                rect.grow(1, 1);
		}
		
        // Only the two known styles set a rounding: RECTANGLE gives 0, ROUNDRECTANGLE gives 8.
        if (shapeStyle == TextShapeStyle.RECTANGLE)
			setBorderRound(0);
        else if (shapeStyle == TextShapeStyle.ROUNDRECTANGLE)
            setBorderRound(8);
		
		// draw the background, borders and bevels
		drawRectRotated(g, rect, 0, 0);

        // Text goes at the left of the resized rect, two pixels below its top.
        if (drawText && lines != null) // write text
            g.textOut(rect.x, rect.y + 2, tmpText);
	}

	/**
	 * Picks the primitive. A positive angle draws a rotated polygon. Otherwise a full-rotation
	 * graphics gets a z-placed rectangle, and any other graphics gets a flat rectangle or, for
	 * ROUNDRECTANGLE, a rounded rectangle with defaultRoundSize corners.
	 */
	private void internalDrawShape(IGraphics3D g, Rectangle aRect,
			int defaultRoundSize, int angle, int aZ) {

		if (angle > 0)
			g.polygon(aZ, g.rotateRectangle(aRect, angle));
		else {
            if (g.getSupportsFullRotation())
                g.rectangle(aRect, aZ);
			else {
                if (shapeStyle == TextShapeStyle.RECTANGLE)
					g.rectangle(aRect);
				else {
                    g.roundRectangle(aRect, defaultRoundSize, defaultRoundSize);
				}
			}
		}
	}

	public void drawRectRotated(IGraphics3D g, Rectangle rect, int angle,
			int aZ) { 	
		// A transparent shape skips shadow, fill and outline; bevels below are still drawn.
		if (!bTransparent) {

            if (getShadow().bVisible && getBrush().getVisible()) {
                if (!g.getSupportsFullRotation())
                    shadow.draw(g, rect, angle, aZ);
			}

            // A gradient fills only an unrotated rect; the brush is then hidden so
            // internalDrawShape draws just the outline over it.
            if (getGradient().getVisible() && angle == 0) {
                getGradient().draw(g, rect);
                g.getBrush().setVisible(false);
            } else
                g.setBrush(getBrush());

			g.setPen(getPen());

			internalDrawShape(g, rect, TextShape.DEFAULTROUNDSIZE, angle, aZ);
		}

		// draw bevels
        if (bBevel != null)
            bBevel.draw(g, rect);
	}
}
