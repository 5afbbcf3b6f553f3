/*
 * Stand-in for the chart library (no registry serves it): IBaseChart with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

/**
 * Every member is a default method that does nothing or returns null, zero or false, so an
 * implementor that overrides none keeps no state: setters such as setWidth or setLegend store
 * nothing, getters such as getAspect, getAxes or getLegend return null, counts such as
 * getSeriesCount give zero, getSeriesIndexOf gives 0 for any series, and doZoom, paint and
 * invalidate have no effect. A caller that dereferences a returned object, as in
 * getAspect().getView3D(), gets a NullPointerException unless the implementor overrides that
 * getter.
 */
public interface IBaseChart {
	public default com.talverex.teechart.styles.Series activeSeriesLegend(int itemIndex) {
		return null;
	}
	public default int addSeries(com.talverex.teechart.styles.Series series) {
		return 0;
	}
	public default void broadcastEvent(com.talverex.teechart.events.TeeEvent e) {
	}
	public default com.talverex.teechart.events.TeeEvent broadcastEvent(com.talverex.teechart.styles.Series series, com.talverex.teechart.styles.SeriesEventStyle eventStyle) {
		return null;
	}
	public default boolean canClip() {
		return false;
	}
	public default boolean canDrawPanelBack() {
		return false;
	}
	public default int countActiveSeries() {
		return 0;
	}
	public default void doBaseInvalidate() {
	}
	public default void doChangedBrush(com.talverex.teechart.drawing.ChartBrush brush) {
	}
	public default void doChangedFont(com.talverex.teechart.drawing.ChartFont font) {
	}
	public default com.talverex.teechart.Rectangle doDrawLegend(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public default void doZoom(double topX, double topY, double bottomX, double bottomY, double leftX, double leftY, double rightX, double rightY) {
	}
	public default void doZoom(java.awt.geom.Point2D.Double top, java.awt.geom.Point2D.Double bottom, java.awt.geom.Point2D.Double left, java.awt.geom.Point2D.Double right) {
	}
	public default java.lang.String formattedLegend(int seriesOrValueIndex) {
		return null;
	}
	public default java.lang.String formattedValueLegend(com.talverex.teechart.styles.Series series, int valueIndex) {
		return null;
	}
	public default com.talverex.teechart.drawing.Color freeSeriesColor(boolean checkBackground) {
		return null;
	}
	public default com.talverex.teechart.Aspect getAspect() {
		return null;
	}
	public default boolean getAutoRepaint() {
		return false;
	}
	public default com.talverex.teechart.axis.Axes getAxes() {
		return null;
	}
	public default int getBottom() {
		return 0;
	}
	public default com.talverex.teechart.IBaseChart getChart() {
		return null;
	}
	public default com.talverex.teechart.Rectangle getChartBounds() {
		return null;
	}
	public default com.talverex.teechart.Rectangle getChartRect() {
		return null;
	}
	public default com.talverex.teechart.styles.Series getFirstActiveSeries() {
		return null;
	}
	public default com.talverex.teechart.drawing.IGraphics3D getGraphics3D() {
		return null;
	}
	public default com.talverex.teechart.Header getHeader() {
		return null;
	}
	public default int getHeight() {
		return 0;
	}
	public default int getLeft() {
		return 0;
	}
	public default com.talverex.teechart.legend.Legend getLegend() {
		return null;
	}
	public default com.talverex.teechart.drawing.ChartPen getLegendPen() {
		return null;
	}
	public default com.talverex.teechart.events.TeeEventListeners getListeners() {
		return null;
	}
	public default int getMaxValuesCount() {
		return 0;
	}
	public default double getMaxXValue(com.talverex.teechart.axis.Axis axis) {
		return 0;
	}
	public default double getMaxYValue(com.talverex.teechart.axis.Axis axis) {
		return 0;
	}
	public default int getMaxZOrder() {
		return 0;
	}
	public default double getMinXValue(com.talverex.teechart.axis.Axis axis) {
		return 0;
	}
	public default double getMinYValue(com.talverex.teechart.axis.Axis axis) {
		return 0;
	}
	public default int getNumPages() {
		return 0;
	}
	public default com.talverex.teechart.Page getPage() {
		return null;
	}
	public default com.talverex.teechart.Panel getPanel() {
		return null;
	}
	public default com.talverex.teechart.IChart getParent() {
		return null;
	}
	public default boolean getPrinting() {
		return false;
	}
	public default int getRight() {
		return 0;
	}
	public default com.talverex.teechart.styles.Series getSeries(int index) {
		return null;
	}
	public default int getSeriesCount() {
		return 0;
	}
	public default int getSeriesHeight3D() {
		return 0;
	}
	public default int getSeriesIndexOf(com.talverex.teechart.styles.Series series) {
		return 0;
	}
	public default java.lang.String getSeriesTitleLegend(int seriesIndex, boolean onlyActive) {
		return null;
	}
	public default int getSeriesWidth3D() {
		return 0;
	}
	public default com.talverex.teechart.ToolTip getToolTip() {
		return null;
	}
	public default com.talverex.teechart.tools.ToolsCollection getTools() {
		return null;
	}
	public default int getTop() {
		return 0;
	}
	public default com.talverex.teechart.Walls getWalls() {
		return null;
	}
	public default int getWidth() {
		return 0;
	}
	public default java.awt.Image image(int width, int height) {
		return null;
	}
	public default double internalMinMax(com.talverex.teechart.axis.Axis axis, boolean isMin, boolean isX) {
		return 0;
	}
	public default void invalidate() {
	}
	public default boolean isAxisCustom(com.talverex.teechart.axis.Axis axis) {
		return false;
	}
	public default boolean isAxisVisible(com.talverex.teechart.axis.Axis axis) {
		return false;
	}
	public default int maxMarkWidth() {
		return 0;
	}
	public default int maxTextWidth() {
		return 0;
	}
	public default void moveSeriesTo(com.talverex.teechart.styles.Series series, int newIndex) {
	}
	public default com.talverex.teechart.MultiLine multiLineTextWidth(java.lang.String text) {
		return null;
	}
	public default void paint(com.talverex.teechart.drawing.IGraphics3D g) {
	}
	public default void paint(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
	}
	public default com.talverex.teechart.Rectangle recalcWidthHeight(com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public default void removeSeries(com.talverex.teechart.styles.Series series) {
	}
	public default void restoreAxisScales() {
	}
	public default com.talverex.teechart.styles.Series seriesLegend(int itemIndex, boolean onlyActive) {
		return null;
	}
	public default void setAutoRepaint(boolean value) {
	}
	public default void setBrushCanvas(com.talverex.teechart.drawing.Color color, com.talverex.teechart.drawing.ChartBrush brush, com.talverex.teechart.drawing.Color backColor) {
	}
	public default void setCancelMouse(boolean value) {
	}
	public default void setChartRect(com.talverex.teechart.Rectangle value) {
	}
	public default void setGraphics3D(com.talverex.teechart.drawing.IGraphics3D value) {
	}
	public default void setHeight(int value) {
	}
	public default void setLegend(com.talverex.teechart.legend.Legend value) {
	}
	public default void setLegendPen(com.talverex.teechart.drawing.ChartPen value) {
	}
	public default void setMaxZOrder(int value) {
	}
	public default void setPrinting(boolean value) {
	}
	public default void setWidth(int value) {
	}
}
