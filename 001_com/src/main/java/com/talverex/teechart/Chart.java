/*
 * Holds the state of a chart and drives its layout, painting and mouse handling. The constructor
 * and readResolve give every owned part (series, tools, axes, legend, titles, walls, panel, page,
 * export, import, printer) a back-reference to this chart. paint saves the auto-repaint flag and
 * current graphics, draws the panel, then runs internalDraw to lay out titles, legend, walls and
 * axes before drawing series and tools, and restores its state in a finally block. Mouse presses,
 * moves and releases are hit-tested against the chart's parts and passed to listeners, tools,
 * series and the optional parent IChart; they also start, update and finish zoom and panning. Axis
 * scales are captured before the first zoom or pan so that restoreAxisScales can return to them.
 */
package com.talverex.teechart;

import com.talverex.teechart.axis.AllAxisSavedScales;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.axis.AxisLabelStyle;
import com.talverex.teechart.axis.AxisSavedScales;
import com.talverex.teechart.data.DataSeriesSource;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.ITeeEventListener;
import com.talverex.teechart.events.TeeEvent;
import com.talverex.teechart.events.TeeEventListeners;
import com.talverex.teechart.events.TeeMouseEvent;
import com.talverex.teechart.exports.Exports;
import com.talverex.teechart.functions.Function;
import com.talverex.teechart.imports.Imports;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.misc.ERMode;
import com.talverex.teechart.misc.MathUtils;
import com.talverex.teechart.printer.Printer;
import com.talverex.teechart.styles.HorizontalAxis;
import com.talverex.teechart.styles.Margins;
import com.talverex.teechart.styles.MouseClicked;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.SeriesCollection;
import com.talverex.teechart.styles.SeriesEvent;
import com.talverex.teechart.styles.SeriesEventStyle;
import com.talverex.teechart.styles.ValueList;
import com.talverex.teechart.styles.VerticalAxis;
import com.talverex.teechart.tools.Tool;
import com.talverex.teechart.tools.ToolsCollection;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * The Chart component canvas. Responsible of delegating drawing, mouse & tools
 * events, paging, etc.
 *  
 */
@SuppressWarnings("serial")
public class Chart extends TeeBase implements IBaseChart, Cloneable
{
	/**
	 * 3D view settings; calcSize3DWalls writes the computed width3D and height3D back into this
	 * object, and internalDraw passes width3D to the projection.
	 */
	protected Aspect aspect;
	/**
	 * Gates doBaseInvalidate. paint turns it off while drawing so property changes made during
	 * painting do not mark the graphics dirty again; readResolve sets it to true.
	 */
	private transient boolean autoRepaint;
	/**
	 * Set by listeners and parent handlers through setCancelMouse. It stops broadcastEvent after
	 * the current listener for mouse events and skips the rest of mousePressed. mousePressed
	 * clears it at its end and mouseReleased clears it at its start.
	 */
	transient boolean cancelMouse;
	/**
	 * True when a press was consumed by the legend, a series or an axis handler, or when it
	 * started zoom or panning. mousePressed reads it to decide whether zoom or panning may start
	 * and whether the background callback runs.
	 */
	protected transient boolean iClicked;
	protected Axes axes;
	/**
	 * Current drawing target. paint swaps in its argument for the duration of a paint and puts the
	 * previous value back in its finally block.
	 */
	protected transient IGraphics3D graphics3D;
	private Panel panel;
    private transient Exports export;
    private transient Imports imports; 	
	private Printer printer;
	protected Legend legend;
	private Header header;
	private Header subHeader;
	private Footer footer;
	private Footer subFooter;
	private Walls walls; 
	protected SeriesCollection series;
	private ToolsCollection tools;
	/**
	 * Optional host control that receives draw, click, zoom and scroll callbacks; when it is null
	 * most of those callbacks are skipped.
	 */
	protected transient IChart parent;
	protected Page page;
	/**
	 * True while no zoom or pan has changed the scales since they were last saved or restored. The
	 * next zoom or pan first snapshots the scales into savedScales and sets this to false.
	 */
	protected transient boolean restoredAxisScales;
	private transient ToolTip toolTip;
	protected transient ChartPen legendPen;
	/**
	 * Read by canDrawPanelBack and canClip to choose the printing behaviour.
	 */
	protected transient boolean printing;
	
	/**
	 * This class is used to wrap the ToolTip functionality for the Chart component. 
	 */
	public final class ChartToolTip
	{
		/**
		 * ToolTip instance owned by this wrapper; it is separate from the chart's own lazily
		 * created tooltip.
		 */
		private ToolTip tool;
		private IChart chartControl;
		private String text;

		/**
		 * Captures the chart's parent at construction time, so a later setParent on the chart does
		 * not reach this wrapper. The wrapped tool starts with an initial delay of 500.
		 */
		public ChartToolTip(Chart c) {
			chartControl = c.parent;
			tool = new ToolTip(c);
			tool.setInitialDelay(500);
		}

		public int getInitialDelay() {
			return tool.getInitialDelay();
		}

		public void setInitialDelay(int value) {
			tool.setInitialDelay(value);
		}

		public String getText() {
			return text;
		}

		public void setText(String value) {
			// Goes through the outer chart's setStringProperty rather than assigning directly.
			text = Chart.this.setStringProperty(text, value);
		}

		/**
		 * Requires the chart to have had a parent when this wrapper was built, because the text is
		 * handed to that control before the tool is activated.
		 */
		public void show() {
			chartControl.setToolTip(tool, getText());
			tool.setActive(true);
		}

		public void hide() {
			tool.setActive(false);
		}

	}

	
    // If false, and 3D rotation is supported, 3D painting outside bounds is not clipped
	public boolean clipWhenMetafiling = true;
	
    // If the chart contains 3D parts and it is being printed, clip is usually needed
	public boolean clipWhenPrinting = true;


	/**
	 * Depth of one series slot in 3D, computed by calcSize3DWalls; it is zero when the view is 2D.
	 */
	protected transient int seriesWidth3D;
	protected transient int seriesHeight3D;
	
	/**
	 * The Z Order of all the series object.
	 */
	protected transient int maxZOrder;
	
	/**
	 * Whole area of the chart. paint resets it to a copy of the rectangle it is given, and
	 * recalcWidthHeight clamps layout rectangles to it.
	 */
	protected Rectangle chartBounds = new Rectangle();
	/**
	 * Plot rectangle. During a paint it starts as the full area and shrinks in turn for the panel,
	 * titles, legend, 3D walls and axes.
	 */
	protected Rectangle chartRect = new Rectangle();
	/**
	 * Created on first use by getListeners; removeListener does nothing while it is still null.
	 */
	private transient TeeEventListeners listeners;
	/**
	 * Created on first use by getPanning. Methods that read this field directly rely on getPanning
	 * or setPanning having run first.
	 */
	private Scroll panning;
	protected Zoom zoom;
	
	/**
	 * Snapshot of the top, bottom, left and right axis scales, taken by saveScales just before the
	 * first zoom or pan.
	 */
	private transient AllAxisSavedScales savedScales;
	public AxisSavedScales left;
	public AxisSavedScales top;
	public AxisSavedScales right;
	public AxisSavedScales bottom;
	
	Cursor originalCursor;
	
	/**
	 * Result of a hit test. Its defaults mean nothing was hit: part NONE, no axis or series, and
	 * point index -1.
	 */
	static final class ClickedPart
	{
	  public ClickedParts part = ClickedParts.NONE;
	  public Axis axis = null;
	  public Series series = null;
	  public int pointIndex = -1;
	}
	

  /* Constructor of Chart with no parent chart control.  */
  public Chart()
  {
    this(null, null);
  }

  /* Constructor of Chart with a parent chart control.  */
  public Chart(IChart parent)
  {
    this(parent, null);
  }
  
  /*  Constructor of Chart with parent control and mouse cursor image.  */
  public Chart(IChart parent, Cursor cursor)
  {
    // initFields builds the parts and readResolve binds them and sets the transient defaults. The
    // parent is assigned afterwards, so the checkGraphics call inside readResolve is skipped
    // during construction.
    super(null);
    initFields();
    readResolve();
    this.parent = parent;
    originalCursor = cursor;
  }

  /**
   * Creates a fresh instance of every owned part. The header's default text comes from the
   * language table and is also shown as its current text.
   */
  private void initFields()
  {
    setChart(this);
    series = new SeriesCollection(this);
    tools = new ToolsCollection(this);
    aspect = new Aspect(this);
    panel = new Panel(this);
    legend = new Legend(this);
    header = new Header(this);
    header.defaultText = Language.getString("TeeChart");
    header.setText(header.defaultText);
    subHeader = new Header(this);
    footer = new Footer(this);
    subFooter = new Footer(this);
    walls = new Walls(this);
    axes = new Axes(this);
    page = new Page(this);
    export = new Exports(this);
    imports = new Imports(this);
    printer = new Printer(this);
  }

  	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Runs initFields first so the transient parts (exports and imports) exist after reading;
		// defaultReadObject then replaces the non-transient parts with the values from the stream.
		initFields();
		in.defaultReadObject();
	}
  
	/**
	 * Rebinds every owned part to this chart, because parts read from a stream or replaced through
	 * a setter may still point elsewhere. Also resets the transient state: auto-repaint on, scales
	 * marked restored, Z order 0.
	 */
	protected Object readResolve() {
		aspect.setChart(this);
        panel.setChart(this);
        legend.setChart(this);
        header.setChart(this);
        subHeader.setChart(this);
        footer.setChart(this);
        subFooter.setChart(this);
        walls.setChart(this);
        axes.setChart(this);
        page.setChart(this);
        export.setChart(this);
        imports.setChart(this);
        printer.setChart(this);
        series.setChart(this);
        tools.setChart(this);
        
        autoRepaint = true;
        restoredAxisScales = true;
        maxZOrder = 0;
        if (this.getParent() != null) this.getParent().checkGraphics();
		return this;
	}
	
  /**
   * Copies the chart through its template: this chart is written to an in-memory stream and a new
   * Chart reads it back.
   */
  @Override
  public Object clone()
  {
      Chart c = new Chart();
      
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      
      try
      {
          // If writing fails, the stack trace is printed and the read below still runs on whatever
          // bytes were written.
          this.getExport().getTemplate().toStream(stream);
      } 
      catch (IOException ex)  
      { 
          Debug.printStackTrace(ex);
      }
      
      ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
     
      try {
          // The chart returned by fromStream becomes the result; if reading throws, the blank
          // Chart created above is returned instead.
          c = c.getImport().getTemplate().fromStream(inputStream);
      } 
      catch (IOException ex) 
      {
          Debug.printStackTrace(ex);
      } 
      catch (ClassNotFoundException ex) 
      {
          Debug.printStackTrace(ex);
      }

      return c;
  }
  
  /**
   * Returns a general image of the Chart with specified width and height
   * 
   * @param width Int containing the Image width
   * @param height Int containing the Image Height
   * 
   * @return The Chart as image.
   */
  @Override
  public Image image(int width, int height)
  {
      return this.getExport().getImage().image(width, height);
  }

  @Override
  public Rectangle getChartBounds() 
  {
    return chartBounds;
  }
  
  /**
   * Stores the given reference itself rather than a copy, then requests a repaint.
   */
  public void setChartBounds(Rectangle value) 
  { 
	 chartBounds = value;
	 invalidate();
  }
  
  @Override
  public void doChangedBrush(ChartBrush value)
  {
	  // Notifies the graphics only when the changed brush is the very instance the graphics
	  // currently holds (identity comparison).
	  if ((graphics3D != null) && (value == graphics3D.getBrush()))
	  {  graphics3D.changed(graphics3D.getBrush());
	  }
  }
  
  @Override
  public void doChangedFont(ChartFont value)
  {
	  // Unlike the brush case, the graphics is told its font changed whichever font object was
	  // changed.
	  if (graphics3D != null)
		  graphics3D.changed(graphics3D.getFont());
  }

  @Override
  public int getWidth() 
  {
      return chartBounds.width;
  }

  @Override
  public void setWidth(int value)
  {
      // Changes chartBounds in place, so a rectangle previously passed to setChartBounds changes
      // too.
      chartBounds.width = value;
      invalidate();
  }

  @Override
  public int getHeight()
  {
      return chartBounds.height;
  }

  @Override
  public void setHeight(int value)
  {
      chartBounds.height = value;
      invalidate();
  }

  @Override
  public int getLeft()
  {
      return chartBounds.getLeft();
  }

  @Override
  public int getRight()
  {
      return chartBounds.getRight();
  }

  @Override
  public int getTop()
  {
      return chartBounds.getTop();
  }

  protected int getChartRectBottom()
  {
    return chartRect.getBottom();
  }

  protected int chartRectWidth()
  {
      return chartRect.width;
  }

  protected int chartRectHeight()
  {
    return chartRect.height;
  }

  @Override
  public boolean canDrawPanelBack()
  {
      // Panel background is drawn on screen, and while printing only when the printer's
      // panel-background option is on.
      return (!printing) || getPrinter().getPrintPanelBackground();
  }

  @Override
  public boolean getPrinting()
  {
      return printing;
  }

  @Override
  public void setPrinting(boolean value)
  {
     printing = value;
  }

  @Override
  public void setBrushCanvas(Color aColor, ChartBrush aBrush, Color aBackColor) 
  {
	  // The color is applied after the brush is assigned, so it lands on the brush the graphics
	  // now holds. graphics3D must be set before this is called.
	  graphics3D.setBrush(aBrush);
	  graphics3D.getBrush().setColor(aColor);
  }

  @Override
  public void setCancelMouse(boolean value)
  {
      cancelMouse = value;
  }
  
  /**
   * Builds a series of newClass on the same chart and gives it the same function class (null when
   * the old series has no function). assignDispose then passes the old series over to the new one.
   * Returns null if the reflective creation throws an access or instantiation error.
   */
  public static Series changeSeriesType(Series series, Class<?> newClass)
  {
	  Series tmpSeries; 
  	  Class<?> type = newClass; 
  	  Class<? extends Function> function; 
  	  Function tmpFunction = series.getFunction();
  	  
  	  function = tmpFunction == null ? null : tmpFunction.getClass();
  	  
  	  try 
  	  {
  		 tmpSeries = Series.createNewSeries(series.getChart(),type, function);
  		 
  		if (tmpSeries != null) Series.assignDispose(series, tmpSeries);
  	 	 
  		return tmpSeries;
  	}
    catch (IllegalAccessException e) 
	  {
		  return null;
	  } 
	catch (InstantiationException e) 
	  {
	 	 return null;
	  }
  }

  public static void changeAllSeriesType(Chart chart, Class<?> newClass)
  {
      // Iterates a snapshot of the collection, so any changes that swapping types makes to the
      // live collection do not disturb the loop.
      List<Object> tmpList = new ArrayList<Object>(chart.getSeries());
      Iterator<Object> it = tmpList.iterator();
     
      while (it.hasNext())
      {
    	  Series s = (Series)it.next();
    	    
    	  changeSeriesType(s, newClass);
      }
    }

  /* Removes all series, tools and custom axes. */
  protected void removeAllComponents()
  {
      // Clears series, tools and custom axes only; the standard axes, titles and legend remain.
      series.clear();
      tools.clear(); 
      axes.getCustom().clear();
  }

  /* Returns the event listeners, creating them on first use. Use this Object to add or remove events. */
  public TeeEventListeners getListeners()
  {
    if (listeners == null)
      listeners = new TeeEventListeners();

    return listeners;
  }  
  	
  protected void removeListener(ITeeEventListener sender)
  {
    if (listeners != null)
     listeners.remove(sender);
  }

  /* Returns true if source is a valid Series source of s, or a valid data source.  */
  public boolean isValidDataSource(Series s, Object source)
  {
	  // A Series counts as a source only if it is not s itself and s accepts it. Otherwise,
	  // including for rejected series, the generic data-source check decides.
	  boolean result = (s != source) && (source instanceof Series) && (s.isValidSourceOf((Series)source));
	  
	  if (!result) 
		  result = DataSeriesSource.isValidSource(source);
	  
	  return result;
  }

  /**
   * Pages needed for axis a: the largest point count among active series on the axis, divided by
   * the points per page and rounded up. For example, 25 points at 10 per page gives 2, plus 1 for
   * the remainder, so 3. It is only called after getNumPages has checked that the points per page
   * is positive.
   */
  private int calcNumPages(Axis a)
  {
      int result = 1;
      int tmp = 0;
      Series s;
      boolean firstTime = true;

      for (int t = 0; t < series.size(); t++)
      {
        s = series.getSeries(t);
        if (s.getActive() && s.associatedToAxis(a))
        {
          if (firstTime || (s.getCount() > tmp))
          {
            tmp = s.getCount();
            firstTime = false;
          }
        }
        if (tmp > 0)
        {
          result = tmp / page.getMaxPointsPerPage();
          if ((tmp % page.getMaxPointsPerPage()) > 0) result++;
        }
      }
      return result;
  }

  @Override
  public int getNumPages()
  {
      // If the first series has mandatory Y values, paging runs along the horizontal (top and
      // bottom) axes; otherwise it runs along the left and right axes. The larger page count of
      // the pair wins. Without paging or without series the result is 1.
      if ((page.getMaxPointsPerPage() > 0) && (getSeries().size() > 0))
      {
    	  if (getSeries().getSeries(0).getYMandatory())
              return Math.max(calcNumPages(axes.getTop()), calcNumPages(axes.getBottom()));
          else
              return Math.max(calcNumPages(axes.getLeft()), calcNumPages(axes.getRight()));
      }
      else
          return 1;
  }

  @Override
  public void restoreAxisScales()
  {
      // Restores at most once per zoom or pan session. The flag is set to false only together with
      // a fresh saveScales call, so savedScales is present whenever the restore runs.
      if (!restoredAxisScales)
      {
          restoreScales(savedScales);
          restoredAxisScales = true;
      }
  }

  /**
   * Automatic flags are restored first. The saved explicit range is applied only to an axis that
   * is no longer automatic, because an automatic axis computes its own range.
   */
  private static void restoreAxisScales(Axis a, AxisSavedScales tmp)
  {
      a.setAutomatic(tmp.auto);
      a.setAutomaticMinimum(tmp.autoMin);
      a.setAutomaticMaximum(tmp.autoMax);
      
      if (!a.getAutomatic())
        a.setMinMax(tmp.min, tmp.max);
  }

  @Override
  public ToolTip getToolTip() {
    // Created on first use and then reused for the chart's lifetime.
    if (toolTip == null)
      toolTip = new ToolTip(this);
    return toolTip;
  }

  /* Returns the visible Series number itemIndex shown in the legend.  */
  @Override
  public Series activeSeriesLegend(int itemIndex)
  {
    return seriesLegend(itemIndex, true);
  }

  @Override
  public String getSeriesTitleLegend(int seriesIndex, boolean onlyActive)  
  {
	  // Returns an empty string when the index is past the last series that appears in the legend.
	  Series tmpSeries = null;
	  
	  if (onlyActive)
		  tmpSeries = activeSeriesLegend(seriesIndex);
	  else
		  tmpSeries = seriesLegend(seriesIndex,false);
	  
      return (tmpSeries != null) ? tmpSeries.toString() : "";
  }
  
  /**
   * Lets every active series prepare before any layout is computed in internalDraw.
   */
  private void seriesBeforeDraw()
  {
      Series s;
      
      for (int t = 0; t < series.size(); t++)
      {
          s = series.getSeries(t);
          
          if (s.getActive())
              s.doBeforeDrawChart();
      }
  }
  
  /**
   * This method is called to draw the Chart painting graphics and makes calls to
   * the series.drawSeries, this "calls" draw the tools, legends, marks, labels,
   * etc.
   * 
   * It also calls events associated with the current painting of the chart, which
   * you can treat for some looking that want to give to the chart.
   * 
   * @param g The graphics3D where you want to paint the chart.
   */
  protected void internalDraw(IGraphics3D g)
  {
      Series s;
      int t;
      Rectangle rect;
      StringAlignment oldStrAlign;
      
      // Series preparation runs first because the titles, legend and axis layout below read series
      // data.
      seriesBeforeDraw();
      
      rect = chartRect;
      // The first pass draws titles and legend before the series and returns the reduced rectangle
      // as the new plot area; rect and chartRect start out as the same object.
      chartRect = drawTitlesAndLegend(g, rect, true);
      
      // Z orders must be known before calcWallsRect, because calcSize3DWalls multiplies the 3D
      // depth by maxZOrder + 1.
      setSeriesZOrder();
      rect = calcWallsRect(rect);
      
      chartRect = rect;
      
      // Axis labels and titles shrink chartRect further; rect then takes the final plot area used
      // by walls and series.
      calcAxisRect();
      rect = chartRect;
      
      // Z positions are set after the axes have their final positions, since they depend on the
      // laid-out depth axis.
      setSeriesZPositions();
      
      // Lets each axis adjust its range for the space series need at its ends, using the final
      // plot rectangle.
      calcSeriesRect();
      
      // The projection uses the total 3D depth and the final plot rectangle, so it must follow all
      // layout steps above.
      g.projection(aspect.width3D, chartRect);
      
      // Walls are drawn only when some active series uses axes.
      if (series.activeUseAxis() && walls.getVisible())
          walls.paint(g, rect);
      
      if (axes.getDrawBehind())
          axes.draw(g);
      
      // Tools get one chart event before the series are drawn and another at the end.
      broadcastToolEvent(new ChartDrawEvent(this, 2004, 3));

      if (parent != null)
      	parent.doBeforeDrawSeries();
      
      oldStrAlign = g.getTextAlign();
      
      // With an inverted depth axis the series are drawn from last to first, reversing their
      // front-to-back order.
      if (axes.getDepth().getInverted())
          for (t = series.size() - 1; t >= 0; t--)
          {
              s = series.getSeries(t);
              
              if (s.getActive())
                  s.drawSeries();
          }
      else
      {
          for (t = 0; t < series.size(); t++)
          {
              s = series.getSeries(t);
              
              if (s.getActive()) 
                  s.drawSeries();
          }

          g.setTextAlign(oldStrAlign);
      }

      if (parent != null)
    	  parent.doAfterDrawSeries();
      
      // Axes that are not drawn behind are painted over the series.
      if (!axes.getDrawBehind())
              axes.draw(g);
      
      // The second pass draws a custom-positioned legend, the custom-only titles and, in 3D, the
      // side walls over the series.
      rect = drawTitlesAndLegend(g, rect,false);
      
      ERMode.ERPublish(g, chartBounds);
    	  
      broadcastToolEvent(new ChartDrawEvent(this, 2005, 1));
  }
  
  /**
   * Created on first use. Code that reads the zoom field directly relies on this getter or setZoom
   * having run first.
   */
  public Zoom getZoom()
  {
	  if (zoom == null)
		  zoom = new Zoom(this);

      return zoom;
  }
  
  public void setZoom(Zoom zoom)
  {
	  this.zoom = zoom;
  }
  
  public Scroll getPanning()
  {
      if (panning == null)
          panning = new Scroll(this);

      return panning;
  }  
	  
  public void setPanning(Scroll panning)
  {
	  this.panning = panning;
  }  
  
  /**
   * Computes one series' 3D depth from the chart width and the 3D percent, then multiplies it by
   * the number of Z slots. For example, width 400, percent 15, orthogonal at 60 degrees: tmp 0.015
   * gives width 6; tan 60 is about 1.732, so width becomes round(6/1.732) = 3 and height
   * round(3*1.732) = 5.
   */
  private void calcSize3DWalls()
  {
      if (aspect.getView3D())
      {
          // The factor is the percent divided by 1000, so a percent of 15 gives 0.015.
          double tmp = 0.001 * aspect.getChart3DPercent();
          
          if (!aspect.getOrthogonal())
              // Notice that maximum W is maximum Height*2
              // so maximum 3D space for Width is "HalfSize"
              tmp *= 2.0; 
          
          seriesWidth3D = MathUtils.round(tmp * chartBounds.width);
          
          if (aspect.getOrthogonal())
          {
              // degrees to radians
              double tmpSin = Math.sin(aspect.getOrthoAngle() * 0.017453292519943295);
              double tmpCos = Math.cos(aspect.getOrthoAngle() * 0.017453292519943295);
              
              // The tangent of the orthogonal angle links 3D width and height: 45 degrees keeps
              // them equal, and steeper angles make the height grow relative to the width.
              tmp = tmpSin / tmpCos;
          }
          else
              tmp=1;
          
          if (tmp>1)
              // Assure 3D width is smaller or equal to Height
              seriesWidth3D = MathUtils.round(seriesWidth3D / tmp);

          // Height 3D
          seriesHeight3D = MathUtils.round(seriesWidth3D * tmp);
          
          // Apply 3D space to all ZOrders
          int tmpNumSeries = aspect.getApplyZOrder() ? Math.max(1, maxZOrder + 1) : 1;
          
          // The total depth covers all Z slots. With ApplyZOrder and maxZOrder 2 there are 3
          // slots, so a series depth of 12 gives a total of 36.
          aspect.height3D = seriesHeight3D * tmpNumSeries;
          aspect.width3D = seriesWidth3D * tmpNumSeries;
      }
      else
      {
          // In 2D nothing is reserved for depth.
          seriesHeight3D = 0;
          seriesWidth3D = 0;
          aspect.height3D = 0;
          aspect.width3D = 0;
      }
  }
  
  /**
   * Only starts when some active series uses axes. Vertical zoom pins the band to the full plot
   * width and horizontal zoom to the full plot height, by fixing the start at the left or top edge
   * and the end at the right or bottom edge.
   */
  protected void checkZoomPanning(MouseEvent e)
  {
	  if (activeSeriesUseAxis())
	  {
		  if (getZoom().getAllow() && (e.getButton() == getZoom().getMouseButton()))
		      {
		        int x = e.getX();
		        int y = e.getY();
		        if (getZoom().getDirection() == ZoomDirections.VERTICAL)
		          x = chartRect.x;
		        if (getZoom().getDirection() == ZoomDirections.HORIZONTAL)
		          y = chartRect.y;
		        getZoom().activate(x, y);
		        if (getZoom().getDirection() == ZoomDirections.VERTICAL)
		          getZoom().x1 = chartRect.getRight();
		        if (getZoom().getDirection() == ZoomDirections.HORIZONTAL)
		          getZoom().y1 = chartRect.getBottom();
		        // Draws the first rubber band so the move and release handlers can erase it by
		        // drawing it again.
		        getZoom().draw();
		        iClicked = true;
		      }
		      if ((panning.getAllow() != ScrollMode.NONE) && (e.getButton() == panning.getMouseButton()))
		      {
		        // Panning starts from the press point; doMouseMove measures each move from the
		        // last stored point.
		        panning.activate(e.getPoint());
		        iClicked = true;
		      } 
	  }
  }

  /**
   * Runs only with a parent and outside design time. Listeners are told first, then tools and
   * series get the parent's current cursor.
   */
  protected void broadcastMouseEvent(MouseEvent e)
  {
	  Cursor c;
	  
      if ((parent != null) && !Beans.isDesignTime())
      {
    	  if (getListeners().size() > 0)
              broadcastEvent(new TeeMouseEvent(e));

          c = parent.getCursor();

          if (c != null)
              c = broadcastMouseEvent(e,c);
      }
  }
  
  /**
   * Active tools are asked first and active series afterwards. Each may replace the cursor passed
   * along, so a series sees the cursor a tool chose and the last change wins.
   */
  protected Cursor broadcastMouseEvent(MouseEvent e, Cursor c)
  {
	  Tool s;
	  Series s2;
	  
      for (int t = 0; t < tools.size(); t++)
      {
          s = tools.getTool(t);

          if (s.getActive())
              c = s.mouseEvent(e, c);
      }

      for (int t = 0; t < series.size(); t++)
      {
          s2 = series.getSeries(t);

          if (s2.getActive())
              c = s2.mouseEvent(e, c);
      }
      
      return c;
  }
  
  protected void broadcastToolEvent(ChartDrawEvent ce)
  {
	  Tool s;
	  
      for (int t = 0; t < tools.size(); t++)
      {
          s = tools.getTool(t);

          if (s.getActive())
              s.chartEvent(ce);
      }
  }

  @Override
  public void broadcastEvent(TeeEvent event)
  {
	  ITeeEventListener tmp;
	  // Every event is stamped with this chart as sender. Listeners run in order; for mouse
	  // events, a listener that sets cancelMouse stops the rest.
	  event.sender = getChart();
	  
	  for (int t = 0; t < getListeners().size(); t++)
	  {
		  tmp = getListeners().getEvent(t);
		  tmp.invokeEvent(event);
		  
		  if (event instanceof TeeMouseEvent && cancelMouse) break;
	  }
  }
  
  @Override
  public TeeEvent broadcastEvent(Series s, SeriesEventStyle e)
  {
	  // The SeriesEvent is returned so the caller can read any fields a listener changed.
	  SeriesEvent tmp = new SeriesEvent();
      
      tmp.event = e;
      tmp.series = s;
      broadcastEvent(tmp);
      
      return tmp;
  }
  
  /**
   * Leaves result unchanged on a miss, so the caller can pass the same object through several
   * axes.
   */
  private static ClickedPart clickedAxis(Axis a, Point p, ClickedPart result)
  {
	  if (a.clicked(p)) 
	  {
		  result.part = ClickedParts.AXIS;
		  result.axis = a;
	  } 
	  
	  return result;
  }
  
  /** Returns the index of the given Series in the series collection. */
  @Override
  public int getSeriesIndexOf(Series value)
  {
      return series.indexOf(value);
  }  

  public SeriesCollection getSeries()
  {
      return series;
  }

  @Override
  public Series getSeries(int seriesIndex)
  {
      return series.getSeries(seriesIndex);
  }
  
  public void setSeries(SeriesCollection value) 
  {
	  series = value;
	  // Rebinds the new collection to this chart so its series resolve the right owner.
	  series.chart = this;
  }
  
  /**
   * Checks parts in priority order and returns the first hit: legend, then series from the last
   * index down (each one's points, then its marks if visible), then axes, custom axes, titles, and
   * finally the plot rectangle. For example, a press on a legend item returns LEGEND even if a
   * series lies underneath.
   */
  private ClickedPart calcNeedClickedPart(Point pos, boolean needed)
  {
	  ClickedPart result = new ClickedPart();
      
      if (getLegend().getVisible())
      {
          result.pointIndex = getLegend().clicked(pos);
          
          if (result.pointIndex != -1)
          {
              result.part = ClickedParts.LEGEND;
              return result;
          }
      }
      
      boolean chkClickSeries;
          
      for (int t = getSeries().size() - 1; t >= 0; t--)
      {
          Series s = getSeries().getSeries(t);
          
          // When a caller needs the series part, series are tested only if there is a parent to
          // receive the click.
          chkClickSeries = parent != null;
                          
          if (s.getActive() && ((!needed) || chkClickSeries))
          {
              result.pointIndex = s.clicked(pos);
                  
              if (result.pointIndex != -1)
              {
                  result.series = getSeries(t);
                  result.part = ClickedParts.SERIES;
                  return result;
              }
              else
              {
                  if (getSeries(t).getMarks().getVisible())
                  {
                	 result.pointIndex = getSeries(t).getMarks().clicked(pos);
                     
                     if (result.pointIndex != -1)
                     {
                         result.series = getSeries(t);
                         result.part = ClickedParts.SERIESMARKS;
                         return result;
                     }
                  }
              }
          }
      }

      // Axes at indexes 0 to 4 are tested before the custom axes; the first axis whose clicked
      // test passes is returned.
      for (int sa = 0; sa < 5; sa++)
      {
          result = clickedAxis(axes.getAxis(sa), pos, result);
          
          if (result.part == ClickedParts.AXIS)
              return result;
      }
      
      // Custom axes
      for (int tt = 0; tt < axes.getCustom().size(); tt++)
      {
          result = clickedAxis(axes.getCustom().getAxis(tt), pos, result);
          
          if (result.part == ClickedParts.AXIS)
              return result;
      }
      
      // The plot rectangle counts only when it holds at least one active series; otherwise the
      // part stays NONE.
      if (getHeader().clicked(pos))
          result.part = ClickedParts.HEADER;
      else
          if (getSubHeader().clicked(pos))
              result.part = ClickedParts.SUBHEADER;
          else
              if (getFooter().clicked(pos))
                  result.part = ClickedParts.FOOT;
              else
                  if (getSubFooter().clicked(pos))
                      result.part = ClickedParts.SUBFOOT;
                  else
                      if (chartRect.contains(pos) && (countActiveSeries() > 0))
                          result.part = ClickedParts.CHARTRECT;
      return result;
  }
  
  private void checkTitle(Title t, MouseEvent e, ClickedParts c)
  {
	  if (parent != null)
      	parent.checkTitle(t, e, c);
  }
  
  /**
   * Ignored while zoom or panning is in progress or after a handler has cancelled. Listeners,
   * tools and series see the press first and can cancel it; otherwise the hit part decides which
   * callback runs and whether zoom or panning may start.
   */
  public void mousePressed(MouseEvent e)
  {
	  	ClickedPart tmpPart;
	  	
	  	if (!cancelMouse && !getZoom().getActive() && !getPanning().getActive())
	  	{
	  		cancelMouse = false;
	  		broadcastMouseEvent(e);

	  		if (!cancelMouse)
	  		{
	  			// Passes needed = true, so series are hit-tested only when a parent exists.
	  			tmpPart = calcNeedClickedPart(new Point(e.getX(),e.getY()), true);
	  		
	  			// Reset before dispatch; each branch sets it if its handler consumed the click.
	  			iClicked = false;
	  		
	  			if (tmpPart.part == ClickedParts.LEGEND)
	  			{
	  				// The legend reports whether it used the press (for example on a checkbox),
	  				// which keeps zoom and panning from starting.
	  				iClicked = legend.doMouseDown(e.getPoint());

	                if (parent != null)
	                    parent.doClickLegend(legend, e);
	  			}
	  		
	  			else if (tmpPart.part == ClickedParts.SERIES)
	  			{
	  				cancelMouse = false;
	  				
	  				// Double clicks reach the series only when there is a parent; single clicks
	  				// always do.
	  				if ((e.getClickCount() == 2) && (parent != null))
	  					tmpPart.series.doDoubleClick(tmpPart.pointIndex, e);
	  				
	  				if (e.getClickCount() == 1)
	  					tmpPart.series.doClick(tmpPart.pointIndex, e);
	  				
	  				iClicked = cancelMouse;
	  				
	  				boolean chkClickSeries = parent != null;
	  							
	  				if (chkClickSeries)
	  				{
	  					// With a parent the click is preset as consumed. The parent's handler must
	  					// clear cancelMouse for the press to go on to zoom or panning.
	  					cancelMouse = true;
	  					
	    	 	 		if (parent != null)
	  			 			parent.doClickSeries(this, tmpPart.series, tmpPart.pointIndex, e);  		

		  				iClicked = cancelMouse;
	  				}

	  				if (!iClicked)
	  					checkZoomPanning(e);
	  			}
	  		
	  			else if (tmpPart.part == ClickedParts.AXIS)
	  			{
	  				if (parent != null)
	  					parent.doClickAxis(tmpPart.axis, e);
	  				
	  				iClicked = cancelMouse;

	  				if (!iClicked)
	  					checkZoomPanning(e);
	  			}

	  			else if (tmpPart.part == ClickedParts.HEADER)
	  				checkTitle(header, e, tmpPart.part);

	  			else if (tmpPart.part == ClickedParts.FOOT)
	  				checkTitle(footer, e, tmpPart.part);

	  			else if (tmpPart.part == ClickedParts.SUBHEADER)
	  				checkTitle(subHeader, e, tmpPart.part);

	  			else if (tmpPart.part == ClickedParts.SUBFOOT)
	  				checkTitle(subFooter, e, tmpPart.part);

	  			else if (tmpPart.part == ClickedParts.CHARTRECT)
	  			{
	  				// Clicks inside the plot rectangle go to the background callback first and can
	  				// then start zoom or panning.
	  				if (parent != null)
	  					parent.checkBackground(this, e);
	  				
	  				if(!iClicked)
		  				checkZoomPanning(e);
	  			}

	  			// Allow generic clicks outside the Chart rectangle
	  			if (!iClicked && (parent != null) && (tmpPart.part != ClickedParts.CHARTRECT))
	  				parent.checkBackground(this, e);
	  		}
	  		
	  		// Cleared so the next mouse event starts uncancelled.
	  		cancelMouse = false;
	  	}
  }
  
  /**
   * The first active series, in collection order, that reports a hit supplies the cursor. If none
   * does, the given cursor comes back with clicked false.
   */
  private MouseClicked checkMouseSeries(Cursor c, int x, int y) 
  {
    Series s;
    MouseClicked mc;
	MouseClicked r;

    for (int t=0;t<series.size();t++)
    {
      s = series.getSeries(t);

      if (s.getActive())
      {
        mc = s.checkMouse(c, x, y);
      
        if (mc.clicked) 
        {
        	return mc;
        } 
      } 
    }

    r = new MouseClicked(c, false);

    return r;
  }

  private void processPanning(Axis a, int iniPos, int endPos)
  {
      // The shift is the difference in axis values between the two pixel positions. For example,
      // if they map to 10 and 7, delta is 3 and a range of 0..100 becomes 3..103.
      double delta = a.calcPosPoint(iniPos) - a.calcPosPoint(endPos);
      ScrollResult r = new ScrollResult();
      r.min=a.getMinimum() + delta;
      r.max=a.getMaximum() + delta;
      
      // The new range is applied only when a parent exists and its doAllowScroll leaves allow
      // true; the parent may also change r.min and r.max.
      if (parent != null)
      {
          parent.doAllowScroll(a, delta, r);
          
          if (r.allow) 
          {
              a.setMinMax(r.min, r.max);
          }
      }
  }
  
  /**
   * Called with pos2 as the previous position and pos1 as the current one, so content follows the
   * mouse. Returns true if this direction moved; otherwise the incoming panned value is passed
   * through so the two calls combine.
   */
  private boolean panAxis(boolean axisHorizontal, int pos1, int pos2, boolean panned)
  {
      ScrollMode tmpMode = (axisHorizontal) ? ScrollMode.HORIZONTAL : ScrollMode.VERTICAL;
  
      if ((pos1 != pos2) && ((panning.getAllow() == tmpMode) || (panning.getAllow() == ScrollMode.BOTH)))
      {
    	  Axis tmpAxis; 
    	  
          if (axisHorizontal)
          {
              processPanning(axes.getTop(), pos2, pos1);
              processPanning(axes.getBottom(), pos2, pos1);
          } 
          else
          {
              processPanning(axes.getLeft(), pos2, pos1);
              processPanning(axes.getRight(), pos2, pos1);
          }
          
          // Custom axes
          for (int t = 0; t < axes.getCustom().size(); t++)
          {
              tmpAxis = axes.getCustom().getAxis(t);
              
              // Depth axes are skipped; custom axes move only when their orientation matches the
              // pan direction.
              if ((!tmpAxis.isDepthAxis) && 
                  ((axisHorizontal && tmpAxis.getHorizontal())
                   || 
                   (!axisHorizontal && !tmpAxis.getHorizontal())))
                  processPanning(tmpAxis, pos2, pos1);
          }
          
          panned = true;
      }
      
      return panned;
  }

  public Cursor mouseMoved(MouseEvent e)
  {
	  Cursor c = null;
      // Listeners and tools are notified first; the cursor is then collected from tools and
      // series, starting from null.
      broadcastMouseEvent(e);
      c = broadcastMouseEvent(e,c);
      
      return doMouseMove(e.getX(), e.getY(), c);
  }
  
  /**
   * Has three modes: while zooming the rubber band follows the mouse, while panning the axes
   * shift, and otherwise a series under the mouse may supply the cursor.
   */
  public Cursor doMouseMove(int x, int y, Cursor c)
  {
	  boolean panned = false;
	  MouseClicked mc;
	  
      if (!cancelMouse)
      {
          if ((zoom != null) && zoom.getActive())
          {
              // Keeps the band's far edge on the plot edge for one-direction zoom, matching the
              // pinning in checkZoomPanning.
              if (zoom.getDirection() == ZoomDirections.VERTICAL)
                  x = chartRect.getRight();
              
              if (zoom.getDirection() == ZoomDirections.HORIZONTAL)
                  y = chartRect.getBottom();
              
              if ((x != zoom.x1) || (y != zoom.y1))
              {
                  // erase previous
                  zoom.draw();
                  // set new value
                  zoom.x1 = x;
                  zoom.y1 = y;
                  // draw new
                  zoom.draw();
              }
          }
          else
              if ((panning != null) && panning.getActive())
              {
                  // Panning works only inside the plot rectangle; moving outside it ends panning.
                  if (chartRect.contains(x, y))
                  {
                      if ((x != panning.x1) || (y != panning.y1))
                      {
                          panned = false;
                          
                          panning.check();
                          
                          // Saves the scales before the first pan step so restoreAxisScales can
                          // undo the whole session.
                          if (restoredAxisScales)
                          {
                              savedScales = saveScales();
                              restoredAxisScales = false;
                          }
                          
                          panned = panAxis(true, x, panning.x1, panned);
                          panned = panAxis(false, y, panning.y1, panned);
                          
                          // The reference point moves to the current position, so the next move
                          // pans only the distance since this one.
                          panning.x1 = x;
                          panning.y1 = y;
                          // The scroll callback and repaint happen only when an axis actually
                          // moved.
                          if (panned)
                          {
                              if (parent != null) 
                            	  parent.doScroll(this);
                              
                              invalidate();
                          }
                      }
                  }
                  else
                      panning.setActive(false);
              }
              else
              {
                  mc = checkMouseSeries(c, x, y);
                  
                  if (mc.clicked) 
                      c = (mc.cursor);
              }
      }
      
      return c;
  }

  private void zoomAxis(Axis a, double tmpA, double tmpB) 
  {
	  // Each step moves both ends a fraction of the remaining distance toward the target. For
	  // example, min 0, target 40, factor 4: 0 becomes 10, then 10 + 30/4 = 17.5.
	  a.setMinMax(a.getMinimum() + (tmpA - a.getMinimum()) / getZoom().animatedFactor, 
				  a.getMaximum() - (a.getMaximum() - tmpB) / getZoom().animatedFactor);
  }

  /**
   * Runs animatedSteps - 1 intermediate steps, each one invalidating. doZoom then sets the exact
   * target range after this returns.
   */
  private void doZoomAnimated(double topi, double topf, double boti,
			double botf, double lefi, double leff, double rigi, double rigf) {
	  
		for (int t = 1; t < getZoom().getAnimatedSteps(); t++) {
			zoomAxis(axes.getLeft(), lefi, leff);
			zoomAxis(axes.getRight(), rigi, rigf);
			zoomAxis(axes.getTop(), topi, topf);
			zoomAxis(axes.getBottom(), boti, botf);

			invalidate();
		}
  }
  
  private static AxisSavedScales saveAxisScales(Axis a) 
  {
	  AxisSavedScales result = new AxisSavedScales();
	  
	  result.auto=a.getAutomatic();
	  result.autoMin=a.getAutomaticMinimum();
	  result.autoMax=a.getAutomaticMaximum();
	  result.min=a.getMinimum();
	  result.max=a.getMaximum();
	  
	  return result;
  }
  
  /**
   * Only the top, bottom, left and right axes are captured; custom axes are not part of the
   * snapshot.
   */
  private AllAxisSavedScales saveScales()
  {
	  AllAxisSavedScales result = new AllAxisSavedScales();
	  
	  result.top = saveAxisScales(axes.getTop());
	  result.bottom = saveAxisScales(axes.getBottom());
	  result.left = saveAxisScales(axes.getLeft());
	  result.right = saveAxisScales(axes.getRight());
	  
	  return result;
  }
  
  private void restoreScales(AllAxisSavedScales s)
  {
	  restoreAxisScales(axes.getTop(), s.top);
	  restoreAxisScales(axes.getBottom(), s.bottom);
	  restoreAxisScales(axes.getLeft(), s.left);
	  restoreAxisScales(axes.getRight(), s.right);
  }
  
  @Override
  public void doZoom(double topx, double topy,
			 double bottomx, double bottomy,
			 double leftx, double lefty,
			 double rightx, double righty) {
	  
	  doZoom(new Point2D.Double(topx,topy),
			 new Point2D.Double(bottomx,bottomy),
			 new Point2D.Double(leftx,lefty),
			 new Point2D.Double(rightx,righty));
	 
  }

  /**
   * Each Point2D carries an axis range, with x as the new minimum and y as the new maximum, not a
   * screen point. Scales are snapshot before the first zoom so it can be undone.
   */
  @Override
  public void doZoom(Point2D.Double top, Point2D.Double bot, Point2D.Double lef, Point2D.Double rig)  
  {
      if (restoredAxisScales)
      {
          savedScales = saveScales();
          restoredAxisScales = false;
      }
	  
	  if (getZoom().getAnimated())
		  doZoomAnimated(top.x, top.y, bot.x, bot.y, lef.x, lef.y, rig.x, rig.y);

	  axes.getLeft().setMinMax(lef.x, lef.y);
	  axes.getRight().setMinMax(rig.x, rig.y);
	  axes.getTop().setMinMax(top.x, top.y);
	  axes.getBottom().setMinMax(bot.x, bot.y);
	  zoom.setZoomed(true);
	  
	  if (parent != null)
		  parent.doZoomed(this);
  }

  /**
   * Finishes a rubber-band zoom started with the matching button. Say getMinPixels() is 16:
   * dragging from (100,100) to (200,180) exceeds it on both axes and moves right and down, so zoom
   * points are calculated. Dragging up or left by more than 16 undoes the zoom instead. A smaller
   * drag only erases the band.
   */
  public void mouseReleased(MouseEvent e)
  {
	  int x;
	  int y;
	  cancelMouse = false;

      if (getZoom().getActive() && (e.getButton() == getZoom().getMouseButton()))
      {
        // erase previous
        zoom.setActive(false);
        zoom.draw();
        // finish
        x = e.getX();
        y = e.getY();
        
        if (zoom.getDirection() == ZoomDirections.VERTICAL)
          x = chartRect.getRight();
       
        if (zoom.getDirection() == ZoomDirections.HORIZONTAL)
          y = chartRect.getBottom();
      
        zoom.x1 = x;
        zoom.y1 = y;
      

        if ((Math.abs(zoom.x1 - zoom.x0) > zoom.getMinPixels()) && (Math.abs(zoom.y1 - zoom.y0) > zoom.getMinPixels()))
        {
          if ((zoom.x1 > zoom.x0) && (zoom.y1 > zoom.y0))
            zoom.calcZoomPoints();
          else
            zoom.undo();

          invalidate();
        }
      }
      
      // Any button release ends panning, and listeners are told after zoom has been handled.
      if (panning != null) 
    	  panning.setActive(false);

      broadcastMouseEvent(e);
  }
  
  public void undoZoom() 
  {
	  getZoom().undo();
  }

  private boolean activeSeriesUseAxis()
  {
      Series s;
      
      for (int t = 0; t < series.size(); t++)
      {
          s = series.getSeries(t);
          
          if (s.getActive() && s.getUseAxis())
              return true;
      }
      
      return false;
  }

  /* Returns true if clipping is required. */
  @Override
  public boolean canClip()
  {
	  // Never clips when the graphics supports full rotation. Otherwise a screen paint always
	  // clips, printing clips when clipWhenPrinting is set, and metafiling clips when
	  // clipWhenMetafiling is set.
	  return !graphics3D.getSupportsFullRotation() && ((((!printing) && (!graphics3D.getMetafiling())) ||
			   ((printing) && clipWhenPrinting) || ((graphics3D.getMetafiling())) && clipWhenMetafiling));
  }

  /**
   * Only orthogonal 3D reserves depth here. For example, with width3D and height3D of 30 and a
   * back wall size of 8, the width loses 38, the top moves down 38 and the height loses 38. A
   * visible right wall takes another size + 1 of width.
   */
  private Rectangle calcWallsRect(Rectangle r)
  {
      int t;
      
      calcSize3DWalls();

      if (aspect.getView3D())
      {
          if (aspect.getOrthogonal())
          {
              int tmp = 0;
              
              // The back wall's size is reserved only when some active series uses axes.
              if (activeSeriesUseAxis()) 
                  tmp = getWalls().getBack().getSize();
              
              r.width -= Math.abs(aspect.width3D) + tmp;
              
              t = Math.abs(aspect.height3D) + tmp;
              r.height -= t;
              r.y += t;
              
              if (getWalls().getRight().getVisible())
                  r.width -= getWalls().getRight().getSize() + 1;
          }
      }
      
      return recalcWidthHeight(r);
  }
  
  /**
   * Changes r in place. The left and top edges are clamped to the chart bounds. A right or bottom
   * edge before the bounds' start collapses that size to 1, and an edge exactly at the start takes
   * the full bounds size. The graphics centre is then set to the rectangle's midpoint, so x 10
   * with right 410 gives 210.
   */
  @Override
  public Rectangle recalcWidthHeight(Rectangle r)
  {
      if (r.x < chartBounds.x) 
          r.x = chartBounds.x;
      
      if (r.y < chartBounds.y)
          r.y = chartBounds.y;
      
      if ((r.getRight()) < chartBounds.x)
          r.width = 1;
      else if ((r.getRight()) == chartBounds.x)
              r.width = chartBounds.width;
      
      if (r.getBottom() < chartBounds.y)
          r.height = 1;
      else if ((r.getBottom()) == chartBounds.y)
          r.height = chartBounds.height;
      
      graphics3D.setXCenter((r.x + r.getRight()) / 2);
      
      graphics3D.setYCenter((r.y + r.getBottom()) / 2);
      
      return r;
  }
  
  private boolean noActiveSeries(Axis a)
  {
	  Series s;
	  
      for (int t = 0; t < series.size(); t++)
      {
          s = series.getSeries(t);
          
          if (s.getActive() && s.associatedToAxis(a))
              return false;
      }
      
      return true;
  }

  /**
   * Returns the first active series on the axis. When no active series uses the axis, the first
   * series on it is returned regardless of being active. Returns null if no series uses it.
   */
  public Series getAxisSeries(Axis axis)
  {
	  Series s;
	  
      for (int t = 0; t < series.size(); t++)
      {
          s = getSeries(t);
          
          if ((s.getActive() || noActiveSeries(axis)) && s.associatedToAxis(axis))
              return s;
      }
      
      return null;
  }

  /*
   * If getPage().getMaxPointsPerPage() == 0, uses all values in all active series 
   * associated to the axis to calculate min/max, otherwise uses only the values of
   * the current page.
   */
  @Override
  public double internalMinMax(Axis aAxis, boolean isMin, boolean isX)
  {
      double tmp = 0.0;
      double tmpResult = 0.0;
      boolean firstTime = true;
      Series s;

      // For a depth axis showing values, the range spans the Z values of active series. Otherwise
      // the range is -0.5 to maxZOrder + 0.5, which centres each Z slot on an integer, so
      // maxZOrder 2 gives -0.5..2.5.
      if (aAxis.isDepthAxis)
      {
          if (aAxis.calcLabelStyle() == AxisLabelStyle.VALUE)
          {
              tmpResult = 0;
              firstTime = true;
              
              for (int t = 0; t < series.size(); t++)
              {
                  s = series.getSeries(t);
                  
                  if (s.getActive())
                  {
                      tmp = isMin ? s.getMinZValue() : s.getMaxZValue();
                      
                      if (firstTime ||
                    		  ((isMin && (tmp < tmpResult)) ||
                    		  (!isMin && (tmp > tmpResult))))
                      {
                          firstTime = false;
                          tmpResult = tmp;
                      }
                  }
              }
          }
          else
              tmpResult = isMin ? -0.5 : maxZOrder + 0.5;
      }
      else
      {
    	  boolean tmpPagingAxis;
    	  ValueList tmpList; 
    	  Series tmpSeries;
    	  
    	  tmpResult = 0;
    	  tmpSeries = getAxisSeries(aAxis);
          // Paging applies to X values for series with mandatory Y and to Y values for the others;
          // with no series on the axis it applies to X.
          tmpPagingAxis = (tmpSeries != null) ? (tmpSeries.getYMandatory() ? isX : !isX) : isX;
          
          if ((page.getMaxPointsPerPage() > 0) && tmpPagingAxis)
          {
              if ((tmpSeries != null) && (tmpSeries.getCount() > 0))
              {
            	  int tmpFirstPoint, tmpCount, tmpLastPoint, tmpNumPoints;
            	  
                  tmpList = isX ? tmpSeries.getXValues() : tmpSeries.getYValues();
                  // Start index of the current page: page 3 at 10 per page starts at 20.
                  tmpFirstPoint = (page.getCurrent() - 1) * page.getMaxPointsPerPage();
                  tmpCount = tmpSeries.getCount();

                  // If the page starts past the data, it jumps back. For example, count 25 on page
                  // 5 (start 40) gives max(0, 25/10 - 1) * 10 = 10.
                  if (tmpCount <= tmpFirstPoint)
                      tmpFirstPoint = Math.max(0, (tmpCount / page.getMaxPointsPerPage()) - 1)*page.getMaxPointsPerPage();

                  // A full page ends at start + per page - 1. With start 20, count 25 and 10 per
                  // page that is 29, which is past the data, so it becomes 20 + 5 - 1 = 24.
                  tmpLastPoint = tmpFirstPoint + page.getMaxPointsPerPage() - 1;
                  
                  if (tmpCount <= tmpLastPoint)
                      tmpLastPoint = tmpFirstPoint + (tmpCount % page.getMaxPointsPerPage()) - 1;
                  
                  if (isMin)
                      tmpResult = tmpList.value[tmpFirstPoint];
                  else
                  {
                      tmpResult = tmpList.value[tmpLastPoint];
                      // When the last page is not to be rescaled, the maximum is extrapolated as
                      // if the page were full. For example, first value 20, last 24, 5 points, 10
                      // per page gives 20 + 10*4/5 = 28, so points keep the same spacing as on
                      // full pages.
                      if (!page.getScaleLastPage())
                      {
                          tmpNumPoints = (tmpLastPoint - tmpFirstPoint) + 1;
                          if (tmpNumPoints < page.getMaxPointsPerPage())
                          {
                              tmp = tmpList.value[tmpFirstPoint];
                              tmpResult = tmp + ((page.getMaxPointsPerPage() * (tmpResult - tmp)) / tmpNumPoints);
                          }
                      }
                  }
              }
          }
          else
          {
              // all values of the series associated to the axis
              firstTime = true;

              // Takes the min or max over series with points that are active (or all series when
              // the axis has no active one) and that use this axis, or BOTH, in the matching
              // direction. With no such series the result stays 0.
              for (int t = 0; t < series.size(); t++)
              {
                  s = series.getSeries(t);
                  
                  if ((s.getActive() || noActiveSeries(aAxis)) && (s.getCount() > 0)
                  		&& ((isX && ((s.getHorizontalAxis() == HorizontalAxis.BOTH) || (s.getHorizAxis() == aAxis)))
      					|| (!isX && ((s.getVerticalAxis() == VerticalAxis.BOTH) || (s.getVertAxis() == aAxis)))))
                  {
                      if (isMin)
                      {
                          // minimums
                          tmp = isX ? s.getMinXValue() : s.getMinYValue(); 
                      }
                      else  // maximums
                          tmp = isX ? s.getMaxXValue() : s.getMaxYValue();
                      
                      if (firstTime || ((isMin && (tmp < tmpResult)) || (!isMin && (tmp > tmpResult))))
                      {
                          tmpResult = tmp;
                          firstTime = false;
                      }
                  }
              }
          }
      }
      
      return tmpResult;
  }

  /* Returns the width of the largest string in Labels included in all Series. */
  @Override
  public int maxTextWidth()
  {
      // Scans the labels of every series, active or not, one for each point, and keeps the widest
      // line width.
      int tmpResult = 0;

      for (int t = 0; t < series.size(); t++)
      {
          Series s = series.getSeries(t);
          
          if (s.getLabels().size() > 0)
              for (int tt = 0; tt < s.getCount(); tt++)
            	  tmpResult = Math.max(tmpResult, multiLineTextWidth(s.getLabels().getString(tt)).width);
      }
      
      return tmpResult;
  }

  /* Returns the maximum marks width of the active Series.  */
  @Override
  public int maxMarkWidth()
  {
	  Series s;
	  int tmpResult = 0;

	  for (int t = 0; t < series.size(); t++)
	  {
		  s = series.getSeries(t);
          if (s.getActive())
            tmpResult = Math.max(tmpResult, s.maxMarkWidth());
	  }
	  return tmpResult;
  }

  /**
   * Running widest-line width and line count for multiLineTextWidth.
   */
  static final class CalcStringResults 
  {
    int tmpResult;
    int numLines;
  }

  private CalcStringResults calcString(CalcStringResults result, String st) 
  {
      result.tmpResult = Math.max(result.tmpResult, getGraphics3D().textWidth(st));
      result.numLines++;
      return result;
  }
  /* Returns the total width and number of lines in s. Lines are separated with the "LineSeparator" language string.  */
  @Override
  public MultiLine multiLineTextWidth(String s)
  {
      // Splits on the language table's line separator and measures each piece with the current
      // graphics. Each measured piece includes the character at the separator's index. Text after
      // the last separator adds one more line; text that ends with the separator adds none.
      MultiLine result = new MultiLine();
      String st;
      int i = s.indexOf(Language.getString("LineSeparator"));
      
      if (i == -1)
      {
          result.count = 1;
          result.width = graphics3D.textWidth(s);
      }
      else
      {
          int tmpResult = 0;
          CalcStringResults r = new CalcStringResults();
          
          while (i != -1)
          {
              st = s.substring(0, i + 1);
              r = calcString(r, st);
              tmpResult = r.tmpResult;
              s = s.substring(i + 1);
              i = s.indexOf(Language.getString("LineSeparator"));
          }
          result.count = r.numLines;
          result.width = r.tmpResult;
          
          if (s.length() != 0)
          {
              result.count++;
              // tmpResult already holds the widest earlier line, so the result is the widest of
              // all lines.
              result.width = Math.max(tmpResult, graphics3D.textWidth(s));
          }
      }
      
      return result;
  }
  
  @Override
  public double getMaxXValue(Axis axis)
  {
	  return internalMinMax(axis, false, true);
  }
  
  @Override
  public double getMaxYValue(Axis axis)
  {
	  return internalMinMax(axis, false, false);
  }
  
  @Override
  public double getMinXValue(Axis axis)
  {
	  return internalMinMax(axis, true, true);
  }
  
  @Override
  public double getMinYValue(Axis axis)
  {
	  return internalMinMax(axis, true, false);
  }
  
  /**
   * A color is free when no series uses it and, if checkBackground is set, when it is not the
   * panel or back-wall color.
   */
  public boolean isFreeSeriesColor(Color color, boolean checkBackground)
  {
	  boolean isUsed = checkBackground && 
			  ((color == panel.getColor()) || (color == walls.getBack().getColor()));
	  
	  for (int t = 0; t < series.size(); t++)
		  if ((series.getSeries(t).getColor() == color) || (isUsed))
			{
			  return false;
			}

      return !isUsed;
  }
  
  /**
   * Walks the graphics palette from index 0 and returns the first free color. If every palette
   * color is taken it returns the first one, and without graphics it returns white.
   */
  @Override
  public Color freeSeriesColor(boolean checkBackground)
  {
	  if (getGraphics3D() == null) 
	  {
		  return Color.WHITE;
	  }
	  else
	  {
		  Color result;
		  int t = 0;
		  
		  do
	      {
              result = getGraphics3D().getDefaultColor(t);
              
              if (isFreeSeriesColor(result, checkBackground))
                  return result;
              
              t++;
          }
          while (t < getGraphics3D().getColorPaletteLength());

          return getGraphics3D().getDefaultColor(0);
	  }
  }

	@Override
	public void paint(IGraphics3D g, Rectangle rect) {

		// Auto-repaint is off while painting, so invalidations triggered by drawing do not request
		// another paint; the finally block restores the saved value.
		boolean old = autoRepaint;

		autoRepaint = false;

		IGraphics3D oldG = graphics3D;
		graphics3D = g;

		try {
			// A chart without a parent paints without the parent's draw events.
			if (parent != null)
				parent.doBeforeDraw();

			// Initialize ChartRectangle and chart bounds
			chartRect = rect.copy();
			chartBounds = chartRect.copy();

			// Start the painting 
			g.initWindow(aspect, chartRect, 100);

			// Clear the background
			if (!getPrinter().isPrinting || (getPrinter().isPrinting && getPrinter().getPrintPanelBackground()))
				chartRect = panel.draw(g, chartRect);

			// Draw Image
			if (parent != null)
				parent.doDrawImage(g);

			// Paints everything
			internalDraw(g);

			// The rubber band is drawn again after the repaint so an active zoom stays visible.
			if (zoom != null && zoom.getActive())
				zoom.draw();

			g.resetState();

			if (parent != null)
				parent.doAfterDraw();
		} finally {
			// Showing the image and restoring the repaint flag and previous graphics happen even
			// if drawing throws.
			g.showImage();
			setAutoRepaint(old);
			graphics3D = oldG;
		}
	}

	public void paint() {
		paint(getGraphics3D(), chartBounds);
	}

	@Override
	public void paint(IGraphics3D g) {
		paint(g, new Rectangle(getLeft(), getTop(), getWidth(), getHeight()));
	}

	public void paint(IGraphics3D g, int width, int height) {
		paint(g, new Rectangle(0, 0, width, height));
	}
	
	public Series getItem(int index)
	{
	  return series.getSeries(index);
	}

	public void setItem(int index, Series value)
	{
	  series.setSeries(index, value);
	}
	
	
  /**
   * The axes and this axis must both be visible; a depth axis additionally needs a 3D view.
   * Otherwise series are scanned in order: an active series that does not use axes hides the axis,
   * and an active series on the axis shows it. With no active series the axis stays visible.
   */
  @Override
  public boolean isAxisVisible(Axis a)  
  {
      Series s; 
      boolean result = axes.getVisible() && a.getVisible();

      if (result)
      {
          if (a.isDepthAxis)
              result = aspect.getView3D();
          else
              for (int t = 0; t < series.size(); t++)
              {
                  s = series.getSeries(t);

                  if (s.getActive())
                      if (!s.getUseAxis())
                          return false;
                      else
                      {
                          result = s.associatedToAxis(a);
                          if (result)
                              return true;
                      }
              }

      }
      return result;
  }

  /* Returns the first Active series in the series collection. */
  @Override
  public Series getFirstActiveSeries()
  {
      for (int t = 0; t < series.size(); t++)
          if (series.getSeries(t).getActive())
              return series.getSeries(t);

      return null;
  }

  private Rectangle axisRect(Axis a, Rectangle r)
  {
      Rectangle oldR;
      
      if (isAxisVisible(a))
      {
          oldR = r;
          
          // Only the depth-top axis passes false to calcRect; every other standard axis passes
          // true.
          if(a != a.getChart().getAxes().getDepthTop())
          {
              a.calcRect(oldR, true);
          }
          else
          {
              a.calcRect(oldR, false);
          }
          
          r.intersect(oldR);
      }
      
      return r;
  }
  
  /**
   * Ranges and positions are computed first so each axis knows its label space. The rectangle then
   * shrinks for left, top, right, bottom, depth, depth-top and visible custom axes, and is clamped
   * to the bounds. Positions are recomputed at the end because the plot rectangle has changed.
   */
  private void calcAxisRect()
  {
      int t;
      Rectangle tmpR,oldR;

      tmpR = chartRect;
      axes.adjustMaxMin();
      axes.internalCalcPositions();
      // Normal Axes
      oldR = tmpR;
      tmpR = axisRect(axes.getLeft(), tmpR);
      tmpR = axisRect(axes.getTop(), tmpR);
      tmpR = axisRect(axes.getRight(), tmpR);
      tmpR = axisRect(axes.getBottom(), tmpR);
      tmpR = axisRect(axes.getDepth(), tmpR);
      tmpR = axisRect(axes.getDepthTop(), tmpR);
      
      // Custom Axes
      for (t = 0; t < axes.getCustom().size() ; t++)
      {
          Axis a = axes.getCustom().getAxis(t);
          
          if (isAxisVisible(a))
          {
              oldR = tmpR;
              tmpR = a.calcRect(tmpR, false);
              tmpR.intersect(oldR);
          }
      }
      
      tmpR = recalcWidthHeight(tmpR);
      
      chartRect = tmpR;
      
      axes.internalCalcPositions();
  }

  /**
   * With ApplyZOrder in 3D, maxZOrder starts at -1 before each active series computes its Z order.
   * Unless the depth axis is inverted, each active series' iZOrder becomes maxZOrder minus its Z
   * order: with maxZOrder 2, a series at 0 gets 2. Without ApplyZOrder every active series gets 0.
   */
  private void setSeriesZOrder()
  {
      int t;
      Series s;
      
      maxZOrder = 0;
      boolean ok = aspect.getApplyZOrder() && aspect.getView3D();

      if (ok)
      {
          maxZOrder = -1; // Start at -1
          
          for (t = 0; t < series.size(); t++)
          {
              s = series.getSeries(t);
              
              if (s.getActive()) s.calcZOrder();
          }
      }

      if (!(axes.getDepth().getInverted()))
      {
          for (t = 0; t < series.size(); t++)
          {
              s = series.getSeries(t);
              
              if (s.getActive())
                  s.iZOrder = ok ? maxZOrder - s.getZOrder() : 0;
          }
      }
  }
  
  @Override
  public String formattedValueLegend(Series aSeries, int valueIndex)  
  {
      return aSeries != null ? legend.formattedValue(aSeries, valueIndex) : "";
  }

  private void setSeriesZPositions()
  {
      Series s;
      
      for (int t = 0; t < series.size(); t++)
      {
          s = series.getSeries(t);
          
          if (s.getActive())
              s.setZPositions();
      }
  }
  
  //Gap between series and axis
  private void calcSeriesAxisRect(Axis axis)
  {
      // Keeps the largest margin any active series on the axis needs at each automatic end, then
      // always adds the axis offsets. For a vertical axis, margins.min goes to the top (maximum
      // end) and margins.max to the bottom. For example, horizontal margins of 5/3 and 8/2 with a
      // minimum offset of 4 give left 12 and right 3.
      int tmpLeft = 0;
      int tmpTop = 0;
      int tmpRight = 0;
      int tmpBottom = 0;
      Series tmpSeries;
      Margins margins = new Margins();

      for (int t = 0; t < series.size(); t++)
      {
          tmpSeries = series.getSeries(t);
          
          if (tmpSeries.getActive() && tmpSeries.associatedToAxis(axis))
          {
              if (axis.getHorizontal())
              {
                  tmpSeries.calcHorizMargins(margins);

                  if (axis.getAutomaticMinimum()) 
                	  tmpLeft = Math.max(tmpLeft, margins.min);
                  
                  if (axis.getAutomaticMaximum())
                  	  tmpRight = Math.max(tmpRight,margins.max);
              }
              else
              {
                  tmpSeries.calcVerticalMargins(margins);
                  
                  if (axis.getAutomaticMaximum()) 
                	  tmpTop = Math.max(tmpTop, margins.min);
                  
                  if (axis.getAutomaticMinimum())
                	  tmpBottom = Math.max(tmpBottom, margins.max);
              }
          }
      }

      if (axis.getHorizontal())
      {
          tmpLeft += axis.getMinimumOffset();
          tmpRight += axis.getMaximumOffset();
      }
      else
      {
          tmpTop += axis.getMaximumOffset();
          tmpBottom += axis.getMinimumOffset();
      }

      axis.adjustMaxMinRect(Rectangle.fromLTRB(tmpLeft, tmpTop, tmpRight, tmpBottom));
  }

  private void calcSeriesRect() 
  {  
      for (int i = 0; i < axes.getCount(); i++)
           calcSeriesAxisRect(axes.getAxis(i));
  }
  
  /**
   * Each title draws in turn and returns the rectangle left after taking its space.
   */
  private Rectangle drawTitleFoot(IGraphics3D g, Rectangle rect, boolean customOnly)
  {
      rect = header.doDraw(g, rect, customOnly);
      rect = subHeader.doDraw(g, rect, customOnly);

      rect = footer.doDraw(g, rect, customOnly);
      rect = subFooter.doDraw(g, rect, customOnly);
      
      return rect;
  }

  private boolean shouldDrawLegend()
  {
      // Drawn when visible and either it has checkboxes or there is an active series.
      return legend.getVisible() && (legend.hasCheckBoxes() || (countActiveSeries() > 0));
  }
  
  @Override
  public Rectangle doDrawLegend(IGraphics3D g, Rectangle tmp)  
  {
      if (legend.getVisible())
      {
          legend.paint(g, tmp);
          
          // The plot area is reduced only when the legend showed at least one item.
          if (legend.getLastValue() >= legend.getFirstValue())
              tmp = legend.resizeChartRect(tmp);
      }
      return tmp;
  }

  //Wall visibility set to show after the series or before
  private boolean drawRightWallAfter()
  {
      Point p1 = graphics3D.calc3DPoint(chartRect.getRight(), chartRect.y, 0);
      Point p2 = graphics3D.calc3DPoint(chartRect.getRight(), chartRect.getBottom() + walls.calcWallSize(axes.getBottom()), aspect.width3D + walls.getBack().getSize());
      
      return p1.x <= p2.x;
  }

  private Rectangle drawTitlesAndLegend(IGraphics3D g, Rectangle tmp, boolean beforeSeries)
  {
      if (beforeSeries)
      {
          if (!legend.getCustomPosition() && shouldDrawLegend())
          {
              // A vertical legend takes its space before the titles; a horizontal legend is laid
              // out inside the space the titles leave.
              if (legend.getVertical())
              {
                  tmp = doDrawLegend(g, tmp);

                  tmp = drawTitleFoot(g, tmp, false);
              }
              else
              {
                  tmp = drawTitleFoot(g, tmp,false);
                  tmp = doDrawLegend(g, tmp);
              }
          }
          else
              tmp = drawTitleFoot(g, tmp,false);
      }
      else
      {
          if (legend.getCustomPosition() && shouldDrawLegend())
              tmp = doDrawLegend(g, tmp);

          tmp = drawTitleFoot(g, tmp,true);
      }
      
      if (!beforeSeries && activeSeriesUseAxis() && getAspect().getView3D() && walls.getView3D())
      {
          if (walls.getRight().getVisible() && drawRightWallAfter())
              walls.getRight().paint(g, tmp);
          
          if (walls.getLeft().getVisible())
          {
              // In non-orthogonal 3D with rotation under 270, the left wall is painted over the
              // series and the left axis is redrawn on top of it. hideBackGrid is raised only for
              // that redraw so the grid is not painted again.
              if (!getAspect().getOrthogonal() && 
                  getAspect().getRotation() < 270)
              {
                  walls.getLeft().paint(g, tmp);
                  axes.getLeft().hideBackGrid = true;
                  axes.getLeft().draw(g, false);
                  axes.getLeft().hideBackGrid = false;
              }
          }
      }
      return tmp;
  }

  /* Returns the number of active Series in the collection. */
  @Override
  public int countActiveSeries()
  {
      int tmpResult = 0;
      
      for (int t = 0; t < series.size(); t++)
          if (series.getSeries(t).getActive())
              tmpResult++;
      
      return tmpResult;
  }
  
  @Override
  public boolean isAxisCustom(Axis axis)  
  {
	  return axes.getCustom().indexOf(axis) != -1;
  }

  
  @Override
  public Series seriesLegend(int itemIndex, boolean onlyActive)
  {
      // Counts only series shown in the legend, and only active ones when onlyActive is set. With
      // A shown, B hidden and C shown, item 1 is C.
      int tmp = 0;
      Series s;
      
      for (int t = 0; t < series.size(); t++)
      {
          s = series.getSeries(t);
          
          if (s.getShowInLegend() && (!onlyActive || s.getActive()))
          {
              if (tmp == itemIndex)
                  return s;

              tmp++;
          }
      }
      
      return null;
  }

  /* Returns a string containing the formatted text to show in the legend item at seriesOrValueIndex position.  */
  @Override
  public String formattedLegend(int seriesOrValueIndex)  
  {
	  String tmp = legend.formattedLegend(seriesOrValueIndex);

	  // With a parent, its legend resolver gets the last say on each item's text.
	  if (parent != null)
          tmp = parent.getLegendResolver().getItemText(legend, legend.iLegendStyle, seriesOrValueIndex, tmp);
	  
	  return tmp;
  }
  
  @Override
  public int getMaxValuesCount()
  {
      // Largest point count among active series; 0 when none is active.
      int result = 0;
      boolean firstTime = true;
      
      for (int t = 0; t < series.size(); t++)
      {
          Series s = series.getSeries(t);
          
          if (s.getActive() && (firstTime || s.getCount() > result))
          {
              result = s.getCount();
              firstTime = false;
          }
      }
      
      return result;
  }
  
	//********
	// Properties
	//********
	@Override
	public Panel getPanel()
	{
	  return panel;
	}
	
	public void setPanel(Panel value)
	{
	  // Each setter below binds the new part to this chart, so the part reads this chart's state.
	  panel = value;
	  panel.setChart(this);
	}
	
	public void setParent(IChart value)
	{
		parent = value;
	}
	
	public Printer getPrinter()
	{
	   return printer;
	}
	
	public void setPrinter(Printer value)
	{
	  printer = value;
	  printer.setChart(this);
	  }	
	
   @Override
   public Page getPage()
    {
       return page;
    }
    
    public void setPage(Page value)
    {
        page = value;
        page.setChart(this);
    }
	
	@Override
	public Legend getLegend()
	{
	  return legend;
	}
	
	@Override
	public void setLegend(Legend value)
	{
	  legend = value;
	  legend.setChart(this);
	}
	
	@Override
	public Header getHeader()
	{
	  return header;
	}
	
	public void setHeader(Header value)
	{
	  header = value;
	  header.setChart(this);
	}
	
	/**
	 * Alias of getHeader; getSubTitle likewise returns the sub-header.
	 */
	public Header getTitle()
	{
		return header;
	}
	
	public Header getSubTitle()
	{
		return subHeader;
	}
	
	public Header getSubHeader()
	{
	  return subHeader;
	}
	
	public void setSubHeader(Header value)
	{
	  subHeader = value;
	  subHeader.setChart(this);
	}
	
	
	public Footer getFooter()
	{
	  return footer;
	}
	
	public void setFooter(Footer value)
	{
	  footer = value;
	  footer.setChart(this);
	}
	
	public Footer getSubFooter()
	{
	  return subFooter;
	}
	
	public void setSubFooter(Footer value)
	{
	  subFooter = value;
	  subFooter.setChart(this);
	}

	
	@Override
	public Aspect getAspect()
	{
	   return aspect;
	}
	
	public void setAspect(Aspect value)
	{
	  aspect = value;
	  aspect.setChart(this);
	}
	
	
	@Override
	public IGraphics3D getGraphics3D()
	{
	  return graphics3D;
	}
	
	@Override
	public void setGraphics3D(IGraphics3D value)
	{
		// A null value is ignored, so the current graphics is kept.
		if (value != null)
		{
		 graphics3D = value;
		 invalidate();
		}
	}
	
	
	public Tool getTool(int index)
	{
	  return tools.getTool(index);
	}
	
	@Override
	public ToolsCollection getTools()
	{
	  return tools;
	}
	
	public void setTools(ToolsCollection value)
	{
	  tools = value;
	  tools.chart = this;
	}
	
	
	@Override
	public Walls getWalls()
	{
	  return walls;
	}
	
	public void setWalls(Walls value)
	{
	  walls = value;
	  walls.setChart(this);
	}
	
	
	@Override
	public Axes getAxes()
	{
	  return axes;
	}
	
	public void setAxes(Axes value)
	{
	  axes = value;
	  axes.setChart(this);
	}
	
	
	public Exports getExport()
	{
	  return export;
	}
	
	public void setExport(Exports value)
	{
	  export = value;
	  export.setChart(this);
	}
	
	public Imports getImport()
	{
	  return imports;
	}
	
	public void setImport(Imports value)
	{
	  imports = value;
	  imports.setChart(this);
	}

	
	@Override
	public int getSeriesHeight3D()
	{
	  return seriesHeight3D;
	}
	
	@Override
	public int getSeriesWidth3D()
	{
	  return seriesWidth3D;
	}

	@Override
	public ChartPen getLegendPen()
	{
	  return legendPen;
	}
	
	@Override
	public void setLegendPen(ChartPen value)
	{
	  legendPen = value;
	}
	
	@Override
	public void moveSeriesTo(Series value, int newIndex)
	{
		series.moveTo(value, newIndex);
	}

	@Override
	public void removeSeries(Series value)
	{
		series.remove(value);
	}
	
	@Override
	public int addSeries(Series value)
	{
		// Adding a series already in the collection returns its current index instead of adding it
		// again; a new series is appended and gets the last index.
		int result = series.indexOf(value);
		
      if (result == -1)
      {
      	series.add(value);
      	result = series.size() - 1;
      }

	  return result;
	}

	@Override
	public int getBottom()
	{
	   return getChartBounds().getBottom();
	}
	
	@Override
	public int getMaxZOrder()
	{
	   return maxZOrder;
	}
	
	@Override
	public void setMaxZOrder(int value)
	{
	  maxZOrder = value;
	}	
	
	@Override
	public boolean getAutoRepaint()
	{
		return autoRepaint;
	}
	
	@Override
	public void setAutoRepaint(boolean value)
	{
		autoRepaint = value;
	}	
	
	@Override
	public Rectangle getChartRect()
	{
	  return chartRect;
	}
	
	@Override
	public void setChartRect(Rectangle value)
	{
	  chartRect = value;
	}

	
	@Override
	public int getSeriesCount()
	{
	  return series.size();
	}
	
	public Iterator<?> series()
	{
	  return getSeries().iterator();
	}
	
	public Iterator<?> tools()
	{
	  return getTools().iterator();
	}
	
	@Override
	public void doBaseInvalidate()
	{
		// Only the first invalidation marks the graphics dirty and notifies the parent. Later
		// calls do nothing until the dirty flag is cleared, and nothing happens without graphics
		// or while auto-repaint is off.
		if ((graphics3D != null) && (!graphics3D.getDirty()) && (getAutoRepaint()))
		{
			graphics3D.setDirty(true);
			if (getParent() != null) 
				getParent().doInvalidate();
		}
	}

	@Override
	public IChart getParent()
	{
		return parent;
	}
}
