/*
 * Stand-in for the chart library (no registry serves it): Series with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing;
 * the points added (x, y, label, and each further value list's staged tempValue) are kept.
 */
package com.talverex.teechart.styles;

/**
 * Points live in the X list (vxValues, which starts as notMandatory), the Y list (vyValues, which
 * starts as mandatory) and the label list. Each single-point add overload ends in add(x, y, text,
 * color), which walks getValuesLists and appends x to the X list, y to the Y list, and to any
 * other list its numeric tempValue or else 0. getCount reads the X list's count, so add returns
 * count minus 1, the index of the last point. clear empties every list from getValuesLists and the
 * labels. Lazy getters build a helper once and then reuse it, and most other members return a
 * fixed 0, false or null, or do nothing.
 */
public class Series extends com.talverex.teechart.TeeBase implements com.talverex.teechart.styles.ISeries {
	public boolean allowSinglePoint;
	public boolean bActive;
	public com.talverex.teechart.drawing.ChartBrush bBrush;
	public java.lang.Object calcVisiblePoints;
	public int firstVisible;
	public boolean hasZValues;
	public java.lang.Object iZOrder;
	public int lastVisible;
	public com.talverex.teechart.styles.ValueList notMandatory = new ValueList(this, "X");
	public com.talverex.teechart.styles.ValueList mandatory = new ValueList(this, "Y");
	public boolean manualData;
	public java.text.DecimalFormat percentDecimal = new java.text.DecimalFormat("0.##");
	public com.talverex.teechart.styles.SeriesPointer point = new com.talverex.teechart.styles.SeriesPointer();
	public boolean useAxis;
	public boolean useSeriesColor;
	public com.talverex.teechart.styles.ValueList vxValues = notMandatory;
	public com.talverex.teechart.styles.ValueList vyValues = mandatory;
	private com.talverex.teechart.drawing.Color color_;
	private boolean colorEach_;
	private int count_;
	private int countLegendItems_;
	private java.awt.Cursor cursor_ = java.awt.Cursor.getDefaultCursor();
	private java.lang.Object dataSource_;
	private java.lang.String description_;
	private com.talverex.teechart.functions.Function function_;
	private com.talverex.teechart.axis.Axis horizAxis_;
	private com.talverex.teechart.styles.HorizontalAxis horizontalAxis_;
	private com.talverex.teechart.styles.StringList labels_;
	private com.talverex.teechart.styles.SeriesMarks marks_;
	private double maxZValue_;
	private double minZValue_;
	private int numSampleValues_;
	private int originPos_;
	private java.lang.String percentFormat_ = "";
	private boolean showInLegend_;
	private int startZ_;
	private java.lang.String title_;
	private int transparency_;
	private com.talverex.teechart.drawing.Color valueColor_;
	private java.lang.String valueFormat_ = "";
	private com.talverex.teechart.styles.ValuesLists valuesLists_;
	private com.talverex.teechart.axis.Axis vertAxis_;
	private com.talverex.teechart.styles.VerticalAxis verticalAxis_;
	private boolean visible_;
	private com.talverex.teechart.styles.ValueList xValues_;
	private com.talverex.teechart.styles.ValueList yValues_;
	private int zOrder_;
	public Series() {
	}
	public Series(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public int add(com.talverex.teechart.DateTime x, double y) {
		return add(x.toDouble(), y);
	}
	public int add(com.talverex.teechart.DateTime x, double y, java.lang.String text, java.awt.Color color) {
		return add(x.toDouble(), y, text, color);
	}
	public int add(double x, double y) {
		return add(x, y, "", null);
	}
	/** Appends x, y and the label; every other value list of the series takes its tempValue. */
	public int add(double x, double y, java.lang.String text, java.awt.Color color) {
		java.util.List lists = getValuesLists();
		for (int t = 0; t < lists.size(); t++) {
			ValueList list = (ValueList) lists.get(t);
			if (list == vxValues) {
				list.append(x);
			} else if (list == vyValues) {
				list.append(y);
			} else {
				list.append(list.tempValue instanceof Number ? ((Number) list.tempValue).doubleValue() : 0);
			}
		}
		getLabels().add(text);
		return getCount() - 1;
	}
	public int add(double value, java.lang.String text, java.awt.Color color) {
		return add(getCount(), value, text, color);
	}
	/** Replaces the X and Y values with the lists given (X numbered 0.. when null). */
	public int add(java.util.ArrayList xValues, java.util.ArrayList yValues) {
		// The point count comes from yValues alone, and X falls back to 0 to n-1. For example,
		// yValues [5, 7] with null xValues gives X [0, 1], both counts 2, and a return of 1.
		// Labels and other value lists are left unchanged.
		int n = yValues.size();
		vyValues.value = convertArray(yValues, n);
		vxValues.value = new double[n];
		for (int t = 0; t < n; t++) {
			vxValues.value[t] = xValues == null ? t : ((Number) xValues.get(t)).doubleValue();
		}
		vxValues.count = n;
		vyValues.count = n;
		return n - 1;
	}
	public static com.talverex.teechart.styles.Series assignDispose(com.talverex.teechart.styles.Series oldSeries, com.talverex.teechart.styles.Series newSeries) {
		return null;
	}
	public void assignValues(com.talverex.teechart.styles.Series source) {
	}
	public boolean associatedToAxis(com.talverex.teechart.axis.Axis axis) {
		return false;
	}
	public void beginUpdate() {
	}
	public void calcHorizMargins(com.talverex.teechart.styles.Margins margins) {
	}
	public void calcVerticalMargins(com.talverex.teechart.styles.Margins margins) {
	}
	public int calcXPos(int valueIndex) {
		return 0;
	}
	public int calcXPosValue(double value) {
		return 0;
	}
	public int calcYPos(int valueIndex) {
		return 0;
	}
	public int calcYPosLeftRight() {
		return 0;
	}
	public int calcYPosValue(double value) {
		return 0;
	}
	public void calcZOrder() {
	}
	public com.talverex.teechart.styles.MouseClicked checkMouse(java.awt.Cursor cursor, int x, int y) {
		return null;
	}
	public void clear() {
		java.util.List lists = getValuesLists();
		for (int t = 0; t < lists.size(); t++) {
			ValueList list = (ValueList) lists.get(t);
			list.count = 0;
			list.value = new double[0];
		}
		getLabels().clear();
	}
	public int clicked(int x, int y) {
		return 0;
	}
	public int clicked(java.awt.Point point) {
		return 0;
	}
	public double[] convertArray(java.util.ArrayList values, int count) {
		double[] result = new double[count];
		for (int t = 0; t < count; t++) {
			result[t] = ((Number) values.get(t)).doubleValue();
		}
		return result;
	}
	public static com.talverex.teechart.styles.Series createNewSeries(com.talverex.teechart.IBaseChart chart, java.lang.Class type, java.lang.Class function) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) type.newInstance();
		s.setChart(chart);
		return s;
	}
	public static com.talverex.teechart.styles.Series createNewSeries(com.talverex.teechart.IBaseChart chart, java.lang.Class type, java.lang.Class function, int subType) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) type.newInstance();
		s.setChart(chart);
		return s;
	}
	public void dispose() {
	}
	public void doBeforeDrawChart() {
	}
	protected void doBeforeDrawValues() {
	}
	public void doClick(int valueIndex, java.awt.event.MouseEvent e) {
	}
	public void doDoubleClick(int valueIndex, java.awt.event.MouseEvent e) {
	}
	protected void draw() {
	}
	public void drawLegend(int valueIndex, com.talverex.teechart.Rectangle rect) {
	}
	protected void drawMark(int valueIndex, java.lang.String text, com.talverex.teechart.styles.SeriesMarksPosition position) {
	}
	public void drawSeries() {
	}
	public void endUpdate() {
	}
	public void fillSampleValues() {
	}
	public void fillSampleValues(int numValues) {
	}
	public void galleryChanged3D(boolean is3D) {
	}
	/** The stand-in has no art per series type: every series shows the one blank icon. */
	public java.net.URL getBitmapEditor() {
		return Series.class.getResource("icons/Series.gif");
	}
	public com.talverex.teechart.drawing.Color getColor() {
		return color_ == null ? com.talverex.teechart.drawing.Color.EMPTY : color_;
	}
	public boolean getColorEach() {
		return colorEach_;
	}
	public int getCount() {
		return vxValues.count;
	}
	public int getCountLegendItems() {
		return countLegendItems_;
	}
	public java.awt.Cursor getCursor() {
		return cursor_;
	}
	public java.lang.Object getDataSource() {
		return dataSource_;
	}
	public java.lang.String getDescription() {
		return description_;
	}
	public com.talverex.teechart.functions.Function getFunction() {
		if (function_ == null) {
			function_ = new com.talverex.teechart.functions.Function();
		}
		return function_;
	}
	public com.talverex.teechart.axis.Axis getHorizAxis() {
		if (horizAxis_ == null) {
			horizAxis_ = new com.talverex.teechart.axis.Axis();
		}
		return horizAxis_;
	}
	public com.talverex.teechart.styles.HorizontalAxis getHorizontalAxis() {
		if (horizontalAxis_ == null) {
			horizontalAxis_ = new com.talverex.teechart.styles.HorizontalAxis();
		}
		return horizontalAxis_;
	}
	public com.talverex.teechart.styles.StringList getLabels() {
		if (labels_ == null) {
			labels_ = new com.talverex.teechart.styles.StringList();
		}
		return labels_;
	}
	public java.lang.String getLegendString(int valueIndex, com.talverex.teechart.legend.LegendTextStyle style) {
		return null;
	}
	public com.talverex.teechart.styles.ValueList getMandatory() {
		return mandatory;
	}
	public com.talverex.teechart.styles.SeriesMarks getMarks() {
		if (marks_ == null) {
			marks_ = new com.talverex.teechart.styles.SeriesMarks((com.talverex.teechart.IBaseChart) chart);
		}
		return marks_;
	}
	public double getMaxXValue() {
		return vxValues.getMaximum();
	}
	public double getMaxYValue() {
		return vyValues.getMaximum();
	}
	public double getMaxZValue() {
		return maxZValue_;
	}
	public double getMinXValue() {
		return vxValues.getMinimum();
	}
	public double getMinYValue() {
		return vyValues.getMinimum();
	}
	public double getMinZValue() {
		return minZValue_;
	}
	public com.talverex.teechart.styles.ValueList getNotMandatory() {
		return notMandatory;
	}
	public int getNumSampleValues() {
		return numSampleValues_;
	}
	public int getOriginPos() {
		return originPos_;
	}
	public java.lang.String getPercentFormat() {
		return percentFormat_;
	}
	public com.talverex.teechart.styles.SeriesXYPoint getPoint(int index) {
		return null;
	}
	public boolean getShowInLegend() {
		return showInLegend_;
	}
	public int getStartZ() {
		return startZ_;
	}
	public int getTransparency() {
		return transparency_;
	}
	public boolean getUseAxis() {
		return useAxis;
	}
	public com.talverex.teechart.drawing.Color getValueColor() {
		return valueColor_ == null ? com.talverex.teechart.drawing.Color.EMPTY : valueColor_;
	}
	public com.talverex.teechart.drawing.Color getValueColor(int valueIndex) {
		return null;
	}
	public java.lang.String getValueFormat() {
		return valueFormat_;
	}
	public com.talverex.teechart.styles.ValueList getValueList(int index) {
		return (com.talverex.teechart.styles.ValueList) getValuesLists().get(index);
	}
	public com.talverex.teechart.styles.ValuesLists getValuesLists() {
		if (valuesLists_ == null) {
			valuesLists_ = new com.talverex.teechart.styles.ValuesLists();
		}
		return valuesLists_;
	}
	public com.talverex.teechart.axis.Axis getVertAxis() {
		if (vertAxis_ == null) {
			vertAxis_ = new com.talverex.teechart.axis.Axis();
		}
		return vertAxis_;
	}
	public com.talverex.teechart.styles.VerticalAxis getVerticalAxis() {
		if (verticalAxis_ == null) {
			verticalAxis_ = new com.talverex.teechart.styles.VerticalAxis();
		}
		return verticalAxis_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public com.talverex.teechart.styles.ValueList getXValues() {
		return vxValues;
	}
	public boolean getYMandatory() {
		return mandatory == vyValues;
	}
	public com.talverex.teechart.styles.ValueList getYValueList(java.lang.String name) {
		return null;
	}
	public com.talverex.teechart.styles.ValueList getYValues() {
		return vyValues;
	}
	public int getZOrder() {
		return zOrder_;
	}
	public boolean hasNoMandatoryValues() {
		return false;
	}
	public boolean isValidSourceOf(com.talverex.teechart.styles.Series series) {
		return false;
	}
	public com.talverex.teechart.drawing.Color legendItemColor(int legendIndex) {
		return null;
	}
	public int legendToValueIndex() {
		return 0;
	}
	public int legendToValueIndex(int legendIndex) {
		return 0;
	}
	public int maxMarkWidth() {
		return 0;
	}
	public java.awt.Cursor mouseEvent(java.awt.event.MouseEvent e, java.awt.Cursor cursor) {
		return null;
	}
	public static com.talverex.teechart.styles.Series newFromType(java.lang.Class type) {
		return null;
	}
	protected void prepareLegendCanvas(com.talverex.teechart.drawing.IGraphics3D g, int valueIndex, com.talverex.teechart.drawing.Color backColor, com.talverex.teechart.drawing.ChartBrush brush) {
	}
	protected java.lang.Object readResolve() {
		return null;
	}
	public void setActive(boolean active) {
	}
	public void setColor(com.talverex.teechart.drawing.Color color) {
		this.color_ = color;
	}
	public void setColorEach(boolean colorEach) {
		this.colorEach_ = colorEach;
	}
	public void setCursor(java.awt.Cursor cursor) {
		this.cursor_ = cursor;
	}
	public void setDepth(int depth) {
	}
	public com.talverex.teechart.axis.Axis setHorizontalAxis(java.lang.Object horizontalAxis) {
		return null;
	}
	public void setPercentFormat(java.lang.String percentFormat) {
		this.percentFormat_ = percentFormat;
	}
	public void setShowInLegend(boolean showInLegend) {
		this.showInLegend_ = showInLegend;
	}
	public void setSubGallery(int index) {
	}
	public void setTitle(java.lang.String title) {
		this.title_ = title;
	}
	public void setValueFormat(java.lang.String valueFormat) {
		this.valueFormat_ = valueFormat;
	}
	public com.talverex.teechart.axis.Axis setVerticalAxis(java.lang.Object verticalAxis) {
		return null;
	}
	public void setZPositions() {
	}
	public java.lang.String titleOrName() {
		return title_ != null ? title_ : getDescription();
	}
	public java.lang.String toString() {
		return titleOrName();
	}
	public double xScreenToValue() {
		return 0;
	}
}
