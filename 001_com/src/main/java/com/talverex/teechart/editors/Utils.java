/*
 * Holds static helpers shared by chart editors. It provides lookup tables of editor classes for
 * tools, functions and series, Yes/No confirmation dialogs, a filler for cursor-type combo boxes,
 * and an image filter that makes one colour transparent. The tool table lists 19 editor classes,
 * the same count ToolsGallery.fillTools reads from the tool type table, with AnnotationEditor both
 * first and last. The members do not depend on one another, and no state is kept beyond the three
 * tables.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.editors.functions.CCIFunctionEditor;
import com.talverex.teechart.editors.functions.CLVFunctionEditor;
import com.talverex.teechart.editors.functions.CompressOHLCFunctionEditor;
import com.talverex.teechart.editors.functions.CustomFunctionEditor;
import com.talverex.teechart.editors.functions.MovingAverageFunctionEditor;
import com.talverex.teechart.editors.functions.OBVFunctionEditor;
import com.talverex.teechart.editors.functions.PVOFunctionEditor;
import com.talverex.teechart.editors.functions.SmoothingFunctionEditor;
import com.talverex.teechart.editors.series.AreaEditor;
import com.talverex.teechart.editors.series.ArrowEditor;
import com.talverex.teechart.editors.series.BarEditor;
import com.talverex.teechart.editors.series.BezierEditor;
import com.talverex.teechart.editors.series.BoxPlotEditor;
import com.talverex.teechart.editors.series.CalendarEditor;
import com.talverex.teechart.editors.series.CandleEditor;
import com.talverex.teechart.editors.series.ClockEditor;
import com.talverex.teechart.editors.series.ColorGridEditor;
import com.talverex.teechart.editors.series.ContourEditor;
import com.talverex.teechart.editors.series.DonutEditor;
import com.talverex.teechart.editors.series.ErrBarEditor;
import com.talverex.teechart.editors.series.FastLineEditor;
import com.talverex.teechart.editors.series.FunnelEditor;
import com.talverex.teechart.editors.series.GanttEditor;
import com.talverex.teechart.editors.series.GaugesEditor;
import com.talverex.teechart.editors.series.HighLowEditor;
import com.talverex.teechart.editors.series.HistoEditor;
import com.talverex.teechart.editors.series.ImageEditor;
import com.talverex.teechart.editors.series.LineEditor;
import com.talverex.teechart.editors.series.MapEditor;
import com.talverex.teechart.editors.series.PieEditor;
import com.talverex.teechart.editors.series.Point3DEditor;
import com.talverex.teechart.editors.series.PointFigureEditor;
import com.talverex.teechart.editors.series.PointsEditor;
import com.talverex.teechart.editors.series.PolarEditor;
import com.talverex.teechart.editors.series.PyramidEditor;
import com.talverex.teechart.editors.series.SmithEditor;
import com.talverex.teechart.editors.series.SurfaceEditor;
import com.talverex.teechart.editors.series.TowerEditor;
import com.talverex.teechart.editors.series.TriSurfaceEditor;
import com.talverex.teechart.editors.series.Vector3DEditor;
import com.talverex.teechart.editors.series.VolumeEditor;
import com.talverex.teechart.editors.series.WaterFallEditor;
import com.talverex.teechart.editors.tools.AnnotationEditor;
import com.talverex.teechart.editors.tools.AxisArrowEditor;
import com.talverex.teechart.editors.tools.ColorBandEditor;
import com.talverex.teechart.editors.tools.ColorLineEditor;
import com.talverex.teechart.editors.tools.CursorEditor;
import com.talverex.teechart.editors.tools.DragMarksEditor;
import com.talverex.teechart.editors.tools.DragPointEditor;
import com.talverex.teechart.editors.tools.DrawLineEditor;
import com.talverex.teechart.editors.tools.ExtraLegendEditor;
import com.talverex.teechart.editors.tools.GanttToolEditor;
import com.talverex.teechart.editors.tools.GridBandEditor;
import com.talverex.teechart.editors.tools.GridTransposeEditor;
import com.talverex.teechart.editors.tools.ImageToolEditor;
import com.talverex.teechart.editors.tools.MarksTipEditor;
import com.talverex.teechart.editors.tools.NearestPointEditor;
import com.talverex.teechart.editors.tools.PieToolEditor;
import com.talverex.teechart.editors.tools.RotateEditor;
import com.talverex.teechart.editors.tools.SeriesAnimationEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.StringFormat;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/** Internal utilities for Editors */
public class Utils
{
  /**
   * Private, so the class is used only through its static members.
   */
  private Utils() { }

  // tools
  public static final Class[] toolsEditorsOf={
    AnnotationEditor.class,RotateEditor.class,ImageToolEditor.class,CursorEditor.class,
    DragMarksEditor.class,AxisArrowEditor.class,ColorLineEditor.class,ColorBandEditor.class,
    DrawLineEditor.class,NearestPointEditor.class,MarksTipEditor.class,ExtraLegendEditor.class,
    DragPointEditor.class,SeriesAnimationEditor.class,PieToolEditor.class,
    GridTransposeEditor.class,GanttToolEditor.class,GridBandEditor.class,
    AnnotationEditor.class };

  /**
   * Contains 32 entries. Editor classes sit at positions 12, 13 and 20 through 25, and every other
   * entry is null, so a lookup at any other position yields null rather than an editor class.
   */
  public static final Class[] functionEditorsOf=
  {
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    SmoothingFunctionEditor.class,
    CustomFunctionEditor.class,
    null,
    null,
    null,
    null,
    null,
    null,
    CompressOHLCFunctionEditor.class,
    CLVFunctionEditor.class,
    OBVFunctionEditor.class,
    CCIFunctionEditor.class,
    MovingAverageFunctionEditor.class,
    PVOFunctionEditor.class,
    null,
    null,
    null,
    null,
    null,
    null
  };

  /**
   * Contains 46 entries, and several editor classes appear more than once, for example BarEditor
   * at positions 5, 6, 15 and 24 and PolarEditor at 17, 18 and 20. One editor class therefore
   * serves several positions.
   */
  public static final Class[] seriesEditorsOf=
  {
    LineEditor.class,
    PointsEditor.class,
    AreaEditor.class,
    FastLineEditor.class,
    LineEditor.class,
    BarEditor.class,
    BarEditor.class,
    PieEditor.class,
    com.talverex.teechart.editors.series.ShapeEditor.class,
    ArrowEditor.class,
    PointsEditor.class,
    GanttEditor.class,
    CandleEditor.class,
    DonutEditor.class,
    VolumeEditor.class,
    BarEditor.class,
    Point3DEditor.class,
    PolarEditor.class,
    PolarEditor.class,
    ClockEditor.class,
    PolarEditor.class,
    PyramidEditor.class,
    SurfaceEditor.class,
    PointsEditor.class,
    BarEditor.class,
    ColorGridEditor.class,
    WaterFallEditor.class,
    HistoEditor.class,
    ErrBarEditor.class,
    ErrBarEditor.class,
    ContourEditor.class,
    SmithEditor.class,
    CalendarEditor.class,
    HighLowEditor.class,
    TriSurfaceEditor.class,
    FunnelEditor.class,
    BoxPlotEditor.class,
    BoxPlotEditor.class,
    AreaEditor.class,
    TowerEditor.class,
    PointFigureEditor.class,
    GaugesEditor.class,
    Vector3DEditor.class,
    MapEditor.class,
    BezierEditor.class,
    ImageEditor.class
  };

  /** Message box with Yes and No buttons. */
  public static boolean yesNo(String message)
  {
    // With a null parent the dialog is not attached to any window. Only the Yes button yields
    // true; choosing No, or closing the dialog (which returns CLOSED_OPTION), yields false.
    return JOptionPane.showConfirmDialog(null,message,Language.getString("Confirm"),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
  }

  /** Message box with Yes and No buttons to confirm that the user wants to delete a series or tool
    @param s name of the deleted series or tool.
  */
  public static boolean yesNoDelete(String s)
  {
    // Inserts s into the localized SureToDelete template and then asks through yesNo, so true
    // means the user chose Yes.
    return Utils.yesNo(StringFormat.format(Language.getString("SureToDelete"),s));
  }

  /**Adds strings of all available cursor types to a JComboBox **/
  public static void addCursorsToCombo(JComboBox cbCursor)
  {
    // Appends 14 entries in a fixed order after any items already in the combo, so selection
    // indices match this order only if the combo started empty.
    cbCursor.addItem(Language.getString("Default"));
    cbCursor.addItem(Language.getString("Crosshair"));
    cbCursor.addItem(Language.getString("Text"));
    cbCursor.addItem(Language.getString("Wait"));
    cbCursor.addItem(Language.getString("Southwest_Resize"));
    cbCursor.addItem(Language.getString("Southeast_Resize"));
    cbCursor.addItem(Language.getString("Northwest_Resize"));
    cbCursor.addItem(Language.getString("Northeast_Resize"));
    cbCursor.addItem(Language.getString("North_Resize"));
    cbCursor.addItem(Language.getString("South_Resize"));
    cbCursor.addItem(Language.getString("West_Resize"));
    cbCursor.addItem(Language.getString("East_Resize"));
    cbCursor.addItem(Language.getString("Hand"));
    cbCursor.addItem(Language.getString("Move"));
  }

  /** returns an JFC Image where the color "color" is transparent. */
  public static Image makeTransparent(Image image, Color color)
  {
    // The anonymous filter reads color once, when it is created, to compute the value it matches
    // against.
    ImageFilter filter=new RGBImageFilter()
    {
      // the color we are looking for... Alpha bits are set to opaque
      private int transp=color.getRGB()|0xFF000000;

      // Compares each pixel with its alpha forced to opaque, so pixels match on RGB alone. A
      // matching pixel keeps its RGB bits but gets alpha 0, which makes it fully transparent;
      // other pixels pass through unchanged. Example with red 0xFFFF0000: pixel 0x80FF0000 becomes
      // 0xFFFF0000 after the OR, matches, and returns 0x00FF0000, while pixel 0xFFFE0000 does not
      // match and is returned as is.
      public final int filterRGB(int x, int y, int rgb)
      {
        return ((rgb|0xFF000000)==transp)?(rgb&0x00FFFFFF):rgb;
      }
    };

    // Wraps the source image's producer with the filter, and the default toolkit creates the
    // returned image from it. Filtering happens as the new image's pixels are produced, and the
    // input image is not modified.
    ImageProducer producer=new FilteredImageSource(image.getSource(),filter);
    return Toolkit.getDefaultToolkit().createImage(producer);
  }

}
