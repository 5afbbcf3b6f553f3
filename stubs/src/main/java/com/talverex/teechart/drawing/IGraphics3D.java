/*
 * Stand-in for the chart library (no registry serves it): IGraphics3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public interface IGraphics3D {
	public default void arrow(boolean p0, java.awt.Point p1, java.awt.Point p2, int p3, int p4, int p5) {
	}
	public default java.awt.Point calc3DPoint(com.talverex.teechart.Point3D p0) {
		return null;
	}
	public default java.awt.Point calc3DPoint(int p0, int p1, int p2) {
		return null;
	}
	public default void calcPerspective(com.talverex.teechart.Rectangle p0) {
	}
	public default com.talverex.teechart.Rectangle calcRect3D() {
		return null;
	}
	public default com.talverex.teechart.Rectangle calcRect3D(com.talverex.teechart.Rectangle p0, int p1) {
		return null;
	}
	public default void calcTrigValues() {
	}
	public default java.awt.Point calculate2DPosition(int p0, int p1, int p2) {
		return null;
	}
	public default java.lang.Object changed(com.talverex.teechart.drawing.ChartBrush p0) {
		return null;
	}
	public default void changed(com.talverex.teechart.drawing.ChartFont p0) {
	}
	public default void clipCube(com.talverex.teechart.Rectangle p0, int p1, int p2) {
	}
	public default void clipPolygon(java.awt.Point[] p0) {
	}
	public default void cube(int p0, int p1, int p2, int p3, int p4, int p5, boolean p6) {
	}
	public default void draw(com.talverex.teechart.Rectangle p0, java.awt.Image p1, boolean p2) {
	}
	public default void draw(com.talverex.teechart.Rectangle p0, java.awt.Image p1, com.talverex.teechart.ImageMode p2, boolean p3) {
	}
	public default void ellipse(com.talverex.teechart.Rectangle p0) {
	}
	public default void ellipse(com.talverex.teechart.Rectangle p0, int p1) {
	}
	public default com.talverex.teechart.Aspect getAspect() {
		return null;
	}
	public default com.talverex.teechart.drawing.ChartBrush getBrush() {
		return null;
	}
	public default int getColorPaletteLength() {
		return 0;
	}
	public default com.talverex.teechart.drawing.Color getDefaultColor(int p0) {
		return null;
	}
	public default boolean getDirty() {
		return false;
	}
	public default com.talverex.teechart.drawing.ChartFont getFont() {
		return null;
	}
	public default int getFontHeight() {
		return 0;
	}
	public default boolean getMetafiling() {
		return false;
	}
	public default boolean getMonochrome() {
		return false;
	}
	public default com.talverex.teechart.drawing.ChartPen getPen() {
		return null;
	}
	public default boolean getSmoothingMode() {
		return false;
	}
	public default boolean getSupportsFullRotation() {
		return false;
	}
	public default com.talverex.teechart.drawing.StringAlignment getTextAlign() {
		return null;
	}
	public default int getXCenter() {
		return 0;
	}
	public default void horizontalLine(int p0, int p1, int p2) {
	}
	public default void horizontalLine(int p0, int p1, int p2, int p3) {
	}
	public default void initWindow(com.talverex.teechart.Aspect p0, com.talverex.teechart.Rectangle p1, int p2) {
	}
	public default void line(int p0, int p1, int p2, int p3) {
	}
	public default void line(int p0, int p1, int p2, int p3, int p4) {
	}
	public default void line(java.awt.Point p0, java.awt.Point p1) {
	}
	public default void line(java.awt.Point p0, java.awt.Point p1, int p2) {
	}
	public default void lineTo(com.talverex.teechart.Point3D p0) {
	}
	public default void lineTo(int p0, int p1) {
	}
	public default void lineTo(int p0, int p1, int p2) {
	}
	public default void lineTo(java.awt.Point p0) {
	}
	public default void lineTo(java.awt.Point p0, int p1) {
	}
	public default void moveTo(com.talverex.teechart.Point3D p0) {
	}
	public default void moveTo(int p0, int p1) {
	}
	public default void moveTo(int p0, int p1, int p2) {
	}
	public default void moveTo(java.awt.Point p0) {
	}
	public default void moveTo(java.awt.Point p0, int p1) {
	}
	public default void plane(java.awt.Point p0, java.awt.Point p1, int p2, int p3) {
	}
	public default void plane(java.awt.Point p0, java.awt.Point p1, java.awt.Point p2, java.awt.Point p3, int p4) {
	}
	public default void planeFour3D(int p0, int p1, java.awt.Point[] p2) {
	}
	public default void polygon(int p0, java.awt.Point[] p1) {
	}
	public default void polygon(java.awt.Point p0, java.awt.Point p1, java.awt.Point p2) {
	}
	public default void polygon(java.awt.Point[] p0) {
	}
	public default void prepareDrawImage() {
	}
	public default void projection(int p0, com.talverex.teechart.Rectangle p1) {
	}
	public default void rectangle(com.talverex.teechart.Rectangle p0) {
	}
	public default void rectangle(com.talverex.teechart.Rectangle p0, int p1) {
	}
	public default void rectangle(int p0, int p1, int p2, int p3) {
	}
	public default void rectangleY(int p0, int p1, int p2, int p3, int p4) {
	}
	public default void rectangleZ(int p0, int p1, int p2, int p3, int p4) {
	}
	public default void resetState() {
	}
	public default java.awt.Point[] rotateRectangle() {
		return null;
	}
	public default java.awt.Point[] rotateRectangle(com.talverex.teechart.Rectangle p0, int p1) {
		return null;
	}
	public default void roundRectangle(com.talverex.teechart.Rectangle p0, int p1, int p2) {
	}
	public default void setBrush(com.talverex.teechart.drawing.ChartBrush p0) {
	}
	public default void setDirty(boolean p0) {
	}
	public default void setFont(com.talverex.teechart.drawing.ChartFont p0) {
	}
	public default void setPen(com.talverex.teechart.drawing.ChartPen p0) {
	}
	public default void setSmoothingMode(boolean p0) {
	}
	public default void setTextAlign(com.talverex.teechart.drawing.StringAlignment p0) {
	}
	public default void setXCenter(int p0) {
	}
	public default void setYCenter(int p0) {
	}
	public default void showImage() {
	}
	public default int textHeight(java.lang.String p0) {
		return 0;
	}
	public default void textOut(int p0, int p1, java.lang.String p2) {
	}
	public default int textWidth(java.lang.String p0) {
		return 0;
	}
	public default void triangle(com.talverex.teechart.Triangle3D p0) {
	}
	public default void unClip() {
	}
	public default void verticalLine(int p0, int p1, int p2) {
	}
	public default void verticalLine(int p0, int p1, int p2, int p3) {
	}
}
