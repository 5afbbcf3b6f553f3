/*
 * Draws scroll arrows at the start and/or end of an axis and scrolls the axis when an arrow is
 * pressed. The arrows are drawn after each chart draw. The same start/end positions and length are
 * used to hit-test mouse presses and moves, so drawing and hit-testing stay in step. Scrolling is
 * allowed only through the chart's parent, which can veto it or adjust the range.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.Cursors;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.ScrollResult;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.languages.Language;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class AxisArrow extends ToolAxis
{
	/**
	 * Length along the axis, in pixels, of each arrow and of its clickable zone.
	 */
	private int length = 16;
	private AxisArrowPosition position = AxisArrowPosition.BOTH;
	private int scrollPercent = 10;
	private boolean scrollInverted;
	
	public AxisArrow()
	{
		this((IBaseChart)null);
	}
	
	public AxisArrow(IBaseChart c)
	{
		super(c);
	}
		
	public AxisArrow(Axis a)
	{
		this(a.getChart());
		
		iAxis = a;
	}
	
	/**
	 * pos1 is the coordinate across the axis and must lie within clickTolerance of the axis line.
	 * pos2 runs along it and must fall strictly inside the arrow's span. For example, iStartPos 50
	 * and length 16 accept pos2 from 51 to 65 as the start arrow, and the start is tested first.
	 */
	private int check(int pos1, int pos2)
	{
		if (Math.abs(pos1 - iAxis.getPosition()) < clickTolerance)
			if (((position == AxisArrowPosition.START) || (position == AxisArrowPosition.BOTH)) &&
					(pos2 > iAxis.iStartPos) && (pos2 < iAxis.iStartPos + length))
				return 0; // start arrow
			else if (((position == AxisArrowPosition.END) || (position == AxisArrowPosition.BOTH)) &&
					(pos2 < iAxis.iEndPos) && (pos2 > iAxis.iEndPos - length))
				return 1; // end arrow

		return -1;	
	}
	
	// Returns:
	//   0: click in start arrow
	//   1: click in end arrow
	//  -1: outside
	private int clickedArrow(Point p)
	{
		// A horizontal axis is crossed vertically, so y is checked against the axis position and x
		// along it; a vertical axis uses the reverse.
		return iAxis.getHorizontal() ?
				check(p.y, p.x) : check(p.x, p.y);
	}
	
	public int getLength()
	{
		return length;
	}
	
	public void setLength(int value)
	{
		length = setIntegerProperty(length, value);
	}
	
	public AxisArrowPosition getPosition()
	{
		return position;
	}
	
	public void setPosition(AxisArrowPosition value)
	{
		if (position != value)
		{
			position = value;
			invalidate();
		}
	}
	
	/**
	 * The arrow runs from aPos + aLength to aPos, so its head sits at aPos. A negative aLength for
	 * the end arrow places its tail inside the axis.
	 */
	private void drawArrow(int aPos, int aLength, int z)
	{
		Point start;
		Point end;
		
		if (iAxis.getHorizontal())
		{
			start = new Point(aPos + aLength, iAxis.getPosition());
			end = new Point(aPos, iAxis.getPosition());
		}
		else
		{
			start = new Point(iAxis.getPosition(), aPos + aLength);
			end = new Point(iAxis.getPosition(), aPos);
		}
	
		chart.getGraphics3D().arrow(true, start, end, 8, 8, z);
	}
	
	public ChartBrush getBrush()
	{
		if (bBrush == null)
			bBrush = new ChartBrush(chart);
		
		return bBrush;
	}
	
	@Override
	public void chartEvent(ChartDrawEvent ce)
	{
		// after-draw event, draw part 1
		if (ce.getID() == 2005 && ce.getDrawPart() == 1)
		{
			if (iAxis != null)
			{
				chart.getGraphics3D().setBrush(getBrush());
				chart.getGraphics3D().setPen(getPen());
				
				// With 3D view on and the axis on the other side, arrows are drawn at the back
				// depth.
				int z = (chart.getAspect().getView3D() && iAxis.getOtherSide()) ? 
						chart.getAspect().getWidth3D() : 0;

				if ((position == AxisArrowPosition.START) || (position == AxisArrowPosition.BOTH))
					drawArrow(iAxis.iStartPos, length, z);
				
				if ((position == AxisArrowPosition.END) || (position == AxisArrowPosition.BOTH))
					drawArrow(iAxis.iEndPos, -length, z);
			}
		}
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("AxisArrowTool");
	}
	
	@Override
	public String getSummary()
	{
		return Language.getString("AxisArrowSummary");
	}
	
	/**
	 * The parent receives the current range in a ScrollResult and may refuse the scroll or change
	 * min and max. Only an allowed result is applied, and only then is the axis scrolled by
	 * aDelta.
	 */
	private void doScroll(double aDelta)
	{
		if (chart.getParent() != null)
		{
			ScrollResult r = new ScrollResult();
			
			r.min = iAxis.getMinimum();
			r.max = iAxis.getMaximum();

			chart.getParent().doAllowScroll(iAxis, aDelta, r);
	
			if (r.allow)
			{
				iAxis.setMinimum(r.min);
				iAxis.setMaximum(r.max);
	
				iAxis.scroll(aDelta, false);
	
				if (chart.getParent() != null)
					chart.getParent().doScroll(this);
			}
		}
	}
	
	@Override
	public Cursor mouseEvent(java.awt.event.MouseEvent e, Cursor c)
	{
		if ((iAxis != null) && iAxis.getVisible())
		{
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
			{
				if (scrollPercent != 0)
				{
					int tmp = clickedArrow(e.getPoint());
					// The step is a percentage of the visible range; for example, range 0 to 200
					// at 10 percent gives 20. The start arrow scrolls by +delta and the end arrow
					// by -delta, and scrollInverted flips both.
					double delta = (iAxis.getMaximum() - iAxis.getMinimum()) * scrollPercent * 0.01;
					
					if (scrollInverted)
						delta = -delta;

					if (tmp == 0)
						doScroll(delta);
					else if (tmp == 1)
						doScroll(-delta);
	
					// A hit on either arrow cancels further mouse handling by the chart.
					if ((tmp == 0) || (tmp == 1))
						chart.setCancelMouse(true);
				}
			}
			else if (e.getID() == MouseEvent.MOUSE_MOVED)
			{
				if (clickedArrow(e.getPoint()) != -1)
				{
					c = Cursors.HAND;
					chart.setCancelMouse(true);
				}
			}
		}
		        
		return c;
	}

	public int getScrollPercent()
	{
		return scrollPercent;
	}
	
	public void setScrollPercent(int value)
	{
		scrollPercent = value;
	}
	
	public boolean getScrollInverted()
	{
		return scrollInverted;
	}
	
	public void setScrollInverted(boolean value)
	{
		scrollInverted = value;
	}
}
