/*
 * Base for tools tied to one Axis, taking the chart from that axis, so passing a null axis to the
 * Axis constructor throws. The pen is created black on the first getPen call, and setAxis
 * invalidates only when the axis really changes.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;

public class ToolAxis extends Tool
{
	protected Axis iAxis;
	
	public ToolAxis()
	{
		this((IBaseChart)null);
	}
	
	public ToolAxis(IBaseChart c)
	{
		super(c);
	}
	
	public ToolAxis(Axis a)
	{
		this(a.getChart());
		
		iAxis=a;
	}
	
	 public ChartPen getPen()
	 {
	    if (pPen==null)
	    	pPen=new ChartPen(getChart(),Color.BLACK);
	    
	    return pPen;
	 }
	 
	 
	  public Axis getAxis()
	  {
	    return iAxis;
	  }

	  public void setAxis(Axis value)
	  {
	    if (iAxis!=value)
	    {
	      iAxis=value;
	      invalidate();
	    }
	  }
	  
	  

}
