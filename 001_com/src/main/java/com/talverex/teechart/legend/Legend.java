package com.talverex.teechart.legend;

import com.talverex.teechart.BevelStyle;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TextShapePosition;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;
import com.talverex.teechart.misc.Utils;
import com.talverex.teechart.styles.Custom3DPalette;
import com.talverex.teechart.styles.Series;

import java.awt.Point;

/**
 * The Legend class is used to contain Series items or Series values in the chart
 * in order to provide a visual representation of the items shown in the chart.
 * <p>
 * By default all series items are included but this can be set using the
 * {@link #setLegendStyle} method.
 * <p>
 * The legend is displayed at the left, top, right or bottom of the chart area.
 * By default, the legend is located to the right of the chart area, leaving the
 * other sides for the titles & footers. The Alignment property sets the
 * location of the legend.
 * <p>
 * When the position of the legend is at the top or bottom of the chart, symbols
 * are shown horizontally.
 * <p>
 * The legend can also show a variable number of columns of elements depending
 * on the position and size of the legend.
 * <p>
 * The Legend is also a label class and so inherits all the properties of a label
 * (visual appearance, font, frame etc)
 * 
 * @see com.talverex.teechart.legend.LegendStyle
 * 
 */

public class Legend extends TextShapePosition
{
	final static int CHECKBOXSIZE = 11;
	private static final int ALLVALUES = -1;
	final static int LEGENDOFF2 = 2;
	final static int LEGENDOFF4 = 4;
	final static int MAXLEGENDCOLUMNS = 2;

	protected boolean columnWidthAuto = true;
	protected int[] columnWidths = new int[MAXLEGENDCOLUMNS + 8];
	protected transient int firstValue;
	protected transient int iLastValue;
	public transient LegendStyle iLegendStyle;
	private boolean resizeChart = true;
	private boolean checkBoxes = false;
	private LegendTextStyle textStyle = LegendTextStyle.LEFTVALUE;
	private transient Series series;
	private LegendStyle legendStyle = LegendStyle.AUTO;
	private boolean currentPage = true;
	private int vertSpacing;
	private int horizMargin = 0;
	private int vertMargin = 0;
	private int topLeftPos = 10;
	private LegendAlignment alignment = LegendAlignment.RIGHT;
	private int numCols;
	private int numRows;
	private int maxNumRows = 10;
	private boolean fontSeriesColor;
	private boolean inverted;
	private ChartPen dividingLines;
	private LegendTitle title;
	private int frameWidth;
	private transient int iColorWidth;
	private transient boolean incPos;
	private transient int iTotalItems;
	private transient int posXLegend;
	private transient int posYLegend;
	private transient int iSpaceWidth;
	private transient String[][] items;
	private transient Series tmpSeries;
	private transient int itemHeight;
	private LegendSymbol symbol;
	private transient int xLegendColor;
	private transient int xLegendText;
	private transient int xLegendBox;
	private transient int tmpMaxWidth;
	private transient int tmpTotalWidth;

	/**
	 * Get the legend border format.
	 * 
	 * @return The format as a ChartPen instance. This ChartPen object can be
	 *         used to change all properties of the legend frame (line width,
	 *         color, etc...).
	 */    
	public ChartPen getFrame() {
		return getPen();
	}
	
	/**
	 * Legend constructor.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param c
	 *            The <IBaseChart> instance which will contain the legend.
	 * 
	 */	
	public Legend(IBaseChart c)
	{
		super(c);

		// readResolve also serves as the initializer here, so objects that are constructed and
		// objects that are deserialized get the same item buffer and style.
		readResolve();

		getShadow().getBrush().setDefaultColor(Color.BLACK);
		shadow.setDefaultSize(3);
		shadow.setDefaultVisible(true);
	}

	@Override
	protected Object readResolve()
	{
		iLegendStyle = LegendStyle.AUTO;
		items = new String[100][MAXLEGENDCOLUMNS + 8];
		return this;
	}

	/**
	 * Get or set the content of each legend item text.
	 * <p>
	 * To include Series labels instead, change the LegendStyle value to Series
	 * (see LegendStyle)
	 * <p>
	 * The LegendTextStyle property specifies the content of each legend item
	 * text. It can specify the Series labels, values or percentage.
	 * <p>
	 * The default value is LEFTVALUE.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            A value of LegendTextStyle enumerated type:
	 * 
	 * <ul>
	 * <li><b>LEFTVALUE</b> ==> Shows values on the left.</li>
	 * <li><b>RIGHTVALUE</b> ==> Shows values on the right. It uses the
	 * string format currently active in each Series (Marks Format).</li>
	 * <li><b>LEFTPERCENT</b> ==> Shows values on the left, applying the Percent
	 * Format to each Series label.</li>
	 * <li><b>RIGHTPERCENT</b> ==> Shows values on the right, applying the
	 * Percent Format to each Series label.</li>
	 * <li><b>XVALUE</b> ==> Shows the X value.</li>
	 * <li><b>XANDVALUE</b> ==> Shows the X and Y values [(X,Y)]. Both values
	 * use the string format active in each Series (Marks Format).</li>
	 * <li><b>XANDPERCENT</b> ==> Shows the X value and Y percent representing
	 * the sum of each point value. Both values use the string format active in
	 * each Series (Marks Format).</li>
	 * <li><b>VALUE</b> ==> Shows the Y value.</li>
	 * <li><b>PERCENT</b> ==> Shows the Y percent representing the sum of all
	 * Y-values for each point. Uses current Percent Format property.</li>
	 * </ul>
	 *  
	 * 
	 */    	
	public LegendTextStyle getTextStyle()
	{
		return textStyle;
	}

	/**
	 * Returns the index of the last value drawn in the legend.
	 * <p>
	 * It is a read-only property that reports the zero-based index of the last 
	 * visible legend value.
	 * 
	 * @return The index of the last visible legend item.
	 */
	public int getLastValue()
	{
		return iLastValue;
	}

	/**
	 * Specifies the content of each legend item text.
	 *
	 * <b>Parameters</b>
	 *  
	 * @param value
	 *            A value of LegendTextStyle enumerated type:
	 * 
	 * <ul>
	 * <li><b>LEFTVALUE</b> ==> Shows values on the left.</li>
	 * <li><b>RIGHTVALUE</b> ==> Shows values on the right. It uses the
	 * string format currently active in each Series (Marks Format).</li>
	 * <li><b>LEFTPERCENT</b> ==> Shows values on the left, applying the Percent
	 * Format to each Series label.</li>
	 * <li><b>RIGHTPERCENT</b> ==> Shows values on the right, applying the
	 * Percent Format to each Series label.</li>
	 * <li><b>XVALUE</b> ==> Shows the X value.</li>
	 * <li><b>XANDVALUE</b> ==> Shows the X and Y values [(X,Y)]. Both values
	 * use the string format active in each Series (Marks Format).</li>
	 * <li><b>XANDPERCENT</b> ==> Shows the X value and Y percent representing
	 * the sum of each point value. Both values use the string format active in
	 * each Series (Marks Format).</li>
	 * <li><b>VALUE</b> ==> Shows the Y value.</li>
	 * <li><b>PERCENT</b> ==> Shows the Y percent representing the sum of all
	 * Y-values for each point. Uses current Percent Format property.</li>
	 * </ul>
	 *  
	 *  
	 *
	 */
	public void setTextStyle(LegendTextStyle value)
	{
		if (textStyle != value)
		{
			textStyle = value;
			invalidate();
		}
	}

	/**
	 * Get or set the Series instance that will be used when displaying values
	 * in the legend.
	 * 
	 * <p>
	 * When the value of this property is null (the default value), the legend
	 * appears with of all the items of the first active Series in
	 * the chart, getting the Series labels and the Series values depending on
	 * the LegendStyle and LegendTextStyle properties.
	 * 
	 * <p>
	 * To show the legend items of a specific series, assign the corresponding
	 * Series instance to this property.
	 * 
	 * @return The Series instance that will be used when displaying values in
	 *         the legend.
	 * 
	 */	
	public Series getSeries()
	{
		return series;
	}

	/**
	 * Get or set the Series instance that will be used when displaying values
	 * in the legend.
	 * 
	 * <p>
	 * When the value of this property is null (the default value), the legend
	 * appears with of all the items of the first active Series in
	 * the chart, getting the Series labels and the Series values depending on
	 * the LegendStyle and LegendTextStyle properties.
	 * 
	 * <p>
	 * To show the legend items of a specific series, assign the corresponding
	 * Series instance to this property.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param value
	 *            The Series instance whose items will appear in the legend.
	 * 
	 */    
	public void setSeries(Series value)
	{
		series = value;
		invalidate();
	}

	/**
	 * Shows or hides the check box associated to each element in the Legend.
	 * 
	 * <p>
	 * The source code for enabling and disabling Series by using check-boxes is
	 * shown in the script below:
	 * <p>
	 * <code>
	 * Chart1.Legend.CheckBoxes = true;<br>
	 *
	 *protected override void OnLoad(EventArgs e){<br>
	 *  base.OnLoad(e);<br>
	 *  Chart1.Legend.CheckBoxes = true;<br>
	 *  Chart1.Click += new EventHandler(Chart1_Click);<br>
	 * }<br><br>
	 * 
	 *private void Chart1_Click(object sender, System.EventArgs e)<br>
	 *{<br>
	 *  Chart1.OriginalSeries();<br>
	 *  Chart1.PreviousPage();<br>
	 *
	 *  int item = Chart1.Legend.Clicked(Chart1.MousePosition);<br><br>
	 * 
	 *  if (item != -1)<br>
	 *  {<br>
	 *     Series ser = Chart1.SeriesLegend(item, false);<br>
	 *     ser.Active = !ser.Active;<br>
	 *  }<br>
	 *  else<br>
	 *     Chart1.NextPage();<br>
	 *  }<br><pre>
	 * </code> The same example in <b>VB .NET</b>: <code><br>
	 * Public Sub Form_Load(sender As Object, e As System.EventArgs)<br>
	 *   Chart1.Legend.CheckBoxes = True<br>
	 *   AddHandler Chart1.Click, AddressOf Chart1_Click <br>
	 * End Sub<br><br>
	 * 
	 *Private Sub Chart1_Click(Sender As Object, e As System.EventArgs)<br>
	 *    Chart1.OriginalSeries <br>
	 *    
	 *    Chart1.PreviousPage <br>
	 *    
	 *    Dim item As Integer = Chart1.Legend.Clicked(Chart1.MousePosition)<br><br>
	 * 
	 *    If item &lt;&gt; -1 Then<br>
	 *    Dim ser As Series = Chart1.SeriesLegend(item, False) <br>
	 *    ser.Active = Not ser.Active <br>
	 *    Else<br>
	 *        Chart1.NextPage<br>
	 *     End If<br>
	 *End Sub<br>
	 * </code>
	 * <p>
	 * In case the "LegendStyle" resolves to VALUES, the "CheckBoxes" property
	 * will not work. (See the LegendStyle property).
	 * 
	 * <b>Returns</b>
	 * @return
	 *            A boolean value (true or false). True when the legend
	 *            checkboxes are displayed.
	 * 
	 */
	public boolean getCheckBoxes()
	{
		return checkBoxes;
	}

	@Override
	public void setChart(IBaseChart c)
	{
		super.setChart(c);
		if (symbol != null)
			symbol.legend = this;
	}
	
	/**
	 * The source code for enabling and disabling Series by using check-boxes is
	 * shown in the script below:
	 * <p>
	 * <code>
	 * Chart1.Legend.CheckBoxes = true;<br>
	 *
	 *protected override void OnLoad(EventArgs e){<br>
	 *  base.OnLoad(e);<br>
	 *  Chart1.Legend.CheckBoxes = true;<br>
	 *  Chart1.Click += new EventHandler(Chart1_Click);<br>
	 * }<br><br>
	 * 
	 *private void Chart1_Click(object sender, System.EventArgs e)<br>
	 *{<br>
	 *  Chart1.OriginalSeries();<br>
	 *  Chart1.PreviousPage();<br>
	 *
	 * int item = Chart1.Legend.Clicked(Chart1.MousePosition);<br><br>
	 * 
	 *  if (item != -1)<br>
	 *  {<br>
	 *     Series ser = Chart1.SeriesLegend(item, false);<br>
	 *     ser.Active = !ser.Active;<br>
	 *  }<br>
	 *  else<br>
	 *     Chart1.NextPage();<br>
	 *  }<br><pre>
	 * </code> The same example in <b>VB .NET</b>: <code><br>
	 * Public Sub Form_Load(sender As Object, e As System.EventArgs)<br>
	 *   Chart1.Legend.CheckBoxes = True<br>
	 *   AddHandler Chart1.Click, AddressOf Chart1_Click <br>
	 * End Sub<br><br>
	 * 
	 *Private Sub Chart1_Click(Sender As Object, e As System.EventArgs)<br>
	 *    Chart1.OriginalSeries <br>
	 *    
	 *    Chart1.PreviousPage <br>
	 *    
	 *    Dim item As Integer = Chart1.Legend.Clicked(Chart1.MousePosition)<br><br>
	 * 
	 *    If item &lt;&gt; -1 Then<br>
	 *    Dim ser As Series = Chart1.SeriesLegend(item, False) <br>
	 *    ser.Active = Not ser.Active <br>
	 *    Else<br>
	 *        Chart1.NextPage<br>
	 *     End If<br>
	 *End Sub<br>
	 * </code>
	 * <p>
	 * In case the "LegendStyle" resolves to VALUES, the "CheckBoxes" property
	 * will not work. (See the LegendStyle property).
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param value
	 *            A boolean value (true or false). To display the legend
	 *            checkboxes set this value to true.
	 * 
	 */
	public void setCheckBoxes(boolean value)
	{
		checkBoxes = setBooleanProperty(checkBoxes, value);
		invalidate();
	}

	/**
	 * Specifies a boolean value (true or false) set to indicate that the Legend
	 * should show or hide the current page in a paged series.
	 * <p>
	 * By default the value of this property is True and the chart Legend will
	 * display only the current page items of a paged Series.
	 * 
	 * <b>Returns</b>
	 * @return
	 *            A boolean value (true or false).
	 */
	public boolean getCurrentPage()
	{
		return currentPage;
	}
	
	/**
	 * Enables to show or hide the current page in a paged series.
	 * <p>
	 * By default the value of this property is True and the chart Legend will
	 * display only the current page items of a paged Series.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param value
	 *            A boolean value (true or false).
	 */
	public void setCurrentPage(boolean value)
	{
		currentPage = setBooleanProperty(currentPage, value);
	}

	/**
	 * Enables or disables to use the series color of the series of the legend items.
	 * It is false by default. Use it to specify whether to use the series color 
	 * in the legend items.
	 * <p>
	 * When this Legend property is true then the Series method
	 * legendItemColor is used to set the Font color of each Series
	 * legend item. <b>Default value</b>: False.
	 * 
	 * <b>Returns</b>
	 * @return
	 *            True to draw each legend item in the series item color.
	 */
	public boolean getFontSeriesColor()
	{
		return fontSeriesColor;
	}

	/**
	 * Enables to use the series color of the series of the legend items.
	 * It is false by default. Use it to specify whether to use the series color 
	 * in the legend items.
	 * <p>
	 * When this Legend property is true then the Series method
	 * legendItemColor is used to set the Font color of each Series
	 * legend item. <b>Default value</b>: False.
	 * 
	 * <b>Parameters</b>
	 * @param value
	 *            True to draw each legend item in the series item color.
	 */
	public void setFontSeriesColor(boolean value)
	{
		fontSeriesColor = setBooleanProperty(fontSeriesColor, value);
	}

	/**
	 * The pen used to draw a line between legend items.
	 * <p>
	 * Set the Visible property to True to draw the dividing lines.
	 * 
	 * <b>Returns</b>
	 * @return A ChartPen object (see ChartPen) containing all the pen
	 *         information, such as the line style, width, etc...
	 * 
	 */
	public ChartPen getDividingLines()
	{
		if (dividingLines == null)
			dividingLines = new ChartPen(chart, Color.BLACK, false);

		return dividingLines;
	}

	/**
	 * The pen used to draw a line between legend items.
	 * <p>
	 * Set the Visible property to True to draw the dividing lines.
	 * 
	 * 
	 * @param value
	 *            A ChartPen object (see ChartPen) containing all the pen
	 *            information, such as the line style, width, etc.
	 * 
	 */
	public void setDividingLines(ChartPen value)
	{
		dividingLines = value;
	}

	/**
	 * Defines the properties of the symbol shape displayed in each legend item.
	 * The properties of a LegendSymbol include the color width, height and
	 * position (left or right) of each legend symbol.
	 * <p>
	 * The color is set automatically by TeeChart to match the corresponding
	 * series color.
	 * 
	 * @return The LegendSymbol of this legend.
	 */
	public LegendSymbol getSymbol()
	{
		if (symbol == null)
			symbol = new LegendSymbol(this);
		return symbol;
	}

	/**
	 * Defines the properties of the symbol shape displayed in each legend item.
	 * The properties of a LegendSymbol include the color width, height and
	 * position (left or right) of each legend symbol.
	 * 
	 * <p>
	 * The color is set automatically by TeeChart to match the corresponding
	 * series color.
	 * <p>
	 * See Also: LegendSymbol
	 * 
	 * 
	 * @param value
	 *            See LegendSymbol
	 */
	public void setSymbol(LegendSymbol value)
	{
		symbol = value;
	}

	/**
	 * Returns/changes the way the items are listed in the legend.
	 * <p>
	 * Set to True to make the items listed from bottom to top.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            True when the items are listed from bottom to top. (The default
	 *            value is False. It will be listed from top to bottom).
	 * 
	 */
	public boolean getInverted()
	{
		return inverted;
	}

	/**
	 * Returns/changes the way the items are listed in the legend.
	 * 
	 * 
	 * @param value
	 *            True to make the items listed from bottom to top. (The default
	 *            value is False. It will be listed from top to bottom).
	 * 
	 */
	public void setInverted(boolean value)
	{
		inverted = setBooleanProperty(inverted, value);
	}

	/**
	 * Use the Alignment property to specify the alignment of the Legend.
	 * Its value is a value of LegendAlignment enumerated type.
	 * <p>
	 * With the Alignment property you can place the legend at the bottom, top,
	 * the right (default) or the left of the chart. When the legend is placed
	 * at the top or bottom, all symbols in each legend item are listed
	 * horizontally.
	 * <p>
	 * See Also: LegendStyle
	 * 
	 * 
	 * @return
	 *            <p>
	 *            The values are:
	 *            </p>
	 * 
	 *            <ul>
	 *            <li><b>LEFT</b> ==> Places the legend to the left of the chart</li>
	 *            <li><b>RIGHT</b> ==> Places the legend to the right of the
	 *            chart</li>
	 *            <li><b>TOP</b> ==> Places the legend at the top of the chart</li>
	 *            <li><b>BOTTOM</b> ==> Places the legend at the bottom of the
	 *            chart</li>
	 *            </ul>
	 */
	public LegendAlignment getAlignment()
	{
		return alignment;
	}

	/**
	 * Use the Alignment property to specify the alignment of the Legend.
	 * Its value is a value of LegendAlignment enumerated type.
	 * <p>
	 * With the Alignment property you can place the legend at the bottom, top,
	 * the right (default) or the left of the chart. When the legend is placed
	 * at the top or bottom, all symbols in each legend item are listed
	 * horizontally.
	 * <p>
	 * See Also: LegendStyle
	 * 
	 * <p>
	 * The argument values you can use are:
	 * </p>
	 * 
	 *            <ul>
	 *            <li><b>LEFT</b> ==> Places the legend to the left of the chart</li>
	 *            <li><b>RIGHT</b> ==> Places the legend to the right of the
	 *            chart</li>
	 *            <li><b>TOP</b> ==> Places the legend at the top of the chart</li>
	 *            <li><b>BOTTOM</b> ==> Places the legend at the bottom of the
	 *            chart</li>
	 *            </ul>
	 * 
	 * 
	 * @param value
	 *            See LegendAlignment
	 */
	public void setAlignment(LegendAlignment value)
	{
		if (alignment != value)
		{
			alignment = value;
			invalidate();
		}
	}

	/**
	 * Returns the width in number of pixels of the specified text column.
	 * 
	 * @param column
	 *            Zero-based integer value to represent the column index
	 *            associated with the value to get.
	 * @return The column width, or -1 when the column index is out of range.
	 */
	// parameter = column index
	public int getColumnWidth(int column)
	{
		// Indexes at or above MAXLEGENDCOLUMNS return -1 instead of reading past the used columns.
		// A negative index is not checked and would throw.
		if (column < MAXLEGENDCOLUMNS)
			return columnWidths[column];
		else
			return ALLVALUES;
	}

	/**
	 * Changes the width in number of pixels of the specified text column.
	 * 
	 * @param column
	 *            Zero-based integer value to represent the column index
	 *            associated with the value to set.
	 *            
	 * @param value
	 *            Value of the width to set in number of pixels            
	 */
	// Parameters = column index, value to set
	public void setColumnWidth(int column, int value)
	{
		// Indexes out of range are ignored, but the legend is still invalidated. Auto column width
		// overwrites values set here on the next paint.
		if (column < MAXLEGENDCOLUMNS)
			columnWidths[column] = value;

		invalidate();
	}

	/**
	 * Enables to set automatically or not the width of the columns.
	 * <p>
	 * Set to True to automatically change the width of all columns depending on
	 * each column text width. It is true by default.
	 * <p>
	 * Set to false to preserve the last values applied through the
	 * ColumnWidth[] property.
	 * 
	 * @return
	 *            A bool value to indicate if the ColumnWidth[] property will be
	 *            updated automatically.
	 * 
	 */
	public boolean getColumnWidthAuto()
	{
		return columnWidthAuto;
	}

	/**
	 * Returns or changes the automatic adjustment for the columns.
	 * <p>
	 * Set to True to automatically change the width of all columns depending on
	 * each column text width. It is true by default.
	 * <p>
	 * Set to false to preserve the last values applied through the
	 * ColumnWidth[] property.
	 * 
	 * <b>Parameters</b>
	 * @param value
	 *            A bool value to indicate if the ColumnWidth[] property will be
	 *            updated automatically. Setting it to false maintains the
	 *            properties set by calling ColumnWidth[].
	 * 
	 */
	public void setColumnWidthAuto(boolean value)
	{
		columnWidthAuto = setBooleanProperty(columnWidthAuto, value);
	}

	/**
	 * Specifies the index of the first value to drawn in the Legend.
	 * <p>
	 * This property is similar to the FirstValue property in each Series. By
	 * default, this property is zero and the visible legend values start from
	 * the first value on each series.
	 * <p>
	 * To have the legend appear with a "hole" at the start, assign this value
	 * to the number of legend elements to skip.
	 * 
	 * <b>Returns</b>
	 * @return
	 *            The index of the first visible value in the
	 *            Legend. Zero by default.
	 * 
	 */
	public int getFirstValue()
	{
		return firstValue;
	}

	/**
	 * Specifies the index of the first value to drawn in the Legend.
	 * <p>
	 * This property is similar to the FirstValue property in each Series. By
	 * default, this property is zero and the visible legend values start from
	 * the first value on each series.
	 * 
	 * <b>Parameters</b>
	 * @param value
	 *            The index of the first visible value in the Legend. Zero by
	 *            default.
	 * 
	 */
	public void setFirstValue(int value)
	{
		firstValue = setIntegerProperty(firstValue, value);
	}

	/**
	 * Determines the left position in horizontal legends or top position in
	 * vertical legends.
	 * <p>
	 * The value of the TopLeftValue is a percent (0 to 100) of the entire space
	 * available.
	 * <p>
	 * The Default value is Ten (10).
	 * 
	 * <b>Returns</b>
	 * @return
	 *            The position percent. The default value of this property is 10.
	 * 
	 */
	public int getTopLeftPos()
	{
		return topLeftPos;
	}

	/**
	 * Determines the left position in horizontal legends or top position in
	 * vertical legends.
	 * <p>
	 * The value of the TopLeftValue is a percent (0 to 100) of the entire space
	 * available.
	 * <p>
	 * The default value is Ten (10).
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param value
	 *            The position percent. The default value of this property is 10.
	 * 
	 */
	public void setTopLeftPos(int value)
	{
		topLeftPos = setIntegerProperty(topLeftPos, value);
	}

	/**
	 * Returns/specifies the maximum number of legend rows when the legend
	 * items are listed horizontally.
	 * <p>
	 * TeeChart automatically changes the number of columns in the Legend
	 * depending on its location, size and the MaxNumRows property.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            An integer value of the maximum number of legend rows.
	 * 
	 */
	public int getMaxNumRows()
	{
		return maxNumRows;
	}

	/**
	 * Returns/specifies the maximum number of legend rows when the legend
	 * items are listed horizontally.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param value
	 *            An integer value of the maximum number of legend rows.
	 * 
	 */
	public void setMaxNumRows(int value)
	{
		maxNumRows = setIntegerProperty(maxNumRows, value);
	}

	/**
	 * Returns or changes all the text string Lines of this panel.
	 * 
	 * <p>
	 * Use the Lines property to obtain all the text string lines of this Panel.
	 * <p>
	 * See Also: Text property, TextShapePosition
	 * 
	 * <b>Returns</b>
	 * @return A list of all the text lines the label has.
	 * 
	 */
	public String[] getLines()
	{
		return super.getLines();
	}

	/**
	 * Returns or changes all the text string Lines of this panel.
	 * 
	 * <p>
	 * Use the Lines property to obtain all the text string lines of this Panel.
	 * <p>
	 * See Also: Text property, TextShapePosition
	 * 
	 * 
	 * @param value
	 *            A string array containing the lines to be shown around the
	 *            label.
	 * 
	 */
	public void setLines(String[] value)
	{
		super.setLines(value);
	}

	/**
	 * Returns or changes the text of this panel.
	 * 
	 * <p>
	 * The Text property represents the text to be shown in the Legend or Title.
	 * <p>
	 * Use the Text property to display text in a chart Label.
	 * <p>
	 * See Also: TextShapePosition
	 * 
	 * 
	 * <b>Returns</b>
	 * @return The text shown in the label. If there is more than one line, it
	 *         returns all lines concatenated.
	 * 
	 */
	public String getText()
	{
		return super.getText();
	}

	/**
	 * Returns or changes the text of this panel.
	 * 
	 * <p>
	 * The Text property represents the text to be shown in the Legend or Title.
	 * <p>
	 * Use the Text property to display text in a chart Label.
	 * <p>
	 * See Also: TextShapePosition
	 * 
	 * 
	 * @param value
	 *            A string value which indicates the text shown in the label. If
	 *            there is more than one line, the text is a concatenation of
	 *            all the lines.
	 */
	public void setText(String value)
	{
		super.setText(value);
	}

	/**
	 * Returns/specifies extra space in pixels between legend rows.
	 * 
	 * <p>
	 * Use the VertSpacing property to indicate the space between each row of
	 * items in the Legend.
	 * <p>
	 * For example, to increase the vertical spacing between legend rows to
	 * seven pixels extra, set the VertSpacing property to 7.
	 * 
	 * <b>Returns</b>
	 * @return
	 *            The extra space in pixels between legend rows.
	 * 
	 */
	public int getVertSpacing()
	{
		return vertSpacing;
	}

	/**
	 * Returns/specifies extra space in pixels between legend rows.
	 * <p>
	 * Use the VertSpacing property to indicate the space between each row of
	 * items in the Legend.
	 * <p>
	 * For example, to increase the vertical spacing between legend rows to
	 * seven pixels extra, set the VertSpacing property to 7.
	 * 
	 * <b>Parameters</b>
	 * @param value
	 *            Specifies the extra space in pixels between legend rows.
	 * 
	 */
	public void setVertSpacing(int value)
	{
		vertSpacing = setIntegerProperty(vertSpacing, value);
	}

	/**
	 * Returns/specifies the space in pixels between the legend vertical edge
	 * and the chart vertical edge.
	 * <p>
	 * Use the HorizMargin property to give more or less horizontal room for
	 * the chart. When zero, a default margin proportional to the chart width
	 * is used.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            The space in pixels between the legend vertical
	 *            edge and the chart vertical edge.
	 * 
	 */
	public int getHorizMargin()
	{
		return horizMargin;
	}

	/**
	 * Returns/specifies the space in pixels between the legend vertical edge
	 * and the chart vertical edge.
	 * <p>
	 * Use the HorizMargin property to give more or less horizontal room for
	 * the chart. When zero, a default margin proportional to the chart width
	 * is used.
	 * 
	 * 
	 * @param value
	 *            Sets the space to leave in pixels between the legend vertical
	 *            edge and the chart vertical edge.
	 * 
	 */
	public void setHorizMargin(int value)
	{
		horizMargin = setIntegerProperty(horizMargin, value);
	}

	/**
	 * Returns/specifies the space in pixels between the legend horizontal edge
	 * and the chart horizontal edge.
	 * <p>
	 * Use the VertMargin property to give more or less vertical room for the
	 * chart. When zero, a default margin proportional to the chart height is
	 * used.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            The space in pixels between the legend
	 *            horizontal edge and the chart horizontal edge.
	 * 
	 */
	public int getVertMargin()
	{
		return vertMargin;
	}
	
	/**
	 * Returns/specifies the space in pixels between the legend horizontal edge
	 * and the chart horizontal edge.
	 * <p>
	 * Use the VertMargin property to give more or less vertical room for the
	 * chart. When zero, a default margin proportional to the chart height is
	 * used.
	 * 
	 *
	 * @param value
	 *            Sets the space to leave in pixels between the legend
	 *            horizontal edge and the chart horizontal edge.
	 * 
	 */
	public void setVertMargin(int value)
	{
		vertMargin = setIntegerProperty(vertMargin, value);
	}

	/**
	 * Enables or disables the adjustment of the size of the chart to fit the
	 * legend.
	 * <p>
	 * By default the chart area is resized to fit the Legend, avoiding that
	 * the Legend overlaps the chart. There should not be any custom position
	 * for the chart Legend. When this property is set to true, space to draw
	 * the Legend is reserved in the chart. This side of the chart (left,
	 * right, top, bottom) is reduced in order to draw the Legend, leaving a
	 * clear area to draw the Series and Axes elements.
	 * 
	 *            <b>Returns</b>
	 * @return
	 *            Default value is true which means that the
	 *            chart adjusts its size to fit the legend.
	 * 
	 */
	public boolean getResizeChart()
	{
		return resizeChart;
	}

	/**
	 * Enables or disables the adjustment of the size of the chart to fit the
	 * legend.
	 * <p>
	 * By default the chart area is resized to fit the Legend, avoiding that
	 * the Legend overlaps the chart. There should not be any custom position
	 * for the chart Legend. When this property is set to true, space to draw
	 * the Legend is reserved in the chart. This side of the chart (left,
	 * right, top, bottom) is reduced in order to draw the Legend, leaving a
	 * clear area to draw the Series and Axes elements.
	 * 
	 *            <b>Parameters</b>
	 * @param value
	 *            Value to set. Default value is true which means that the
	 *            chart adjusts its size to fit the legend.
	 * 
	 */
	public void setResizeChart(boolean value)
	{
		resizeChart = setBooleanProperty(resizeChart, value);
	}

	private Series getLegendSeries()
	{
		Series tmpResult = series;

		// A null series means the legend follows the chart's first active series. This can still
		// be null when no series is active.
		if (tmpResult == null)
			return chart.getFirstActiveSeries();
		else
			return tmpResult;
	}

	/**
	 * Returns or changes which items to show in the Legend.
	 * <p>
	 * The total number of items in the legend usually depends on the Series
	 * instance that will be used, and the total number of Series instances
	 * available in the chart. The legend text depends on the TextStyle
	 * property.
	 * 
	 * <b>Returns</b>
	 * 
	 * @return
	 *            The LegendStyle value can be:
	 *            <ul>
	 *            <li>LegendStyle.AUTO: Series labels (for more than one active Series) or
	 *            Series values (for a single Series).</li>
	 *            <li>LegendStyle.SERIES: Series labels.</li>
	 *            <li>LegendStyle.VALUES: Series values.</li>
	 *            <li>LegendStyle.LASTVALUES: Last values in each Series.</li>
	 *            </ul>
	 * 
	 */
	public LegendStyle getLegendStyle()
	{
		return legendStyle;
	}

	/**
	 * To change which items to show in the Legend.
	 * <p>
	 * The total number of items in the legend usually depends on the Series
	 * instance that will be used, and the total number of Series instances
	 * available in the chart. The legend text depends on the TextStyle
	 * property.
	 * 
	 * @param value
	 *            The LegendStyle value can be:
	 *            <ul>
	 *            <li>LegendStyle.AUTO: Series labels (for more than one active Series) or
	 *            Series values (for a single Series).</li>
	 *            <li>LegendStyle.SERIES: Series labels.</li>
	 *            <li>LegendStyle.VALUES: Series values.</li>
	 *            <li>LegendStyle.LASTVALUES: Last values in each Series.</li>
	 *            </ul>
	 * 
	 */
	public void setLegendStyle(LegendStyle value)
	{
		if (legendStyle != value)
		{
			legendStyle = value;
			calcLegendStyle();
			invalidate();
		}
	}

	/**
	 * Returns the LegendTitle attributes for the Legend.
	 * <p>
	 * The Title property enables easy access to all the properties of the
	 * Legend Title.
	 * 
	 * 
	 * @return
	 *            See LegendTitle
	 */
	public LegendTitle getTitle()
	{
		if (title == null)
			title = new LegendTitle(chart);

		return title;
	}

	/**
	 * Enables to clicking and calling manually this method in your
	 * MouseDown handler to process events which include Checkboxes.
	 * 
	 * <p>
	 * The source code for enabling and disabling series by using check-boxes is
	 * shown in the script below:
	 * <p>
	 * <code>
	 * Chart1.Legend.CheckBoxes = true;<br>
	 *
	 *protected override void OnLoad(EventArgs e){<br>
	 *  base.OnLoad(e);<br>
	 *  Chart1.Legend.CheckBoxes = true;<br>
	 *  Chart1.Click += new EventHandler(Chart1_Click);<br>
	 * }<br><br>
	 * 
	 *private void Chart1_Click(object sender, System.EventArgs e)<br>
	 *{<br>
	 *  Chart1.OriginalSeries();<br>
	 *  Chart1.PreviousPage();<br>
	 *
	 * int item = Chart1.Legend.Clicked(Chart1.MousePosition);<br><br>
	 * 
	 *  if (item != -1)<br>
	 *  {<br>
	 *     Series ser = Chart1.SeriesLegend(item, false);<br>
	 *     ser.Active = !ser.Active;<br>
	 *  }<br>
	 *  else<br>
	 *     Chart1.NextPage();<br>
	 *  }<br><pre>
	 * </code> The same example in <b>VB .NET</b>: <code><br>
	 * Public Sub Form_Load(sender As Object, e As System.EventArgs)<br>
	 *   Chart1.Legend.CheckBoxes = True<br>
	 *   AddHandler Chart1.Click, AddressOf Chart1_Click <br>
	 * End Sub<br><br>
	 * 
	 *Private Sub Chart1_Click(Sender As Object, e As System.EventArgs)<br>
	 *    Chart1.OriginalSeries <br>
	 *    
	 *    Chart1.PreviousPage <br>
	 *    
	 *    Dim item As Integer = Chart1.Legend.Clicked(Chart1.MousePosition)<br><br>
	 * 
	 *    If item &lt;&gt; -1 Then<br>
	 *    Dim ser As Series = Chart1.SeriesLegend(item, False) <br>
	 *    ser.Active = Not ser.Active <br>
	 *    Else<br>
	 *        Chart1.NextPage<br>
	 *     End If<br>
	 *End Sub<br>
	 * </code>
	 * 
	 * @param p
	 *            Point containing the X and Y coordinate of the mouse pointer.
	 * 
	 * <b>Returns</b>
	 * @return True when a legend item was clicked and the active state of its
	 *         series was toggled.
	 * 
	 * 
	 */
	public boolean doMouseDown(Point p)
	{
		boolean result = false;

		// Check if we have checkboxes
		if (hasCheckBoxes())
		{
			int tmp = clicked(p);
			if (tmp != -1)
			{
				// The index returned by clicked is mapped to a series with inactive series
				// included, so a click can reactivate a hidden series.
				Series s = chart.seriesLegend(tmp, false);
				s.setActive(!s.getActive());
				result = true;
			}
		}

		return result;
	}

	private int clickedRow(int tmpH, int y)
	{
		int result = -1;
		for (int t = 0; t < numRows; t++)
		{
			// Rows start one pixel below the first item top and are tmpH tall. Each boundary pixel
			// matches the earlier row first. Inverted legends map the visual row back to the
			// reversed item order.
			int tmp = getFirstItemTop() + 1 + (tmpH * t);
			if ((y >= tmp) && (y <= (tmp + tmpH)))
			{
				result = t;
				if (getInverted())
					result = numRows - t - 1;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the legend item at the specified point.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param p
	 *            Point containing the X and Y pixel coordinate.
	 * 
	 * <b>Returns</b>
	 * @return
	 *          The zero-based clicked legend item index, or (-1) if
	 *          no legend item was found at the coordinates.
	 * 
	 * 
	 * 
	 */
	public int clicked(Point p)
	{
		return clicked(p.x, p.y);
	}

	/**
	 * Returns the legend item at the specified coordinates.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param x
	 *            The X pixel coordinate on the screen as a signed integer (int)
	 *            value.
	 * 
	 * @param y
	 *            The Y pixel coordinate on the screen as a signed integer (int)
	 *            value
	 * 
	 * <b>Returns</b>
	 * @return
	 *          The zero-based clicked legend item index, or (-1) if
	 *          no legend item was found at the coordinates.
	 * 
	 * 
	 * 
	 */
	public int clicked(int x, int y)
	{
		int result = -1;

		if (getShapeBounds().contains(x, y))
		{
			chart.getGraphics3D().setFont(getFont());
			int tmpH = calcItemHeight();

			if (getVertical()) // symbols listed vertically
			{
				// When the legend is not laid out or has no rows, numRows is 0 and the result is
				// -1.
				if (numRows > 0)
					result = clickedRow(tmpH, y);

			}
			else
				// symbols listed horizontally instead of vertically
				if (numCols > 0)
					for (int t = 0; t < numCols; t++)
					{
						// In horizontal layouts, the clickable column width is the legend width
						// split evenly. This can differ slightly from the drawn column step.
						int tmpW = (getShapeBounds().getRight() - getShapeBounds().getLeft() ) / numCols;
						int tmp2 = getShapeBounds().getLeft() + 1 + (t * tmpW);

						if ((x >= tmp2) && (x <= (tmp2 + tmpW)))
						{
							result = clickedRow(tmpH, y);

							if (result != -1)
							{
								// The row and column combine row-major into an item index. A slot
								// past the last item, in a partly filled final row, returns -1.
								result = result * numCols;

								if (getInverted())
									result = result + numCols - t - 1;
								else
									result += t;

								if (result > iTotalItems - 1)
									result = -1;
							}
						}
					}
		}

		return result;
	}

	protected int calcItemHeight()
	{
		int result = chart.getGraphics3D().getFontHeight();

		// Rows are at least 17 pixels tall when check boxes are shown, so that the 11-pixel box
		// fits.
		if (hasCheckBoxes())
			result = Math.max(17, result);
		result += vertSpacing;

		// A visible dividing line adds its pen width to each row, but only in vertical layouts.
		if (getVertical() && (dividingLines != null) && dividingLines.getVisible())
			result += MathUtils.round(dividingLines.getWidth());

		return result;
	}

	protected boolean drawTitle()
	{
		return getTitle().getVisible() && !"".equals(getTitle().getText());
	}

	private void calcLegendStyle()
	{
		if (legendStyle == LegendStyle.AUTO)
		{
			// AUTO resolves to SERIES when check boxes are on or more than one series is active.
			// With a single Custom3DPalette series, AUTO resolves to PALETTE and also forces
			// maxNumRows to 8. Otherwise it resolves to VALUES and resets maxNumRows to 10,
			// overwriting any value the user set.
			if (checkBoxes || (chart.countActiveSeries() > 1))
				iLegendStyle = LegendStyle.SERIES;
			else
			{
				if (getLegendSeries() instanceof Custom3DPalette)
				{
				    maxNumRows = 8;
					iLegendStyle = LegendStyle.PALETTE;
				}
				else
				{
					maxNumRows = 10;
					iLegendStyle = LegendStyle.VALUES;
				}
			}
		}
		else
			iLegendStyle = legendStyle;
	}

	private int calcTotalItems()
	{
		int result = 0;

		if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
		{
			for (int t = 0; t < chart.getSeriesCount(); t++)
			{
				Series s = chart.getSeries(t);

				// With check boxes, inactive series still count so their boxes stay visible.
				// Series hidden from the legend never count.
				if ((checkBoxes || s.getActive()) && s.getShowInLegend())
					result++;
			}

			// firstValue items are skipped from the start. The final Math.max keeps the count from
			// going negative when firstValue exceeds the item count.
			result = result - firstValue;
		}
		else
		{
			Series aSeries = getLegendSeries();

			if ((aSeries != null) && (aSeries.getShowInLegend()))
				result = aSeries.getCountLegendItems() - firstValue;
		}

		return Math.max(0, result);
	}

	/**
	 * Returns whether check boxes are shown for the legend items.
	 * <p>
	 * When the checkBoxes property is set to True, the check boxes for each
	 * item in the Legend will appear, unless the legend style resolves to
	 * values.
	 * <p>
	 * For information to know how to use the CheckBoxes property, see the
	 * CheckBoxes property.
	 * <p>
	 * Also check the Clicked method to enable hiding and showing legend series
	 * by clicking they check boxes. See the Clicked method
	 * 
	 * <b>Returns</b>
	 * @return A boolean that indicates if check boxes are shown in the
	 *         legend.
	 *         <p>
	 *         <b>True</b> to indicate that check boxes will be shown in the
	 *         legend.
	 *         <p>
	 *         <b>False</b> to indicate that check boxes will not be shown in
	 *         the legend (this is the default value).
	 * 
	 */
	public boolean hasCheckBoxes()
	{
		// VALUES style never shows check boxes, because they toggle whole series, not individual
		// values.
		return checkBoxes && (iLegendStyle != LegendStyle.VALUES);
	}

	/**
	 * Indicates whether the legend draws its symbols vertically
	 * one under the other (true) or horizontally (false).
	 * <p>
	 * The property is read-only and is <b>true</b> when 
	 * the Alignment property of the Legend is set to LegendAlignment.LEFT or 
	 * LegendAlignment.RIGHT.
	 * 
	 */
	public boolean getVertical()
	{
		return (alignment == LegendAlignment.LEFT) || (alignment == LegendAlignment.RIGHT);
	}

	private void calcSymbolTextPos(int leftPos)
	{
		// The text or symbol starts 6 pixels inside leftPos. A symbol on the right is placed after
		// the full text width.
		int tmp = leftPos + 2 + LEGENDOFF4;
		if (getSymbol().position == LegendSymbolPosition.LEFT)
		{
			xLegendColor = tmp;
			xLegendText = xLegendColor + iColorWidth + LEGENDOFF4;
		}
		else
		{
			xLegendText = tmp;
			xLegendColor = xLegendText + tmpMaxWidth;
		}
	}

	private void calcHorizontalPositions()
	{
		final int LEGENDOFF6 = 6;
		final int LEGENDOFF10 = 10;

		// The full width is a 12-pixel margin, each column's text and symbol, and 6-pixel gaps
		// between columns. It is clamped to the chart width and then halved to center the legend.
		int halfMaxWidth = LEGENDOFF10 + 2 + (tmpMaxWidth + iColorWidth) * numCols + LEGENDOFF6 * (numCols - 1);

		if (hasCheckBoxes())
		{
			halfMaxWidth += LEGENDOFF4 + (CHECKBOXSIZE + 2) * numCols + (LEGENDOFF4 * 2);
		}
		halfMaxWidth = Math.min(chart.getWidth(), halfMaxWidth);
		halfMaxWidth = halfMaxWidth / 2;

		// position horizontally around the center, shifted by topLeftPos percent
		if (!getCustomPosition())
		{
			// The topLeftPos percentage of the leftover horizontal room shifts the legend right of
			// center.
			int tmpW = MathUtils.round(1.0 * topLeftPos * (chart.getRight() - chart.getLeft() - (2 * halfMaxWidth)) * 0.01);
			setLeft(chart.getGraphics3D().getXCenter() - halfMaxWidth + tmpW);
		}
		setRight(shapeBounds.x + (2 * halfMaxWidth));
		int tmpW = shapeBounds.x;

		if (hasCheckBoxes())
		{
			xLegendBox = shapeBounds.x + LEGENDOFF4;
			tmpW = tmpW + LEGENDOFF4 + CHECKBOXSIZE;
		}
		calcSymbolTextPos(tmpW);
	}

	private int calcColumnsWidth(int numLegendValues)
	{
		if (columnWidthAuto)
		{
			IGraphics3D g = chart.getGraphics3D();

			for (int t = 0; t < MAXLEGENDCOLUMNS; t++)
			{
				columnWidths[t] = 0;
				// This loop reads items[tt - firstValue], which only matches the layout built by
				// getItems when iLastValue - firstValue + 1 equals the number of rows in items.
				// Null cells mean no text and do not widen the column.
				for (int tt = firstValue; tt <= iLastValue; tt++)
				{
					String s = items[tt - firstValue][t];

					if (s != null)
						columnWidths[t] = Math.max(columnWidths[t], MathUtils.round(g.textWidth(s)));
				}
			}
		}

		// The total width is both columns plus two inter-column gaps minus one. With column widths
		// 30 and 50 and iSpaceWidth 3, the result is 30 + 50 + 5 = 85.
		int result = iSpaceWidth * 2 - 1;

		for (int t = 0; t < MAXLEGENDCOLUMNS; t++)
			result += columnWidths[t];

		return result;
	}

	/**
	 * Returns the width of the symbol in the legend.
	 * 
	 * <p>
	 * You can change the default width of the symbol in the legend by setting
	 * the ColorWidth property.
	 * <p>
	 * A common example is setting the ColorWidth to a small value such as five
	 * (5) when the series elements are points or very small lines.
	 * <p>
	 * As with any legend based property, the ColorWidth property is also a
	 * LegendSymbol subproperty. Internally, TeeChart applies any change made to
	 * the ColorWidth property to the corresponding internal LegendSymbol.Width
	 * property.
	 * <p>
	 * The source code to set the ColorWidth property is shown in the script
	 * below:
	 * <p>
	 * <code>
	// Hide all legend color symbols<br>
	Chart1.Legend.ColorWidth = 0;<br>
	// Show legend color symbols with 50 pixel width<br>
	Chart1.Legend.ColorWidth = 50;<br>
	* </code>
	 * <p>
	 * See Also: LegendSymbol
	 * 
	 * <b>Returns</b>
	 * @return Integer (int) value which represents the legend symbol
	 *         color width.
	 * 
	 * 
	 */

	public int getColorWidth()
	{
		return getSymbol().getWidth();
	}

	/**
	 * Sets the width of the symbol in the legend.
	 * 
	 * <p>
	 * You can change the default width of the symbol in the legend by setting
	 * the ColorWidth property.
	 * <p>
	 * A common example is setting the ColorWidth to a small value such as five
	 * (5) when the series elements are points or very small lines.
	 * <p>
	 * As with any legend based property, the ColorWidth property is also a
	 * LegendSymbol subproperty. Internally, TeeChart applies any change made to
	 * the ColorWidth property to the corresponding internal LegendSymbol.Width
	 * property.
	 * <p>
	 * The source code to set the ColorWidth property is shown in the script
	 * below:
	 * <p>
	 * <code>
	// Hide all legend color symbols<br>
	Chart1.Legend.ColorWidth = 0;<br>
	// Show legend color symbols with 50 pixel width<br>
	Chart1.Legend.ColorWidth = 50;<br>
	* </code>
	 * <p>
	 * See Also: LegendSymbol
	 * 
	 * 
	 * @param value
	 *            Integer (int) value which represents the legend
	 *            symbol color width.
	 */
	public void setColorWidth(int value)
	{
		getSymbol().setWidth(value);
	}

	private void calcWidths()
	{
		final int LEGENDOFF8 = 8;

		tmpMaxWidth = calcColumnsWidth(numRows);
		tmpTotalWidth = LEGENDOFF8 + tmpMaxWidth + 2;
		// The symbol width may depend on the text width, so it is computed after the column widths
		// and then added to the total.
		iColorWidth = getSymbol().calcWidth(tmpTotalWidth);
		tmpTotalWidth += iColorWidth + 2;

		// Adjust Width for Title text
		if (drawTitle())
			tmpTotalWidth = Math.max(tmpTotalWidth, getTitle().getTotalWidth());
	}

	private void calcVerticalPositions()
	{
		// Left-aligned and custom-positioned legends keep their x position and only compute
		// widths. A visible frame on the left pushes the legend inward.
		if (getCustomPosition() || (getAlignment() == LegendAlignment.LEFT))
		{
			if (!getCustomPosition() && getFrame().getVisible())
				shapeBounds.x += frameWidth + 1;
			calcWidths();
		}
		else
		{ // Right aligned
			// Right-aligned legends first shrink for the shadow and frame, then anchor at the
			// right edge. Check boxes push the left edge further left.
			if (getShadow().getVisible())
				shapeBounds.width -= Math.max(0, getShadow().getWidth());
			if (getFrame().getVisible())
				shapeBounds.width -= frameWidth + 1;

			calcWidths();
			shapeBounds.x = getRight() - tmpTotalWidth;
			shapeBounds.width = tmpTotalWidth;
			if (hasCheckBoxes())
				shapeBounds.x -= LEGENDOFF4 + CHECKBOXSIZE;
		}

		int tmpW = shapeBounds.x;
		if (hasCheckBoxes())
		{
			xLegendBox = tmpW + LEGENDOFF4;
			tmpW = xLegendBox + CHECKBOXSIZE;
		}

		// The width is recomputed so it covers the check box area, if any, plus tmpTotalWidth
		// measured from the shifted start.
		shapeBounds.width = tmpW + tmpTotalWidth - shapeBounds.x;

		calcSymbolTextPos(tmpW);
	}

	private void setRightAlign(int column, boolean isRight)
	{
		if (isRight)
		{
			chart.getGraphics3D().setTextAlign(StringAlignment.FAR);
			posXLegend += columnWidths[column];
			incPos = false;
		}
		else
			chart.getGraphics3D().setTextAlign(StringAlignment.NEAR);
	}

	private void drawSymbol(Series series, int index, com.talverex.teechart.Rectangle r)
	{
		if (iColorWidth > 0)
			if (series != null)
				series.drawLegend(index, r);
			else
			{
				chart.getGraphics3D().getBrush().setForegroundColor(Color.WHITE);
				chart.getGraphics3D().getBrush().setSolid(true);
				chart.getGraphics3D().rectangle(r);
			}
	}

	private void drawLegendItem(int itemIndex, int itemOrder)
	{
		com.talverex.teechart.Rectangle r = new com.talverex.teechart.Rectangle();
		if (itemOrder >= iTotalItems)
		{
			return;
		}

		IGraphics3D g = chart.getGraphics3D();

		g.getBrush().setForegroundColor(getColor());
		g.getBrush().setVisible(false);
		prepareSymbolPen();

		int tmp = xLegendText;
		int XPos = xLegendColor;
		int tmpX = 0;

		posYLegend = getFirstItemTop() + 1;

		int tmpOrder = itemOrder;
		if (!getVertical()) // place symbols and text horizontally
		{
			// In horizontal layouts, the order maps row-major onto numCols columns. With 3
			// columns, item 7 lands in row 2, column 1.
			tmpOrder = (itemOrder / numCols); // row of the item
			// The horizontal step per column is the text width plus the symbol width plus 6
			// pixels, plus the check box width when boxes are shown.
			tmpX = (tmpMaxWidth + iColorWidth + 4 + 2 + (hasCheckBoxes() ? LEGENDOFF4 + CHECKBOXSIZE : 0));
			tmpX *= itemOrder % numCols;
			tmp = tmp + tmpX;
			XPos = XPos + tmpX;
		}

		posYLegend = posYLegend + tmpOrder * itemHeight + vertSpacing / 2;

		// A parent's legend resolver can override the text position, the row position and the
		// symbol position of each item.
		if (chart.getParent() != null)
		{
			LegendItemCoordinates res = new LegendItemCoordinates(itemIndex, tmp, posYLegend, XPos);
			res = chart.getParent().getLegendResolver().getItemCoordinates(this, res);
			tmp = res.getX();
			posYLegend = res.getY();
			XPos = res.getXColor();
		}

		posXLegend = tmp;

		// In SERIES or LASTVALUES style, the color comes from the series at that legend index.
		// Otherwise it comes from the value's color within tmpSeries, which drawItems set
		// beforehand.
		if (fontSeriesColor)
			if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
				g.getFont().setColor(chart.seriesLegend(itemIndex, !checkBoxes).getColor());
			else
				g.getFont().setColor(tmpSeries.legendItemColor(itemIndex));

		for (int t = 0; t < MAXLEGENDCOLUMNS; t++)
		{
			String tmpSt = items[itemOrder][t];
			// setRightAlign clears incPos after it has already advanced by the column width.
			// Resetting it here on each column keeps that width from being added twice.
			incPos = true;

			if (tmpSt != null) // write the text
			{
				if (iLegendStyle == LegendStyle.SERIES)
					g.setTextAlign(StringAlignment.NEAR);
				else if (t == 0)
				{ // first column
					if ((textStyle == LegendTextStyle.XVALUE) || 
						(textStyle == LegendTextStyle.VALUE) || 
						(textStyle == LegendTextStyle.PERCENT) || 
						(textStyle == LegendTextStyle.XANDVALUE) || 
						(textStyle == LegendTextStyle.XANDPERCENT) || 
						(textStyle == LegendTextStyle.LEFTPERCENT) || 
						(textStyle == LegendTextStyle.LEFTVALUE))
					{
						setRightAlign(t, true);
					}
					else
						setRightAlign(t, false);
				}
				else if (t == 1)
				{ // second column
					if ((textStyle == LegendTextStyle.RIGHTVALUE) || (textStyle == LegendTextStyle.XANDVALUE) || 
						(textStyle == LegendTextStyle.XANDPERCENT) || 
						(textStyle == LegendTextStyle.RIGHTPERCENT))
					{
						setRightAlign(t, true);
					}
					else
						setRightAlign(t, false);
				}

				// Do final writeText
				if (tmpSt.length() != 0)
				{
					int tmpBox = hasCheckBoxes() ? posYLegend + 1 : posYLegend;
					g.textOut(posXLegend, tmpBox, tmpSt);
				}
			}
			// Internal position of the next text
			if (incPos)
				posXLegend += columnWidths[t];
			posXLegend += iSpaceWidth;
		}

		// Draw symbol
		r.x = XPos;
		r.width = iColorWidth;
		r.y = posYLegend;
		r.height = itemHeight + 1;

		// Continuous symbols join with their neighbours. Only the first item is trimmed at the top
		// and the last at the bottom, while discrete symbols are trimmed on both sides.
		if (!getSymbol().continuous || (itemOrder == 0))
		{
			r.y += 2;
			r.height -= 2;
		}

		if (!getSymbol().continuous || (itemOrder == iLastValue - firstValue))
			r.height -= 3 + vertSpacing;

		// Prepare legend symbol
		if ((iLegendStyle == LegendStyle.SERIES) || (iLegendStyle == LegendStyle.LASTVALUES))
		{
			if (checkBoxes)
			{
				int tmpBox = xLegendBox;
				// With check boxes, the series comes from seriesLegend with inactive series
				// included, so that unchecked series still get a row and a box.
				tmpSeries = chart.seriesLegend(itemIndex, false);

				if (!getVertical())
					tmpBox += tmpX;

				boolean checkStyle=true;
				// The check box is drawn only on a Graphics3D canvas, but the symbol is drawn on
				// every canvas. The box is centered within the row height, leaving out the extra
				// spacing.
				if (g instanceof Graphics3D)
				   Utils.drawCheckBox(tmpBox, posYLegend + ((itemHeight - vertSpacing - CHECKBOXSIZE) / 2) - 1, g, tmpSeries.getActive(), checkStyle, getColor());
				drawSymbol(tmpSeries, -1, r);
			}
			else
				drawSymbol(chart.activeSeriesLegend(itemIndex), -1, r);
		}
		else if (tmpSeries != null)
			drawSymbol(tmpSeries, tmpSeries.legendToValueIndex(itemIndex), r);
		else
			drawSymbol(null, -1, r);

		// A divider goes before every item except the first, so n items get n-1 lines.
		if ((itemOrder > 0) && (dividingLines != null) && dividingLines.getVisible())
		{
			g.setPen(dividingLines);

			if (getVertical())
				g.horizontalLine(getShapeBounds().getLeft(), getShapeBounds().getRight(), posYLegend - vertSpacing / 2);
			else
				g.verticalLine(getShapeBounds().getLeft() + tmpX + 2, getShapeBounds().getTop(), getShapeBounds().getBottom());
		}
	}

	private void drawItems()
	{
		tmpSeries = getLegendSeries();

		// paint according to Inverted property
		if (inverted)
		{
			for (int t = iLastValue; t >= firstValue; t--)
				drawLegendItem(t, iLastValue - t);
		}
		else
			for (int t = firstValue; t <= iLastValue; t++)
				drawLegendItem(t, t - firstValue);
	}

	private void setItem(int index, int pos)
	{
		String tmpSt = chart.formattedLegend(pos);
		int tmp = 0;
		int i = 0;

		do
		{
			// A legend string is split on the column separator into at most MAXLEGENDCOLUMNS
			// cells. Splitting stops once the last allowed cell is reached, and any text after the
			// last separator that does not fit is dropped. For "12;Apples" with ";" as separator,
			// this gives cell 0 "12" and cell 1 "Apples".
			i = tmpSt.indexOf(Language.getString("ColumnSeparator"));
			if (i != -1)
			{
				items[index][tmp] = tmpSt.substring(0, i);
				// The text is advanced past the separator by one character, so this relies on the
				// separator being a single character.
				tmpSt = tmpSt.substring(i + 1);
				tmp++;
			}
		}
		while ((i != -1) && (tmpSt.length() != 0) && (tmp <= MAXLEGENDCOLUMNS - 1));

		// The leftover text after the final separator becomes the next cell, but only if a column
		// slot is still free.
		if ((tmpSt.length() != 0) && (tmp <= MAXLEGENDCOLUMNS - 1))
			items[index][tmp] = tmpSt;
	}

	private void getItems()
	{
		// The array is rebuilt with exactly one row per visible item, replacing the 100-row buffer
		// made in readResolve. Row 0 always holds the first item in drawing order, so callers must
		// set firstValue and iLastValue before this runs. With firstValue 3 and iLastValue 7 the
		// array has 5 rows.
		items = new String[iLastValue - firstValue + 1][MAXLEGENDCOLUMNS + 8];

		if (getInverted())
		{
			// When inverted, row 0 receives the last value index. drawItems then walks the same
			// order, so row itemOrder and itemIndex stay paired.
			for (int t = iLastValue; t >= firstValue; t--)
				setItem(iLastValue - t, t);
		}
		else
		{
			for (int t = firstValue; t <= iLastValue; t++)
				setItem(t - firstValue, t);
		}
	}

	private int calcMaxLegendValues(int yLegend, int limit, int size, int offset, int itemHeight)
	{
		int result;

		// The result is 0 when the start is already past the limit, or when the item size is zero,
		// which also avoids dividing by zero. The result is capped at the total number of items.
		if ((yLegend < limit) && (itemHeight > 0))
		{
			double tmp = itemHeight;
			// Available space is the size minus both frame edges and the start offset, measured
			// relative to the rectangle origin. For example, (300 - 2 - 60 + 20) / 16 gives 16
			// rows.
			result = (int) ((size - 2 * getFrame().getWidth() - yLegend + offset) / tmp);

			result = Math.min(result, iTotalItems);
		}
		else
			result = 0;
		return result;
	}

	private int maxLegendValues(int yLegend, int itemHeight)
	{
		com.talverex.teechart.Rectangle tmp = chart.getChartRect();

		if (getVertical())
		{
			yLegend = calcMaxLegendValues(yLegend, tmp.getBottom(), tmp.height, tmp.y, itemHeight);
			return yLegend;
		}
		else
		{
			yLegend = calcMaxLegendValues(yLegend, tmp.getRight(), tmp.width, 0, itemHeight);
			return yLegend;
		}
	}

	private void resizeVertical()
	{
		final int LEGENDOFF2 = 2;

		// Resize vertically
		int tmp = LEGENDOFF4 + itemHeight * numRows;

		// Adjust Height for Title text
		if (drawTitle())
		{
			tmp += getTitle().getHeight() + LEGENDOFF2;
			if (!getTitle().getTransparent())
				tmp += Math.abs(getTitle().getShadow().getVertSize());
		}

		// Bottom-aligned legends grow upward from their bottom edge. All other alignments grow
		// downward from the top.
		if ((getAlignment() == LegendAlignment.BOTTOM) && !getCustomPosition())
			shapeBounds.y = shapeBounds.getBottom() - tmp;

		shapeBounds.height = tmp;
	}

	private static int calcMargin(int margin, int defaultMargin, int size)
	{
		// A margin of zero means a default percentage of the size. calcMargin(0, 3, 600) gives 18
		// pixels.
		return (margin == 0) ? defaultMargin * size / 100 : margin;
	}

	/**
	 * Resizes the specified rectangle taking into account the side space
	 * occupied by the Legend.
	 * <p>
	 * The purpose of this function is to reduce the size of the rectangle where
	 * the Series and Axes will be drawn in order to avoid that they overlap the
	 * chart Legend. 
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param rect
	 *            The calculated graphic area where the Series and Axes will be
	 *            <br>
	 *            drawn.
	 * 
	 * <b>Returns</b>
	 *  @return It returns the resized rectangle in the corresponding side (left,
	 *           right, top, bottom) reserved for the chart Legend taking into account the
	 *           Legend size, its HorizMargin and VertMargin properties and its
	 *           Alignment property.
	 * 
	 */
	public com.talverex.teechart.Rectangle resizeChartRect(com.talverex.teechart.Rectangle rect)
	{
		if (getResizeChart() && !getCustomPosition())
		{
			if (alignment == LegendAlignment.LEFT)
			{
				// The chart area starts where the legend ends. The width is reduced by the new x
				// rather than by the distance moved, which assumes rect.x started at 0.
				rect.x = shapeBounds.getRight();
				rect.width -= rect.x;
			}
			else if (alignment == LegendAlignment.RIGHT)
			{
				// Right alignment keeps the chart area to the left of the legend. A negative
				// shadow width, which extends to the left, shrinks it further.
				rect.width = shapeBounds.x - rect.x;

				if (getShadow().getVisible() && (shadow.getWidth() < 0))
					rect.width += shadow.getWidth();
			}
			else if (alignment == LegendAlignment.TOP)
			{
				int tmpRY = rect.y;
				rect.y = shapeBounds.getBottom();

				if (getShadow().getVisible())
					rect.y += Math.max(0, getShadow().getHeight());

				if (rect.y > tmpRY)
					rect.height = rect.height - (rect.y - tmpRY);
			}
			else if (alignment == LegendAlignment.BOTTOM)
				rect.height = shapeBounds.y - rect.y;
		}

		// The horizontal or vertical margin is applied even when ResizeChart is off or the legend
		// is custom-positioned.
		if (getVertical())
		{
			int tmp = calcMargin(getHorizMargin(), 3, chart.getWidth());

			if (getAlignment() == LegendAlignment.LEFT)
				rect.x += tmp;
			else
				rect.width -= tmp;
		}
		else
		{
			int tmp = calcMargin(getVertMargin(), 4, chart.getHeight());

			if (getAlignment() == LegendAlignment.TOP)
				rect.y += tmp;
			else
				rect.height -= tmp;
		}
		return rect;
	}

	private int getFirstItemTop()
	{
		int result = getShapeBounds().getTop();

		// Adjust top for title
		if (drawTitle())
		{
			result += getTitle().getHeight();
			if (!getTitle().getTransparent())
				result += Math.abs(getTitle().getShadow().getHeight());
		}

		return result;
	}

	/**
	 * 
	 * Paints the legend on the specified graphic canvas.
	 * 
	 * The paint method of legend can be called to paint the legend on the
	 * canvas manually. It re-calculates the size and position of the legend
	 * items.
	 * 
	 * <b>Parameters</b>
	 * 
	 * @param g
	 *            Existing IGraphics3D instance to draw the legend on the
	 *            graphic canvas.
	 * @param rect
	 *            Rectangle in which the legend is painted.
	 */
	@Override
	public void paint(IGraphics3D g, com.talverex.teechart.Rectangle rect)
	{
		if (bCustomPosition)
			setShapeBounds(new Rectangle(getLeft(), getTop(), rect.width, rect.height));
		else
			setShapeBounds(rect);

		calcLegendStyle();

		// supports paging
		final boolean isPage = (iLegendStyle == LegendStyle.VALUES) && currentPage && (chart.getPage().getMaxPointsPerPage() > 0);
		if (isPage)
			firstValue = (chart.getPage().getCurrent() - 1) * chart.getPage().getMaxPointsPerPage();

		// determine total number of items in the legend
		iTotalItems = calcTotalItems();

		// continue supporting paging
		if (isPage)
			iTotalItems = Math.min(iTotalItems, chart.getPage().getMaxPointsPerPage());

		g.setFont(getFont());
		// One less than the width of a space is used as the gap between text columns.
		iSpaceWidth = MathUtils.round(g.textWidth(" ")) - 1;
		itemHeight = calcItemHeight();

		if (drawTitle())
			getTitle().calcHeight();

		if (getFrame().getVisible())
			frameWidth = MathUtils.round(getFrame().getWidth());
		else
			frameWidth = 0;

		if (getBevel().getInner() != BevelStyle.NONE)
			frameWidth = getBevel().getWidth();

		if (getVertical())
		{
			if (!bCustomPosition)
				shapeBounds.y += (int) (topLeftPos * shapeBounds.height * 0.01);
			numCols = 1;
			numRows = maxLegendValues(getFirstItemTop(), itemHeight);
			// Only as many items as fit in the rows are kept, so iLastValue can fall short of the
			// total. If nothing fits, iLastValue ends below firstValue and nothing is drawn.
			iLastValue = firstValue + Math.min(iTotalItems, numRows) - 1;
			getItems();
		}
		else
		{
			// In horizontal layouts, all items are formatted first so that column widths come from
			// every value. The range is trimmed below once numCols and numRows are known.
			iLastValue = firstValue + iTotalItems - 1;
			getItems();
			tmpMaxWidth = calcColumnsWidth(ALLVALUES);
			iColorWidth = getSymbol().calcWidth(tmpMaxWidth);

			if (!bCustomPosition)
				if (getAlignment() == LegendAlignment.BOTTOM)
				{
					setBottom(rect.getBottom() - frameWidth - 1);
					if (getShadow().getVisible())
						shapeBounds.height -= getShadow().getHeight();
				}
				else
					shapeBounds.y = rect.y + frameWidth + 1;

			int tmpCol = tmpMaxWidth + iColorWidth + LEGENDOFF4 + LEGENDOFF4;
			if (hasCheckBoxes())
				tmpCol += 27;

			// Here the same routine counts how many columns of width tmpCol fit across the chart
			// width, starting 8 pixels in.
			numCols = maxLegendValues(LEGENDOFF4 + LEGENDOFF4, tmpCol);

			if (numCols > 0)
			{
				// The row count is the ceiling of items divided by columns, capped at maxNumRows.
				// With 23 items in 5 columns that gives 5 rows, and with maxNumRows 4 it gives 4.
				// Items past numCols * numRows are not shown.
				numRows = iTotalItems / numCols;

				if ((iTotalItems % numCols) > 0)
					numRows++;

				numRows = Math.min(numRows, maxNumRows);
			}
			else
				numRows = 0;

			iLastValue = firstValue + Math.min(iTotalItems, numCols * numRows) - 1;
			getItems();
		}

		// ok, setup visible series items, number of items...
		if (iLastValue >= firstValue)
		{
			// The height must be set before the horizontal or vertical positioning, because both
			// read shapeBounds.
			resizeVertical();

			if (getVertical())
				calcVerticalPositions();
			else
				calcHorizontalPositions();

			// A parent's legend resolver may move or resize the final bounds. This must happen
			// before painting so the frame and the items agree.
			if (chart.getParent() != null)
				setShapeBounds(chart.getParent().getLegendResolver().getBounds(this, getShapeBounds()));

			// show legend
			super.paint(g, getShapeBounds());
			// show title
			if (drawTitle())
			{
				getTitle().internalDraw(g, getShapeBounds());
				// Drawing the title changes the font on g, so the legend font is restored before
				// items are drawn.
				g.getFont().assign(getFont());
			}

			// show all legend items one by one
			drawItems();
		}
	}

	public String formattedLegend(int seriesOrValueIndex)
	{
		String result;
		IBaseChart c = chart;

		if (iLegendStyle == LegendStyle.SERIES)
			result = c.getSeriesTitleLegend(seriesOrValueIndex, !getCheckBoxes());
		else if (iLegendStyle == LegendStyle.VALUES)
			result = c.formattedValueLegend(getLegendSeries(), seriesOrValueIndex);
		else if (iLegendStyle == LegendStyle.LASTVALUES)
			result = c.formattedValueLegend(c.getSeries(seriesOrValueIndex), c.getSeries(seriesOrValueIndex).getCount() - 1);
		else if (iLegendStyle == LegendStyle.PALETTE) 
			result = c.formattedValueLegend(getLegendSeries(), seriesOrValueIndex);
		else
			result = "";

		return result;
	}

	private void prepareSymbolPen()
	{
		chart.setLegendPen(getSymbol().getDefaultPen() ? null : getSymbol().getPen());
	}

	private static String removeChar(String c, String s)
	{
		int i = 0;

		// Every occurrence of the one-character string is removed, so multi-line legend strings
		// collapse into one line.
		while ((i = s.indexOf(c)) != -1)
			s = s.substring(0, i) + s.substring(i + 1);

		return s;
	}

	/**
	 * 
	 * Returns a string with a representation of the selected series and value
	 * index.
	 * <p>
	 * The content of the string is formatted and controlled by the
	 * TextStyle property. <b>Parameters</b>
	 * 
	 * @param aSeries
	 *            Series containing the value to represent in string format.
	 * @param valueIndex
	 *            Index in the series to calculate the value to represent.
	 * <p>
	 *            <b>Returns</b>
	 * @return Returns a formatted string of the selected series and value index
	 *         according to the corresponding property value.
	 */
	public String formattedValue(Series aSeries, int valueIndex)
	{
		String tmpResult;
		// An index of -1 means no value and gives an empty string.
		if (valueIndex != -1)
		{
			tmpResult = aSeries.getLegendString(valueIndex, getTextStyle());
			tmpResult = removeChar(Language.getString("LineSeparator"), tmpResult);
		}
		else
			tmpResult = "";

		return tmpResult;
	}
}
