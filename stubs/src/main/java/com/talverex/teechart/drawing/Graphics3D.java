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
	public Graphics3D(com.talverex.teechart.IBaseChart p0) {
	}
	public void arc(int p0, int p1, int p2, int p3, double p4, double p5) {
	}
	public void arc(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {
	}
	public java.awt.image.BufferedImage bufferedFrom(java.awt.Image p0, com.talverex.teechart.drawing.Color p1) {
		return null;
	}
	public java.awt.Point calc3DPos(int p0, int p1, int p2) {
		return null;
	}
	public void clipEllipse(com.talverex.teechart.Rectangle p0) {
	}
	public void clipRectangle(com.talverex.teechart.Rectangle p0) {
	}
	public com.talverex.teechart.Rectangle correctRectangle() {
		return null;
	}
	public com.talverex.teechart.Rectangle correctRectangle(com.talverex.teechart.Rectangle p0) {
		return null;
	}
	public void draw(int p0, int p1, java.awt.Image p2) {
	}
	public void drawBeziers(java.awt.Point[] p0) {
	}
	protected void drawString(int p0, int p1, java.lang.String p2, com.talverex.teechart.drawing.ChartBrush p3) {
	}
	public void ellipse(int p0, int p1, int p2, int p3) {
	}
	public void eraseBackground(int p0, int p1, int p2, int p3) {
	}
	public void fillRectangle(com.talverex.teechart.drawing.ChartBrush p0, int p1, int p2, int p3, int p4) {
	}
	public java.lang.Object getImagePixels(java.awt.Image p0) {
		return null;
	}
	public java.awt.Polygon getPolygon(java.awt.Point[] p0) {
		return null;
	}
	public static int getScreenHeight() {
		return 0;
	}
	public static int getScreenWidth() {
		return 0;
	}
	protected void line(com.talverex.teechart.drawing.ChartPen p0, java.awt.Point p1, java.awt.Point p2) {
	}
	public java.awt.Dimension measureString(com.talverex.teechart.drawing.ChartFont p0, java.lang.String p1) {
		return null;
	}
	public void pie(int p0, int p1, int p2, int p3, double p4, double p5) {
	}
	public void pixel(int p0, int p1, int p2, com.talverex.teechart.drawing.Color p3) {
	}
	public static boolean pointInPolygon(java.awt.Point p0, java.awt.Point[] p1) {
		return false;
	}
	public void polyLine(java.awt.Point[] p0) {
	}
	public void polygon(com.talverex.teechart.drawing.ChartBrush p0, java.awt.Point[] p1) {
	}
	public static com.talverex.teechart.Rectangle polygonRect(java.awt.Point[] p0) {
		return null;
	}
	public int rad2Deg(double p0) {
		return 0;
	}
	public void rectangle(com.talverex.teechart.drawing.ChartBrush p0, com.talverex.teechart.Rectangle p1) {
	}
	public void reset() {
	}
	public void rotateLabel(int p0, int p1, java.lang.String p2, double p3) {
	}
	public void roundRectangle(com.talverex.teechart.Rectangle p0) {
	}
	public void setClip(java.awt.Shape p0) {
	}
	public void setPixel(int p0, int p1, int p2, com.talverex.teechart.drawing.Color p3) {
	}
	public static java.awt.Point[] sliceArray() {
		return null;
	}
	public static java.awt.Point[] sliceArray(java.awt.Point[] p0, int p1) {
		return null;
	}
	protected void transparentEllipse(int p0, int p1, int p2, int p3) {
	}
}
