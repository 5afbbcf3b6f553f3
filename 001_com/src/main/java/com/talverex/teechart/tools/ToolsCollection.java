package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

import java.util.ArrayList;

public final class ToolsCollection extends ArrayList
{
  public transient IBaseChart chart;

  public ToolsCollection(IBaseChart c)
  {
   chart=c;
  }

  public Tool add(Tool tool)
  {
    // setChart registers the tool through internalAdd, so the indexOf check stops a second entry.
    tool.setChart(chart);
    return internalAdd(tool);
  }

  Tool internalAdd(Tool tool)
  {
    // Duplicates are found by identity, not equals, so one tool object is listed once at most.
    if (indexOf(tool)==-1)
      super.add(tool);
    
    return tool;
  }
  
  public Tool add(Class type) throws InstantiationException, IllegalAccessException
  {
	// The class must be a Tool with an accessible no-argument constructor, or this throws.
	return add((Tool)type.newInstance());  
  }
  

  public Tool getTool(int index)
  {
    return (Tool)get(index);
  }

  public void setTool(int index,Tool value)
  {
	 set(index,value);  
  }

  /**
	 * Returns the index of the tool s in this list, or -1 if it is not found
	 * 
	 * @param s Tool
	 */
	public int indexOf(Tool s)
	{
		for (int t = 0;t<size();t++)
			if (getTool(t) == s)
				return t;
		
		return -1;
	}
  
  
  public void remove(Tool s)
{
	int i=indexOf(s);
	
	if(i!=-1)
	{
		remove(i);
		// Only a tool that was actually removed causes a repaint; an unknown tool is ignored.
		chart.invalidate();
	}
}

  public void setChart(IBaseChart chart)
  {
    this.chart=chart;

    // Constructors are not called with deserialization,
    // so all transient references must be fixed...

    for (int t = 0;t<size();t++)
    	getTool(t).setChart(chart);
  }
}
