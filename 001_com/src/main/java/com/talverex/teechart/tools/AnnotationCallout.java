/*
 * Holds the target point (x, y and z) of an annotation's callout line and finds where that line
 * leaves the box. Both the line and its arrow start hidden. Each setter invalidates only when the
 * value changes.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.Rectangle;
import com.talverex.teechart.styles.Callout;
import com.talverex.teechart.styles.ISeries;

import java.awt.Point;

public class AnnotationCallout extends Callout
{
	private int x = 0;
	private int y = 0;
	private int z = 0;

	public AnnotationCallout(ISeries s)
	{
		super(s);
		
		getArrow().setVisible(false);
		setVisible(false);
	}

	/**
	 * For each axis, the point is clamped to the nearest edge, or the edge's midpoint is used when
	 * the point lies between the edges. For example, box left 10, right 110, top 20, bottom 60 and
	 * point (200, 40) give (110, 40).
	 */
	protected Point closerPoint(Rectangle r, Point p)
	{
		int tmpX;
		
		if (p.x > r.getRight())
			tmpX = r.getRight();
		else if (p.x < r.getLeft())
			tmpX = r.getLeft();
		else 
			tmpX = (r.getLeft() + r.getRight()) / 2;

		int tmpY;

		if (p.y > r.getBottom())
			tmpY = r.getBottom();
		else if (p.y < r.getTop())
			tmpY = r.getTop();
		else
			tmpY = (r.getTop() + r.getBottom()) / 2;
		
		return new Point(tmpX, tmpY);
	}

	public int getXPosition()
	{
		return x;
	}

	public void setXPosition(int value)
	{
		if (x != value)
		{
			x = value;
			invalidate();
		}
	}

	public int getYPosition()
	{
		return y;
	}

	public void setYPosition(int value)
	{
		if (y != value)
		{
			y = value;
			invalidate();
		}
	}

	public int getZPosition()
	{
		return z;
	}

	public void setZPosition(int value)
	{
		if (z != value)
		{
			z = value;
			invalidate();
		}
	}
}
