/*
 * JTable that lays out chart data as a grid: column 0 numbers the rows, optional colour and label
 * columns follow, and each remaining column shows one value list of one series. The inner
 * ChartTableModel reads the outer flags (showLabels, showColors, showFields, xValues, grid3DMode)
 * to compute its row and column counts. It maps a column index back to a series and value list
 * through getSeries. Each setter that changes a display flag calls invalidateColumns, which
 * recomputes the model's dimensions and rebuilds the TableColumn list with matching headers.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.DateTime;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.ValueList;

import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ChartGrid extends JTable {

  /**
   * Result pair from getSeries; both fields stay null when no series owns the column.
   */
  private final class SeriesAndList {
    Series series = null;
    ValueList list = null;
  }

  private final class ChartTableModel extends AbstractTableModel {

    private int rowCount;
    private int colCount;

    private Series series;
    private Chart chart;
    private int tmpCol;

    /**
     * One flag per series index recording whether that series gets an extra X column. The array is
     * sized 100, so series indexes must stay below 100.
     */
    public boolean[] iHasNo = new boolean[100];

    public ChartTableModel(Chart chart, Series series) {
      this.chart = chart;
      this.series = series;

      // Creating a model resets the grid to read-only.
      isEditable = false;

      recalcDimensions();
    }

    public String getColumnName(int col) {
      return findHeaderText(col);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return isEditable && (columnIndex > 0);
    }

    /**
     * Rows needed for data: the single series' point count, or else the largest count across the
     * chart's series, which is 0 when there are none. Example: counts 5, 8 and 3 give 8.
     */
    private int maxNumPoints() {
      if (series != null)
        return series.getCount();

      int result = 0;
      int t;
      Series tmp;

      for (t = 0; t < chart.getSeriesCount(); t++) {
        tmp = chart.getSeries(t);
        if (t == 0 || (tmp.getCount() > result))
          result = tmp.getCount();
      }

      return result;
    }

    /**
     * Uses exact == comparison of doubles and returns false for an empty array.
     */
    private boolean find(double value, double[] values) {
      for (int t = 0; t < values.length; t++)
        if (values[t] == value)
          return true;

      return false;
    }

    private void setXYZDimensions() {
      double[] values = null;
      double tmp;
      int t;
      Series tmpSeries = getXYZSeries();

      if (tmpSeries != null) {
        for (t = 0; t < tmpSeries.getCount(); t++) {
          tmp = tmpSeries.getValueList(2)
              .getValue(t);
          if ((values != null) && (!find(tmp, values))) {
            values = new double[values.length + 1];
            values[values.length - 1] = tmp;
          }
        }

        if (values != null) {
          // adjust column
          colCount = 1 + values.length;
          values = null;
        }

        // rows
        for (t = 0; t < tmpSeries.getCount(); t++) {
          tmp = tmpSeries.getNotMandatory().getValue(t);
          if ((values != null) && (!find(tmp, values))) {
            values = new double[values.length + 1];
            values[values.length - 1] = tmp;
          }
        }

        if (values != null) {
          rowCount = 2 + values.length;
        }
      }

      showLabels = false;
      showColors = false;
    }

    /**
     * Adds this series' width to tmpCol: one extra column when it shows X values, then one plus
     * (value lists − 2). Example: 3 value lists with X shown add 1 + 1 + 1 = 3, and with X hidden
     * add 2. While xValues is null neither comparison matches, so X stays hidden.
     */
    private void calcParams(Series series, int index) {
      if (xValues == ChartGridXValues.AUTO)
        iHasNo[index] = series.hasNoMandatoryValues();
      else
        iHasNo[index] = (xValues == ChartGridXValues.YES);

      if (iHasNo[index]) // has no mandatory
        tmpCol++;

      tmpCol++;
      tmpCol += series.getValuesLists().size() - 2;
    }

    /**
     * tmpCol starts at 1 for the row-number column and collects each series' columns plus the
     * colour and label columns. Rows always allow at least one data row after the optional
     * field-name row: with showFields on and 4 points, max(2, 5) = 5.
     */
    private void recalcDimensions() {
      if (grid3DMode) {
        setXYZDimensions();
      } else {
        tmpCol = 1;
        if ((chart == null) && (series == null))
          rowCount = 1 + firstRowNum();
        else {
          if (series != null)
            calcParams(series, 0);
          else
            for (int t = 0; t < chart.getSeriesCount(); t++)
              calcParams(chart.getSeries(t), t);

          if (showLabels)
            tmpCol++;

          if (showColors)
            tmpCol++;

          rowCount = Math.max(1 + firstRowNum(), maxNumPoints()
              + firstRowNum());
        }

        colCount = tmpCol;

        if (showFields) {
        }
      }
    }

    public int getRowCount() {
      return rowCount;
    }

    public int getColumnCount() {
      return colCount;
    }

    /**
     * With one series, returns its label at index. Otherwise it returns the label from the first
     * series whose label list is long enough, or "" if none is.
     */
    private String getALabel(int index) {
      int t;

      if (series != null)
        return series.getLabels().getString(index);
      else
        for (t = 0; t < chart.getSeriesCount(); t++)
          if (chart.getSeries(t).getLabels().getCount() > index)
            return chart.getSeries(t).getLabels().getString(index);

      return "";
    }

    /**
     * Column 0 is "#", then come the colour and label columns. Any later column takes its series'
     * title, or with showFields its value list's name, or in 3D mode a number offset from the
     * series' minimum X. labelsColumn is -1 when labels are hidden, so every column from 1 up
     * reaches the series branch.
     */
    private String findHeaderText(int columnIndex) {
      String result = "";

      if (columnIndex == 0)
        result = "#";
      else if (showLabels && (columnIndex == labelsColumn()))
        result = Language.getString("Text");
      else if (showColors && (columnIndex == colorsColumn()))
        result = Language.getString("Colors");
      else if (columnIndex > labelsColumn()) {
        SeriesAndList tmpSeries = getSeries(columnIndex);

        if (tmpSeries != null) {
          if (showFields) {
            if (grid3DMode)
              result = Integer.toString((int) tmpSeries.series.getMinXValue()
                  + columnIndex - 1);
            else {
              ValueList tmpList = tmpSeries.list;

              if (tmpList != null)
                result = tmpList.getName();
            }
          } else
            result = tmpSeries.series.titleOrName();
        }
      }

      return result;
    }

    /**
     * Drops the colour and label columns from the index, then walks the series. Each series owns
     * (value lists, minus 1 if X is hidden) columns, and the index shrinks by that width until a
     * series covers it. Example: with X hidden, no extra columns and two series of 2 lists each,
     * column 2 skips series 0 (width 1, index becomes 1) and lands on series 1.
     */
    private SeriesAndList getSeries(int columnIndex) {
      SeriesAndList result = new SeriesAndList();
      int t, tmp;

      if (grid3DMode)
        result.series = getXYZSeries();
      else {
        if (showLabels)
          columnIndex--;

        if (showColors)
          columnIndex--;

        if (columnIndex >= 0) {
          if (series != null) {
            tmp = series.getValuesLists().size();

            if (!iHasNo[0])
              tmp--;

            if (tmp >= columnIndex) {
              result.series = series;

              // With X shown, column 1 maps to list 0. Otherwise a Y-mandatory series uses the
              // index unchanged and other series shift it down by one.
              if (iHasNo[0])
                result.list = result.series.getValueList(columnIndex - 1);
              else if (result.series.getYMandatory())
                result.list = result.series
                    .getValueList(columnIndex);
              else
                result.list = result.series
                    .getValueList(columnIndex - 1);

              return result;
            }
          } else if (chart != null)
            for (t = 0; t < chart.getSeriesCount(); t++) {

              tmp = chart.getSeries(t).getValuesLists().size();

              if (!iHasNo[t])
                tmp--;

              if (tmp >= columnIndex) {
                result.series = chart.getSeries(t);

                if (iHasNo[t])
                  result.list = result.series.getValueList(columnIndex - 1);
                else if (result.series.getYMandatory())
                  result.list = result.series
                      .getValueList(columnIndex);
                else
                  result.list = result.series
                      .getValueList(columnIndex - 1);

                return result;
              } else
                columnIndex -= tmp;
            }
        }
      }

      return result;
    }

    /**
     * Returns empty text for columns with no series or for rows past that series' points.
     * Date-time lists show a time only for values under 86400000 and a date and time otherwise,
     * while numeric lists use the series' value format.
     */
    private String getAValue(int rowIndex, int columnIndex) {
      String result;
      SeriesAndList tmp = getSeries(columnIndex);

      if ((tmp.series != null) && (tmp.series.getCount() > rowIndex)) {
        if (tmp.list.getDateTime()) {
          DateTime tmpValue = tmp.list.asDateTime(rowIndex);

          if (tmpValue.toDouble() < 86400000)
            result = com.talverex.teechart.misc.Utils.timeToStr(tmpValue);
          else
            result = com.talverex.teechart.misc.Utils.dateTimeToDateTimeStr(tmpValue);
        } else
          result = new DecimalFormat(tmp.series.getValueFormat())
              .format(tmp.list.getValue(rowIndex));

        return result;
      }

      return "";
    }

    private boolean isHeaderRow(int row) {
      return (false);
    }

    /**
     * One header row for field names when showFields is on.
     */
    private int firstRowNum() {
      return (showFields ? 1 : 0);
    }

    /**
     * The colour column sits right after the row-number column; -1 when hidden so no column index
     * matches.
     */
    private int colorsColumn() {
      return (showColors ? 1 : -1);
    }

    /**
     * Labels follow the colour column when that column is shown.
     */
    private int labelsColumn() {
      return (showLabels ? (showColors ? 2 : 1) : -1);
    }

    /**
     * Linear search for the point whose "Z" list value is rowIndex + 1 and whose non-mandatory
     * value equals columnIndex; returns -1 if none matches.
     */
    private int findXYZIndex(Series series, int rowIndex, int columnIndex) {
      ValueList tmpList = series.getYValueList("Z");

      for (int t = 0; t < series.getCount(); t++)
        if ((tmpList.getValue(t) == rowIndex + 1)
            && (series.getNotMandatory().getValue(t) == columnIndex))
          return t;

      return -1;
    }

    /**
     * Column 0 shows the row number, offset by the field-name row and, in 3D mode, by the series'
     * minimum Z. Other cells move rowIndex past the field-name row, then use the 3D lookup, the
     * label, empty colour text, or the formatted value.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      if (columnIndex == 0)
        if (rowIndex >= firstRowNum()) {
          if (grid3DMode) {
            Series tmpSeries = getXYZSeries();
            return new Integer((int) tmpSeries.getMinZValue() + rowIndex
                - firstRowNum());
          } else
            return new Integer(rowIndex - firstRowNum());
        } else if (!showFields || (rowIndex == 1))
          return "#";
        else
          return "";
      else if (isHeaderRow(rowIndex))
        return findHeaderText(columnIndex);
      else if (rowIndex >= firstRowNum()) {
        rowIndex -= firstRowNum();
        int t;

        if (grid3DMode) {
          Series tmpSeries = getXYZSeries();
          t = findXYZIndex(tmpSeries, rowIndex, columnIndex);

          if (t != -1)
            return new DecimalFormat(tmpSeries.getValueFormat())
                .format(tmpSeries.getMandatory().getValue(t));
          else
            return "";
        } else if (showLabels && (columnIndex == labelsColumn()))
          return getALabel(rowIndex);
        else if (showColors && (columnIndex == colorsColumn()))
          return "";
        else
          return getAValue(rowIndex, columnIndex);
      } else
        return "";
    }
  }

  private Series getXYZSeries() {
    return null;
  }

  /**
   * The inner model reads these flags live. The setters below, all except setEditable, rebuild the
   * columns after changing one.
   */
  protected boolean isEditable = false;
  protected boolean showColors = false;
  protected boolean showFields = false;
  protected boolean showLabels = false;
  private ChartTableModel model;

  private boolean grid3DMode;

  /**
   * Null until setShowXValues is called; while null, calcParams hides every X column.
   */
  protected ChartGridXValues xValues;

  /**
   * Removes every column, recomputes the model's counts, then adds one TableColumn per model
   * column carrying its header text. The model must exist before this runs.
   */
  protected void invalidateColumns() {
    TableColumnModel c = getColumnModel();

    // remove columns
    while (c.getColumns().hasMoreElements())
      c.removeColumn((TableColumn) c.getColumns().nextElement());

    model.recalcDimensions();

    // add columns
    for (int t = 0; t < model.getColumnCount(); t++) {
      TableColumn tc = new TableColumn(t);
      tc.setHeaderValue(model.findHeaderText(t));

      c.addColumn(tc);
    }

  }

  private Chart chart;

  public ChartGrid(Chart chart) {

    super();

    this.chart = chart;

    // A null series makes the model cover every series of the chart.
    model = new ChartTableModel(chart, null);
    setModel(model);
    invalidateColumns();
    // Stops JTable from generating default columns from the model, so the columns come only from
    // invalidateColumns.
    setAutoCreateColumnsFromModel(false);
  }

  public boolean getEditable() {
    return isEditable;
  }

  public void setEditable(boolean editable) {
    isEditable = editable;
  }

  public boolean getShowColors() {
    return showColors;
  }

  public void setShowColors(boolean visible) {
    showColors = visible;
    invalidateColumns();
  }

  public boolean getShowFields() {
    return showFields;
  }

  public void setShowFields(boolean visible) {
    showFields = visible;
    invalidateColumns();
  }

  public boolean getShowLabels() {
    return showLabels;
  }

  public void setShowLabels(boolean visible) {
    showLabels = visible;
    invalidateColumns();
  }

  public ChartGridXValues getShowXValues() {
    return xValues;
  }

  public void setShowXValues(ChartGridXValues xValues) {
    this.xValues = xValues;
    invalidateColumns();
  }

  /**
   * Replaces JTable's handling of model events: each change only invalidates the chart. The null
   * check matters because JTable's own constructor triggers this before chart is assigned.
   */
  public void tableChanged(TableModelEvent e) {
    if (chart != null)
      chart.invalidate();
  }
}
