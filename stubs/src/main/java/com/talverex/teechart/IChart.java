/*
 * Stand-in for the chart library (no registry serves it): IChart with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public interface IChart {
	public default void checkBackground(com.talverex.teechart.Chart p0, java.awt.event.MouseEvent p1) {
	}
	public default com.talverex.teechart.drawing.Graphics3D checkGraphics() {
		return null;
	}
	public default void checkTitle(com.talverex.teechart.Title p0, java.awt.event.MouseEvent p1, com.talverex.teechart.ClickedParts p2) {
	}
	public default void doAfterDraw() {
	}
	public default void doAfterDrawSeries() {
	}
	public default void doAllowScroll(com.talverex.teechart.axis.Axis p0, double p1, com.talverex.teechart.ScrollResult p2) {
	}
	public default void doBeforeDraw() {
	}
	public default void doBeforeDrawSeries() {
	}
	public default void doClickAxis(com.talverex.teechart.axis.Axis p0, java.awt.event.MouseEvent p1) {
	}
	public default void doClickLegend(com.talverex.teechart.legend.Legend p0, java.awt.event.MouseEvent p1) {
	}
	public default void doClickSeries(com.talverex.teechart.Chart p0, com.talverex.teechart.styles.Series p1, int p2, java.awt.event.MouseEvent p3) {
	}
	public default void doDrawImage(com.talverex.teechart.drawing.IGraphics3D p0) {
	}
	public default void doInvalidate() {
	}
	public default void doScroll(com.talverex.teechart.Chart p0) {
	}
	public default void doScroll(com.talverex.teechart.tools.AxisArrow p0) {
	}
	public default void doZoomed(com.talverex.teechart.Chart p0) {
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
	public default void setToolTip(com.talverex.teechart.ToolTip p0, java.lang.String p1) {
	}
}
