/*
 * Base for tools tied to a Series, which supplies the chart when one is given. With no series,
 * getHorizAxis and getVertAxis fall back to the chart's bottom and left axes, so a chart is then
 * required. setSeries invalidates even when the series is unchanged, unlike ToolAxis.setAxis.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.styles.Series;

public class ToolSeries extends Tool
{
  protected Series iSeries;

  protected ToolSeries()	
  { 
	  this((IBaseChart)null); 
  }
  
  protected ToolSeries(IBaseChart c)
  {
	super(c);
  }
  
  public ToolSeries(Series s)
  { 
	  super(s.getChart()); 
	    
	  iSeries=s;    
  }

  public Axis getHorizAxis()
  {
    return (iSeries==null) ?
      chart.getAxes().getBottom() : iSeries.getHorizAxis();
  }

  public Axis getVertAxis()
  {
    return (iSeries==null) ?
      chart.getAxes().getLeft() : iSeries.getVertAxis();
  }

  public Series getSeries()
  {
    return iSeries;
  }

  public void setSeries(Series value)
  {
    iSeries=value;
    invalidate();
  }
}
