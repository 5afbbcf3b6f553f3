package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.LineCap;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;

/** Base class for series that draw their points connected by lines or areas. This class implements the public
 * properties common to these series styles.
 */
public class Custom extends CustomPoint
{
	protected boolean bClickableLine = true;
	protected boolean bDark3D = true;
	protected boolean drawArea;
	protected boolean drawLine = true;
	private boolean invertedStairs;
	protected ChartBrush bAreaBrush;
	protected ChartPen pAreaLines;
	private boolean colorEachLine = true;
	private int lineHeight;
	private ChartPen outLine;
	private boolean stairs;

	// Transient State
	private transient int bottomPos;
	private transient int oldBottomPos;
	private transient int oldX;
	private transient int oldY;
	private transient Color oldColor = Color.EMPTY;
	private transient double tmpDark3DRatio;
	private transient Color tmpColor;
	private transient boolean isLastValue;

	/**
	 * Constructor for Custom
	 */
	public Custom()
	{
		this((IBaseChart) null);
	}

	/**
	 * Constructor for Custom
	 * 
	 * @param c
	 *            The chart that will contain this series
	 */
	public Custom(IBaseChart c)
	{
		super(c);
		getLinePen().setDefaultColor(Color.BLACK);
	}

	/** Deserialization method */
	protected Object readResolve()
	{
		// Starts as empty after deserialization so the first drawValue call treats the point as
		// having no predecessor and seeds oldX/oldY from itself.
		oldColor = Color.EMPTY;
		return super.readResolve();
	}

	/**
	 * Returns <b>true</b> if clicking the line between two points counts as clicking the series.
	 * <p>
	 * With ClickableLine as <b>true</b>, clicking a line in between two points returns the first of them. When
	 * <b>false</b>, only clicking directly on a point is detected.
	 * 
	 * @return <b>true</b> if we can click is connecting line. <b>false</b> otherwise.
	 * @see #setClickableLine(boolean)
	 */
	public boolean getClickableLine()
	{
		return bClickableLine;
	}

	/**
	 * Sets whether to use ClickableLine.
	 * 
	 * @param value
	 *            <b>true</b> to use ClickableLine. <b>false</b> otherwise.
	 * @see #getClickableLine()
	 */
	public void setClickableLine(boolean value)
	{
		bClickableLine = setBooleanProperty(bClickableLine, value);
	}

	/**
	 * Returns the color opacity percent to fill the series.
	 * <p>
	 * When Opacity is 100, color is totally opaque. When it's 0, color is totally transparent.
	 * <p>
	 * Opacity is a global option for all points in the series. It is the inverse of the Transparency property.
	 * 
	 * @return The color opacity percent to fill the series.
	 * @see #setOpacity(int)
	 */
	public int getOpacity()
	{
		// Opacity is stored only as the brush transparency; 30 percent transparency reads back as
		// 70 opacity.
		return (100 - getTransparency());
	}

	/**
	 * Sets the color opacity percent to fill the series.
	 * 
	 * @param value
	 *            An <b>int</b> with the color opacity percent to fill the series, from 0 to 100.
	 * @see #getOpacity()
	 */
	public void setOpacity(int value)
	{
		setTransparency(100 - value);
	}

	/**
	 * Returns the current transparency percent of color for drawing this series.
	 * <p>
	 * A value of 100 makes the color fully transparent and 0 will leave the color fully opaque.
	 * 
	 * @return The current transparency percent of color for drawing this series.
	 * @see #setTransparency(int)
	 */
	public int getTransparency()
	{
		return getBrush().getTransparency();
	}

	/**
	 * Sets the transparency percent of color for drawing this series.
	 * 
	 * @param value
	 *            An <b>int</b> with the transparency percent of color for drawing this series, from 0 to 100.
	 * @see #getTransparency()
	 */
	public void setTransparency(int value)
	{
		getBrush().setTransparency(value);
	}

	/**
	 * Returns the ChartBrush object used to fill this series.
	 * 
	 * @return The ChartBrush used to fill this series.
	 */
	public ChartBrush getBrush()
	{
		return bBrush;
	}

	/**
	 * Returns <b>true</b> if the 3D sides of this series are drawn with a darker color.
	 * 
	 * @return <b>true</b> if 3D sides are darkened. <b>false</b> otherwise.
	 * @see #setDark3D(boolean)
	 */
	public boolean getDark3D()
	{
		return bDark3D;
	}

	/**
	 * Sets whether to darken the 3D sides of this series.
	 * 
	 * @param value
	 *            <b>true</b> to darken the 3D sides of this series. <b>false</b> otherwise.
	 * @see #getDark3D()
	 */
	public void setDark3D(boolean value)
	{
		bDark3D = setBooleanProperty(bDark3D, value);
	}

	/**
	 * Sets the Chart which contains this series.
	 * <p>
	 * This method is used internally by the TeeChart API. Calling it manually is not necessary.
	 * 
	 * @param c
	 *            The chart that will contain this series.
	 * @see #getChart()
	 */
	public void setChart(IBaseChart c)
	{
		super.setChart(c);

		if (bAreaBrush != null)
			bAreaBrush.setChart(c);

		if (pAreaLines != null)
			pAreaLines.setChart(c);

		if (outLine != null)
		{
			outLine.setChart(c);
		}
	}

	/**
	 * Changes the color of this series.
	 * <p>
	 * The area brush, if any, also takes the new color.
	 * </p>
	 * 
	 * @param value
	 *            The new <b>Color</b> to use for this series.
	 * @see #getColor()
	 */
	public void setColor(Color value)
	{
		super.setColor(value);

		if (bAreaBrush != null)
			bAreaBrush.setColor(value);
	}

	/**
	 * Returns <b>true</b> if this line series is drawn as a Stair step.
	 * 
	 * @return <b>true</b> if this line series is drawn as a Stair step. <b>False</b> otherwise.
	 */
	public boolean getStairs()
	{
		return stairs;
	}

	/**
	 * Determines whether to draw the series as a Stair step.
	 * 
	 * @param value
	 *            <b>true</b> to draw the series as a Stair step. <b>false</b> otherwise.
	 */
	public void setStairs(boolean value)
	{
		stairs = setBooleanProperty(stairs, value);
	}

	/**
	 * When true, each line segment and 3D plane takes the color of its point; otherwise the series
	 * color is used.
	 */
	public boolean getColorEachLine()
	{
		return colorEachLine;
	}

	public void setColorEachLine(boolean value)
	{
		colorEachLine = setBooleanProperty(colorEachLine, value);
	}

	/**
	 * Inverted stairs step vertically first and then horizontally; normal stairs go horizontally
	 * first and then vertically.
	 */
	public boolean getInvertedStairs()
	{
		return invertedStairs;
	}

	public void setInvertedStairs(boolean value)
	{
		invertedStairs = setBooleanProperty(invertedStairs, value);
	}

	/**
	 * Created lazily, so a null outLine means no outline has been asked for. Margins and drawing
	 * check for null before using it.
	 */
	public ChartPen getOutLine()
	{
		if (outLine == null)
			outLine = new ChartPen(chart, Color.BLACK, false, LineCap.ROUND);
		return outLine;
	}

	/**
	 * Extra vertical thickness in pixels of the 3D line ribbon. It only applies when the area is
	 * not drawn.
	 */
	public int getLineHeight()
	{
		return lineHeight;
	}

	public void setLineHeight(int value)
	{
		lineHeight = setIntegerProperty(lineHeight, value);
	}

	public void calcHorizMargins(Margins margins)
	{
		super.calcHorizMargins(margins);

		// Marks count on the horizontal margin only for horizontal series, where Y is not the
		// mandatory axis.
		internalCalcMargin(!getYMandatory(), true, margins);
	}

	/**
	 * Widens margins.min and margins.max so stair pens, the outline pen and mark arrows or
	 * callouts are not clipped at the chart edges.
	 */
	private void internalCalcMargin(boolean sameSide, boolean horizontal, Margins margins)
	{

		if (horizontal)
			getPointer().calcHorizMargins(margins);
		else
			getPointer().calcVerticalMargins(margins);

		int a = margins.min;
		int b = margins.max;

		if (drawLine)
		{
			if (stairs)
			{
				// Stair steps reach the very first and last points, so the pen width must fit
				// inside the margin. The max side gets one extra pixel.
				a = Math.max(a, linePen.getWidth());
				b = Math.max(b, linePen.getWidth() + 1);
			}

			if ((outLine != null) && outLine.getVisible())
			{
				a = Math.max(a, outLine.getWidth());
				b = Math.max(b, outLine.getWidth());
			}
		}

		if (marks != null)
		{
			if (marks.getVisible() && sameSide)
			{
				if (yMandatory)
					a = Math.max(a, marks.getArrowLength());
				else
					b = Math.max(b, marks.getArrowLength());
			}

			if (marks.getVisible() && sameSide)
			{
				// The callout needs room for its length plus its distance from the point. With
				// length 10 and distance 5, the margin is at least 15.
				int tmp = marks.getCallout().getLength() + marks.getCallout().getDistance();

				if (yMandatory)
					a = Math.max(b, tmp);
				else
					b = Math.max(a, tmp);
			}
		}

		margins.min = a;
		margins.max = b;
	}

	public void calcVerticalMargins(Margins margins)
	{
		super.calcVerticalMargins(margins);

		internalCalcMargin(yMandatory, false, margins);

		// In 3D line mode the ribbon extends lineHeight pixels past the point, so the top margin
		// must be at least that large.
		if ((lineHeight > 0) && (!drawArea) && (chart.getAspect().getView3D()) && (lineHeight > margins.max))
			margins.max = lineHeight;
	}

	private static boolean pointInVertLine(Point p, int x0, int y0, int y1)
	{
		return MathUtils.pointInLineTolerance(p, x0, y0, x0, y1, 3);
	}

	private static boolean pointInHorizLine(Point p, int x0, int y0, int x1)
	{
		return MathUtils.pointInLineTolerance(p, x0, y0, x1, y0, 3);
	}

	/**
	 * Hit test for the segment between the previous and the current point. In 3D it tests the
	 * parallelogram swept back by the series depth; in 2D it tests the line or the two stair legs
	 * within 3 pixels.
	 */
	private boolean checkPointInLine(Point p, int tmpX, int tmpY, int oldXPos, int oldYPos)
	{
		if (chart.getAspect().getView3D())
		{
			Point[] tmp = new Point[4];
			tmp[0] = new Point(tmpX, tmpY);
			tmp[1] = new Point(tmpX + chart.getSeriesWidth3D(), tmpY - chart.getSeriesHeight3D());
			tmp[2] = new Point(oldXPos + chart.getSeriesWidth3D(), oldYPos - chart.getSeriesHeight3D());
			tmp[3] = new Point(oldXPos, oldYPos);

			return Graphics3D.pointInPolygon(p, tmp);
		}
		else
			if (stairs)
		{
			if (invertedStairs)
				return (pointInVertLine(p, oldXPos, oldYPos, tmpY) || pointInHorizLine(p, oldXPos, tmpY, tmpX));
			else
				return (pointInHorizLine(p, oldXPos, oldYPos, tmpX) || pointInVertLine(p, tmpX, oldYPos, tmpY));
		}
		else
			return MathUtils.pointInLineTolerance(p, tmpX, tmpY, oldXPos, oldYPos, 3);
	}

	/**
	 * Returns the index of the clicked point, or, when clickable lines are on, the index of the
	 * first point of the clicked segment. Returns -1 when nothing matches.
	 */
	public int clicked(int x, int y)
	{
		// First check if clicked on pointer

		if (chart != null)
		{
			// Maps the screen click back to the series' front z plane so later comparisons use the
			// same 2D coordinates as calcXPos and calcYPos.
			Point p = chart.getGraphics3D().calculate2DPosition(x, y, getStartZ());
			x = p.x;
			y = p.y;
		}

		int result = super.clicked(x, y);

		if (result != -1)
			return result;
		else
			if ((firstVisible > -1) && (lastVisible > -1))
		{
			// Check Approximate
			int tmpX;
			int tmpY;
			int oldXPos = 0;
			int oldYPos = 0;

			Point p = new Point(x, y);

			for (int t = firstVisible; t <= lastVisible; t++)
			{

				tmpX = calcXPos(t);
				tmpY = calcYPos(t);

				if (getPointer().getVisible() && clickedPointer(t, tmpX, tmpY, x, y))
				{
					doClickPointer(t, x, y);
					return t;
				}
				else
					if ((tmpX == x) && (tmpY == y))
					return t;

				// The first visible point has no previous segment, and oldXPos/oldYPos are only
				// valid after one iteration.
				if ((t > firstVisible) && bClickableLine)
				{
					Point[] tmp = new Point[4];
					tmp[0] = new Point(oldXPos, oldYPos);
					tmp[1] = new Point(tmpX, tmpY);
					tmp[2] = new Point(tmpX, getOriginPos(t));
					// This quad spans from the segment down to the origin, so clicks inside a
					// filled area also count as hits on the segment.
					tmp[3] = new Point(oldXPos, getOriginPos(t - 1));

					if (checkPointInLine(p, tmpX, tmpY, oldXPos, oldYPos) || (drawArea && Graphics3D.pointInPolygon(p, tmp)))
						return t - 1;
				}

				oldXPos = tmpX;
				oldYPos = tmpY;
			}
		}

		return result;
	}

	/**
	 * When the outline is visible, the series is drawn twice. First comes a wider pass in the
	 * outline color, then the normal pass on top, so the outline shows as a border.
	 */
	protected void draw()
	{
		if (outLine != null && outLine.getVisible())
		{
			Color previousColor = getColor();
			setColor(outLine.getColor());

			int oldWidth = linePen.getWidth();
			int oldOutWidth = outLine.getWidth();

			ChartPen oldPen = linePen;

			linePen = outLine;

			// The outline pass is widened by the outline width plus 2. With a line width of 2 and
			// an outline width of 1, it draws at 5.
			linePen.setWidth(oldWidth + outLine.getWidth() + 2);

			super.draw();

			// The width and the pen have to be restored before the second pass. Otherwise that
			// pass, and every later draw, would keep the outline pen.
			linePen.setWidth(oldOutWidth);

			linePen = oldPen;

			setColor(previousColor);
		}

		super.draw();
	}

	/**
	 * Linear interpolation gives the screen Y where the segment between the two indexes crosses X
	 * value yLimit. If both X values are equal, it falls back to the other point's Y to avoid
	 * dividing by zero.
	 */
	private int calcYPosLeftRight(double yLimit, int anotherIndex, int valueIndex)
	{
		double tmp1, tmp2, tmp3, tmp4;
		tmp4 = vxValues.value[anotherIndex];
		tmp3 = vxValues.value[valueIndex] - tmp4;

		if (tmp3 == 0)
			return calcYPos(anotherIndex);
		else
		{
			tmp1 = vyValues.value[anotherIndex];
			tmp2 = vyValues.value[valueIndex] - tmp1;
			// Example: points (0,10) and (10,30) with yLimit 5 give 10 + 5*20/10 = 20.
			return getVertAxis().calcYPosValue((tmp1 + ((yLimit - tmp4) * tmp2) / tmp3));
		}
	}

	/**
	 * With color-each on, the point color wins. Otherwise a non-empty area brush color overrides
	 * the point color.
	 */
	protected Color getAreaBrushColor(Color c)
	{
		if (bColorEach)
			return c;
		else
		{
			if (bAreaBrush == null)
				return c;
			else
				return (bAreaBrush.getColor().isEmpty() ? c : bAreaBrush.getColor());
		}
	}

	/**
	 * Fills the area between the previous point, the current point and their origin positions. It
	 * relies on oldX, oldY and oldBottomPos from the previous drawValue call.
	 */
	private void drawArea(Color brushColor, int x, int y)
	{
		IGraphics3D g = chart.getGraphics3D();

		if (!bAreaBrush.getColor().isEmpty())
			bAreaBrush.setTransparency(getTransparency());

		chart.setBrushCanvas(brushColor, bAreaBrush, bAreaBrush.getColor().isEmpty() ? getColor() : bAreaBrush.getColor());

		// Closes the right end of the 3D area with a side wall, but only on the last drawn value.
		if ((chart.getAspect().getView3D()) && isLastValue)
			if (yMandatory)
				g.rectangleZ(x, y, bottomPos, getStartZ(), getEndZ());
			else
				g.rectangleY(x, y, bottomPos, getStartZ(), getEndZ());

		if (stairs)
		{
			int tmpY;
			int tmpBottom;

			if (invertedStairs)
			{
				tmpY = yMandatory ? y : x;
				tmpBottom = bottomPos;
			}
			else
			{
				tmpY = yMandatory ? oldY : oldX;
				tmpBottom = oldBottomPos;
			}

			Rectangle tmpR;

			if (yMandatory)
				tmpR = new Rectangle(oldX, tmpY, (x - oldX), tmpBottom - tmpY);
			else
				tmpR = new Rectangle(tmpBottom, y, (tmpY - tmpBottom) - 1, (oldY - y));

			if (chart.getAspect().getView3D())
			{
				g.rectangle(tmpR, getStartZ());

				if (g.getSupportsFullRotation())
					g.rectangle(tmpR, getEndZ());
			}
			else
				g.rectangle(tmpR);
		}
		else
		{
			Point tmp0;
			Point tmp3;

			if (yMandatory)
			{
				tmp0 = new Point(oldX, oldBottomPos);
				tmp3 = new Point(x, bottomPos);
			}
			else
			{
				tmp0 = new Point(oldBottomPos, oldY);
				tmp3 = new Point(bottomPos, y);
			}

			Point tmp1 = new Point(oldX, oldY);
			Point tmp2 = new Point(x, y);

			if (chart.getAspect().getView3D())
				g.plane(tmp0, tmp1, tmp2, tmp3, startZ);
			else
				if (getBrush() != null && getBrush().getGradientVisible())
			{
				Point[] tmp = new Point[4];
				tmp[0] = tmp0;
				tmp[1] = tmp1;
				tmp[2] = tmp2;
				tmp[3] = tmp3;

				// The gradient fills a rectangle spanning the full axis range, clipped to the area
				// polygon, so the gradient stays continuous across segments.
				g.clipPolygon(tmp);

				int tmpMax = calcPosValue(mandatory.getMaximum());
				int tmpMin = calcPosValue(mandatory.getMinimum());
				Rectangle tmpR;

				if (yMandatory)
					tmpR = new Rectangle(oldX, tmpMax, x, tmpMin);
				else
					tmpR = new Rectangle(tmpMin, oldY, tmpMax, y);

				getBrush().getGradient().draw(g, tmpR);

				g.unClip();
				// Hides the brush after the gradient so the plane drawn for full-rotation canvases
				// does not paint a solid fill over it.
				getBrush().setVisible(false);

				if (pAreaLines.getVisible())
				{
					if (yMandatory)
						g.verticalLine(oldX, oldY, oldBottomPos);
					else
						g.horizontalLine(oldBottomPos, oldX, oldY);
				}
			}
			else
			{
				Point[] tmp = new Point[4];
				tmp[0] = tmp0;
				tmp[1] = tmp1;
				tmp[2] = tmp2;
				tmp[3] = tmp3;

				g.polygon(tmp);

			}

			if (g.getSupportsFullRotation())
				g.plane(tmp0, tmp1, tmp2, tmp3, getEndZ());

			if (linePen.getVisible())
			{
				g.setPen(getLinePen());
				g.line(oldX, oldY, x, y, getStartZ());
			}
		}
	}

	/**
	 * Draws the segment from the stored old position to (x, y). drawOldPointer also draws the
	 * previous point's pointer, so it ends up above that segment.
	 */
	private void drawPoint(boolean drawOldPointer, int valueIndex, int x, int y)
	{
		Point[] p4 = new Point[4];
		IGraphics3D g = chart.getGraphics3D();

		// Skips zero-length segments and points whose color is empty; empty color marks a null
		// point.
		if (((x != oldX) || (y != oldY)) && (!tmpColor.isEmpty()))
			if ((chart.getAspect().getView3D()) && (drawArea || drawLine))
			{
				g.setPen(getLinePen());

				if (tmpColor.isNull())
					g.getPen().setColor(tmpColor);

				g.setBrush(getBrush());

				Color oldDarkColor;

				if (colorEachLine || drawArea)
					oldDarkColor = getAreaBrushColor(tmpColor);
				else
					oldDarkColor = getColor();

				Color oldBrushColor = g.getBrush().getColor();

				g.getBrush().setColor(oldDarkColor);

				Point tmpPoint = new Point(x, y);
				Point tmpOldP = new Point(oldX, oldY);

				if (stairs)
				{
					if (invertedStairs)
					{
						// Darkening is undone by restoring oldDarkColor, not by lightening, so two
						// darkened faces never stack.
						if (bDark3D)
							g.getBrush().applyDark(64);
						g.rectangleZ(tmpOldP.x, tmpOldP.y, y, getStartZ(), getEndZ());

						if (bDark3D)
							g.getBrush().setColor(oldDarkColor);
						g.rectangleY(tmpPoint.x, tmpPoint.y, oldX, getStartZ(), getEndZ());
					}
					else
					{
						g.rectangleY(tmpOldP.x, tmpOldP.y, x, getStartZ(), getEndZ());

						if (bDark3D)
							g.getBrush().applyDark(64);
						g.rectangleZ(tmpPoint.x, tmpPoint.y, oldY, getStartZ(), getEndZ());

						if (bDark3D)
							g.getBrush().setColor(oldDarkColor);
					}
				}
				else
				{

					if ((lineHeight > 0) && (!drawArea))
					{
						p4[0] = tmpPoint;
						p4[1] = tmpOldP;
						p4[2] = new Point(tmpOldP);
						p4[2].y += lineHeight;
						p4[3] = new Point(tmpPoint);
						p4[3].y += lineHeight;
						g.planeFour3D(getStartZ(), getStartZ(), p4);

						if (isLastValue)
							g.rectangleZ(tmpPoint.x, tmpPoint.y, tmpPoint.y + lineHeight, getStartZ(), getEndZ());
					}

					// Full-rotation canvases shade the faces themselves, so manual darkening is
					// skipped there.
					boolean tmpDark3D = bDark3D && !g.getSupportsFullRotation();

					if (tmpDark3D)
					{
						int tmpDifX = tmpPoint.x - tmpOldP.x;
						if (tmpDifX != 0)
						{
							if (tmpDark3DRatio != 0) // no darkening when the 3D ratio is zero
								if (((tmpOldP.y - tmpPoint.y) / tmpDifX) > tmpDark3DRatio)
								{
									g.getBrush().applyDark(64);

									if ((lineHeight > 0) && (!drawArea))
									{
										tmpPoint.y += lineHeight;
										tmpOldP.y += lineHeight;
									}
								}
						}
					}

					if (g.getMonochrome())
						g.getBrush().setColor(Color.WHITE);

					g.plane(tmpPoint, tmpOldP, getStartZ(), getEndZ());

					if (tmpDark3D)
						g.getBrush().setColor(oldDarkColor);
				}

				g.getBrush().setColor(oldBrushColor);
			}

		if (drawArea)
		{
			g.getBrush().setColor(getAreaBrushColor(tmpColor));

			g.setPen(pAreaLines);

			if (pAreaLines.getColor().isEmpty() || !(pAreaLines.getVisible()))
				g.getPen().setColor(tmpColor);
			else
				g.setPen(pAreaLines);

			drawArea(g.getBrush().getColor(), x, y);
		}
		else
			if (!chart.getAspect().getView3D() && drawLine)
		{
			linePrepareCanvas(g, colorEachLine ? tmpColor : getColor());

			if (stairs)
			{
				if (invertedStairs)
					g.verticalLine(oldX, oldY, y);
				else
					g.horizontalLine(oldX, x, oldY);

				g.lineTo(x, y);
			}
			else
				g.line(oldX, oldY, x, y);
		}

		if (point.getVisible() && drawOldPointer)
		{
			if (!oldColor.isEmpty())
				drawPointer(oldX, oldY, oldColor, valueIndex - 1);

			if (isLastValue && !tmpColor.isEmpty())
				drawPointer(x, y, tmpColor, valueIndex);
		}
	}

	/**
	 * Overrides Series.DrawValue
	 */
	public void drawValue(int valueIndex)
	{
		IGraphics3D g = chart.getGraphics3D();

		tmpColor = getValueColor(valueIndex);

		int x = calcXPos(valueIndex);
		int y = calcYPos(valueIndex);

		g.getPen().setColor(Color.BLACK);
		g.getBrush().setColor(tmpColor);

		// An empty oldColor means no previous point has been drawn yet, so the segment collapses
		// onto this point.
		if (oldColor.isEmpty())
		{
			oldX = x;
			oldY = y;
		}

		bottomPos = getOriginPos(valueIndex);

		int tmpFirst;

		if (drawValuesForward())
		{
			tmpFirst = firstVisible;

			// isLastValue marks the final point in drawing order. Pointers and end walls are added
			// only at that point, so they do not get overdrawn.
			isLastValue = (valueIndex == lastVisible);
		}
		else
		{
			tmpFirst = lastVisible;

			isLastValue = (valueIndex == firstVisible);
		}

		if (valueIndex == tmpFirst)
		{
			if (bDark3D)
			{
				if (chart.getSeriesWidth3D() != 0)
					tmpDark3DRatio = chart.getSeriesHeight3D() / chart.getSeriesWidth3D();
				else
					tmpDark3DRatio = 1;
			}

			// When earlier points are scrolled out of view, the line is extended back toward the
			// chart edge so it does not start abruptly at the first visible point.
			if ((tmpFirst == firstVisible) && (valueIndex > 0))
			{
				if (drawArea)
				{
					oldX = calcXPos(valueIndex - 1);
					oldY = calcYPos(valueIndex - 1);
					oldBottomPos = getOriginPos(valueIndex - 1);
				}
				else
				{
					Rectangle tmpRect = chart.getChartRect();

					oldX = getHorizAxis().getInverted() ? tmpRect.getRight() : tmpRect.x;

					if (stairs)
						oldY = calcYPos(valueIndex - 1);
					else
						oldY = calcYPosLeftRight(xScreenToValue(oldX), valueIndex - 1, valueIndex);
				}

				if (!isNull(valueIndex - 1))
					drawPoint(false, valueIndex, x, y);
			}

			if (isLastValue && point.getVisible())
				drawPointer(x, y, tmpColor, valueIndex);

			if (g.getSupportsFullRotation() && drawArea && (chart.getAspect().getView3D()))
				g.rectangleZ(x, y, bottomPos, getStartZ(), getEndZ());
		}
		else
			if (!isNull(valueIndex - 1))
		{
			drawPoint(true, valueIndex, x, y);
		}

		// Stores this point as the start of the next segment. An empty tmpColor here makes the
		// next point start fresh.
		oldX = x;
		oldY = y;

		oldBottomPos = bottomPos;
		oldColor = tmpColor;
	}

	private void drawLine(IGraphics3D g, boolean drawRectangle, Color tmpColor, Rectangle rect)
	{

		// Applies series line colors only when the legend symbol uses the default pen; otherwise
		// the legend's own pen stays.
		if (chart.getLegend().getSymbol().getDefaultPen())
			linePrepareCanvas(g, tmpColor);

		if (drawRectangle)
			g.rectangle(rect);
		else
			g.horizontalLine(rect.x, rect.getRight(), (rect.y + rect.getBottom()) / 2);
	}

	/** Draws the pattern, line and/or point inside a legend rectangle. */
	protected void drawLegendShape(IGraphics3D g, int valueIndex, Rectangle rect)
	{
		Color tmpLegendColor = (valueIndex == -1) ? getColor() : getValueColor(valueIndex);

		if (getPointer().getVisible())
		{
			if (drawLine)
				drawLine(g, false, tmpLegendColor, rect);

			point.drawLegendShape(g, tmpLegendColor, rect, getLinePen().getVisible());
		}
		else
			if (drawLine && !drawArea)
			drawLine(g, chart.getAspect().getView3D(), tmpLegendColor, rect);
		else
			super.drawLegendShape(g, valueIndex, rect);
	}

	private void linePrepareCanvas(IGraphics3D g, Color aColor)
	{
		if (g.getMonochrome())
			aColor = Color.WHITE;

		if (chart.getAspect().getView3D())
		{
			g.setBrush(getBrush());

			if (bBrush.getImage() != null)
				g.getBrush().setImage(bBrush.getImage());
			else
			{
				g.getBrush().setStyle(bBrush.getStyle());
				g.getBrush().setColor(aColor);
			}

			g.setPen(getLinePen());

			// The pen color is only overwritten for null colors, so the line pen's own color is
			// kept in 3D.
			if (aColor.isNull())
				g.getPen().setColor(aColor);
		}
		else
		{
			g.getBrush().setVisible(false);
			g.setPen(getLinePen());
			g.getPen().setColor(aColor);
		}
	}

}
