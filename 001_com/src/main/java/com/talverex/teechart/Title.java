/*
 * Lays out and paints a chart title at the top or bottom of a rectangle of the chart area. draw
 * first computes a frame width from the pen and inner bevel. It then places shapeBounds in rect
 * unless the title is custom positioned, and sets the height to line count times font height. With
 * adjustFrame, it also sets the width to the widest line plus margin. Next it paints the frame
 * through TextShape.paint and writes each line with drawTitleLine, which relies on fontH,
 * tmpFrameWidth, tmpMargin and tmpXPosTitle left by draw. Finally it takes the used space off
 * rect.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;

public class Title extends TextShapePosition {

	/**
	 * Gap left between an automatically placed title and the rest of the chart.
	 */
	private static final transient int TITLEFOOTDISTANCE = 5;

	private boolean adjustFrame = true;

	private StringAlignment alignment = StringAlignment.CENTER;

	/**
	 * True puts the title at the top of rect; false puts it at the bottom, with lines placed
	 * upward from the bottom edge.
	 */
	protected transient boolean onTop = true;

	private transient int fontH; // Height based on font metrics.
    /**
     * For NEAR alignment draw sets this once for all lines; FAR and CENTER recompute it per line
     * in drawTitleLine.
     */
    private transient int tmpXPosTitle; // Position of the left edge of the
										// title.
	private transient int tmpFrameWidth; // a pen width.

	/**
	 * Width of "W" in the title font; half of it pads each side of the text.
	 */
	private transient int tmpMargin;

	public Title(IBaseChart c) {
		super(c);
        getBrush().setDefaultColor(Color.SILVER);

        // With drawText cleared, TextShape.paint only draws the frame and does not resize the
        // bounds to the joined text; the lines are written here instead.
        drawText = false;
        bTransparent = true;
	}

    /**
     * Restores onTop after deserialization; by dynamic dispatch this also runs from the TextShape
     * constructor.
     */
    protected Object readResolve() {
        onTop = true;
		return this;
	}

	public boolean getAdjustFrame() {
		return adjustFrame;
	}

	public void setAdjustFrame(boolean value) {

		adjustFrame = setBooleanProperty(adjustFrame, value);
	}

	public StringAlignment getAlignment() {
		return alignment;
	}

	public void setAlignment(StringAlignment value) {

		if (alignment != value) {
			alignment = value;
			invalidate();
		}
	}

	/**
	 * Writes one line of text inside the shape bounds.
	 * 
	 * @param aIndex
	 * @param g
	 */
	private void drawTitleLine(int aIndex, IGraphics3D g) {
		final String st = getLines()[aIndex];

		if (st != null) {
			// Example: fontH 12, frame width 2, index 1 gives 12 + 1 = 13. On top, the bounds' top
			// is added; at the bottom, with bottom 200, aPos = 200 - (12 + 13) = 175.
			int aPos = (aIndex * fontH) + tmpFrameWidth / 2;

			if (onTop)
				aPos += getShapeBounds().getTop();
			else
				aPos = getShapeBounds().getBottom() - (fontH + aPos);

			if (alignment == StringAlignment.FAR) {
				tmpXPosTitle = shapeBounds.getRight()
                        - MathUtils.round(g.textWidth(st))
						- tmpMargin / 2;
			} else if (alignment == StringAlignment.CENTER) {
                // Example: x 10, right 110, text width 40 gives 60 - 20 = 40.
                tmpXPosTitle = MathUtils.round((shapeBounds.x + shapeBounds
                        .getRight())
                        / 2 - g.textWidth(st)
                        / 2);
			}

			g.textOut(tmpXPosTitle, aPos, st);
		}
	}

    public boolean clicked(Point p) {
		return visible && getShapeBounds().contains(p.x, p.y);
	}

	public boolean clicked(int x, int y) {
		return visible && getShapeBounds().contains(x, y);
	}

	/**
	 * Draws only titles whose custom-position flag equals customOnly, so automatic and custom
	 * titles can be drawn in separate passes; otherwise rect is returned unchanged.
	 */
	protected Rectangle doDraw(IGraphics3D g, Rectangle rect, boolean customOnly) {

		if (bCustomPosition == customOnly)
			return draw(g, rect);

		return rect;
	}

	protected Rectangle draw(IGraphics3D g, Rectangle rect) {
		final int linesCount = getLinesLength();

		// An invisible or empty title takes no space, and rect goes straight to recalcWidthHeight.
		if (visible && linesCount > 0) {
			// A pen with an empty color counts as no frame.
			final boolean tmpFrameVisible = getPen().getVisible()
                    && !getPen().getColor().isEmpty();

			if (tmpFrameVisible)
                tmpFrameWidth = getPen().getWidth();
			else
                tmpFrameWidth = 0;

			if (getBevel().getInner() != BevelStyle.NONE)
                tmpFrameWidth += getBevel().getWidth();

			if (!bCustomPosition) {
				// Automatic titles take rect as their bounds; custom ones keep their own.
				setShapeBounds(rect);

				if (onTop) // draw shape at top of rect
                    shapeBounds.y += tmpFrameWidth;
			}

			g.setFont(getFont());
			g.setTextAlign(StringAlignment.NEAR);
			fontH = g.getFontHeight();

			if ((!onTop) && (!bCustomPosition)) {
				// At the bottom the old bottom edge stays fixed and the shape grows upward; e.g.
				// bottom 300, 2 lines, fontH 12, frame 2 give height 26 and y 274.
				final int old = shapeBounds.getBottom();
				
                shapeBounds.height = linesCount * fontH + tmpFrameWidth;
				shapeBounds.y = old - shapeBounds.height;
			} else
                shapeBounds.height = linesCount * fontH + tmpFrameWidth;

			tmpMargin = MathUtils.round(g.textWidth("W")); // margin with
															// respect to width

			int tmp = 0;

			if (adjustFrame) {
				int tmpMaxWidth = 0;

				for (int t = 0; t < linesCount; t++) {
                    tmp = MathUtils.round(g.textWidth(getLines()[t]));
					
					if (tmp > tmpMaxWidth)
						tmpMaxWidth = tmp;
				}

				tmpMaxWidth += tmpMargin + tmpFrameWidth;

				if (alignment == StringAlignment.NEAR) {
					// grow right
                    shapeBounds.width = tmpMaxWidth;
				} else if (alignment == StringAlignment.FAR) {
					// grow left
                    shapeBounds.x = shapeBounds.getRight() - tmpMaxWidth;
				} else {
					// grow center
					if (bCustomPosition)
                        shapeBounds.width = tmpMaxWidth;

					// The center comes from the current bounds; e.g. x 0, right 400, width 92
					// gives x 200 - 46 = 154.
					tmp = (shapeBounds.x + shapeBounds.getRight()) / 2;
                    shapeBounds.x = tmp - tmpMaxWidth / 2;
                    shapeBounds.width = tmpMaxWidth;
				}
			}

			// With drawText false, TextShape.paint only grows the bounds for bevels and draws the
			// frame.
			super.paint(g, getShapeBounds());

			if (alignment == StringAlignment.NEAR)
                tmpXPosTitle = getShapeBounds().getLeft() + tmpMargin / 2;

			// Draw title text lines:
			for (int t = 0; t < linesCount; t++)
				drawTitleLine(t, g);

			if (!bCustomPosition) {
				// Space used: the gap plus frame width, plus shadow height when an opaque title
				// shows a shadow.
				tmp = Title.TITLEFOOTDISTANCE + tmpFrameWidth;

				if (!getTransparent() && getShadow().getVisible())
					tmp += getShadow().getHeight();

				// At the top, rect now starts below the title and loses the same height; at the
				// bottom, rect only loses height.
				if (onTop) {
					final int tmpY = rect.y;
                    rect.y = shapeBounds.getBottom() + tmp;
					rect.height -= rect.y - tmpY;
				} else
					// on Bottom
					rect.height -= tmp + linesCount * fontH;
			}
		}

		return chart.recalcWidthHeight(rect);
	}

}
