package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.DashStyle;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;
import com.talverex.teechart.styles.Series;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/**
 * A tool for marking the current point near the users mouse position.
 */
public class NearestPoint extends ToolSeries 
{
	/**
	 * Constructor sets the pen default to white dotted; the marker uses that style, while the
	 * connecting line is always solid.
	 */
	private boolean drawLine=true;
	private boolean fullRepaint=true;
	private int size=20;
	private NearestPointStyle style=NearestPointStyle.CIRCLE;
	private Point iMouse;

	/**
	 * Current point that user is near to.
	*/
	public int point=-1;
	
	/**
	 * @param series The series that contains the values that will be used by the tool.
	 */
	public NearestPoint(Series series)
	{
		// The chart is taken from the series, so the series must not be null.
		this(series.getChart());
		iSeries=series;
	}

	/**
	 * Creates an empty NearestPoint tool which is initially not associated to any chart.
	 */
	public NearestPoint()
	{
		this((IBaseChart)null);
	}
	
	/**
	 * @param owner the chart that owns this tool.
	 */
	public NearestPoint(IBaseChart owner)
	{
		super(owner);
		getPen().setDefaultColor(Color.WHITE);
		getPen().setDefaultStyle(DashStyle.DOT);
	}

    /**
     * Adds a listener that receives change notifications.
     * @param listener A generic listener that wants to be notified of changes
     */
    public void addChangeListener(ChangeListener listener)
	{
        listenerList.add(ChangeListener.class, listener);
	}

	/**
     * Removes a listener so that it no longer receives change notifications.
     * @param listener A generic listener that wants to be notified of changes
     */
    public void removeChangeListener(ChangeListener listener)
	{
		listenerList.remove(ChangeListener.class, listener);
	}	

	/**
	 * @return The size in pixels of the mark drawn around the nearest point.
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * @param value The size in pixels of the mark drawn around the nearest point.
	 */
	public void setSize(int value)
	{
		size=setIntegerProperty(size, value);
	}

	/**
	 * @return How the current point should be shown. Can be None, Circle, Rectangle or Diamond.
	 */
	public NearestPointStyle getStyle()
	{
		return style;
	}

	/**
	 * @param value How the current point should be shown. Can be None, Circle, Rectangle or Diamond.
	 */
	public void setStyle(NearestPointStyle value)
	{
		if (style!=value)
		{
			style=value;
			this.invalidate();
		}
	}

	@Override
	public String getDescription()
	{
		return Language.getString("NearestTool");
	}

	@Override
	public String getSummary()
	{
		return Language.getString("NearestPointSummary");
	}

	/**
	 * @return Indicates whether to display a line between the mouse position and the current point position.
	 */
	public boolean getDrawLine()
	{
		return drawLine;
	}

	/**
	 * @param value Indicates whether to display a line between the mouse position and the current point position.
	 */
	public void setDrawLine(boolean value)
	{
		drawLine=setBooleanProperty(drawLine, value);
	}

	/**
	 * @return Indicates whether to fully repaint the Current Point marks while moving the mouse or not.
	 */
	public boolean getFullRepaint()
	{
		return fullRepaint;
	}

	/**
	 * @param value Indicates whether to fully repaint the Current Point marks while moving the mouse or not.
	 */
	public void setFullRepaint(boolean value)
	{
		fullRepaint=setBooleanProperty(fullRepaint, value);
	}
	
	/**
	 * @return the Pen used to draw the marks for Mouse and Nearest point.
	 */
	public ChartPen getPen()
	{
		if (pPen==null)
			pPen=new ChartPen(chart, Color.BLACK);
		
		return pPen;
	}	

	/**
	 * @return the Brush used to fill the marks for Nearest point.
	 */
	public ChartBrush getBrush()
	{
		if (bBrush==null)
			bBrush=new ChartBrush(chart, false);
		
		return bBrush;		
	}

	/**
	 * Draws the marker around the current point and a line from the last mouse position to it.
	 * Does nothing without a series or while point is -1.
	 */
	private void paintHint()
	{
		if ((iSeries!=null) && point!=-1)
		{
			IGraphics3D graphics= chart.getGraphics3D();
			graphics.setPen(getPen());
			
			int x=iSeries.calcXPos(point);
			int y=iSeries.calcYPos(point);

		    if (style!=NearestPointStyle.NONE)
		    {
		    	graphics.setBrush(getBrush());
		    		
		    	// Square extends size pixels each side of the point: size 20 at (100,50) gives
		    	// 80,30 to 120,70, so the mark is 2*size wide.
		    	Rectangle r=Rectangle.fromLTRB(x-size,y-size,x+size,y+size);
		            
		    	if (style==NearestPointStyle.CIRCLE)
		    	{
		    		// In 3D the mark is placed at the series StartZ depth; in 2D the flat overload
		    		// is used.
		    		if (chart.getAspect().getView3D())
		    			graphics.ellipse(r, iSeries.getStartZ() );
		    		else
		        		graphics.ellipse(r);
		    	}
		    	else
		    		if (style==NearestPointStyle.RECTANGLE)
		    		{
		        		if (chart.getAspect().getView3D())
		        			graphics.rectangle(r, iSeries.getStartZ() );
		        		else                                 	
		    				graphics.rectangle(r);
		    		}
		            else if (style==NearestPointStyle.DIAMOND)
		            {
		            	// Vertices run top, right, bottom, left, each size pixels from the centre.
		            	// The diamond is always drawn at StartZ, even in 2D.
		            	Point[] points=new Point[4];	    	
		    		    points[0]=new Point(x,y-size);
		    		    points[1]=new Point(x+size,y);
		    		    points[2]=new Point(x,y+size);
		    		    points[3]=new Point(x-size,y);

		    		    graphics.polygon(iSeries.getStartZ(), points);
		            }
		    	}
	
		    // The line starts at the mouse position recorded by mouseEvent. It is switched to
		    // solid after the marker so the marker keeps the pen's own style.
		    if (drawLine)
		    {
		    	graphics.getPen().setStyle( DashStyle.SOLID );
		    	graphics.moveTo(iMouse);
		    	graphics.lineTo(x,y);
		    }
		}
	}

	@Override
	public void chartEvent(ChartDrawEvent e)
	{
		super.chartEvent(e);

		// The mark is painted only for draw event 2005, part 1, after the base tool has handled
		// the event.
		if (e.getID()==2005)
		{
			if (e.getDrawPart()==1)
				paintHint();
		}
	}
	
	/**
	 * Returns the index of the point nearest to p by rounded pixel distance, or -1. Only points
	 * whose pixel position falls inside the chart rectangle count. Ties keep the lower index,
	 * since the test is strict. A point 10000 or more pixels away is never chosen.
	 */
	private int getNearestPoint(Point p)
	{
		int result=-1;
		int dif=10000;
		
		GetFirstLast tmp=getFirstLastSeries(iSeries);
		
		if (tmp.result)
		{
			for(int t=tmp.min;t<=tmp.max;t++)
			{
				int tmpX=iSeries.calcXPos(t);
				int tmpY=iSeries.calcYPos(t);
				
				Rectangle r=chart.getChartRect();
				
				if (r.contains(tmpX, tmpY))
				{
					// Offsets of 3 and 4 pixels give a distance of 5.
					int dist=MathUtils.round(Math.sqrt( MathUtils.sqr(p.x-tmpX)+MathUtils.sqr(p.y-tmpY) ));
					
			    	if (dist<dif)
			    	{
			    		dif=dist;
			    		result=t;
			    	}
				}
			}
		}
	
		return result;
	}
	
	@Override
	public Cursor mouseEvent(MouseEvent e, Cursor cursor)
	{			
		// Only mouse moves are handled, and the cursor is always returned unchanged.
		if (e.getID()==MouseEvent.MOUSE_MOVED)
		{
			if (iSeries!=null)
			{
				// Without fullRepaint the mark is painted once for the old point and mouse
				// position, then again for the new ones. With fullRepaint the chart is invalidated
				// and chartEvent paints it.
				if (!fullRepaint)
					paintHint();
					
				// A separate Point is stored so the tool keeps its own mouse position.
				iMouse=new Point(e.getPoint());
	        		
				point=getNearestPoint(iMouse);
	        		
			    if (!fullRepaint)
			    	paintHint();
			    else
	    	        this.invalidate();
			}
		}
		
		return cursor;
	}
}
