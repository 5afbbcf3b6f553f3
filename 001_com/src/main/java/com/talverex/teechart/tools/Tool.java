/*
 * Base class for chart tools: each tool joins its chart's ToolsCollection and holds an active flag
 * and an optional pen and brush. It also holds a transient Swing EventListenerList through which
 * subclasses notify change, click, drag, resize and mouse-motion listeners. Because the list is
 * transient, readResolve rebuilds it after deserialization, and the constructor calls it as well,
 * so a list exists before any listener is added. getFirstLastSeries gives subclasses a clamped
 * visible index range for a series.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.DragListener;
import com.talverex.teechart.events.SizeListener;
import com.talverex.teechart.events.ToolMouseListener;
import com.talverex.teechart.styles.ISeries;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class Tool extends TeeBase
{
  /**
   * This is static, so a new value applies to every tool at once.
   */
  public static int clickTolerance = 3;
	
  protected ChartPen pPen=null;
  protected ChartBrush bBrush=null;

  private boolean active=true;
  
  protected transient EventListenerList listenerList;
  
  /**
   * Java serialization calls this after reading a tool, when the transient list is null; returning
   * this keeps the same instance, and listeners added before serialization are gone.
   */
  protected Object readResolve()
  {
    listenerList=new EventListenerList();
    return this;
  }

  /**
   * Clamps the visible range: a negative first becomes 0, and a negative last, or one at or past
   * the count, becomes count-1. For example, count 10, first -1 and last 12 give min 0, max 9 and
   * result true, while count 0 gives max -1 and result false.
   */
  static GetFirstLast getFirstLastSeries(ISeries s)
  {
    GetFirstLast result=new GetFirstLast();

    result.min=s.getFirstVisible();
    if (result.min<0) result.min=0;

    result.max=s.getLastVisible();
    if (result.max<0)
    	result.max=s.getCount()-1;
    else
      if (result.max>=s.getCount())
         result.max=s.getCount()-1;

    result.result=((s.getCount()>0) && (result.min<=s.getCount())
      && (result.max<=s.getCount()));

    return result;
  }

  protected Tool(IBaseChart c)
  {
    super(c);

    // ToolsCollection.add calls setChart back, which does nothing when the tool's chart already
    // matches, and then internalAdd, which skips a tool already listed.
    if(chart!=null) chart.getTools().add(this);

    readResolve();
  }

  protected Tool()
  {
    this((IBaseChart)null);
  }

  public String toString()
  {
    return getDescription();
  }
  
  public void addMouseMotionListener(MouseMotionListener l) {
      listenerList.add(MouseMotionListener.class, l);
  }

  public void removeMouseMotionListener(MouseMotionListener l) {
      listenerList.remove(MouseMotionListener.class, l);
  }
  
  protected void fireMouse(MouseEvent e)
  {
      Object[] listeners = listenerList.getListenerList();
      // The listener array holds class and listener in pairs, so stepping back by two from the end
      // visits the newest listener first; only dragged and moved events reach motion listeners.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
          if (listeners[i] == MouseMotionListener.class) {
        	  	if(e.getID()==MouseEvent.MOUSE_DRAGGED)
        	     ((MouseMotionListener)listeners[i+1]).mouseDragged(e);
        	  	else if(e.getID()==MouseEvent.MOUSE_MOVED)
            	 ((MouseMotionListener)listeners[i+1]).mouseMoved(e);
          }
          if (listeners[i] == MouseListener.class) {
          }
      }
  }

  protected void fireChanged(ChangeEvent ce)
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class)
          ((ChangeListener)listeners[i+1]).stateChanged(ce);
    }
  }

  protected void fireClicked(MouseEvent e)
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ToolMouseListener.class)
        ((ToolMouseListener)listeners[i+1]).toolClicked(e);
    }
  }

  protected void fireDragged(ChangeEvent ce)
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == DragListener.class)
        ((DragListener)listeners[i+1]).dragFinished(ce);
    }
  }

  protected void fireDragging(ChangeEvent ce)
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == DragListener.class)
        ((DragListener)listeners[i+1]).dragMoving(ce);
    }
  }

  protected void fireResized(ChangeEvent ce)
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == SizeListener.class)
        ((SizeListener)listeners[i+1]).sizeChanged(ce);
    }
  }

  public void setActive(boolean value)
  {
    active=setBooleanProperty(active,value);
  }

  public boolean getActive()
  {
    return active;
  }

  /**
   * Nothing happens if the chart is the same. Otherwise the tool leaves the old chart's
   * collection, whose remove also invalidates that chart, and joins the new one through
   * internalAdd, which skips the setChart call that add makes. The pen and brush then follow the
   * new chart before it is invalidated.
   */
  public void setChart(IBaseChart value)
  {
    if(chart!=value)
    {
      if (chart!=null) chart.getTools().remove(this);

      super.setChart(value);

      if(chart!=null)
        chart.getTools().internalAdd(this);

      if (pPen!=null) pPen.setChart(chart);
      if (bBrush!=null) bBrush.setChart(chart);

      if(chart!=null) chart.invalidate();
    }
  }

  public void chartEvent(ChartDrawEvent ce)
  {
    // empty, must be overriden by descendants that handle this event
  }

  /**
   * Forwards the event to motion listeners and returns the cursor it was given, unchanged.
   */
  public Cursor mouseEvent(MouseEvent e, Cursor c)
  {
    fireMouse(e);
    return c;
  }

  /**
   * toString returns this, so a base tool prints as an empty string.
   */
  public String getDescription()
  {
    return "";
  }

  public String getSummary()
  {
    return "";
  }

  /**
   * Looks up icons/<simple class name>.gif next to Tool's class, so a ToolAxis asks for
   * icons/ToolAxis.gif; getResource returns null when no such file exists.
   */
  public URL getBitmapEditor()
  {
    String name=getClass().getName();
    name="icons/"+name.substring(name.lastIndexOf('.')+1)+".gif";
    return Tool.class.getResource(name);
  }
}
