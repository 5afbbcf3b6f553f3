/*
 * Stand-in for the chart library (no registry serves it): IGraphics3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public interface IGraphics3D {
	public default void arrow(boolean filled, java.awt.Point from, java.awt.Point to, int headWidth, int headHeight, int z) {
	}
	public default java.awt.Point calc3DPoint(com.talverex.teechart.Point3D point) {
		return null;
	}
	/**
	 * This returns null for any coordinates, unlike the library, which projects the 3D point onto
	 * the 2D canvas.
	 */
	public default java.awt.Point calc3DPoint(int x, int y, int z) {
		return null;
	}
	public default void calcPerspective(com.talverex.teechart.Rectangle rect) {
	}
	public default com.talverex.teechart.Rectangle calcRect3D() {
		return null;
	}
	public default com.talverex.teechart.Rectangle calcRect3D(com.talverex.teechart.Rectangle rect, int z) {
		return null;
	}
	public default void calcTrigValues() {
	}
	public default java.awt.Point calculate2DPosition(int x, int y, int z) {
		return null;
	}
	public default java.lang.Object changed(com.talverex.teechart.drawing.ChartBrush brush) {
		return null;
	}
	public default void changed(com.talverex.teechart.drawing.ChartFont font) {
	}
	public default void clipCube(com.talverex.teechart.Rectangle rect, int startZ, int endZ) {
	}
	public default void clipPolygon(java.awt.Point[] points) {
	}
	public default void cube(int left, int top, int right, int bottom, int startZ, int endZ, boolean dark3D) {
	}
	public default void draw(com.talverex.teechart.Rectangle rect, java.awt.Image image, boolean transparent) {
	}
	public default void draw(com.talverex.teechart.Rectangle rect, java.awt.Image image, com.talverex.teechart.ImageMode imageMode, boolean transparent) {
	}
	public default void ellipse(com.talverex.teechart.Rectangle rect) {
	}
	public default void ellipse(com.talverex.teechart.Rectangle rect, int z) {
	}
	public default com.talverex.teechart.Aspect getAspect() {
		return null;
	}
	/**
	 * This is null in this stub even after setBrush, since setBrush keeps nothing, whereas the
	 * library's canvas hands back its current brush, so callers chaining on it get a
	 * NullPointerException here.
	 */
	public default com.talverex.teechart.drawing.ChartBrush getBrush() {
		return null;
	}
	public default int getColorPaletteLength() {
		return 0;
	}
	public default com.talverex.teechart.drawing.Color getDefaultColor(int index) {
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
	public default void horizontalLine(int left, int right, int y) {
	}
	public default void horizontalLine(int left, int right, int y, int z) {
	}
	public default void initWindow(com.talverex.teechart.Aspect aspect, com.talverex.teechart.Rectangle rect, int maxDepth) {
	}
	public default void line(int x0, int y0, int x1, int y1) {
	}
	public default void line(int x0, int y0, int x1, int y1, int z) {
	}
	public default void line(java.awt.Point from, java.awt.Point to) {
	}
	public default void line(java.awt.Point from, java.awt.Point to, int z) {
	}
	public default void lineTo(com.talverex.teechart.Point3D point) {
	}
	public default void lineTo(int x, int y) {
	}
	public default void lineTo(int x, int y, int z) {
	}
	public default void lineTo(java.awt.Point point) {
	}
	public default void lineTo(java.awt.Point point, int z) {
	}
	public default void moveTo(com.talverex.teechart.Point3D point) {
	}
	public default void moveTo(int x, int y) {
	}
	public default void moveTo(int x, int y, int z) {
	}
	public default void moveTo(java.awt.Point point) {
	}
	public default void moveTo(java.awt.Point point, int z) {
	}
	public default void plane(java.awt.Point point1, java.awt.Point point2, int startZ, int endZ) {
	}
	public default void plane(java.awt.Point point1, java.awt.Point point2, java.awt.Point point3, java.awt.Point point4, int z) {
	}
	public default void planeFour3D(int startZ, int endZ, java.awt.Point[] points) {
	}
	public default void polygon(int z, java.awt.Point[] points) {
	}
	public default void polygon(java.awt.Point point1, java.awt.Point point2, java.awt.Point point3) {
	}
	public default void polygon(java.awt.Point[] points) {
	}
	public default void prepareDrawImage() {
	}
	public default void projection(int maxDepth, com.talverex.teechart.Rectangle rect) {
	}
	public default void rectangle(com.talverex.teechart.Rectangle rect) {
	}
	public default void rectangle(com.talverex.teechart.Rectangle rect, int z) {
	}
	public default void rectangle(int left, int top, int right, int bottom) {
	}
	public default void rectangleY(int left, int top, int right, int startZ, int endZ) {
	}
	public default void rectangleZ(int left, int top, int bottom, int startZ, int endZ) {
	}
	public default void resetState() {
	}
	public default java.awt.Point[] rotateRectangle() {
		return null;
	}
	public default java.awt.Point[] rotateRectangle(com.talverex.teechart.Rectangle rect, int angle) {
		return null;
	}
	public default void roundRectangle(com.talverex.teechart.Rectangle rect, int roundWidth, int roundHeight) {
	}
	public default void setBrush(com.talverex.teechart.drawing.ChartBrush brush) {
	}
	public default void setDirty(boolean dirty) {
	}
	public default void setFont(com.talverex.teechart.drawing.ChartFont font) {
	}
	public default void setPen(com.talverex.teechart.drawing.ChartPen pen) {
	}
	public default void setSmoothingMode(boolean smoothingMode) {
	}
	public default void setTextAlign(com.talverex.teechart.drawing.StringAlignment textAlign) {
	}
	public default void setXCenter(int xCenter) {
	}
	public default void setYCenter(int yCenter) {
	}
	public default void showImage() {
	}
	public default int textHeight(java.lang.String text) {
		return 0;
	}
	public default void textOut(int x, int y, java.lang.String text) {
	}
	/**
	 * This gives 0 for any text, so layout built on text widths sees zero-sized labels, whereas
	 * the library's canvas measures the text in its current font.
	 */
	public default int textWidth(java.lang.String text) {
		return 0;
	}
	public default void triangle(com.talverex.teechart.Triangle3D triangle) {
	}
	public default void unClip() {
	}
	public default void verticalLine(int x, int top, int bottom) {
	}
	public default void verticalLine(int x, int top, int bottom, int z) {
	}
}
