package com.talverex.teechart.tools;

import com.talverex.teechart.Aspect;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;
import com.talverex.teechart.styles.ISeries;
import com.talverex.teechart.styles.Pie;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class Rotate extends Tool {
    
	private int button=MouseEvent.BUTTON1;
	private RotateStyle style=RotateStyle.ALL;
	private boolean inverted;

	private int iOldX;
	private int iOldY;
	private boolean dragging;
	private boolean iFirstTime;
	private boolean iOldRepaint;
	
	/**
	 * Creates a new Rotate tool which is initially not associated to any chart.<br>
	 * It is common to associate the rotate tool to an existing chart:<br>
	 * <pre> 
	 * chart.getTools().add(new Rotate(chart));
	 * </pre>
	 */
	public Rotate()
	{
		this((IBaseChart)null);
	}	
	
	/**
	 * @param owner the chart that owns this tool.
	 */
	public Rotate(IBaseChart owner)
	{
		super(owner);
	}

	/**
	 * @return Indicates whether mouse movements should be reversed while rotating.
	 */
	public boolean getInverted()
	{
		return inverted;
	}

	/**
	 * @param value Indicates whether mouse movements should be reversed while rotating.
	 */
	public void setInverted(boolean value)
	{
		inverted=value;
	}

	/**
	 * @return which mouse movements (angle of rotation, vertical inclination, or both) are enabled for 3D charts.
	 */
	public RotateStyle getStyle()
	{
		return style;
	}

	/**
	 * @param value which mouse movements (angle of rotation, vertical inclination, or both) are enabled for 3D charts.
	 */
	public void setStyle(RotateStyle value)
	{
		style=value;
	}
	
	/**
	 * @return the mouse button that activates rotation.
	 */
	public int getButton()
	{
		return button;
	}

	/**
	 * @param value the mouse button that activates rotation.
	 */
	public void setButton(int value)
	{
		button=value;
	}

	private Point calcPoint(IGraphics3D graphics, int x, int y, int z)
	{
	  return graphics.calc3DPoint(x,y,z);
	}

	/**
	 * Draws the 12 edges of a box spanning the chart rectangle from depth 0 to Width3D: the front
	 * face, the back face and four connecting edges.
	 */
	private void drawCubeOutline()
	{
		IGraphics3D graphics=chart.getGraphics3D();
		
		graphics.setPen(getPen());
		int w=chart.getAspect().getWidth3D();
		Rectangle r=chart.getChartRect();
		
	    Point topLeftFront=calcPoint(graphics, r.getLeft(), r.getTop(), 0);
	    Point bottomLeftFront=calcPoint(graphics, r.getLeft(), r.getBottom(), 0);
	    Point bottomRightFront=calcPoint(graphics, r.getRight(), r.getBottom(), 0);
	    Point topRightFront=calcPoint(graphics, r.getRight(), r.getTop(), 0);

	    Point topLeftBack=calcPoint(graphics, r.getLeft(), r.getTop(), w);
	    Point bottomLeftBack=calcPoint(graphics, r.getLeft(), r.getBottom(), w);
	    Point bottomRightBack=calcPoint(graphics, r.getRight(), r.getBottom(), w);
	    Point topRightBack=calcPoint(graphics, r.getRight(), r.getTop(), w);

	    graphics.line(topLeftFront, bottomLeftFront);
	    graphics.line(bottomLeftFront, bottomRightFront);
	    graphics.line(bottomRightFront, topRightFront);
	    graphics.line(topRightFront, topLeftFront);

	    graphics.line(topLeftBack, bottomLeftBack);
	    graphics.line(bottomLeftBack, bottomRightBack);
	    graphics.line(bottomRightBack, topRightBack);
	    graphics.line(topRightBack, topLeftBack);

	    graphics.line(topLeftFront, topLeftBack);
	    graphics.line(bottomLeftFront, bottomLeftBack);
	    graphics.line(bottomRightFront, bottomRightBack);
	    graphics.line(topRightFront, topRightBack);
	}

	/**
	 * Wraps by one turn only: 370 becomes 10 and -30 becomes 330. 360 stays 360, and values beyond
	 * 720 or below -360 stay out of range.
	 */
	private static int correctAngle(int angle)
	{
	    int result=angle;
	    
	    if (result>360)
	        result-=360;
	    else if (result<0)
	        result+=360;
	    
	    return result;
	}
	
	/**
	 * Clamps instead of wrapping. Increases are capped at 360; decreases are floored at 0 with
	 * full rotation, otherwise at 270. For example, 280-20 gives 270.
	 */
	private int calcAngleChange(int angle, int change)
	{
	    if (change>0)
	        return Math.min(360,angle+change);
	    else
	    {
	        int tmpMinAngle=(chart.getGraphics3D().getSupportsFullRotation()) ? 0 : 270;
	        return Math.max(tmpMinAngle,angle+change);
	    }
	}

	@Override
	public String getDescription()
	{
	    return Language.getString("RotateTool");
	}

	@Override
	public String getSummary()
	{
	    return Language.getString("RotateSummary");
	}
	
	/**
	 * Returns the first active Pie in series order, or null.
	 */
	public static Pie firstSeriesPie(IBaseChart owner)
	{
	    for(int t=0;t<owner.getSeriesCount();t++)
	    {
	    	ISeries series=owner.getSeries(t);
	    	
	        if( (series instanceof Pie) && series.getActive())
	            return (Pie)series;
	    }
	    
	    return null;
	}	

	/**
	 * On the first drag after a press, AutoRepaint is saved and switched off. Later drags first
	 * redraw the outline at the old angles, then again at the new ones. Both happen only while the
	 * pen is visible.
	 */
	private void mouseMove(MouseEvent e)
	{
		Aspect aspect=chart.getAspect();

		if (getPen().getVisible())
		{
			if (iFirstTime)
			{
				iOldRepaint=chart.getAutoRepaint();
				chart.setAutoRepaint(false);
				iFirstTime=false;
				
			}
			else drawCubeOutline();
		}

		// Rotating always forces a non-orthogonal 3D view.
		aspect.setView3D(true);
		aspect.setOrthogonal(false);

		// A drag across the full chart width equals 90 degrees: 50 pixels on a 500-pixel chart
		// gives 9. Vertically, dragging up gives a positive change.
		int tmpX=MathUtils.round(90.0*(e.getX()-iOldX)/chart.getWidth());

		if (inverted)
			tmpX=-tmpX;

		int tmpY=MathUtils.round(90.0*(iOldY-e.getY())/chart.getHeight()); 

		if (inverted)
			tmpY=-tmpY;

		// With full rotation both angles wrap through correctAngle; otherwise they are clamped by
		// calcAngleChange.
		if (chart.getGraphics3D().getSupportsFullRotation())
		{
			if (style==RotateStyle.ROTATION || style==RotateStyle.ALL)
		        aspect.setRotation( correctAngle(aspect.getRotation()+tmpX) );

			if (style==RotateStyle.ELEVATION || style==RotateStyle.ALL)
		    	aspect.setElevation (correctAngle(aspect.getElevation()+tmpY) );
		}
	    else
	    {
			if ((style==RotateStyle.ROTATION) || (style==RotateStyle.ALL))
			{
			    // With an active pie, the view rotation is pinned at 360 and perspective is
			    // zeroed. The drag turns the pie's own rotation angle instead.
			    Pie tmpSeries=firstSeriesPie(chart);
			    
			    if (tmpSeries!=null)
			    {
			        aspect.setRotation(360);
			        
			        if  (!chart.getGraphics3D().getSupportsFullRotation())
			            aspect.setPerspective(0);
			        
		            if (tmpX!=0)
		                tmpSeries.setRotationAngle( correctAngle(tmpSeries.getRotationAngle()+tmpX) );
			    }
			    else
			        aspect.setRotation(calcAngleChange(aspect.getRotation(),tmpX));
			}

			if ((style==RotateStyle.ELEVATION) || (style==RotateStyle.ALL))
			    aspect.setElevation(calcAngleChange(aspect.getElevation(),tmpY));
		}

		iOldX=e.getX();
		iOldY=e.getY();

		chart.setCancelMouse(true);

		if (getPen().getVisible())
		{
			// Trig values and perspective are recalculated so the outline reflects the new angles
			// before the refresh.
			chart.getGraphics3D().getAspect().setOrthogonal(false);
			chart.getGraphics3D().calcTrigValues();
			chart.getGraphics3D().calcPerspective(chart.getChartRect());
			drawCubeOutline();
		}

		chart.getParent().refreshControl();
	}
	
	@Override
	public Cursor mouseEvent(MouseEvent e, Cursor cursor) 
	{
		if (e.getID()==MouseEvent.MOUSE_RELEASED)
		{
			// AutoRepaint is restored only when the pen is visible, the only case where mouseMove
			// turned it off.
			if (dragging)
			{
				dragging=false;

				if (getPen().getVisible() && !iFirstTime)
				{
					chart.setAutoRepaint(iOldRepaint);
					chart.invalidate();
				   }
			}
		}
		else if (e.getID()==MouseEvent.MOUSE_DRAGGED)
		{
			if (dragging)
				mouseMove(e);
		}
		else if (e.getID()==MouseEvent.MOUSE_PRESSED)
		{
			// Only the configured button starts a drag. iFirstTime makes the next drag save
			// AutoRepaint.
			if (e.getButton()==button)
			{
				dragging=true;
				iOldX=e.getX();
				iOldY=e.getY();
				iFirstTime=true;
				
				chart.setCancelMouse(true);
			}
		}
		
		return cursor;
	}

	/**
	 * @return the pen used to draw the cube shape.
	 */
	public ChartPen getPen()
	{
		// The pen is white and invisible by default, so no outline is drawn and AutoRepaint is
		// left alone.
		if (pPen==null)
			pPen=new ChartPen(chart, Color.WHITE, false);

		return pPen;
	}
	
	/**
	 * Returns a new rotation angle computed from the current angle by adding to it the desired additional angle.
	 * 
	 * @param fullRotation <b>true</b> if the operation is done on a chart that supports full rotation.
	 * @param value The current rotation angle.
	 * @param delta An additional angle.
	 * 
	 * @return The normalized new rotation angle.
	 */
	public static double rotationChange(boolean fullRotation, double value, double delta)
	{
	    // A positive delta wraps past 360 once: 350+20 gives 10. A negative delta floors at 0 with
	    // full rotation, otherwise wraps below 0: 10-30 gives 340.
	    if (delta==0.0)
	        return value;
	    else
	    {
	        double result=value;
	      
	        if (delta>0)
	        {
	        	result+=delta;
	        	
	            if (result>360)
	                result-=360;
	        }
	        else if (fullRotation)
	        	result=Math.max(0.0, value+delta);
	        else
	        {
	        	result=value+delta;
	        	
	            if (result<0)
	                result+=360;
	        }
	        
	        return result;
	    }
	}
	
	/**
	 * Returns a new elevation angle computed from the current angle by adding to it the desired additional angle.
	 * 
	 * @param fullRotation <b>true</b> if the operation is done on a chart that supports full rotation.
	 * @param value The current elevation angle.
	 * @param delta An additional angle.
	 * 
	 * @return The normalized new elevation angle.
	 */
	public static double elevationChange(boolean fullRotation, double value, double delta)
	{
	    // Clamps instead of wrapping: at most 360, and at least 0 with full rotation or 270
	    // otherwise. For example, 280-30 gives 270 without full rotation.
	    if (delta==0.0)
	        return value;
	    else
	    {
	        double result=value;
	      
	        if (delta>0)
	        	result=Math.min(360.0, value+delta);
	        else
	        {
	            int tmpMinAngle=(fullRotation) ? 0 : 270; 
	            result=Math.max(tmpMinAngle, value+delta);
	        }
	        
	        return result;
	    }
	}
}
