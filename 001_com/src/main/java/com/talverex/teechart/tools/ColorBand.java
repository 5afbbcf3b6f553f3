/*
 * Fills a band across the chart rectangle between two values on one axis, drawn either behind the
 * series or on top after the chart draw. Two ColorLines mirror start and end. setLines copies the
 * values into them on every change. When a line is made active, the user can drag that edge
 * through its mouse handling. The band is clipped to the axis pixel range and skipped when it does
 * not overlap the axis range.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.languages.Language;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class ColorBand extends ToolAxis
{
	private boolean drawBehind = true;
	
	/**
	 * Both edge lines start inactive, so the band cannot be resized until setResizeStart or
	 * setResizeEnd turns them on.
	 */
	private ColorLine fLineEnd = newColorLine();
	private ColorLine fLineStart = newColorLine();
	private double end;
	private double start;
	
	public ColorBand()
	{
		this((IBaseChart)null);
	}
	
	public ColorBand(IBaseChart c)
	{
		super(c);
		setLines();
	}
	
	private ColorLine newColorLine()
	{
		ColorLine result;
		
		result = new ColorLine();
		result.setActive(false);
		result.setDragRepaint(true);
		result.setDraw3D(false);
		result.setDrawBehind(true);
		return result;
	}

	/**
	 * Keeps each edge line's value equal to the band's end and start. Every change to start or end
	 * must pass through here.
	 */
	private void setLines()
	{
		fLineEnd.setValue(getEnd());
		fLineStart.setValue(getStart());
		invalidate();
	}

	@Override
	public Cursor mouseEvent(MouseEvent e, Cursor c)
	{
		// Only active lines receive mouse events, with the end line first and the start line
		// second. Each gets the cursor returned by the one before, so the start line's choice
		// wins.
		if (fLineEnd.getActive())
			c = fLineEnd.mouseEvent(e, c);

		if (fLineStart.getActive())
			c = fLineStart.mouseEvent(e, c);
		
		return c;
	}
	
	@Override
	public void setAxis(Axis value)
	{
		super.setAxis(value);
		
		fLineEnd.setAxis(value);
		fLineStart.setAxis(value);
	}

	@Override
	public String getDescription()
	{
		return Language.getString("ColorBandTool");
	}

	@Override
	public String getSummary()
	{
		return Language.getString("ColorBandSummary");
	}

	public boolean getDrawBehind()
	{
		return drawBehind;
	}

	public void setDrawBehind(boolean value)
	{
		drawBehind = setBooleanProperty(drawBehind, value);
		fLineEnd.setDrawBehind(value);
		fLineStart.setDrawBehind(value);
	}

	public double getStart()
	{
		return start;
	}

	public void setStart(double value)
	{
		start = setDoubleProperty(start, value);
		setLines();
	}

	public double getEnd()
	{
		return end;
	}

	public void setEnd(double value)
	{
		end = setDoubleProperty(end, value);
		setLines();
	}
	
	public int getTransparency()
	{
		return getBrush().getTransparency();
	}
	
	public void setTransparency(int value)
	{
		getBrush().setTransparency(value);
	}
	
	/**
	 * Reads the gradient of the band's brush, created on first use by getBrush.
	 */
	public Gradient getGradient()
	{
		return getBrush().getGradient();
	}
	
	public Color getColor()
	{
		return getBrush().getColor();
	}
	
	public void setColor(Color value)
	{
		getBrush().setColor(value);
	}
	
	public ChartBrush getBrush()
	{
		if (bBrush == null)
			bBrush = new ChartBrush(chart);
		
		return bBrush;
	}
	
	public ColorLine getStartLine()
	{
		return fLineStart;
	}
	
	public ColorLine getEndLine()
	{
		return fLineEnd;
	}
	
	public boolean getResizeEnd()
	{
		return getEndLine().getActive();
	}
	
	/**
	 * The line is given the chart before being activated, since it was created without one.
	 */
	public void setResizeEnd(boolean value)
	{
		getEndLine().setChart(chart);
		getEndLine().setActive(value);
		invalidate();
	}
	
	public boolean getResizeStart()
	{
		return getStartLine().getActive();
	}
	
	public void setResizeStart(boolean value)
	{
		getStartLine().setChart(chart);
		getStartLine().setActive(value);
		invalidate();
	}
	
	public ChartPen getStartLinePen()
	{
		return getStartLine().getPen();
	}
	
	public ChartPen getEndLinePen()
	{
		return getEndLine().getPen();
	}
	
	private void paintBand()
	{
		if (iAxis != null)
		{
			Rectangle r = new Rectangle(chart.getChartRect());
			// Values are sorted into tmp0 and tmp1: low then high on a normal axis, high then low
			// on an inverted one. For example, start 10 and end 5 on a normal axis give tmp0 5 and
			// tmp1 10, drawn only if 5 <= maximum and 10 >= minimum.
			double tmp0 = start;
			double tmp1 = end;
			boolean tmpDraw;
			
			if (iAxis.getInverted())
			{ 
				if (tmp0 < tmp1)
				{
					double tmp = tmp0;
					tmp0 = tmp1;
					tmp1 = tmp;
				}
				
				tmpDraw = (tmp1 <= iAxis.getMaximum()) && (tmp0 >= iAxis.getMinimum());
			}
			else
			{
				if (tmp0 > tmp1)
				{
					double tmp = tmp0;
					tmp0 = tmp1;
					tmp1 = tmp;
				}
				
				tmpDraw = (tmp0 <= iAxis.getMaximum()) && (tmp1 >= iAxis.getMinimum());
			}

			if (tmpDraw)
			{
				if (iAxis.getHorizontal())
				{
					// The pixel span is clamped to the axis start and end positions, so a band
					// partly outside the range stops at the axis ends. With no pen, the band is
					// made one pixel wider.
					r.x = Math.max(iAxis.iStartPos, iAxis.calcPosValue(tmp0));
					r.width = Math.min(iAxis.iEndPos, iAxis.calcPosValue(tmp1)) - r.x;
					
					if (!getPen().getVisible())
						r.width++;
				}
				else
				{
					// On a vertical axis the top edge comes from tmp1 and the bottom from tmp0.
					// The band is also shifted one pixel right, and grows one pixel in both
					// directions when there is no pen.
					r.y = Math.max(iAxis.iStartPos, iAxis.calcPosValue(tmp1));
					r.height = Math.min(iAxis.iEndPos, iAxis.calcPosValue(tmp0)) - r.y;
					r.x++;
					
					if (!getPen().getVisible())
					{
						r.height++;
						r.width++;
					}
				}

				IGraphics3D g = chart.getGraphics3D();
				
				g.setBrush(getBrush());
				g.setPen(getPen());
				
				// The gradient is drawn only in orthogonal view, after which the brush is hidden
				// so that the rectangle call draws just the pen.
				if (getGradient().getVisible() && chart.getAspect().getOrthogonal())
				{
					Rectangle tmpR = r;
					tmpR.width--;
					tmpR.height--;
					
					getGradient().draw(g, g.calcRect3D(tmpR,
							chart.getAspect().getWidth3D()));
					
					getBrush().setVisible(false);
				}

				// In 3D view a band drawn behind sits at the back depth; otherwise it is drawn
				// flat.
				if (chart.getAspect().getView3D() && drawBehind)
					g.rectangle(r, chart.getAspect().getWidth3D());
				else
					g.rectangle(r);
			}
		}
	}

	@Override
	public void chartEvent(ChartDrawEvent e)
	{
		super.chartEvent(e);
		
		// before-draw-series (part 3) when behind, after-draw (part 1) otherwise
		if (((e.getID() == 2004) && (e.getDrawPart() == 3) && drawBehind) ||
				((e.getID() == 2005) && (e.getDrawPart() == 1) && !drawBehind))
			paintBand();
	}
}
