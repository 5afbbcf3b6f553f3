/*
 * Stand-in for the chart library (no registry serves it): Graphics3D with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class Graphics3D implements com.talverex.teechart.drawing.IGraphics3D {
	public com.talverex.teechart.drawing.ChartBrush brush;
	public com.talverex.teechart.IBaseChart chart;
	public com.talverex.teechart.drawing.ChartFont font;
	public boolean metafiling;
	public com.talverex.teechart.drawing.ChartPen pen;
	public boolean smoothingMode;
	public Graphics3D() {
	}
	public Graphics3D(com.talverex.teechart.IBaseChart chart) {
	}
	public void arc(int x1, int y1, int x2, int y2, double startAngle, double sweepAngle) {
	}
	public void arc(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
	}
	public java.awt.image.BufferedImage bufferedFrom(java.awt.Image image, com.talverex.teechart.drawing.Color foreground) {
		return null;
	}
	public java.awt.Point calc3DPos(int x, int y, int z) {
		return null;
	}
	public void clipEllipse(com.talverex.teechart.Rectangle rect) {
	}
	public void clipRectangle(com.talverex.teechart.Rectangle rect) {
	}
	public com.talverex.teechart.Rectangle correctRectangle() {
		return null;
	}
	public com.talverex.teechart.Rectangle correctRectangle(com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public void draw(int x, int y, java.awt.Image image) {
	}
	public void drawBeziers(java.awt.Point[] points) {
	}
	protected void drawString(int x, int y, java.lang.String text, com.talverex.teechart.drawing.ChartBrush brush) {
	}
	public void ellipse(int x1, int y1, int x2, int y2) {
	}
	public void eraseBackground(int left, int top, int right, int bottom) {
	}
	public void fillRectangle(com.talverex.teechart.drawing.ChartBrush brush, int x, int y, int width, int height) {
	}
	public java.lang.Object getImagePixels(java.awt.Image image) {
		return null;
	}
	public java.awt.Polygon getPolygon(java.awt.Point[] points) {
		return null;
	}
	public static int getScreenHeight() {
		return 0;
	}
	public static int getScreenWidth() {
		return 0;
	}
	protected void line(com.talverex.teechart.drawing.ChartPen pen, java.awt.Point from, java.awt.Point to) {
	}
	/**
	 * This returns null for any font and text, unlike the library, which gives the measured size,
	 * so a caller that reads the width or height gets a NullPointerException here.
	 */
	public java.awt.Dimension measureString(com.talverex.teechart.drawing.ChartFont font, java.lang.String text) {
		return null;
	}
	public void pie(int x1, int y1, int x2, int y2, double startAngle, double endAngle) {
	}
	public void pixel(int x, int y, int z, com.talverex.teechart.drawing.Color color) {
	}
	/**
	 * This is false for every point and polygon, unlike the library's containment test.
	 */
	public static boolean pointInPolygon(java.awt.Point point, java.awt.Point[] polygon) {
		return false;
	}
	public void polyLine(java.awt.Point[] points) {
	}
	public void polygon(com.talverex.teechart.drawing.ChartBrush brush, java.awt.Point[] points) {
	}
	public static com.talverex.teechart.Rectangle polygonRect(java.awt.Point[] points) {
		return null;
	}
	/**
	 * This returns 0 for every angle, while the library converts radians to degrees (pi gives
	 * 180).
	 */
	public int rad2Deg(double radians) {
		return 0;
	}
	public void rectangle(com.talverex.teechart.drawing.ChartBrush brush, com.talverex.teechart.Rectangle rect) {
	}
	public void reset() {
	}
	public void rotateLabel(int x, int y, java.lang.String text, double angle) {
	}
	public void roundRectangle(com.talverex.teechart.Rectangle rect) {
	}
	public void setClip(java.awt.Shape region) {
	}
	public void setPixel(int x, int y, int z, com.talverex.teechart.drawing.Color color) {
	}
	public static java.awt.Point[] sliceArray() {
		return null;
	}
	public static java.awt.Point[] sliceArray(java.awt.Point[] points, int count) {
		return null;
	}
	protected void transparentEllipse(int x1, int y1, int x2, int y2) {
	}
}
