/*
 * Stand-in for the chart library (no registry serves it): Series with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing;
 * the points added (x, y, label, and each further value list's staged tempValue) are kept.
 */
package com.talverex.teechart.styles;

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
	public Series(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	public int add(com.talverex.teechart.DateTime p0, double p1) {
		return add(p0.toDouble(), p1);
	}
	public int add(com.talverex.teechart.DateTime p0, double p1, java.lang.String p2, java.awt.Color p3) {
		return add(p0.toDouble(), p1, p2, p3);
	}
	public int add(double p0, double p1) {
		return add(p0, p1, "", null);
	}
	/** Appends x, y and the label; every other value list of the series takes its tempValue. */
	public int add(double p0, double p1, java.lang.String p2, java.awt.Color p3) {
		java.util.List lists = getValuesLists();
		for (int t = 0; t < lists.size(); t++) {
			ValueList list = (ValueList) lists.get(t);
			if (list == vxValues) {
				list.append(p0);
			} else if (list == vyValues) {
				list.append(p1);
			} else {
				list.append(list.tempValue instanceof Number ? ((Number) list.tempValue).doubleValue() : 0);
			}
		}
		getLabels().add(p2);
		return getCount() - 1;
	}
	public int add(double p0, java.lang.String p1, java.awt.Color p2) {
		return add(getCount(), p0, p1, p2);
	}
	/** Replaces the X and Y values with the lists given (X numbered 0.. when null). */
	public int add(java.util.ArrayList p0, java.util.ArrayList p1) {
		int n = p1.size();
		vyValues.value = convertArray(p1, n);
		vxValues.value = new double[n];
		for (int t = 0; t < n; t++) {
			vxValues.value[t] = p0 == null ? t : ((Number) p0.get(t)).doubleValue();
		}
		vxValues.count = n;
		vyValues.count = n;
		return n - 1;
	}
	public static com.talverex.teechart.styles.Series assignDispose(com.talverex.teechart.styles.Series p0, com.talverex.teechart.styles.Series p1) {
		return null;
	}
	public void assignValues(com.talverex.teechart.styles.Series p0) {
	}
	public boolean associatedToAxis(com.talverex.teechart.axis.Axis p0) {
		return false;
	}
	public void beginUpdate() {
	}
	public void calcHorizMargins(com.talverex.teechart.styles.Margins p0) {
	}
	public void calcVerticalMargins(com.talverex.teechart.styles.Margins p0) {
	}
	public int calcXPos(int p0) {
		return 0;
	}
	public int calcXPosValue(double p0) {
		return 0;
	}
	public int calcYPos(int p0) {
		return 0;
	}
	public int calcYPosLeftRight() {
		return 0;
	}
	public int calcYPosValue(double p0) {
		return 0;
	}
	public void calcZOrder() {
	}
	public com.talverex.teechart.styles.MouseClicked checkMouse(java.awt.Cursor p0, int p1, int p2) {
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
	public int clicked(int p0, int p1) {
		return 0;
	}
	public int clicked(java.awt.Point p0) {
		return 0;
	}
	public double[] convertArray(java.util.ArrayList p0, int p1) {
		double[] result = new double[p1];
		for (int t = 0; t < p1; t++) {
			result[t] = ((Number) p0.get(t)).doubleValue();
		}
		return result;
	}
	public static com.talverex.teechart.styles.Series createNewSeries(com.talverex.teechart.IBaseChart p0, java.lang.Class p1, java.lang.Class p2) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) p1.newInstance();
		s.setChart(p0);
		return s;
	}
	public static com.talverex.teechart.styles.Series createNewSeries(com.talverex.teechart.IBaseChart p0, java.lang.Class p1, java.lang.Class p2, int p3) throws java.lang.IllegalAccessException, java.lang.InstantiationException {
		Series s = (Series) p1.newInstance();
		s.setChart(p0);
		return s;
	}
	public void dispose() {
	}
	public void doBeforeDrawChart() {
	}
	protected void doBeforeDrawValues() {
	}
	public void doClick(int p0, java.awt.event.MouseEvent p1) {
	}
	public void doDoubleClick(int p0, java.awt.event.MouseEvent p1) {
	}
	protected void draw() {
	}
	public void drawLegend(int p0, com.talverex.teechart.Rectangle p1) {
	}
	protected void drawMark(int p0, java.lang.String p1, com.talverex.teechart.styles.SeriesMarksPosition p2) {
	}
	public void drawSeries() {
	}
	public void endUpdate() {
	}
	public void fillSampleValues() {
	}
	public void fillSampleValues(int p0) {
	}
	public void galleryChanged3D(boolean p0) {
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
	public java.lang.String getLegendString(int p0, com.talverex.teechart.legend.LegendTextStyle p1) {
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
	public com.talverex.teechart.styles.SeriesXYPoint getPoint(int p0) {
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
	public com.talverex.teechart.drawing.Color getValueColor(int p0) {
		return null;
	}
	public java.lang.String getValueFormat() {
		return valueFormat_;
	}
	public com.talverex.teechart.styles.ValueList getValueList(int p0) {
		return (com.talverex.teechart.styles.ValueList) getValuesLists().get(p0);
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
	public com.talverex.teechart.styles.ValueList getYValueList(java.lang.String p0) {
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
	public boolean isValidSourceOf(com.talverex.teechart.styles.Series p0) {
		return false;
	}
	public com.talverex.teechart.drawing.Color legendItemColor(int p0) {
		return null;
	}
	public int legendToValueIndex() {
		return 0;
	}
	public int legendToValueIndex(int p0) {
		return 0;
	}
	public int maxMarkWidth() {
		return 0;
	}
	public java.awt.Cursor mouseEvent(java.awt.event.MouseEvent p0, java.awt.Cursor p1) {
		return null;
	}
	public static com.talverex.teechart.styles.Series newFromType(java.lang.Class p0) {
		return null;
	}
	protected void prepareLegendCanvas(com.talverex.teechart.drawing.IGraphics3D p0, int p1, com.talverex.teechart.drawing.Color p2, com.talverex.teechart.drawing.ChartBrush p3) {
	}
	protected java.lang.Object readResolve() {
		return null;
	}
	public void setActive(boolean p0) {
	}
	public void setColor(com.talverex.teechart.drawing.Color p0) {
		this.color_ = p0;
	}
	public void setColorEach(boolean p0) {
		this.colorEach_ = p0;
	}
	public void setCursor(java.awt.Cursor p0) {
		this.cursor_ = p0;
	}
	public void setDepth(int p0) {
	}
	public com.talverex.teechart.axis.Axis setHorizontalAxis(java.lang.Object p0) {
		return null;
	}
	public void setPercentFormat(java.lang.String p0) {
		this.percentFormat_ = p0;
	}
	public void setShowInLegend(boolean p0) {
		this.showInLegend_ = p0;
	}
	public void setSubGallery(int p0) {
	}
	public void setTitle(java.lang.String p0) {
		this.title_ = p0;
	}
	public void setValueFormat(java.lang.String p0) {
		this.valueFormat_ = p0;
	}
	public com.talverex.teechart.axis.Axis setVerticalAxis(java.lang.Object p0) {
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
