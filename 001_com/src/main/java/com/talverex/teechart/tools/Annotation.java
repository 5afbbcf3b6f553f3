/*
 * Draws a text box on the chart once each full draw ends, either at one of four chart corners or
 * at a position set through setLeft/setTop, and can draw a callout line from the box to a chosen
 * point. The shared TextShapePosition holds the text, font and bounds. drawText measures the text,
 * fixes the bounds, paints the box and then writes the lines, so bounds are only current after a
 * draw. The customPosition flag on the shape decides between the corner rule and the stored
 * bounds: setLeft/setTop turn it on and setPosition turns it off. mouseEvent hit-tests against the
 * last drawn bounds to fire clicks and swap the cursor.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.Cursors;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.MultiLine;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TextShapePosition;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.ToolMouseListener;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;
import com.talverex.teechart.misc.StringFormat;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class Annotation extends Tool
{
	private AnnotationPosition position;
	private TextShapePosition shape;
	private StringAlignment textAlign = StringAlignment.NEAR;
	private Cursor cursor = Cursors.DEFAULT;
	private AnnotationCallout callout;	
	/**
	 * When true, the drawn box keeps the width and height stored on the shape instead of fitting
	 * them to the measured text.
	 */
	private boolean customSize;
	
	public Annotation()
	{
		this((IBaseChart)null);
	}

	/**
	 * getShape() must run before any direct use of the shape field, because it is what creates it.
	 * The shape's own text drawing is turned off since drawText writes the lines itself.
	 */
	public Annotation(IBaseChart c)
	{
		super(c);
		
		position=AnnotationPosition.LEFTTOP;
		getShape().setDrawText(false);
		shape.getShadow().setVisible(true);
		getCallout().setChart(chart);
	}

	public Annotation(IBaseChart c, String text)
	{
		this(c);
		setText(text);
	}

	public Annotation(String text)
	{
		this(null, text);
	}
	
	public void addToolMouseListener(ToolMouseListener l)
	{
		listenerList.add(ToolMouseListener.class, l);
	}
	
	public void removeToolMouseListener(ToolMouseListener l)
	{
		listenerList.remove(ToolMouseListener.class, l);
	}
	
	/**
	 * Created lazily with no series. The constructor calls this, so the callout field is set
	 * before drawText reads it directly.
	 */
	public AnnotationCallout getCallout()
	{
		if (callout == null)
			callout = new AnnotationCallout(null);
		
		return callout;
	}
	
	public Cursor getCursor()
	{
		return cursor;
	}
	
	public void setCursor(Cursor value)
	{
		cursor = value;
	}
	
	/**
	 * Passes the new chart on to the shape and callout, which otherwise keep the chart they had
	 * before.
	 */
	@Override
	public void setChart(IBaseChart c)
	{
		super.setChart(c);
		
		getShape().setChart(chart);
		getCallout().setChart(chart);
	}
	
	public StringAlignment getTextAlign()
	{
		return textAlign;
	}
	
	public void setTextAlign(StringAlignment value)
	{
		if (textAlign != value)
		{
			textAlign = value;
			invalidate();
		}
	}
	
	public int getLeft()
	{
		return shape.getLeft();
	}

	/**
	 * Marking the position as custom makes drawText place the text inside the stored bounds
	 * instead of at a corner.
	 */
	public void setLeft(int value)
	{
		shape.setLeft(value);
		shape.setCustomPosition(true);
	}
	
	public int getTop()
	{
		return shape.getTop();
	}

	public void setTop(int value)
	{
		shape.setTop(value);
		shape.setCustomPosition(true);
	}
	
	public AnnotationPosition getPosition()
	{
		return position;
	}
	
	/**
	 * Clearing the custom flag makes the corner rule apply again, even after setLeft or setTop.
	 */
	public void setPosition(AnnotationPosition value)
	{
		if (position != value)
		{
			position = value;
			shape.setCustomPosition(false);
			invalidate();
		}
	}

	public TextShapePosition getShape()
	{
		if (shape == null)
			shape = new TextShapePosition(chart);
		
		return shape;
	}
	
	/**
	 * getText reads through this protected method rather than from the shape directly.
	 */
	protected String getInnerText()
	{
		return shape.getText();
	}
	
	public String getText()
	{
		return getInnerText();
	}
	
	public void setText(String value)
	{
		getShape().setText(value);
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("AnnotationTool");
	}
	
	@Override
	public String getSummary()
	{
		return Language.getString("AnnotationSummary");
	}
	
	public int getHeight()
	{
		return shape.getHeight();
	}
	
	public void setHeight(int value)
	{
		shape.setHeight(value);
	}
	
	public int getWidth()
	{
		return shape.getWidth();
	}
	
	public void setWidth(int value)
	{
		shape.setWidth(value);
	}
	
	public boolean getCustomSize()
	{
		return customSize;
	}
	
	public void setCustomSize(boolean value)
	{
		customSize = value;
	}

	private void drawText()
	{
		String tmp = getText();
		// Empty text is replaced by a single space, so the box is still measured and drawn.
		if (tmp.length() == 0)
			tmp = " ";

		IGraphics3D g = chart.getGraphics3D();
		g.setFont(shape.getFont());
		
		int tmpHeight = g.getFontHeight();
		MultiLine m = chart.multiLineTextWidth(tmp);
		int tmpW = m.width;
		int tmpN = m.count;
		// Total text height is the line count times the font height; for example, 3 lines at 12
		// pixels give 36.
		int tmpH = tmpN * tmpHeight;

		int x = 0;
		int y = 0;
		
		if (shape.getCustomPosition())
		{
			// The 4 and 2 offsets match the padding subtracted when the bounds are rebuilt below,
			// so a custom box keeps its left and top.
			x = shape.getShapeBounds().getLeft() + 4;
			y = shape.getShapeBounds().getTop() + 2;
		}
		else
		{
			// Right and bottom corners leave an 8-pixel margin past the text; for example, chart
			// width 500 and tmpW 100 give x = 392.
			int tmpX = chart.getWidth() - tmpW - 8;
			int tmpY = chart.getHeight() - tmpH - 8;
			
			if ((position == AnnotationPosition.LEFTTOP))
			{
				x = 10;
				y = 10;
			}
			else if ((position == AnnotationPosition.LEFTBOTTOM))
			{
				x = 10;
				y = tmpY;
			}
			else if ((position == AnnotationPosition.RIGHTTOP))
			{
				x = tmpX;
				y = 10;
			}
			else  // RIGHTBOTTOM
			{
				x = tmpX;
				y = tmpY;
			}
		}
		
		// The box pads the text 4 on the left, 2 on top and, unless customSize keeps the set width
		// and height, 2 on the right and bottom; Rectangle
		// takes a width and a height. For example, x=10, y=10, tmpW=100 and tmpH=30 give (6, 8,
		// 106, 34).
		shape.setShapeBounds(new Rectangle(x - 4, y - 2,
				customSize ? shape.getWidth() : x + tmpW + 2 - (x - 4),
				customSize ? shape.getHeight() : y + tmpH + 2 - (y - 2)));

		// The box is painted before the text so that the lines appear on top of it.
		if (shape.getVisible())
			shape.paint();

		g.getBrush().setVisible(false);
		g.setTextAlign(textAlign);
		
		// NEAR keeps x at the left padding. CENTER uses the box midpoint plus 2, and FAR uses the
		// right edge minus 2.
		if (textAlign == StringAlignment.CENTER)
			x = 2 + (shape.getShapeBounds().x + shape.getShapeBounds().getRight()) / 2;			    			
		else if (textAlign == StringAlignment.FAR)
			x = shape.getShapeBounds().getRight() - 2;

		// Lines are split on the language's line separator and drawn one font height apart. The
		// count comes from the measurement (tmpN), not from the split.
		String[] s = StringFormat.split(tmp, Language.getString("LineSeparator"));

		for (int t = 1; t <= tmpN; t++)
			g.textOut(x, y + ((t - 1) * tmpHeight), s[t - 1]);

		// Either the callout or its arrow being visible is enough. The line starts at the point of
		// the box nearest the target, and a nonzero distance moves the end point via
		// MathUtils.pointAtDistance.
		if (callout.getVisible() || callout.getArrow().getVisible())
		{
			{
				Point tmpTo = new Point(callout.getXPosition(), callout.getYPosition());
				Point tmpFrom = callout.closerPoint(shape.getShapeBounds(), tmpTo);

				if (callout.getDistance() != 0)
					tmpTo = MathUtils.pointAtDistance(tmpFrom, tmpTo, callout.getDistance());

				callout.draw(Color.EMPTY, tmpTo, tmpFrom, callout.getZPosition());
			}
		}
	}

	@Override
	public void chartEvent(ChartDrawEvent e)
	{
		super.chartEvent(e);
		
		// after-draw event, draw part 1
		if ((e.getID() == 2005) && (e.getDrawPart() == 1))
			drawText();
	}
	
	public boolean clicked(Point p)
	{
		return getShape().getShapeBounds().contains(p);
	}

	/**
	 * A press inside the last drawn bounds fires a click with this tool as source. A move inside
	 * swaps in the tool's cursor unless that cursor is the default one. In every other case the
	 * incoming cursor is returned unchanged.
	 */
	@Override
	public Cursor mouseEvent(java.awt.event.MouseEvent e, Cursor c)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			if (clicked(e.getPoint()))
			{
				e.setSource(this);
				fireClicked(e);
			}
		}
		else if (e.getID() == MouseEvent.MOUSE_MOVED)
			if ((cursor != Cursor.getDefaultCursor()) && clicked(e.getPoint()))
				c = cursor;

		return c;
	}
}
