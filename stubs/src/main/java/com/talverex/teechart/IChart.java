/*
 * Stand-in for the chart library (no registry serves it): IChart with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

/**
 * Every member is a default method: hooks such as doClickSeries, doZoomed and doScroll do nothing,
 * and checkGraphics, getControl, getCursor and getLegendResolver return null unless an implementor
 * overrides them.
 */
public interface IChart {
	public default void checkBackground(com.talverex.teechart.Chart chart, java.awt.event.MouseEvent e) {
	}
	public default com.talverex.teechart.drawing.Graphics3D checkGraphics() {
		return null;
	}
	public default void checkTitle(com.talverex.teechart.Title title, java.awt.event.MouseEvent e, com.talverex.teechart.ClickedParts part) {
	}
	public default void doAfterDraw() {
	}
	public default void doAfterDrawSeries() {
	}
	public default void doAllowScroll(com.talverex.teechart.axis.Axis axis, double delta, com.talverex.teechart.ScrollResult result) {
	}
	public default void doBeforeDraw() {
	}
	public default void doBeforeDrawSeries() {
	}
	public default void doClickAxis(com.talverex.teechart.axis.Axis axis, java.awt.event.MouseEvent e) {
	}
	public default void doClickLegend(com.talverex.teechart.legend.Legend legend, java.awt.event.MouseEvent e) {
	}
	public default void doClickSeries(com.talverex.teechart.Chart chart, com.talverex.teechart.styles.Series series, int valueIndex, java.awt.event.MouseEvent e) {
	}
	public default void doDrawImage(com.talverex.teechart.drawing.IGraphics3D g) {
	}
	public default void doInvalidate() {
	}
	public default void doScroll(com.talverex.teechart.Chart chart) {
	}
	public default void doScroll(com.talverex.teechart.tools.AxisArrow arrow) {
	}
	public default void doZoomed(com.talverex.teechart.Chart chart) {
	}
	public default java.awt.Container getControl() {
		return null;
	}
	public default java.awt.Cursor getCursor() {
		return null;
	}
	public default com.talverex.teechart.legend.LegendResolver getLegendResolver() {
		return null;
	}
	public default void refreshControl() {
	}
	public default void setToolTip(com.talverex.teechart.ToolTip toolTip, java.lang.String text) {
	}
}
