package com.talverex.teechart.styles;

import com.talverex.teechart.DateTime;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

/**
 * Gantt series type implements a popular chart for scheduled tasks and activities. A list of time
 * periods and associated names are displayed as horizontal bars against a timeline. Gantt charts
 * have 3 mandatory value lists : X values list holds Start time Y values list holds the "Level"
 * of the gantt bar displayed. Bars with the same Level are displayed in the same horizontal line.
 * This can be used to group together different tasks. End values list holds the End time for
 * each gantt bar. Next Task list. If a task finishes and immediately another task starts, both
 * can be connected by a line. This list holds either the Index of the Next Task item or -1 (to
 * indicate no next task).
 */
public class Gantt extends Points {

  // Number of arrays for sample Labels
  private final static int NUMGANTTSAMPLES = 10;

  private ValueList endValues;
  private ValueList nextTask;

  public Gantt() {
    this((IBaseChart) null);
  }

  public Gantt(IBaseChart c) {
    super(c);

    setHorizontal();

    calcVisiblePoints = false;

    /* Rename X Values list. */
    vxValues.name = Language.getString("ValuesGanttStart");

    vxValues.setDateTime(true);
    // Start times keep insertion order, so indices in the next-task list keep pointing at the same
    // bars.
    vxValues.setOrder(ValueListOrder.NONE);

    bColorEach = true;

    getLinePen().setColor(Color.BLACK);

    // 2nd gantt values list to store "End" value
    endValues = new ValueList(this, Language.getString("ValuesGanttEnd"));
    endValues.setDateTime(true);

    nextTask = new ValueList(this, Language.getString("ValuesGanttNextTask"));
    point.setStyle(PointerStyle.RECTANGLE);
  }

  public ValueList getStartValues() {
    return vxValues;
  }

  public ValueList getEndValues() {
    return endValues;
  }

  public ValueList getNextTasks() {
    return nextTask;
  }

  /**
   * Indices 0 to 8 give samples 1 to 9; any other index falls back to sample 1.
   */
  private static String ganttSampleStr(int index) {
    switch (index) {
      case 0:
        return Language.getString("GanttSample1");
      case 1:
        return Language.getString("GanttSample2");
      case 2:
        return Language.getString("GanttSample3");
      case 3:
        return Language.getString("GanttSample4");
      case 4:
        return Language.getString("GanttSample5");
      case 5:
        return Language.getString("GanttSample6");
      case 6:
        return Language.getString("GanttSample7");
      case 7:
        return Language.getString("GanttSample8");
      case 8:
        return Language.getString("GanttSample9");
      default:
        return Language.getString("GanttSample1");
    }
  }

  @Override
  protected void addSampleValues(int numValues) {
    double tmpStartTask;
    double tmpEndTask;

    SeriesRandom r = randomBounds(numValues);
    // Runs t from 0 to the limit inclusive, so numValues 5 adds six bars.
    for (int t = 0; t <= Math.min(numValues, 10 + MathUtils.round(20 * r.Random())); t++) {
      // Each bar starts 3 days after the previous step plus up to 5 random days.
      tmpStartTask = DateTime.getToday().toDouble() + t * 3 + 5 * r.Random();
      // Bar durations fall between 9 and 25 days.
      tmpEndTask = tmpStartTask + 9 + 16 * r.Random();
      // Levels cycle 0 to 9, and the label follows the level.
      int tmpY = t % 10;
      int addedGantt = add(tmpStartTask, tmpEndTask, tmpY, ganttSampleStr(tmpY));
      // Links the first earlier bar that has no next task and ended before this one starts; the
      // break keeps it to one link per new bar.
      for (int tt = 0; tt < addedGantt; tt++)
        if (nextTask.value[tt] == -1 && tmpStartTask > endValues.value[tt]) {
          nextTask.value[tt] = addedGantt;
          break;
        }
    }
  }

  /**
   * Returns the line pen, which the constructor sets to black.
   */
  public ChartPen getConnectingPen() {
    return linePen;
  }

  @Override
  public void drawValue(int valueIndex) {
    PointerStyle tmpStyle;

    if (point.getVisible()) {

      Color c = getValueColor(valueIndex);
      point.prepareCanvas(chart.getGraphics3D(), c);

      int x1 = calcXPos(valueIndex);
      int x2 = calcXPosValue(endValues.value[valueIndex]);

      // The pointer is centred between start and end with this half-width, so it spans the whole
      // bar.
      int tmpHalfHorizSize = (x2 - x1) / 2;

      int y = calcYPos(valueIndex);

      tmpStyle = onGetPointerStyle(valueIndex, point.getStyle());

      IGraphics3D g = chart.getGraphics3D();

      point.draw(g, chart.getAspect().getView3D(), x1 + tmpHalfHorizSize, y, tmpHalfHorizSize,
          point.getVertSize(), c, tmpStyle);

      if (getConnectingPen().getVisible()) {
        // Draw connecting line between two gantt duration bars
        int tmpNextTask = MathUtils.round(nextTask.value[valueIndex]);
        if (tmpNextTask >= 0 && tmpNextTask < getCount()) {

          g.setPen(getConnectingPen());
          g.getBrush().setVisible(false);

          int xNext = calcXPos(tmpNextTask);

          // The connector runs along the bar's level to the midpoint, then up or down, then to the
          // next start. With x2 100 and xNext 140 it turns at 120.
          int halfWay = x2 + (xNext - x2) / 2;

          int yNext = calcYPos(tmpNextTask);

          g.line(x2, y, halfWay, y, getMiddleZ());
          g.lineTo(halfWay, yNext, getMiddleZ());
          g.lineTo(xNext, yNext, getMiddleZ());
        }
      }
    }
  }

  @Override
  public boolean clickedPointer(int valueIndex, int tmpX, int tmpY, int x, int y) {
    // A click counts anywhere from start to end within the pointer's vertical size.
    return (x >= tmpX) && (x <= calcXPosValue(getEndValues().value[valueIndex]))
        && (Math.abs(tmpY - y) < getPointer().getVertSize());
  }

  @Override
  protected void drawMark(int valueIndex, String s, SeriesMarksPosition aPosition) {
    // Centres the mark over the bar instead of its start.
    aPosition.leftTop.x += (calcXPosValue(endValues.value[valueIndex]) - aPosition.arrowFrom.x) / 2;
    aPosition.leftTop.y += aPosition.height / 2;

    super.drawMark(valueIndex, s, aPosition);
  }

  @Override
  public void prepareForGallery(boolean isEnabled) {
    super.prepareForGallery(isEnabled);
    setColorEach(isEnabled);
    point.setVertSize(3);
  }

  // Add overloaded methods

  public int add(DateTime start, DateTime endDate, double y, String text) {
    return add(start, endDate, y, text, Color.EMPTY);
  }

  public int add(DateTime start, DateTime endDate, double y, String text,
      Color color) {
    return add(start.toDouble(), endDate.toDouble(), y, text, color);
  }

  public int add(DateTime start, DateTime endDate, double y, Color color) {
    return add(start, endDate, y, "", color);
  }

  public int add(double start, double endDate, double y, Color color) {
    return add(start, endDate, y, "", color);
  }

  public int add(double start, double endDate, double y) {
    return add(start, endDate, y, "", Color.EMPTY);
  }

  public int add(double start, double endDate, double y, String text) {
    return add(start, endDate, y, text, Color.EMPTY);
  }

  public int add(double start, double endDate, double y, String text,
      Color color) {
    // Set before the base add so the new point gets its end time and -1, meaning no next task.
    endValues.tempValue = endDate;
    nextTask.tempValue = -1;
    return add(start, y, text, color);
  }

  @Override
  public boolean isValidSourceOf(Series value) {
    return (value instanceof Gantt);
  }

  @Override
  public double getMaxXValue() {
    // End times exceed start times, so the axis maximum must include them.
    return Math.max(super.getMaxXValue(), endValues.getMaximum());
  }

  @Override
  public String getDescription() {
    return Language.getString("GalleryGantt");
  }
}
